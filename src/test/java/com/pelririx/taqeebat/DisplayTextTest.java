/*
 * Robolectric tests of DisplayText, the screen that shows a prayer text, opened exactly as a tap
 * in the Duas list opens it. The dua helper starts Duas, clicks a row and starts DisplayText with
 * the Intent that click produced, so the screen gets the same extras a user's tap sends. One test
 * pages through a long text and checks the title, the loaded asset page and the Previous and Next
 * buttons at each end; the other switches language through the options menu.
 */
package com.pelririx.taqeebat;

import static com.pelririx.taqeebat.Screens.page;
import static com.pelririx.taqeebat.Screens.start;
import static com.pelririx.taqeebat.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DisplayTextTest
{
	/** Opens the text of a row of the Duas list. */
	static DisplayText dua(int row)
	{
		// start also idles the main looper, so the list is laid out before the row is clicked.
		Duas duas = start(Duas.class, null);
		shadowOf((ListView) duas.findViewById(R.id.listViewDuas)).performItemClick(row);
		// The Intent exists only after the click; started hands back the one Duas sent.
		return start(DisplayText.class, started(duas));
	}

	@Test
	public void longTextTurnsPagesWithinItsBounds()
	{
		// Row 1 opens a paged text, whose title bar is textViewTitle rather than DuaTextTitle.
		DisplayText kumayl = dua(1);
		TextView title = (TextView) kumayl.findViewById(R.id.textViewTitle);
		Button previous = (Button) kumayl.findViewById(R.id.buttonPrevious);
		Button next = (Button) kumayl.findViewById(R.id.buttonNext);
		assertEquals("Dua-e-Kumayl-1", title.getText().toString());
		assertEquals("kumayl-1.html", page(kumayl));
		assertFalse(previous.isEnabled());

		next.performClick();
		assertEquals("Dua-e-Kumayl-2", title.getText().toString());
		assertEquals("kumayl-2.html", page(kumayl));
		assertTrue(previous.isEnabled());

		previous.performClick();
		assertEquals("kumayl-1.html", page(kumayl));
		assertFalse(previous.isEnabled());

		// From page 1 these five clicks are one more than page 5 needs, and the page and title
		// stay at 5.
		for (int i = 0; i < 5; i++)
			next.performClick();
		assertEquals("Dua-e-Kumayl-5", title.getText().toString());
		assertEquals("kumayl-5.html", page(kumayl));
		assertFalse(next.isEnabled());
	}

	@Test
	public void languageMenuLoadsTranslationAndTransliteration()
	{
		DisplayText ahad = dua(0);
		Menu menu = new RoboMenu(ahad);
		ahad.onCreateOptionsMenu(menu);
		// Row 0 gets three items: Arabic, Translation and Transliteration.
		assertEquals(3, menu.size());
		assertEquals("Translation", menu.findItem(R.id.itemTranslation).getTitle().toString());

		TextView title = (TextView) ahad.findViewById(R.id.DuaTextTitle);
		// Each language loads the same page name with a suffix, -e or -t, and adds the language in
		// brackets to the title; Arabic goes back to the bare name and title.
		shadowOf(ahad).clickMenuItem(R.id.itemTranslation);
		assertEquals("firstdua-e.html", page(ahad));
		assertEquals("Dua-e-Ahad [Translation]", title.getText().toString());
		shadowOf(ahad).clickMenuItem(R.id.itemTransliteration);
		assertEquals("firstdua-t.html", page(ahad));
		assertEquals("Dua-e-Ahad [Transliteration]", title.getText().toString());
		shadowOf(ahad).clickMenuItem(R.id.itemArabic);
		assertEquals("firstdua.html", page(ahad));
		assertEquals("Dua-e-Ahad", title.getText().toString());

		// The paged text of row 1 adds no menu items.
		Menu none = new RoboMenu(ahad);
		dua(1).onCreateOptionsMenu(none);
		assertEquals(0, none.size());
	}
}
