/*
 * Robolectric tests of the Taqeebat main menu and of its getArabicR. The launcher intent must
 * resolve to Taqeebat, which shows five labelled buttons; four open the list screens and finish
 * the menu, and About opens DisplayText on about.html with the play button hidden. getArabicR is
 * checked on a made-up Arabic phrase and on empty input.
 */
package com.pelririx.taqeebat;

import static com.pelririx.taqeebat.Screens.page;
import static com.pelririx.taqeebat.Screens.start;
import static com.pelririx.taqeebat.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaqeebatTest
{
	@Test
	public void launcherOpensTheMainMenu()
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The app's launcher entry opens Taqeebat.
		assertEquals(Taqeebat.class.getName(), launch.getComponent().getClassName());

		Taqeebat menu = start(Taqeebat.class, launch);
		assertEquals("Taqeebat", ((TextView) menu.findViewById(R.id.DuaTitle)).getText().toString());
		// buttons and labels go together by index, so buttonDuas must read "Duas".
		int[] buttons = { R.id.buttonRamadan, R.id.buttonDuas, R.id.buttonTaqeebat, R.id.buttonZiyarat, R.id.buttonAbout };
		String[] labels = { "Ramadan", "Duas", "Namaaz", "Ziyaraat", "About" };
		for (int i = 0; i < buttons.length; i++)
		{
			Button button = (Button) menu.findViewById(buttons[i]);
			assertTrue(button.isShown());
			assertEquals(labels[i], button.getText().toString());
		}
	}

	@Test
	public void menuButtonsOpenTheListsAndAbout()
	{
		int[] buttons = { R.id.buttonRamadan, R.id.buttonDuas, R.id.buttonTaqeebat, R.id.buttonZiyarat };
		Class<?>[] screens = { Ramadan.class, Duas.class, Namaaz.class, Ziyaraat.class };
		for (int i = 0; i < buttons.length; i++)
		{
			Taqeebat menu = start(Taqeebat.class, null);
			menu.findViewById(buttons[i]).performClick();
			// Each of the four buttons starts its list screen and finishes the menu.
			assertEquals(screens[i].getName(), started(menu).getComponent().getClassName());
			assertTrue(menu.isFinishing());
		}

		Taqeebat menu = start(Taqeebat.class, null);
		menu.findViewById(R.id.buttonAbout).performClick();
		DisplayText about = start(DisplayText.class, started(menu));
		assertEquals("about.html", page(about));
		assertEquals("Taqeebat", ((TextView) about.findViewById(R.id.DuaTextTitle)).getText().toString());
		// The About page has no audio, so its play button is set INVISIBLE.
		assertEquals(View.INVISIBLE, about.findViewById(R.id.imageButtonPlay).getVisibility());
	}

	@Test
	public void getArabicRDropsHamzaAndMarksAndJoinsLetters()
	{
		Taqeebat tb = new Taqeebat();
		// Bismi (with kasra and sukun), a hamza before alif-lam-lam-shadda-ha, then a digit.
		String made = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0621\u0627\u0644\u0644\u0651\u0647 7";
		// The space and the digit 7 keep their places in the result, and empty input gives empty
		// output.
		assertEquals("\uFE91\uFEB4\uFEE2 \uFE8D\uFEDF\uFEE0\uFEEA 7", tb.getArabicR(made));
		assertEquals("", tb.getArabicR(""));
	}
}
