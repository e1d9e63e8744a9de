/*
 * Shows a bundled HTML asset in a WebView and plays a matching audio file kept on external
 * storage. The asset is shown either as one page whose options menu swaps in alternate versions,
 * or as numbered pages stepped with Previous and Next. onCreate reads every setting from the
 * launching intent into fields, many of them static, so they are shared across instances and
 * survive recreation. Pressing play either plays the local file or starts a DownloadFilesTask,
 * which reports only through progressHandler messages; those messages drive the dialogs and the
 * downloadStarted flag, and on completion they start playback. Back releases the player and
 * WebView, then opens the screen chosen by activityNo.
 */
package com.pelririx.taqeebat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class DisplayText extends Activity {

	/**
	 * Picks the screen onBackPressed opens: 0 to 4 each start a screen, and any other value only
	 * finishes.
	 */
	int activityNo = 0;
	/**
	 * Current page in paged mode. It is static, so after recreation it still holds the page being
	 * viewed, and onCreate reads it from the extras only on a fresh start.
	 */
	static int PageNo = 0;
	/**
	 * Last page number; Next is disabled once PageNo equals it.
	 */
	static int MaxPageNo;
	static boolean playingFile = false;
	TextView titleText;
	static String Title;
	private MediaPlayer mp;

	WebView wv;
	int scrollPos;
	int childAt;
	static boolean hidePlayButton;
	static String titleBar;
	static String htmlFile = null;
	private static String fileToPlay;
	boolean zoomcontrol = false;
	/**
	 * True from a successful start in playAudio until a pause, completion or release; playAudio
	 * reads it to choose between starting and pausing.
	 */
	public static boolean filePlaying = false;
	private static String fileURL;
	int mListPosition;
	int mItemPosition;
	int previousGroup;
	/**
	 * The one dialog on screen, or null when none is shown. Each new dialog is created only after
	 * dismissCurrentProgressDialog, and onUserLeaveHint tests this for null.
	 */
	private ProgressDialog progressDialog;
	private DisplayText thisActivity;
	DownloadFilesTask df;
	/**
	 * Stops PlayPauseMedia from starting a second download. The complete, canceled and error
	 * messages and the Cancel button clear it.
	 */
	static boolean downloadStarted = false;
	static boolean showMenu = false;
	static String hostName;
	int PIC_WIDTH;

	/**
	 * Message codes that DownloadFilesTask sends to progressHandler; arg1 and obj mean different
	 * things for each code.
	 */
	public static final int MESSAGE_DOWNLOAD_STARTED = 1000;
	public static final int MESSAGE_DOWNLOAD_COMPLETE = 1001;
	public static final int MESSAGE_UPDATE_PROGRESS_BAR = 1002;
	public static final int MESSAGE_DOWNLOAD_CANCELED = 1003;
	public static final int MESSAGE_CONNECTING_STARTED = 1004;
	public static final int MESSAGE_ENCOUNTERED_ERROR = 1005;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		thisActivity = this;
		progressDialog = null;

		wv = new WebView(getApplicationContext());

		// use a custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		// requestWindowFeature has to run before this call. The title layout is filled in later
		// with setFeatureInt, once titleBar is known.
		setContentView(wv);
		
		// All settings below come from these extras. Without extras the static fields keep
		// whatever the previous instance left in them.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			htmlFile = extras.getString("htmlFile");
			activityNo = extras.getInt("activityNo");
			scrollPos = extras.getInt("scrollPos");
			childAt = extras.getInt("childAt");
			mListPosition = extras.getInt("mListPosition");
			mItemPosition = extras.getInt("mItemPosition");
			previousGroup = extras.getInt("expandGroup");
			MaxPageNo = extras.getInt("MaxPageNo");
			Title = extras.getString("Title");
			fileToPlay = extras.getString("fileToPlay");
			hidePlayButton = extras.getBoolean("hidePlayButton");
			showMenu = extras.getBoolean("showMenu");
			fileURL = extras.getString("fileURL");
			titleBar = extras.getString("titleBar");
			hostName = extras.getString("hostName");
			zoomcontrol = extras.getBoolean("zoomcontrol");
		}

		wv.clearCache(true);
		wv.setWebViewClient(new myWebViewClient(this));

		// set default font size from phone pre-set settings
		wv.getSettings().setDefaultFontSize(wv.getSettings().getDefaultFontSize());
		wv.getSettings().setSupportZoom(false);

		wv.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setBuiltInZoomControls(zoomcontrol);
		WebSettings ws = wv.getSettings();

		
		// With zoom enabled, a fixed default font size of 30 replaces the device default set
		// above.
		if (zoomcontrol){
			 ws.setDefaultFontSize(30);
		}
			
		
		// titleBar picks the layout: "displayText" shows a single page under DuaTextTitle,
		// "displayLongText" shows paged content with Previous/Next, and any other value loads no
		// page.
		if(titleBar.equals("displayText")){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_third);
			titleText = (TextView) findViewById(R.id.DuaTextTitle);
			if (savedInstanceState == null) {
				titleText.setText( extras.getString("Title")); 
			} else {
				titleText.setText(extras.getString("Title"));
			}
			
			if(htmlFile != null)
	            wv.loadUrl("file:///android_asset/" + htmlFile + ".html");
			
		} else if (titleBar.equals("displayLongText")){
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar);
			titleText = (TextView) findViewById(R.id.textViewTitle);
			// Only a fresh start takes the page from the extras. After a rotation on page 3, the
			// static PageNo is still 3, so the activity reloads <htmlFile>-3.html and shows
			// "Title-3".
			if (savedInstanceState == null) {
				PageNo = extras.getInt("PageNo");
				titleText.setText(Title + "-" + PageNo);
			} else {
				titleText.setText(Title + "-" + PageNo);
			}
		   
			if(htmlFile != null)
	            wv.loadUrl("file:///android_asset/" + htmlFile + "-" + PageNo + ".html");
			
			Button btnBack = (Button) findViewById(R.id.buttonPrevious);
			// Previous is enabled only past the first page; after recreation PageNo may be above 1.
			btnBack.setEnabled(PageNo > 1);
		}

		// The play button is looked up in whichever title layout was applied; hiding it makes it
		// invisible, but it still takes up its space.
		ImageButton playButton = (ImageButton) findViewById(R.id.imageButtonPlay);
		if (hidePlayButton)
			playButton.setVisibility(View.INVISIBLE);

		playButton.setImageResource(R.drawable.play_button_style);

		// Creates the player so that playAudio can use it.
		initValues();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// if true display option menu.
		if(showMenu){
			// load items from menu.xml file.
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu, menu);
			return true;
		} else{
			return true;
		}
	}

	// when option item selected carry relative operations.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
        {
			// Each item reloads a variant of the same asset, the base, "-e" or "-t" file, and
			// retitles to match.
			case R.id.itemArabic:
				wv.loadUrl("file:///android_asset/" + htmlFile + ".html");
				titleText.setText(Title);
				break;
			case R.id.itemTranslation:
				wv.loadUrl("file:///android_asset/" + htmlFile + "-e.html");
				titleText.setText(Title + " [Translation]");
				break;
			case R.id.itemTransliteration:
				wv.loadUrl("file:///android_asset/" + htmlFile + "-t.html");
				titleText.setText(Title + " [Transliteration]");
				break;
		}

	    return false;
	}
	
	/**
	 * Creates a fresh player. Its completion listener clears filePlaying, so the next press
	 * restarts playback through playAudio instead of pausing.
	 */
	public void initValues() {
		mp = new MediaPlayer();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				ImageButton playButton = (ImageButton) findViewById(R.id.imageButtonPlay);
				filePlaying = false;
				playButton.setImageResource(R.drawable.media_play);
			}
		});
	}

	/**
	 * Pages through the sequence. With MaxPageNo 5 on page 4, Next moves to 5, loads
	 * <htmlFile>-5.html, enables Previous and disables Next.
	 */
	public void ButtonPressed(View view) {

		wv.clearCache(true);

		// check which button is pressed.
		switch (view.getId()) {

		case R.id.buttonPrevious:
			// This bound and the one on Next keep PageNo within 1..MaxPageNo, even if a disabled
			// button somehow fires.
			if (PageNo > 1) {
				PageNo--;

				if(htmlFile != null)
					wv.loadUrl("file:///android_asset/" + htmlFile + "-"
							+ PageNo + ".html");

				titleText.setText(Title + "-" + PageNo);
				setContentView(wv);
				Button btnNext = (Button) findViewById(R.id.buttonNext);
				btnNext.setEnabled(true);
				if (PageNo == 1) {
					Button btnBack = (Button) findViewById(R.id.buttonPrevious);
					btnBack.setEnabled(false);
				}

			}

			break;

		case R.id.buttonNext:
			if (PageNo < MaxPageNo) {
				PageNo++;

				if(htmlFile != null)
					wv.loadUrl("file:///android_asset/" + htmlFile + "-"
							+ PageNo + ".html");

				titleText.setText(Title + "-" + PageNo);
				setContentView(wv);
				Button btnBack = (Button) findViewById(R.id.buttonPrevious);
				btnBack.setEnabled(true);
				if (PageNo == MaxPageNo) {
					Button btnNext = (Button) findViewById(R.id.buttonNext);
					btnNext.setEnabled(false);
				}
			}
			break;
		}

	}

	/**
	 * True only when an active network exists and reports itself connected; having no active
	 * network gives false.
	 */
	public final boolean isInternetOn() {
		// gets Connectivity Manager to check connection.
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connec.getActiveNetworkInfo();

		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * True only when the card is mounted read-write, because the download must write to it; a
	 * read-only mount counts as unavailable.
	 */
	public boolean sdCardInserted() {
		boolean mExternalStorageAvailable;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			mExternalStorageAvailable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}
	
	/**
	 * Checks the same Taqeebat folder that downloads write into and that playback reads from.
	 */
	public boolean mediaExist(String filename) {
		boolean result = false;
		String root = Environment.getExternalStorageDirectory() + "/Taqeebat";
		
		File mediaFile = new File(root + "/" + filename);
		if (mediaFile.exists()) {
			result = true;
		}
		
		return result;
	}

	/**
	 * The checks run in order: a local file plays at once; otherwise a connection is needed, then
	 * a writable card, and then a download starts only if none is already running. A press during
	 * a download does nothing.
	 */
	public void PlayPauseMedia(View view) {
		// check button pressed.
		switch (view.getId()) {
		case R.id.imageButtonPlay:
			// Perform action on clicks
			String root = Environment.getExternalStorageDirectory() + "/Taqeebat";
			File mediaFile = new File(root + "/" + fileToPlay);
			if (mediaFile.exists()) {
				playAudio(fileToPlay);
			} else {
				if(isInternetOn()){
				if (sdCardInserted()) {
					if(downloadStarted == false){
						downloadStarted = true;
						downloadFile();
					}					
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setTitle("No Memory Card!");
					adb.setMessage("Could not locate memory card OR\nAccess to card is denied.\nAudio can not be downloaded.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
				} else {
					AlertDialog.Builder adb = new AlertDialog.Builder(this);
					adb.setTitle("Error Connecting");
					adb.setMessage("Could not connect to server.\nPlease check connection or try again later.");
					adb.setPositiveButton("Ok", null);
					adb.show();
				}
			}

			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Releases the player first, so no audio keeps playing after this screen is gone.
		if (mp != null) {
			mp.release();
			mp = null;
			filePlaying = false;
		}

		// try catch in case there were two backs pressed.
		try {
			wv.destroy();
		} catch (Exception e) {

		}
		wv = null;

		// The activity finishes before the next screen starts; the extras passed let that screen
		// restore its scroll or list position.
		finish();
		System.gc();

		switch (activityNo) {
		case 0:
			// duas.
			Intent duas = new Intent(this, Duas.class);
			duas.putExtra("scrollPos", scrollPos);
			duas.putExtra("childAt", childAt);
			startActivityForResult(duas, 0);
			break;

		case 1:
			// ziyaraat.
			Intent ziyaraat = new Intent(this, Ziyaraat.class);
			ziyaraat.putExtra("scrollPos", scrollPos);
			ziyaraat.putExtra("childAt", childAt);
			startActivityForResult(ziyaraat, 0);
			break;

		case 2:
			// namaaz.
			Intent namaaz = new Intent(this, Namaaz.class);
			namaaz.putExtra("scrollPos", scrollPos);
			namaaz.putExtra("childAt", childAt);
			startActivityForResult(namaaz, 0);
			break;

		case 3:
			// ramadan.
			Intent ramadan = new Intent(this, Ramadan.class);
			// Case 3 passes list, item and expanded-group positions instead of scrollPos and
			// childAt.
			ramadan.putExtra("mListPosition", mListPosition);
			ramadan.putExtra("mItemPosition", mItemPosition);
			ramadan.putExtra("expandGroup", previousGroup);
			startActivityForResult(ramadan, 0);
			break;

		case 4:
			// main class.
			Intent taqeebat = new Intent(this, Taqeebat.class);
			startActivityForResult(taqeebat, 0);
			break;
		}
	}
	
	// A rotation destroys this instance and makes a new one with its own player, so this one's
	// player is released here.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
			mp = null;
			filePlaying = false;
		}
	}

	// Called when the user leaves the activity
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();

		// Leaving with a dialog up dismisses it and cancels any running download. The task then
		// deletes its partial file and posts the canceled message.
		if (progressDialog != null) {
			dismissCurrentProgressDialog();
			if (downloadStarted)
				df.cancel(true);
		}
	}

	/**
	 * Returns true only if the host answers within 1000 ms; a failed lookup or an I/O error gives
	 * false.
	 */
	public static boolean isHostReachable(String hname) {
		boolean reachable = false;

		try {
			reachable = InetAddress.getByName(hname).isReachable(1000);
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		}

		return (reachable);
	}

	/**
	 * The URL is fileURL joined straight onto fileToPlay, so fileURL must end with '/'. The task
	 * then saves the file under the last path segment, e.g. "x.mp3", which is the same path
	 * PlayPauseMedia checks.
	 */
	public void downloadFile() {
		// start downloading.
		df = new DownloadFilesTask(this, fileURL + fileToPlay, hostName);
		// The argument passed to execute is not read; the task probes the hostName given to its
		// constructor.
		df.execute(hostName);
	}

	/**
	 * Sets the field back to null so that later checks see no dialog.
	 */
	public void dismissCurrentProgressDialog() {
		if (progressDialog != null) {
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void displayMessage(String message) {
		Toast toast;

		if (message != null) {
			toast = Toast.makeText(thisActivity, message, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler progressHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 is the file size in KB and becomes the bar's maximum. Back does not close this
			// dialog; only its Cancel button does.
			case MESSAGE_DOWNLOAD_STARTED:
				if ((msg.obj != null) && (msg.obj instanceof String)) {
					int maxValue = msg.arg1;
					String fileNameString = (String) msg.obj;
					String pdMsg = thisActivity
							.getString(R.string.progress_dialog_message_prefix_downloading);
					pdMsg += " " + fileNameString;
					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setMessage("Downloading Audio");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setProgress(0);
					progressDialog.setMax(maxValue);
					progressDialog.setCancelable(false);

					// Construct a cancel message.
					Message cancelMessage = Message.obtain(
							progressHandler, MESSAGE_DOWNLOAD_CANCELED);

					progressDialog.setCancelMessage(cancelMessage);
					progressDialog.setButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog,
										int whichButton) {
									// Cancels the task, clears the flag so play can retry, and
									// deletes the partly written file.
									df.cancel(true);
									downloadStarted = false;
									try {
										String root = Environment
												.getExternalStorageDirectory()
												+ "/Taqeebat";
										File file = new File(root + "/"
												+ fileToPlay);
										if (file.exists()) {
											file.delete();
										}
									} catch (Exception e) {
										// do nothing.
									}
								}
							});

					progressDialog.show();
				}
				break;

			case MESSAGE_UPDATE_PROGRESS_BAR:
				// get progress dialog if found.
				if (progressDialog != null) {
					// Max and progress are both in KB: a 5 MB file gives a max of 5120, and the
					// bar fills as arg1 climbs toward it.
					int downloadedKB = msg.arg1;
					// arg1 is the total KB downloaded so far, so it is set directly.
					progressDialog.setProgress(downloadedKB);
				}
				break;

			case MESSAGE_DOWNLOAD_COMPLETE:
				// Clears the flag before playback, so a later play press that finds no file can
				// download again.
				dismissCurrentProgressDialog();
				downloadStarted = false;
				// operation done.
				// play audio file.
				playAudio(fileToPlay);

				break;

			case MESSAGE_DOWNLOAD_CANCELED:
				// operation cancelled.
				downloadStarted = false;
				dismissCurrentProgressDialog();
				break;

			// A spinner shows while the task probes the host. Back cancels it, which runs both the
			// cancel listener and the canceled message.
			case MESSAGE_CONNECTING_STARTED:
				if (msg.obj != null && msg.obj instanceof String) {
					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setTitle("Connecting to server");
					progressDialog
							.setMessage("Please wait download will start.");
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);

					// Construct a cancel message.
					Message negativeMessage = Message.obtain(
							progressHandler, MESSAGE_DOWNLOAD_CANCELED);
					progressDialog.setCancelMessage(negativeMessage);
					progressDialog.setCancelable(true);
					progressDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface dialog) {
									 df.cancel(true);
									 downloadStarted = false;
								}
							});

					progressDialog.show();
				}
				break;

			case MESSAGE_ENCOUNTERED_ERROR:
				// Cancels the task and shows the text as a long toast; the flag is cleared even
				// when obj is not a String.
				if (msg.obj != null && msg.obj instanceof String) {
					df.cancel(true);
					dismissCurrentProgressDialog();
					String message = (String) msg.obj;
					displayMessage(message);
				}
				downloadStarted = false;
				break;
			}
		}
	};

	/**
	 * Toggles playback. When nothing is playing and the file exists, it sets the data source,
	 * prepares synchronously and starts; when something is playing, it pauses. A failure in
	 * setDataSource or prepare is logged, and the method still goes on to try start.
	 */
	private void playAudio(String filename) {
		ImageButton playButton = (ImageButton) findViewById(R.id.imageButtonPlay);

		if (!filePlaying) {

			String root = Environment.getExternalStorageDirectory() + "/Taqeebat";
			File mediaFile = new File(root + "/" + filename);

			if (mediaFile.exists()) {
				if (mp == null)
					mp = new MediaPlayer();

				try {
					mp.setDataSource(root + "/" + filename);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					mp.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					if (!mp.isPlaying()) {
						mp.start();
					}

					// Set only when start did not throw, so the button switches to pause only when
					// playback actually began.
					filePlaying = true;
					playButton.setImageResource(R.drawable.pause_button_style);

				} catch (Exception e) {
				}
			}
		} else {
			// pause current playing music.
			mp.pause();
			filePlaying = false;
			playButton.setImageResource(R.drawable.play_button_style);
		}
	}
	
	
	/**
	 * Resets the button to its play state, the same way the player's completion listener does.
	 */
	public void playinComplete() {
		ImageButton playButton = (ImageButton) findViewById(R.id.imageButtonPlay);
		
		filePlaying = false;
		playButton.setImageResource(R.drawable.play_button_style);
	}

}
