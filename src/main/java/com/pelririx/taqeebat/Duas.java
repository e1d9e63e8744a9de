/*
 * Shows the names in the dusNames array as a filterable list, and opening a row starts DisplayText
 * with extras chosen for that entry. The extras include an HTML name, a title, optional audio
 * details (fileToPlay, fileURL, hostName), display flags and the list's current scroll state.
 * onCreate reads scrollPos and childAt back from its own intent, so when this screen is started
 * with them the list reopens at the same place. The list finishes itself before starting
 * DisplayText. Back is overridden to finish and open Taqeebat explicitly.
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

public class Duas extends Activity
{
	
	
	/**
	 * Looked up in onCreate and read again in onListItemClick to capture the scroll state, so
	 * onCreate must run first.
	 */
	private ListView duaList;
	/**
	 * Adapter position of the first visible row, taken from the incoming extras; it stays 0 when
	 * the activity is started without extras.
	 */
	private int scrollPos;
	/**
	 * Pixel offset of that first row's top, usually 0 or negative; it is paired with scrollPos
	 * when calling setSelectionFromTop.
	 */
	private int childAt;
	TextView titleText;
	
	/** Called when the activity is first created. */
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // can only be called after it; the order of these three calls matters.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.duaslist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_second);
        
        titleText=(TextView)findViewById(R.id.DuaTitle);
        titleText.setText("Taqeebat-Duas");
        
               
        // getExtras returns null when the intent carries no extras, which is why the restore below
        // is guarded.
        Bundle extras = getIntent().getExtras();
                
        
        
        String[] duas=getResources().getStringArray(R.array.dusNames); 
        
        duaList=(ListView)findViewById(R.id.listViewDuas);
        
        duaList.setAdapter( new ArrayAdapter<String>(this,R.layout.itemstyle, duas));
        duaList.setClickable(true);
        // With text filtering on, typed characters narrow the visible rows, so adapter positions
        // can differ from indices into duas.
        duaList.setTextFilterEnabled(true);        
        
        titleText.setText("Taqeebat-Duas");
        if (extras != null)
        {
      	  // getInt yields 0 for a missing key, so an intent without these keys shows the top of
      	  // the list.
      	  scrollPos = extras.getInt("scrollPos");
           childAt        = extras.getInt("childAt");
           // For example, scrollPos 7 and childAt -12 put row 7 at the top with 12 pixels of it
           // scrolled off.
           duaList.setSelectionFromTop(scrollPos, childAt);
       }
        // If the clicked name is not found in duas, indexOf returns -1, which falls to the switch
        // default, so nothing is launched. With duplicate names, the first match wins.
        duaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> av,View view, int position, long id) {
    			// A typed filter shortens the list, so the row is found by its name in the whole array.
    			onListItemClick(Arrays.asList(duas).indexOf(av.getItemAtPosition(position)));
    		}
    	});
        
        
        
    }
    
    /**
     * Position is an index into the full dusNames array. Indices 0 to 18 each map to one entry,
     * and any other value leaves htmlFile null so no activity starts.
     */
    protected void onListItemClick(int Position) 
    {
    	
    	Intent displayText= new Intent(this,DisplayText.class);
    	String htmlFile=null;
    	String Title=null;
    	// These are the defaults for an entry without audio or a menu: a plain title bar, a hidden
    	// play button and no menu. Individual cases override them.
    	String titleBar="displayText";
    	boolean hidePlayButton = true;
    	boolean showMenu=false;
    	
    	// Marks the launch as coming from this list; Namaaz sends 2 instead.
    	displayText.putExtra("activityNo",0);
    	// getChildAt(0) is the topmost visible row, or null if the list has no rows laid out yet,
    	// in which case the offset sent is 0.
    	View v = duaList.getChildAt(0);
        
         displayText.putExtra("scrollPos", duaList.getFirstVisiblePosition());
         displayText.putExtra("childAt",(v == null) ? 0 : v.getTop());
    
         // Every case sets htmlFile and Title. Cases with audio also add fileToPlay, fileURL and
         // hostName, and clear hidePlayButton. Cases 5, 10, 17 and 18 add no audio, so their play
         // button stays hidden.
         switch(Position)
         {
         	case 0:
         			htmlFile="firstdua";       			
         			Title="Dua-e-Ahad";
         			displayText.putExtra("fileToPlay","Ahad.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Imam%20Mehdi/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			showMenu=true;
         			break;
         	case 1:
         			// Only cases 1 and 2 use the long-text title bar and send paging extras,
         			// starting at page 1 with a maximum of 5 here and 6 for case 2.
         			titleBar="displayLongText";
         			displayText.putExtra("PageNo",1);
         			displayText.putExtra("MaxPageNo",5);
         			htmlFile="kumayl";
         			Title="Dua-e-Kumayl";
         			displayText.putExtra("fileToPlay","kumayl.mp3");
         			displayText.putExtra("fileURL","http://www.duas.org/mp3/");
         			displayText.putExtra("hostName","http://www.duas.org");
         			hidePlayButton=false;
         			break;
         	case 2:
         			titleBar="displayLongText";
         			displayText.putExtra("PageNo",1);
         			displayText.putExtra("MaxPageNo",6);
         			htmlFile="nudba";
         			Title="Dua-e-Nudba";
         			displayText.putExtra("fileToPlay","Nudba.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Imam%20Mehdi/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 3:
         			htmlFile="iftitah";
         			Title="Dua-e-Iftitah";
         			displayText.putExtra("fileToPlay","Iftitah.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Ramdhan%20Special/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			showMenu=true;
         			break;
         	case 4:
         			htmlFile="sabah";
         			Title="Dua-e-Sabah";
         			displayText.putExtra("fileToPlay","3_Sabah.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			showMenu=true;
         			break;
         	case 5:
         			htmlFile="sanamquresh";
         			Title="Dua-e-Sanam-e-Quraish";
         			showMenu=true;
         			break;
         	case 6:
         			htmlFile="semaat";
         			Title="Dua-e-Semaat";
         			displayText.putExtra("fileToPlay","simaat.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			showMenu=true;
         			break;
         	case 7:
         			htmlFile="tawassul";
         			Title="Dua-e-Tawassul";
         			displayText.putExtra("fileToPlay","2_Tawassul.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			showMenu=true;
         			break;
         	case 8:
         			htmlFile="istegahsa";
         			Title="Isteghasa-e-Imam Asr (a.t.f.s.)";
         			displayText.putExtra("fileToPlay","Isteghasa%20Imam%20Zaman.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Imam%20Mehdi/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 9:
         			htmlFile="marefatimam";
         			Title="Dua-e-Marefat-e-Imam (a.t.f.s.)";
         			displayText.putExtra("fileToPlay","allhuma-arifni-nafask.mp3");
         			displayText.putExtra("fileURL","http://duas.org/mp3/Misc%20Duas/");
         			displayText.putExtra("hostName","http://duas.org");
         			hidePlayButton=false;
         			break;
         	case 10:
         			htmlFile="allaahummarzuqna";
         			Title="Allahummar Zuqna Taufiqa";
         			break;
         	case 11:
         			htmlFile="faraj";
         			Title="Dua-e-Faraj";
         			displayText.putExtra("fileToPlay","Azumal_Bala.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Imam%20Mehdi/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 12:
         			htmlFile="mashlool";
         			Title="Dua-e-Mashlool";
         			displayText.putExtra("fileToPlay","4_mashlool.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 13:
         			htmlFile="mujeer";
         			Title="Dua-e-Mujeer";
         			displayText.putExtra("fileToPlay","Mujeer.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Ramdhan%20Special/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 14:
         			htmlFile="adeela";
         			Title="Dua-e-Adeela";
         			displayText.putExtra("fileToPlay","Adeela.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 15:
         			htmlFile="noor";
         			Title="Dua-e-Noor";
         			displayText.putExtra("fileToPlay","Noor.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Misc%20Duas/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 16:
         			htmlFile="allahummahkule";
         			Title="Allahumma Kulne";
         			displayText.putExtra("fileToPlay","Allahhumakunle.mp3");
         			displayText.putExtra("fileURL","http://mp3.duas.org/Imam%20Mehdi/");
         			displayText.putExtra("hostName","http://mp3.duas.org");
         			hidePlayButton=false;
         			break;
         	case 17:
         			htmlFile="ehtejaab";
         			Title="Dua-e-Ehtejaab";
         			break;
         	case 18:
         			htmlFile="alqama";
         			Title="Dua-e-Alqama";
         			break;
         	// Unmatched indices, including the -1 from a failed lookup, leave htmlFile and Title
         	// null.
         	default:
         			break;
         }
         // These extras are added even when htmlFile is null; the intent is only used if the check
         // below passes.
         displayText.putExtra("htmlFile",htmlFile);
    	 displayText.putExtra("Title", Title);
        displayText.putExtra("hidePlayButton", hidePlayButton);
        displayText.putExtra("titleBar", titleBar);
        displayText.putExtra("showMenu", showMenu);
    	 if(htmlFile!=null)
    	 {
    		 // Finishing first keeps this list off the back stack, so the scrollPos and childAt
    		 // extras are the only record of where the list was left.
    		 finish();
    		 startActivityForResult(displayText,0);
    	 }
    	
    }
    
    @Override
    public void onBackPressed()
    {
            // Instead of the default back behaviour, the list reference is dropped, the activity
            // finishes, garbage collection is requested, and Taqeebat is started directly.
            duaList=null; 
            finish();
            System.gc();
            Intent taqeebat= new Intent(this,Taqeebat.class);
            startActivityForResult(taqeebat,0);
    }
    
}
