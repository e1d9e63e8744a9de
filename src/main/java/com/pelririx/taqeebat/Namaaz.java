/*
 * Shows the taqeebatNamaz names as a filterable list and works the same way as the Duas list.
 * Clicking a row launches DisplayText with the matching HTML name and title, and the scroll
 * position is saved in the intent and restored from it in onCreate. It differs from Duas in a few
 * ways: it sends activityNo 2, sends no showMenu extra, always uses the plain title bar, and
 * attaches audio only for Hadees-e-Kisa. Back finishes this screen and starts Taqeebat.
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

public class Namaaz extends Activity
{
	
	
	/**
	 * Set in onCreate and read in onListItemClick to record the first visible row and its offset.
	 */
	private ListView taqeebatList;
	private int scrollPos;
	private int childAt;
	TextView titleText;
	
	/** Called when the activity is first created. */
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.namaaztaqeebat);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_second);
        
        titleText=(TextView)findViewById(R.id.DuaTitle);
        titleText.setText("Taqeebat-Namaaz");
        
               
        // This is null when the intent has no extras, so restoring the scroll position below is
        // skipped.
        Bundle extras = getIntent().getExtras();
                
        
        
        String[] taqeebat=getResources().getStringArray(R.array.taqeebatNamaz); 
        
        taqeebatList=(ListView)findViewById(R.id.listViewTaqeebat);
        
        // Text filtering can hide rows, so a clicked adapter position is not always the index in
        // taqeebat, which is why the listener looks the name up.
        taqeebatList.setAdapter( new ArrayAdapter<String>(this,R.layout.itemstyle, taqeebat));
        taqeebatList.setClickable(true);
        taqeebatList.setTextFilterEnabled(true);        
        
        if (extras != null)
        {
      	  scrollPos = extras.getInt("scrollPos");
           childAt        = extras.getInt("childAt");
           // A missing key reads as 0, so without saved state the list opens at the top.
           taqeebatList.setSelectionFromTop(scrollPos, childAt);
       }
        // A name that is not found in the array gives -1, which reaches the switch default and
        // launches nothing.
        taqeebatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> av,View view, int position, long id) {
    			// A typed filter shortens the list, so the row is found by its name in the whole array.
    			onListItemClick(Arrays.asList(taqeebat).indexOf(av.getItemAtPosition(position)));
    		}
    	});
        
    
        
    }
    
    /**
     * Position indexes the full taqeebatNamaz array. Indices 0 to 8 map to entries, and anything
     * else leaves htmlFile null.
     */
    protected void onListItemClick(int Position) 
    {
    	
    	Intent displayText= new Intent(this,DisplayText.class);
    	displayText.putExtra("activityNo",2);
    	// This is null before any row is laid out, in which case an offset of 0 is sent.
    	View v = taqeebatList.getChildAt(0);
        
        displayText.putExtra("scrollPos", taqeebatList.getFirstVisiblePosition());
        displayText.putExtra("childAt",(v == null) ? 0 : v.getTop());
    	
    	String htmlFile=null;
    	String Title=null;
    	String titleBar="displayText";
    	boolean hidePlayButton=true;
    	// Only case 6 supplies audio extras and shows the play button; every other case keeps the
    	// hidden default.
    	switch(Position)
         {
         	
         	case 0:
         			htmlFile="everynamaz";
         			Title="After Every Namaz";
         			break;
         	case 1:
         			htmlFile="fajr";
         			Title="Fajr";
         			break;
         	case 2:
         			htmlFile="zohr";
         			Title="Zohr";
         			break;
         	case 3:
         			htmlFile="asr";
         			Title="Asr";
         			break;
         	case 4:
         			htmlFile="maghrib";
         			Title="Maghrib";
         			break;
         	case 5:
         			htmlFile="isha";
         			Title="Isha";
         			break;
         	case 6:
         			htmlFile="hadiskisa";
         			Title="Hadees-e-Kisa";
         			displayText.putExtra("fileToPlay","H_Kisa.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 7:
         			htmlFile="ghufaila";
         			Title="Namaz-e-Ghufaila";
         			break;
         	case 8:
         			htmlFile="namazshab";
         			Title="Namaz-e-Shab";
         			break;
         	default:
         			break;
         }
        
         displayText.putExtra("htmlFile",htmlFile);
    	 displayText.putExtra("Title", Title);
        displayText.putExtra("hidePlayButton", hidePlayButton);
        displayText.putExtra("titleBar", titleBar);
         // DisplayText is only started for a matched entry, and this list finishes first, so it is
         // not kept on the back stack.
         if(htmlFile!=null)
    	 {
	    	 finish();
	    	 startActivityForResult(displayText,0);
    	 }    	
    	
    }
    
    @Override
    public void onBackPressed()
    {
            // This overrides the default back behaviour: it releases the list, finishes, hints at
            // garbage collection, and starts Taqeebat directly.
            taqeebatList=null; 
            finish();
            System.gc();
            Intent taqeebat= new Intent(this,Taqeebat.class);
            startActivityForResult(taqeebat,0);
    }
    
}
