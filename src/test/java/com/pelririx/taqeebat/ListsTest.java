/*
 * Robolectric tests of the four list screens and of the way Back from a text reopens its list.
 * walk taps every row of the Duas, Namaaz and Ziyaraat lists, checks the Title extra of each
 * Intent, and opens starts DisplayText with it to check that the asset page has an h1 matching the
 * title bar. Ramadan is an expandable list, tapped by packed group and child positions.
 * backReturnsTo and backFrom follow the Intent a list sends to DisplayText and the one DisplayText
 * sends back on Back, comparing the extras that carry where the list was.
 */
package com.pelririx.taqeebat;

import static com.pelririx.taqeebat.Screens.idle;
import static com.pelririx.taqeebat.Screens.page;
import static com.pelririx.taqeebat.Screens.read;
import static com.pelririx.taqeebat.Screens.start;
import static com.pelririx.taqeebat.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest
{
	@Test
	public void everyRowOfEveryListOpensItsPage() throws IOException
	{
		walk(Duas.class, R.id.listViewDuas, R.array.dusNames, "Taqeebat-Duas");
		walk(Namaaz.class, R.id.listViewTaqeebat, R.array.taqeebatNamaz, "Taqeebat-Namaaz");
		walk(Ziyaraat.class, R.id.listViewZiyaraat, R.array.ziyaraatNames, "Taqeebat-Ziyaraat");

		Ramadan ramadan = start(Ramadan.class, null);
		assertEquals("Taqeebat-Ramadan", ((TextView) ramadan.findViewById(R.id.DuaTitle)).getText().toString());
		ExpandableListView lv = ramadan.getExpandableListView();
		// Child counts of Ramadan's six groups in order; group 2 has 30 children, so the Back test
		// can reach child 20.
		int[] children = { 2, 3, 30, 3, 5, 15 };
		assertEquals(children.length, lv.getExpandableListAdapter().getGroupCount());
		for (int g = 0; g < children.length; g++)
		{
			// The group is tapped open first so its children have flat positions to tap.
			tap(lv, ExpandableListView.getPackedPositionForGroup(g));
			assertEquals(children[g], lv.getExpandableListAdapter().getChildrenCount(g));
			for (int c = 0; c < children[g]; c++)
			{
				tap(lv, ExpandableListView.getPackedPositionForChild(g, c));
				// Each child tap finishes Ramadan and starts DisplayText; started returns that
				// Intent.
				opens(ramadan, started(ramadan));
			}
		}
	}

	@Test
	public void ramadanKeepsOneGroupOpen()
	{
		ExpandableListView lv = start(Ramadan.class, null).getExpandableListView();
		tap(lv, ExpandableListView.getPackedPositionForGroup(1));
		assertTrue(lv.isGroupExpanded(1));
		// Opening group 3 closes group 1, so only one group stays open.
		tap(lv, ExpandableListView.getPackedPositionForGroup(3));
		assertTrue(lv.isGroupExpanded(3));
		assertFalse(lv.isGroupExpanded(1));
	}

	@Test
	public void backFromATextReopensItsListWhereItWas()
	{
		// Rows far enough down give a scrollPos above zero, so a restore that always lands at the
		// top would fail; Ziyaraat's result is not required to be above zero.
		assertTrue(backReturnsTo(Duas.class, R.id.listViewDuas, 8) > 0);
		assertTrue(backReturnsTo(Namaaz.class, R.id.listViewTaqeebat, 6) > 0);
		backReturnsTo(Ziyaraat.class, R.id.listViewZiyaraat, 2);

		Ramadan ramadan = start(Ramadan.class, null);
		ExpandableListView lv = ramadan.getExpandableListView();
		tap(lv, ExpandableListView.getPackedPositionForGroup(2));
		long row = ExpandableListView.getPackedPositionForChild(2, 20);
		// Scrolling to child 20 before the tap makes the sent mListPosition non-zero.
		lv.setSelection(lv.getFlatListPosition(row));
		idle();
		tap(lv, row);
		Intent sent = started(ramadan);
		assertTrue(sent.getIntExtra("mListPosition", 0) > 0);
		Intent back = backFrom(sent);
		assertEquals(Ramadan.class.getName(), back.getComponent().getClassName());
		// Ramadan's Intents carry mListPosition, mItemPosition and expandGroup instead of
		// scrollPos and childAt.
		assertEquals(sent.getIntExtra("mListPosition", -1), back.getIntExtra("mListPosition", -2));
		assertEquals(sent.getIntExtra("mItemPosition", -1), back.getIntExtra("mItemPosition", -2));
		assertEquals(2, back.getIntExtra("expandGroup", -1));
		Ramadan again = start(Ramadan.class, back);
		// The returned Intent reopens Ramadan with group 2 expanded.
		assertTrue(again.getExpandableListView().isGroupExpanded(2));
		again.onBackPressed();
		// Back from a list goes to the Taqeebat main menu.
		assertEquals(Taqeebat.class.getName(), started(again).getComponent().getClassName());

		Taqeebat menu = start(Taqeebat.class, null);
		menu.findViewById(R.id.buttonAbout).performClick();
		// About also opens a DisplayText, and Back from it goes to Taqeebat rather than a list.
		assertEquals(Taqeebat.class.getName(), backFrom(started(menu)).getComponent().getClassName());
	}

	/** Checks that each row shows its name and opens the page of that name in its title bar. */
	private void walk(Class<? extends Activity> screen, int listId, int namesId, String title) throws IOException
	{
		Activity list = start(screen, null);
		assertEquals(title, ((TextView) list.findViewById(R.id.DuaTitle)).getText().toString());
		ListView lv = (ListView) list.findViewById(listId);
		String[] names = list.getResources().getStringArray(namesId);
		assertEquals(names.length, lv.getCount());
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], lv.getItemAtPosition(i));
			shadowOf(lv).performItemClick(i);
			Intent intent = started(list);
			assertEquals(names[i], intent.getStringExtra("Title"));
			opens(list, intent);
		}
	}

	/** DisplayText opens an asset page that shows the title in its title bar. */
	private void opens(Activity list, Intent intent) throws IOException
	{
		// A row tap also finishes the list screen.
		assertTrue(list.isFinishing());
		DisplayText text = start(DisplayText.class, intent);
		boolean paged = "displayLongText".equals(intent.getStringExtra("titleBar"));
		// Paged texts, whose titleBar extra is displayLongText, show their title in textViewTitle;
		// others use DuaTextTitle.
		TextView bar = (TextView) text.findViewById(paged ? R.id.textViewTitle : R.id.DuaTextTitle);
		assertNotNull(bar);
		// The pages write & as &amp;, so a title such as "A & B" is searched for as "<h1>A &amp;
		// B</h1>".
		String title = bar.getText().toString().replace("&", "&amp;");
		String html = read(text, page(text));
		assertTrue(page(text) + " shows " + title, html.contains("<h1>" + title + "</h1>"));
	}

	private void tap(ExpandableListView lv, long packedPosition)
	{
		// The click goes by flat position, with no view and id 0.
		lv.performItemClick(null, lv.getFlatListPosition(packedPosition), 0);
		idle();
	}

	/** Returns the scroll position that the row sent and Back restored. */
	private int backReturnsTo(Class<? extends Activity> screen, int listId, int row)
	{
		Activity list = start(screen, null);
		ListView lv = (ListView) list.findViewById(listId);
		// Idling after setSelection lets the list scroll before the tap records its position.
		lv.setSelection(row);
		idle();
		shadowOf(lv).performItemClick(row);
		Intent sent = started(list);
		Intent back = backFrom(sent);
		assertEquals(screen.getName(), back.getComponent().getClassName());
		// The differing defaults, -1 and -2, make an extra missing from both Intents fail.
		assertEquals(sent.getIntExtra("scrollPos", -1), back.getIntExtra("scrollPos", -2));
		assertEquals(sent.getIntExtra("childAt", -1), back.getIntExtra("childAt", -2));
		Activity again = start(screen, back);
		// The list started with the Back Intent shows the sent scrollPos as its first visible row.
		assertEquals(sent.getIntExtra("scrollPos", -1), ((ListView) again.findViewById(listId)).getFirstVisiblePosition());

		again.onBackPressed();
		assertEquals(Taqeebat.class.getName(), started(again).getComponent().getClassName());
		return sent.getIntExtra("scrollPos", -1);
	}

	private Intent backFrom(Intent sent)
	{
		DisplayText text = start(DisplayText.class, sent);
		// Back finishes DisplayText and starts the screen it came from; that Intent is returned.
		text.onBackPressed();
		assertTrue(text.isFinishing());
		return started(text);
	}
}
