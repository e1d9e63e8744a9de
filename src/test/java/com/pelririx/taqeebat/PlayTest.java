/*
 * Robolectric tests of DisplayText's play button, with an HttpServer on the loopback address
 * serving the bytes in files by request path. A stored file plays and pauses in place; a missing
 * one is fetched by a DownloadFilesTask, held in text.df, behind a spinner and then a progress
 * bar, and plays when done. Errors show alerts or toasts. DisplayText.filePlaying and
 * downloadStarted are static, so they carry over between tests and are reset before each. The
 * download runs on the AsyncTask's own thread while until keeps the main looper running so its
 * results reach the screen.
 */
package com.pelririx.taqeebat;

import static com.pelririx.taqeebat.Screens.idle;
import static com.pelririx.taqeebat.Screens.start;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageButton;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The play button, with a loopback server in place of the audio host. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest
{
	private HttpServer server;
	/**
	 * Keyed by request path, such as /audio/Nudba.mp3.
	 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** When set, the server sends half of a file and waits for release before the rest. */
	private volatile boolean stall;
	/**
	 * Holds the stalled second half of a response; stopServer counts it down so no handler waits
	 * past its test.
	 */
	private final CountDownLatch release = new CountDownLatch(1);

	@Before
	public void startServer() throws IOException
	{
		// Flags left set by an earlier test would change what Play does.
		DisplayText.filePlaying = false;
		DisplayText.downloadStarted = false;
		// Downloads check for mounted external storage first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Port 0 lets the system choose a free port; host reads it back.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			// An unknown path gets 404 with no body, which the "File not found." test uses.
			if (body == null)
			{
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			// With stall set, a 200000-byte body is sent as 100000 bytes, then the handler waits
			// on release before sending the other 100000; without it the whole body goes first and
			// the second write sends nothing.
			int half = stall ? body.length / 2 : body.length;
			out.write(body, 0, half);
			out.flush();
			try
			{
				release.await(10, SECONDS);
			}
			catch (InterruptedException e)
			{
				// Keeps the thread's interrupt status set.
				Thread.currentThread().interrupt();
			}
			out.write(body, half, body.length - half);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer()
	{
		// Counting down before stop lets a handler still waiting finish at once.
		release.countDown();
		server.stop(0);
	}

	@Test
	public void storedPrayerPlaysAndPauses() throws IOException
	{
		store("Ahad.mp3");
		DisplayText text = start(DisplayText.class, prayer("Ahad.mp3", host()));
		assertEquals(R.drawable.play_button_style, icon(text));

		// Ahad.mp3 is already stored, so the first press plays without downloading and the second
		// pauses; df stays null.
		press(text);
		assertEquals(ShadowMediaPlayer.State.STARTED, state(text));
		assertEquals(R.drawable.pause_button_style, icon(text));
		press(text);
		assertEquals(ShadowMediaPlayer.State.PAUSED, state(text));
		assertEquals(R.drawable.play_button_style, icon(text));
		assertNull(text.df);
	}

	@Test
	public void leavingAPlayingTextReleasesItsPlayerAndTheNextPlayStarts() throws IOException
	{
		store("Ahad.mp3");

		// Keeping the controller lets recreate rebuild the same screen as a configuration change
		// would.
		ActivityController<DisplayText> rotated = Robolectric.buildActivity(DisplayText.class, prayer("Ahad.mp3", host())).setup();
		press(rotated.get());
		MediaPlayer before = ReflectionHelpers.getField(rotated.get(), "mp");
		rotated.recreate();
		idle();
		// The player of the old screen has been released, and a press on the new screen starts a
		// new one.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
		press(rotated.get());
		assertEquals(ShadowMediaPlayer.State.STARTED, state(rotated.get()));

		rotated.get().onBackPressed();
		// A new screen opened after Back still starts playing on its first press.
		DisplayText next = start(DisplayText.class, prayer("Ahad.mp3", host()));
		press(next);
		assertEquals(ShadowMediaPlayer.State.STARTED, state(next));
		assertEquals(R.drawable.pause_button_style, icon(next));
	}

	@Test
	public void missingPrayerDownloadsWithProgressThenPlays() throws Exception
	{
		// A repeating pattern, i % 251, lets assertArrayEquals catch bytes lost or out of order.
		byte[] audio = new byte[20000];
		for (int i = 0; i < audio.length; i++)
			audio[i] = (byte) (i % 251);
		files.put("/audio/Nudba.mp3", audio);
		// Registered for the stored path before the download, so ShadowMediaPlayer can prepare the
		// file once it is written.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stored("Nudba.mp3").getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		DisplayText text = start(DisplayText.class, prayer("Nudba.mp3", host()));

		download(text);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The first dialog is the spinner shown while connecting; the second is the horizontal
		// bar.
		ProgressDialog connecting = (ProgressDialog) shown.get(0);
		assertEquals("Connecting to server", shadowOf(connecting).getTitle().toString());
		assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(connecting).getProgressStyle());
		ProgressDialog bar = (ProgressDialog) shown.get(1);
		assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(bar).getProgressStyle());
		// The bar counts whole KB: 20000 / 1024 = 19 for both max and progress.
		assertEquals(audio.length / 1024, bar.getMax());
		assertEquals(audio.length / 1024, bar.getProgress());
		assertTrue(shadowOf(bar).hasBeenDismissed());

		assertArrayEquals(audio, Files.readAllBytes(stored("Nudba.mp3").toPath()));
		assertEquals(ShadowMediaPlayer.State.STARTED, state(text));
		assertEquals(R.drawable.pause_button_style, icon(text));
	}

	@Test
	public void failedDownloadsSayWhyAndPlayCanStartAgain() throws Exception
	{
		DisplayText text = start(DisplayText.class, prayer("Noor.mp3", host()));
		// Kept so the network can be restored after the no-network case.
		ConnectivityManager connectivity = text.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no network, Play shows an alert and creates no task.
		press(text);
		assertEquals("Error Connecting", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(text.df);

		shadowOf(connectivity).setActiveNetworkInfo(network);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, Play shows its own alert and creates no task.
		press(text);
		assertEquals("No Memory Card!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(text.df);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Two rounds show that after a failure Play can start a new download; download asserts
		// each press made a new task.
		for (int attempt = 0; attempt < 2; attempt++)
		{
			download(text);
			assertEquals("File not found.", ShadowToast.getTextOfLatestToast());
			// A 404 leaves no file behind.
			assertFalse(stored("Noor.mp3").exists());
		}

		int closed;
		// The socket is closed as soon as its port is read, so connecting to that port fails.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
		{
			closed = socket.getLocalPort();
		}
		DisplayText offline = start(DisplayText.class, prayer("Noor.mp3", "http://127.0.0.1:" + closed));
		for (int attempt = 0; attempt < 2; attempt++)
		{
			download(offline);
			assertEquals("Check network connection.", ShadowToast.getTextOfLatestToast());
		}
		// After the failed downloads the play flag is false.
		assertFalse(DisplayText.filePlaying);
	}

	@Test
	public void cancelStopsTheDownloadAndLeavesNoFile() throws Exception
	{
		// Stalling keeps the download half done when cancel is pressed.
		stall = true;
		files.put("/audio/Adeela.mp3", new byte[200000]);
		DisplayText text = start(DisplayText.class, prayer("Adeela.mp3", host()));
		press(text);
		// The second shown dialog, the progress bar, appears once the download is under way.
		until(() -> ShadowDialog.getShownDialogs().size() >= 2);
		ProgressDialog bar = (ProgressDialog) ShadowDialog.getShownDialogs().get(1);
		bar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Releasing the server after the click lets the task's thread end.
		release.countDown();
		finish(text);

		// The task reports cancelled, the partial file is gone and both flags are false.
		assertTrue(text.df.isCancelled());
		assertFalse(stored("Adeela.mp3").exists());
		assertFalse(DisplayText.downloadStarted);
		assertFalse(DisplayText.filePlaying);
	}

	/** The extras that a list row with audio sends. */
	private static Intent prayer(String file, String host)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayText.class);
		intent.putExtra("htmlFile", "firstdua");
		intent.putExtra("Title", "Dua-e-Ahad");
		intent.putExtra("titleBar", "displayText");
		intent.putExtra("fileToPlay", file);
		intent.putExtra("fileURL", host + "/audio/");
		intent.putExtra("hostName", host);
		return intent;
	}

	private String host()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private static File stored(String name)
	{
		// Where downloads are stored: Taqeebat/ under external storage.
		return new File(Environment.getExternalStorageDirectory() + "/Taqeebat/" + name);
	}

	/** Puts a playable file in Taqeebat/ as if it had been downloaded before. */
	private static void store(String name) throws IOException
	{
		File file = stored(name);
		file.getParentFile().mkdirs();
		// The three bytes are not real audio; ShadowMediaPlayer plays the file from the 60000 ms
		// MediaInfo registered for its path.
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	private static void press(DisplayText text)
	{
		text.findViewById(R.id.imageButtonPlay).performClick();
		idle();
	}

	/** Presses Play, checks that it starts a new download, and waits for that to end. */
	private static void download(DisplayText text) throws InterruptedException
	{
		DownloadFilesTask before = text.df;
		press(text);
		// The press must create a new task rather than reuse the last one.
		assertNotSame(before, text.df);
		finish(text);
	}

	private static void finish(DisplayText text) throws InterruptedException
	{
		// until returns quietly on timeout, so the assert after idle fails if the task has not
		// finished in 10 s.
		until(() -> text.df.getStatus() == AsyncTask.Status.FINISHED);
		idle();
		assertEquals(AsyncTask.Status.FINISHED, text.df.getStatus());
	}

	/** Runs the main looper while the download's thread works, until done or for 10 s at most. */
	private static void until(BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		// Each pass sleeps 10 ms and idles the main looper, so work the task posts there can run.
		while (!done.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
			idle();
		}
	}

	private static int icon(DisplayText text)
	{
		// The drawable's resource id is compared with play_button_style or pause_button_style.
		return shadowOf(((ImageButton) text.findViewById(R.id.imageButtonPlay)).getDrawable()).getCreatedFromResId();
	}

	private static ShadowMediaPlayer.State state(DisplayText text)
	{
		MediaPlayer player = ReflectionHelpers.getField(text, "mp");
		return shadowOf(player).getState();
	}
}
