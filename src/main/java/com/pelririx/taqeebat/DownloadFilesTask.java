/*
 * Downloads one file over HTTP into the Taqeebat folder on external storage, in the background,
 * and tells the owning DisplayText about each stage only by sending messages to its
 * progressHandler. onPreExecute posts CONNECTING_STARTED. doInBackground probes the host with a
 * GET, then streams the file in 4096-byte chunks, publishes the running total in KB and posts
 * STARTED, CANCELED or ERROR messages. onPostExecute posts COMPLETE. Cancellation is checked
 * between chunks, and a cancelled download has its partial file deleted.
 */
package com.pelririx.taqeebat;

import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class DownloadFilesTask extends AsyncTask<String, Integer, String>  {
	
	/**
	 * Target of every message; its progressHandler runs the dialogs.
	 */
	private DisplayText parentActivity;
	
	/**
	 * Used both as the read buffer size and as the buffered output size.
	 */
	private static final int DOWNLOAD_BUFFER_SIZE = 4096;
	String downloadURL;
	String hostURL;
	
	public DownloadFilesTask(DisplayText inParentActivity,String url,String hosturl) {
         downloadURL = url;
         parentActivity = inParentActivity;
         hostURL = hosturl;
    }
	
	@Override
	protected String doInBackground(String... params) {
		
		File outFile = null;
		
		if(isHostAvailable(hostURL)) {
			
			try {
				
				URL url = new URL(downloadURL);
				
		        URLConnection conn = url.openConnection();
		        conn.setUseCaches(false);
		        	
		        // getContentLength returns -1 when the size is unknown, so fileSizeInKB becomes
		        // -1/1024 = 0 and the bar's maximum is 0.
		        int fileSize = conn.getContentLength();
		        
		        // The saved name is the text after the last '/': ".../x.mp3" gives "x.mp3", and a
		        // trailing slash gives an empty name, which becomes "file.bin".
		        int separatorIndex = url.toString().lastIndexOf('/');
		        String fileNameString = "file.bin";
		        if (separatorIndex >= 0) {
		          fileNameString = url.toString().substring(separatorIndex + 1);
		        }
		        if (fileNameString.equals("")) {
		          // Pick something.
		          fileNameString = "file.bin";
		        }
		        
		        int fileSizeInKB = fileSize / 1024;
		        // If the task was already cancelled, no determinate dialog is opened.
		        if (!isCancelled()) {
		        	Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_DOWNLOAD_STARTED, fileSizeInKB, 0, fileNameString);
		        	parentActivity.progressHandler.sendMessage(msg);
		        }
		        
		        BufferedInputStream inStream = new BufferedInputStream(conn.getInputStream());
		        File myDirectory = new File(Environment.getExternalStorageDirectory() + "/Taqeebat");
				// mkdir creates only the last folder level, and its result is ignored, so an
				// existing folder is fine.
				myDirectory.mkdir();
						
				outFile = new File(myDirectory, fileNameString);
				FileOutputStream fileStream = new FileOutputStream(outFile);
				BufferedOutputStream outStream = new BufferedOutputStream(fileStream, DOWNLOAD_BUFFER_SIZE);
				
				byte[] data = new byte[DOWNLOAD_BUFFER_SIZE];  
				int bytesRead = 0, totalRead = 0;
				int totalReadInKB;
				
				// Cancellation is checked before each read, so the loop stops at a chunk boundary,
				// or when read returns -1 at the end of the stream.
				while (!isCancelled() && (bytesRead = inStream.read(data, 0, data.length)) >= 0) {
			          outStream.write(data, 0, bytesRead);
			          
			          // Update the progress bar
			          totalRead += bytesRead;
			          // Integer division: 3000000 bytes read so far gives 2929 KB.
			          totalReadInKB = totalRead / 1024;
			          
			          //Call onProgressUpdate
			          publishProgress(totalReadInKB);
			     }
				
				// Closing the buffered stream flushes its last bytes before the file stream
				// closes.
				outStream.close();
				fileStream.close();
				inStream.close();
				
				if (isCancelled()) {
			        // Delete the downloaded file.
					do {
						outFile.delete();
					} while(outFile.exists());
			        String message = "Cancelled From User.";
			        Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_DOWNLOAD_CANCELED, 0, 0, message);
			        parentActivity.progressHandler.sendMessage(msg);
			      }
			} catch (MalformedURLException mfue) {
				// Errors are reported only when not cancelled, so a user cancel does not also show
				// an error toast.
				if (!isCancelled()) {
			        // If the URL is not valid, no point in trying again.
			        String message = "Invalid URL";
			        Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_ENCOUNTERED_ERROR, 0, 0, message);
			        parentActivity.progressHandler.sendMessage(msg);
			    }
			} catch (FileNotFoundException fnfe) {
				if (!isCancelled()) {
					String message = "File not found.";
					Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_ENCOUNTERED_ERROR, 0, 0, message);
					parentActivity.progressHandler.sendMessage(msg);
				}
			} catch (Exception ex) {
				if (!isCancelled()) {
					// We probably hit a problem downloading. Delete the
					// file and suggest that the user try again.
					if (outFile != null) {
						do {
							outFile.delete();
						} while (outFile.exists());
					}

					String message = "Error occured:\nPlease check memory card space,\nor try again after some time.";
					Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_ENCOUNTERED_ERROR, 0, 0, message);
					parentActivity.progressHandler.sendMessage(msg);
				}
			}
		} else {
			// The host probe failed, so nothing was downloaded or created.
			if (!isCancelled()) {
				// The host could not be reached.
				String message = "Check network connection.";
				Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_ENCOUNTERED_ERROR, 0, 0, message);
				parentActivity.progressHandler.sendMessage(msg);
		    }
		}
			
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values){
		  super.onProgressUpdate(values);
		  //post progress to intent.
		  if (!isCancelled()) {
			  Message progressMessage = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_UPDATE_PROGRESS_BAR, values[0].intValue(), 0);
			  parentActivity.progressHandler.sendMessage(progressMessage);
		   }
	}

	@Override
	protected void onPreExecute() {
		   super.onPreExecute();
		   if (!isCancelled()) {
			  Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_CONNECTING_STARTED, 0, 0, downloadURL);
			  parentActivity.progressHandler.sendMessage(msg);
		   }
	}
	
	@Override
	protected void onCancelled() {
	    super.onCancelled();
	}

	// on 100% downloaded post onPostExecute.
	@SuppressWarnings("unused")
	@Override
	protected void onPostExecute(String unused) {
		super.onPostExecute(unused);
		if (!isCancelled()) {
			Message msg = Message.obtain(parentActivity.progressHandler, DisplayText.MESSAGE_DOWNLOAD_COMPLETE, 0, 0, "File downloaded.");
			parentActivity.progressHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns true when any HTTP response arrives within the 10 s connect and 10 s read timeouts,
	 * whatever its status code; a protocol or I/O failure gives false.
	 */
	public boolean isHostAvailable(String url) {
        HttpGet httpGet = new HttpGet(url);
        HttpParams httpParameters = new BasicHttpParams();

        int timeoutConnection = 10000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        HttpResponse response;
        boolean result = false;
        try {
            response = httpClient.execute(httpGet);
            if(response != null)
                result = true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closes the probe's connection; the response body is not needed.
        httpClient.getConnectionManager().shutdown();

        return result;
    }
}
