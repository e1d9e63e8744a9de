/*
 * Shows a filterable list of ziyarat names loaded from a string-array resource. Tapping a row maps
 * it back to its index in the full array. onListItemClick then builds an Intent for DisplayText
 * carrying the HTML file, the title, any audio extras and the list's current scroll offset. This
 * activity finishes itself before the next one starts, and when it is started with scrollPos and
 * childAt extras it restores that scroll position. Back press explicitly opens Taqeebat rather
 * than relying on the back stack.
 */
package com.pelririx.taqeebat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

public class Ziyaraat extends Activity {
   /**
    * Index of the first visible row and that row's pixel offset from the list top, both read from
    * incoming extras.
    */
   private int scrollPos;
   private int childAt;
   private ListView ziyaratList;
   TextView titleText;

   @Override
   public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     // The custom title feature has to be requested before setContentView, and setFeatureInt only
     // takes effect after it.
     requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
     setContentView(R.layout.ziyaraatlist);
     getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_second);
     titleText = (TextView) findViewById(R.id.DuaTitle);
     titleText.setText("Taqeebat-Ziyaraat");
     Bundle extras = getIntent().getExtras();
     String[] ziyaraat = getResources().getStringArray(R.array.ziyaraatNames);
     ziyaratList = (ListView) findViewById(R.id.listViewZiyaraat);
     ziyaratList.setAdapter(new ArrayAdapter<String>(this, R.layout.itemstyle, ziyaraat));
     ziyaratList.setClickable(true);
     ziyaratList.setTextFilterEnabled(true);
     // Extras are present only when another screen sent this one back, so a fresh launch starts at
     // the top.
     if (extras != null) {
        scrollPos = extras.getInt("scrollPos");
        childAt = extras.getInt("childAt");
        ziyaratList.setSelectionFromTop(scrollPos, childAt);
     } 
     ziyaratList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> av, View view, int position,
                     long id) {
           // A typed filter shortens the list, so the row is found by its name in the whole array.
           onListItemClick(Arrays.asList(ziyaraat).indexOf(av.getItemAtPosition(position)));
        }
     });
   } 
/**
 * Position is an index into the full names array. Cases 0 to 2 add audio extras and show the play
 * button, 3 and 4 keep it hidden, and 4 also enables zoom. Any other value, such as -1 from
 * indexOf, leaves htmlFile null, so nothing is launched.
 */
protected void onListItemClick(int Position) {
   Intent displayText = new Intent(this, DisplayText.class);
   String htmlFile = null;
   String Title = null;
   boolean hidePlayButton = true;
   // The first child's top, for example -12 when a row is partly scrolled off, lets the list be
   // restored to the exact pixel; with no children it falls back to 0.
   View view = ziyaratList.getChildAt(0);
   displayText.putExtra("activityNo", 1);
   displayText.putExtra("scrollPos", ziyaratList.getFirstVisiblePosition());
   displayText.putExtra("childAt", (view == null ? 0 : view.getTop()));
   String titleBar = "displayText";
   switch(Position) {
           case 0:
              htmlFile = "zashoora";
              Title = "Ziyarate Aashoora";
              displayText.putExtra("fileToPlay", "zashura1.mp3");
              displayText.putExtra("fileURL", "http://mp3.duas.org/ziyarat/");
              displayText.putExtra("hostName", "http://mp3.duas.org");
              hidePlayButton = false;
              break;
           case 1:
              htmlFile = "zaleyassen";
              Title = "Ziyarate Aale-Yaseen";
              displayText.putExtra("fileToPlay", "Aaleyasin_ziarat.mp3");
              displayText.putExtra("fileURL", "http://mp3.duas.org/Imam%20Mehdi/");
              displayText.putExtra("hostName", "http://mp3.duas.org");
              hidePlayButton = false;
              break;
           case 2:
              htmlFile = "zimamhussain";
              Title = "Ziyarate Imam Hussain (a.s.)";
              displayText.putExtra("fileToPlay", "Ziyarat%20Imam%20Hussain%20-%20Shabe%20Qadr.MP3");
              displayText.putExtra("fileURL", "http://mp3.duas.org/Ramdhan%20Special/");
              displayText.putExtra("hostName", "http://mp3.duas.org");
              hidePlayButton = false;
              break;
           case 3:
              htmlFile = "fridayziyarat";
              Title = "Ziyarat of Imam Asr (a.s.) for Friday";
              break;
           case 4:
              htmlFile = "zwaresa";
              Title = "Ziyarat Waresa";
              displayText.putExtra("zoomcontrol", true);
              break;
   }
   displayText.putExtra("htmlFile", htmlFile);
   displayText.putExtra("Title", Title);
   displayText.putExtra("hidePlayButton", hidePlayButton);
   displayText.putExtra("titleBar", titleBar);
   //launch a child intent
   if(htmlFile != null) {
      // This instance is closed, so returning to the same place depends on the scroll extras sent
      // along.
      finish();
      startActivityForResult(displayText, 0);
   }
} // end of onListItemClick()  
/**
 * Back does not pop the stack; it closes this list and starts Taqeebat as a new activity.
 */
@Override
public void onBackPressed() {
   ziyaratList = null;
   finish();
   System.gc();
   Intent taqeebat = new Intent(this, Taqeebat.class);
   startActivityForResult(taqeebat, 0);
}
}
