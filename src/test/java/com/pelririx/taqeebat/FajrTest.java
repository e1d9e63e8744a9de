/*
 * Robolectric tests of Fajr, a list screen whose rows come from the dusNames array under a
 * two-line Arabic title, and of its options menu. The menu shows three items but handles only
 * Arabic.
 */
package com.pelririx.taqeebat;

import static com.pelririx.taqeebat.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FajrTest
{
	@Test
	public void fajrListsTheDuasUnderItsArabicTitle()
	{
		Fajr fajr = start(Fajr.class, null);
		ListView list = fajr.getListView();
		String[] names = fajr.getResources().getStringArray(R.array.dusNames);
		// Each of the 19 rows must hold the string of dusNames at the same index.
		assertEquals(19, list.getCount());
		for (int i = 0; i < names.length; i++)
			assertEquals(names[i], list.getItemAtPosition(i).toString());
		// A non-zero child count shows rows were laid out as views, not only held by the adapter.
		assertTrue(list.getChildCount() > 0);
		assertEquals(names[0], ((TextView) list.getChildAt(0)).getText().toString());

		TextView title = (TextView) fajr.findViewById(R.id.tvFajrTitle);
		// A typeface other than the default shows the title was given its own font.
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		String[] lines = title.getText().toString().split("\n");
		assertEquals(2, lines.length);
		Taqeebat tb = new Taqeebat();
		for (String line : lines)
		{
			assertFalse(line.isEmpty());
			// getArabicR leaves each line unchanged, so the title already holds the form
			// getArabicR produces.
			assertEquals(line, tb.getArabicR(line));
		}
	}

	@Test
	public void onlyArabicIsHandledInItsMenu()
	{
		Fajr fajr = start(Fajr.class, null);
		Menu menu = new RoboMenu(fajr);
		fajr.onCreateOptionsMenu(menu);
		assertEquals(3, menu.size());

		// clickMenuItem returns whether the screen handled the item: Arabic returns true and shows
		// a toast, the other two return false and show none, so one toast is counted in all.
		assertTrue(shadowOf(fajr).clickMenuItem(R.id.itemArabic));
		assertEquals("Arabic text to be displayed.", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(fajr).clickMenuItem(R.id.itemTranslation));
		assertFalse(shadowOf(fajr).clickMenuItem(R.id.itemTransliteration));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
