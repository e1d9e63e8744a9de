package com.pelririx.taqeebat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.Robolectric;

/** Starts screens as the app joins them, and reads what they started or show. */
final class Screens
{
	static final String ASSETS = "file:///android_asset/";

	static <T extends Activity> T start(Class<T> screen, Intent intent)
	{
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent started(Activity from)
	{
		return shadowOf(from).getNextStartedActivity();
	}

	/** The asset page that a DisplayText shows last. */
	static String page(DisplayText text)
	{
		return shadowOf(text.wv).getLastLoadedUrl().substring(ASSETS.length());
	}

	static String read(Activity activity, String asset) throws IOException
	{
		try (InputStream in = activity.getAssets().open(asset))
		{
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
