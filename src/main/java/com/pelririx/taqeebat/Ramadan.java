/*
 * Shows a two-level list of Ramadan readings and, when a child row is tapped, opens DisplayText
 * with the chosen page name, title, audio details and the current scroll position packed into the
 * intent. createGroupList and createChildList build parallel lists of maps that
 * SimpleExpandableListAdapter reads through the keys "Group Item" and "Sub Item". The index of
 * each group and child in those lists is what the switch in onChildClick matches on. The static
 * previousGroup is shared by onCreate, onChildClick and onGroupExpand, so that only one group
 * stays open and the open group can be restored when the screen is rebuilt from extras.
 */
package com.pelririx.taqeebat;

import android.app.ExpandableListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Ramadan extends ExpandableListActivity
{
	/**
	 * Index of the group that is currently expanded; being static it is kept across instances of
	 * this activity in the same process, so onGroupExpand can still collapse a group recorded by
	 * an earlier instance.
	 */
	static int previousGroup;
	/**
	 * Scroll state: mListPosition is the adapter position of the first visible row and
	 * mItemPosition that row's top offset in pixels within the list, as captured in onChildClick
	 * and reapplied in onCreate.
	 */
	int mListPosition, mItemPosition;
	TextView titleText;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, and setFeatureInt can
		// only swap in the title layout after the content has been set, so these three calls must
		// keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ramadan);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_second);
		titleText = (TextView)findViewById(R.id.DuaTitle);
		titleText.setText("Taqeebat-Ramadan");
		// Set up our adapter
		Bundle extras = getIntent().getExtras();
		// The adapter reads each group map under the key "Group Item" into R.id.row_name and each
		// child map under "Sub Item" into R.id.grp_child; child list i belongs to group i, so both
		// builders must add entries in the same order.
		SimpleExpandableListAdapter expListAdapter =
			new SimpleExpandableListAdapter(
				this,
				createGroupList(), // Creating group List.
				R.layout.group_row, // Group item layout XML.
				new String[] { "Group Item" }, // the key of group item.
				new int[] { R.id.row_name }, // ID of each group item.-Data under the key goes into this TextView.
				createChildList(), // childData describes second-level entries.
				R.layout.child_row, // Layout for sub-level entries(second level).
				new String[] {"Sub Item"}, // Keys in childData maps to display.
				new int[] { R.id.grp_child} // Data under the keys above go into these TextViews.
				);
		setListAdapter( expListAdapter ); // setting the adapter in the list.
		ExpandableListView listView = getExpandableListView(); //getting top view List.

		listView.setFocusable(true);
        listView.setClickable(true);
        listView.setSelector(R.drawable.listviewselector_exp);
		// The extras carry the same keys onChildClick writes; a missing key reads as 0, so a
		// bundle without them expands group 0 and scrolls to the top.
		if(extras != null)				// If it has come from DisplayText...
		{
			mListPosition = extras.getInt("mListPosition");
			mItemPosition = extras.getInt("mItemPosition");
			int pg = extras.getInt("expandGroup");
			listView.expandGroup(pg);
			// Recording the restored group here means the next expansion handled by onGroupExpand
			// collapses it.
			previousGroup = pg;
			// Example: mListPosition 4 and mItemPosition -12 put row 4 twelve pixels above the top
			// edge of the list, the spot that was showing when the row was tapped.
			listView.setSelectionFromTop(mListPosition, mItemPosition);
		}
	}

	//Below method to create group List (First level List).
	private List createGroupList()
	{
		// Six maps in display order; the position of each one is the groupPosition tested in
		// onChildClick, so reordering or inserting here also shifts which page every row opens.
		ArrayList <HashMap <String, String>> result = new ArrayList <HashMap <String,
			String>>();

		//--------
		HashMap <String, String> m = new HashMap<String, String>();
		m.put( "Group Item","Welcome Month" ); // the key and it's value.
		result.add( m );

		//--------
		m = new HashMap<String, String>();
		m.put( "Group Item","Daily Recitation" );
		result.add( m ); 

		m = new HashMap<String, String>();
		m.put( "Group Item", "Duas For Every Day" );
		result.add( m );
        
		m = new HashMap<String, String>();
		m.put( "Group Item", "Aamaal" );
		result.add( m );
        
		m = new HashMap<String, String>();
		m.put( "Group Item", "Other Recommended Duas" );
		result.add( m );

		m = new HashMap<String, String>();
		m.put( "Group Item", "15 Whispered Prayers (Munajaat)" );
		result.add( m );        
		return result;
	}

	//Below method to create second level group List.
	private List createChildList()
	{
		// Holds one child list per group, added in the same order as createGroupList; a child's
		// index within its list is the childPosition matched in onChildClick.
		ArrayList <ArrayList <HashMap <String,String>>> result = new ArrayList <ArrayList <HashMap <String,
			String>>>();
		/************* Welcome to Ramadan *****************/	
		ArrayList <HashMap <String, String>> secList = new ArrayList <HashMap <String,String>>();	//Dates in Ramadan.
		HashMap <String, String> child = new HashMap <String,String>();

		child.put( "Sub Item", "1. Moon Sighting");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "2. First Night & Day");
		secList.add( child);
		result.add( secList );

		/************* Daily Recitation *****************/	
		secList = new ArrayList <HashMap <String, String>>();	//Daily recitation
		child = new HashMap <String,String>();
		child.put( "Sub Item", "1. After Every Prayer");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "2. Dua Allahumma Rabba Shahr Ramadan");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "3. Ya Zallazi Kana Qabla Kulli Shay");
		secList.add( child);
		result.add( secList );

		/************* Duas For Every Day *****************/
		secList = new ArrayList <HashMap<String, String>>();	// Dua For every day.
		// Builds 30 rows labelled Dua For Fast 1 to Dua For Fast 30; row i is matched by case i in
		// onChildClick, which opens page fast-(i+1), so i = 0 gives label 1 and page fast-1.
		for (int i=0; i<30; i++)
		{
			child = new HashMap <String,String>();
			child.put( "Sub Item", "Dua For Fast " + (i+1));
			secList.add( child);
		}
		result.add( secList );

		/************* Aamaal *****************/	
		secList = new ArrayList <HashMap <String, String>>();	//Aamaal.
		child = new HashMap <String,String>();
		child.put( "Sub Item", "1. 19th Night");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "2. 21st Night");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "3. 23rd Night");
		secList.add( child);
		result.add( secList );

		/************* Other Recommended Duas *****************/
		secList = new ArrayList <HashMap <String, String>>();	//Other Duas
		child = new HashMap <String,String>();
		child.put( "Sub Item", "1. Dua-e-Iftitah");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "2. Dua-e-Mujeer");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "3. Dua-e-Abu Hamza Thumali");
		secList.add( child);

		child = new HashMap <String,String>();
		child.put( "Sub Item", "4. Dua-e-Joshane-e-Sageer");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "5. Dua-e-Joshane-e-Kabeer");
		secList.add( child);
		result.add( secList );

		/************* Fifteen Whispered Prayers (Munajaat) *****************/
		secList = new ArrayList <HashMap <String, String>>();	//Whispered Prayers
		child = new HashMap <String,String>();
		child.put( "Sub Item", "1. Prayer of the Repenters (Taibeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "2. Prayer of the Complainers (Shakeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "3. Prayer of the Fearful (Khaefeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "4. Prayer of the Hopeful (Rajeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "5. Prayer of the Beseechers (Raghebeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "6. Prayer of the Thankful (Shakereen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "7. Prayer of Muteen");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "8. Prayer of the Devotees (Muredeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "9. Prayer of the Lovers (Muhibeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "10. Prayer of Mutawaseleen");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "11. Prayer of the Utterly poor (Muftaqreen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "12. Prayer of the Knowers (Aarefeen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "13. Prayer of the Rememberers (Zakereen)");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "14. Prayer of Mutasemeen");
		secList.add( child);
		
		child = new HashMap <String,String>();
		child.put( "Sub Item", "15. Prayer of the Zahedeen");
		secList.add( child);
		result.add( secList );
		
		return result;
	}
	/**
	 * Only defers to ExpandableListActivity, which on a content change looks up the list view and
	 * registers this activity as its child-click and group-expand listener; dropping the super
	 * call would stop onChildClick and onGroupExpand from being called.
	 */
	public void onContentChanged()
	{
		super.onContentChanged();
	}

	/**
	 * Saves the scroll position and group, picks an HTML page name and title from the group and
	 * child indices, and, if a page was chosen, closes this screen and launches DisplayText with
	 * every setting as an extra; returning false reports the click as not consumed.
	 */
	public boolean onChildClick( ExpandableListView parent, View v, int groupPosition,int childPosition,long id)
	{
		String htmlFile = null, Title = null, titleBar = "displayText";
		boolean hidePlayButton = true, showMenu = false;
		ExpandableListView lv = getExpandableListView();
		// getChildAt(0) is the topmost row actually on screen, so its getTop is the offset,
		// usually zero or negative, of the first visible item that setSelectionFromTop needs to
		// restore the exact scroll.
		View view = lv.getChildAt(0);	//lv = top view List, Non-scrolled items View List.
		previousGroup = groupPosition;
		mListPosition = lv.getFirstVisiblePosition();
		mItemPosition = (lv == null) ? 0 : (view.getTop()); //getTop -- top position of this view relative to its parent.
		Intent displayText = new Intent(this,DisplayText.class);
		displayText.putExtra("mListPosition", mListPosition);
		displayText.putExtra("mItemPosition", mItemPosition);
		displayText.putExtra("expandGroup", previousGroup);
		// activityNo 3 is the value this screen sends, while the About button in Taqeebat sends 4.
		displayText.putExtra("activityNo", 3);

		// The defaults set above (play button hidden, no menu, title bar displayText) stay in
		// force unless a case changes them; a child index without a case leaves htmlFile null.
		switch (groupPosition)
		{
		case 0:
			switch (childPosition)
			{
			case 0:
				htmlFile = "moonsighting";
				Title = "Ramadan-Moon Sighting";
				break;
			case 1:
				htmlFile = "ramzanfirstday";
				Title = "Ramadan-First Night & Day";
				break;
			}
			break;
		case 1:
			switch (childPosition)
			{
			case 0:
				htmlFile = "everysalaat";
				Title = "Ramadan-After Every Prayer";
				// Audio entries add three extras: the file name, the directory URL it sits in and
				// the host part. They also set hidePlayButton to false.
				displayText.putExtra("fileToPlay", "aliyu.mp3");
				displayText.putExtra("fileURL", "http://mp3.duas.org/Ramdhan%20Special/");
				displayText.putExtra("hostName", "http://mp3.duas.org");	//First part of the audio URL
				hidePlayButton = false;
				break;
			case 1:
				htmlFile = "rdaily-1";
				Title = "Ramadan-Daily Recitation";
				break;
			case 2:
				htmlFile = "rdaily-2";
				Title = "Ramadan-Daily Recitation";
				break;
			}
			break;
		case 2:
			switch (childPosition)
			{
			case 0:
				htmlFile = "fast-1";
				Title = "Ramadan-Dua For 1st Day";
				break;
			case 1:
				htmlFile = "fast-2";
				Title = "Ramadan-Dua For 2nd Day";
				break;
			case 2:
				htmlFile = "fast-3";
				Title = "Ramadan-Dua For 3rd Day";
				break;
			case 3:
				htmlFile = "fast-4";
				Title = "Ramadan-Dua For 4th Day";
				break;
			case 4:
				htmlFile = "fast-5";
				Title = "Ramadan-Dua For 5th Day";
				break;
			case 5:
				htmlFile = "fast-6";
				Title = "Ramadan-Dua For 6th Day";
				break;
			case 6:
				htmlFile = "fast-7";
				Title = "Ramadan-Dua For 7th Day";
				break;
			case 7:
				htmlFile = "fast-8";
				Title = "Ramadan-Dua For 8th Day";
				break;
			case 8:
				htmlFile = "fast-9";
				Title = "Ramadan-Dua For 9th Day";
				break;
			case 9:
				htmlFile = "fast-10";
				Title = "Ramadan-Dua For 10th Day";
				break;
			case 10:
				htmlFile = "fast-11";
				Title = "Ramadan-Dua For 11th Day";
				break;
			case 11:
				htmlFile = "fast-12";
				Title = "Ramadan-Dua For 12th Day";
				break;
			case 12:
				htmlFile = "fast-13";
				Title = "Ramadan-Dua For 13th Day";
				break;
			case 13:
				htmlFile = "fast-14";
				Title = "Ramadan-Dua For 14th Day";
				break;
			case 14:
				htmlFile = "fast-15";
				Title = "Ramadan-Dua For 15th Day";
				break;
			case 15:
				htmlFile = "fast-16";
				Title = "Ramadan-Dua For 16th Day";
				break;
			case 16:
				htmlFile = "fast-17";
				Title = "Ramadan-Dua For 17th Day";
				break;
			case 17:
				htmlFile = "fast-18";
				Title = "Ramadan-Dua For 18th Day";
				break;
			case 18:
				htmlFile = "fast-19";
				Title = "Ramadan-Dua For 19th Day";
				break;
			case 19:
				htmlFile = "fast-20";
				Title = "Ramadan-Dua For 20th Day";
				break;
			case 20:
				htmlFile = "fast-21";
				Title = "Ramadan-Dua For 21st Day";
				break;
			case 21:
				htmlFile = "fast-22";
				Title = "Ramadan-Dua For 22nd Day";
				break;
			case 22:
				htmlFile = "fast-23";
				Title = "Ramadan-Dua For 23rd Day";
				break;
			case 23:
				htmlFile = "fast-24";
				Title = "Ramadan-Dua For 24th Day";
				break;
			case 24:
				htmlFile = "fast-25";
				Title = "Ramadan-Dua For 25th Day";
				break;
			case 25:
				htmlFile = "fast-26";
				Title = "Ramadan-Dua For 26th Day";
				break;
			case 26:
				htmlFile = "fast-27";
				Title = "Ramadan-Dua For 27th Day";
				break;
			case 27:
				htmlFile = "fast-28";
				Title = "Ramadan-Dua For 28th Day";
				break;
			case 28:
				htmlFile = "fast-29";
				Title = "Ramadan-Dua For 29th Day";
				break;
			case 29:
				htmlFile = "fast-30";
				Title = "Ramadan-Dua For 30th Day";
				break;
			}
			break;
		case 3:
			switch (childPosition)
			{
			case 0:
				htmlFile = "aamaal-19";
				Title = "Aamal For 19th Night";
				break;
			case 1:
				htmlFile = "aamaal-21";
				Title = "Aamal For 21st Night";
				break;
			case 2:
				htmlFile = "aamaal-23";
				Title = "Aamal For 23rd Night";
				break;
			}
			break;
		case 4:
			switch (childPosition)
			{
			case 0:
				htmlFile = "iftitah";
				Title = "Dua-e-Iftitah";
				displayText.putExtra("fileToPlay", "Iftitah.mp3");
				displayText.putExtra("fileURL", "http://mp3.duas.org/Ramdhan%20Special/");
				displayText.putExtra("hostName", "http://mp3.duas.org");
				hidePlayButton = false;
				// Only this entry turns showMenu on.
				showMenu = true;
				break;
			case 1:
				htmlFile = "mujeer";
				Title = "Dua-e-Mujeer";
				displayText.putExtra("fileToPlay", "Mujeer.mp3");
				displayText.putExtra("fileURL", "http://mp3.duas.org/Ramdhan%20Special/");
				displayText.putExtra("hostName", "http://mp3.duas.org");
				hidePlayButton = false;
				break;
			case 2:
				// Long texts set MaxPageNo and the titleBar value displayLongText; PageNo is set
				// to 1 below for every launch, so here the reader starts at page 1 of the 13
				// given.
				displayText.putExtra("MaxPageNo", 13);
				htmlFile = "abuhamdha";
				Title = "Abu Hamza";
				displayText.putExtra("fileToPlay", "thumali.mp3");
				displayText.putExtra("fileURL", "http://mp3.duas.org/Ramdhan%20Special/");
				displayText.putExtra("hostName", "http://mp3.duas.org");	//First part of the audio URL
				hidePlayButton = false;
				titleBar = "displayLongText";
				break;
			case 3:
				displayText.putExtra("MaxPageNo", 7);
				htmlFile = "jsageer";
				Title = "Joshan-e-Sageer";
				titleBar = "displayLongText";
				break;
			case 4:
				displayText.putExtra("MaxPageNo", 20);
				htmlFile = "jkabeer";
				Title = "Joshan-e-Kabeer";
				titleBar = "displayLongText";
				break;
			}
			break;
		case 5:
			switch (childPosition)
			{
			case 0:
				htmlFile = "wsp-1";
				Title = "Prayer of the Repenters (Taibeen)";
				break;
			case 1:
				htmlFile = "wsp-2";
				Title = "Prayer of the Complainers (Shakeen)";
				break;
			case 2:
				htmlFile = "wsp-3";
				Title = "Prayer of the Fearful (Khaefeen)";
				break;
			case 3:
				htmlFile = "wsp-4";
				Title = "Prayer of the Hopeful (Rajeen)";
				break;
			case 4:
				htmlFile = "wsp-5";
				Title = "Prayer of the Beseechers (Raghebeen)";
				break;
			case 5:
				htmlFile = "wsp-6";
				Title = "Prayer of the Thankful (Shakereen)";
				break;
			case 6:
				htmlFile = "wsp-7";
				Title = "Prayer of Muteen";
				break;
			case 7:
				htmlFile = "wsp-8";
				Title = "Prayer of the Devotees (Muredeen)";
				break;
			case 8:
				htmlFile = "wsp-9";
				Title = "Prayer of the Lovers (Muhibeen)";
				break;
			case 9:
				htmlFile = "wsp-10";
				Title = "Prayer of Mutawaseleen";
				break;
			case 10:
				htmlFile = "wsp-11";
				Title = "Prayer of the Utterly poor (Muftaqreen)";
				break;
			case 11:
				htmlFile = "wsp-12";
				Title = "Prayer of the Knowers (Aarefeen)";
				break;
			case 12:
				htmlFile = "wsp-13";
				Title = "Prayer of the Rememberers (Zakereen)";
				break;
			case 13:
				htmlFile = "wsp-14";
				Title = "Prayer of Mutasemeen";
				break;
			case 14:
				htmlFile = "wsp-15";
				Title = "Prayer of the Abstainers (Zahedeen)";
				break;
			}
			break;
		}
		displayText.putExtra("htmlFile", htmlFile);
		displayText.putExtra("Title", Title);
		displayText.putExtra("hidePlayButton", hidePlayButton);
		displayText.putExtra("titleBar", titleBar);
		displayText.putExtra("PageNo", 1);
		displayText.putExtra("showMenu", showMenu);
		// Launch only when a case matched; this list screen is finished first, which is why the
		// scroll and group values travel in the intent.
		if (htmlFile != null)
		{
			finish();
			startActivityForResult(displayText, 0);
		}
		return false;
	}

	/* Called when a group is expanded. */
	public void onGroupExpand(int groupPosition)
	{
		ExpandableListView lv = getExpandableListView();
		
		// Expanding a different group collapses the one open before it, keeping at most one group
		// expanded; expanding the group already recorded collapses nothing.
		if (previousGroup != groupPosition)									// Checking condtion for only one group should
			lv.collapseGroup(previousGroup);								// be open.
		previousGroup = groupPosition;
	}
    /**
     * Back goes to the Taqeebat main menu rather than the previous activity: this screen finishes,
     * asks the VM for a garbage collection, and starts Taqeebat anew.
     */
    public void onBackPressed()
	{
		finish();
		System.gc();
		Intent taqeebat = new Intent(this,Taqeebat.class);
		startActivityForResult(taqeebat, 0);
	}
}
