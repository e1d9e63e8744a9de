/*
 * Lists the dusNames entries using a ListActivity and sets the title TextView to a font loaded
 * from assets. The title text is two strings, each passed through Taqeebat.getArabicR and joined
 * by a newline. An options menu is inflated from R.menu.menu, and only itemArabic is handled, by
 * showing a toast.
 */
package com.pelririx.taqeebat;

import android.app.ListActivity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Shows the same dusNames entries as Duas, each row inflated from R.layout.itemstyle.
 */
public class Fajr extends ListActivity 
{

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fajr);		
				
		this.setListAdapter(ArrayAdapter.createFromResource(getApplicationContext(), R.array.dusNames, R.layout.itemstyle));
		
		Typeface myFont =  Typeface.createFromAsset(getAssets(), "fonts/QuranFont.ttf");
		TextView tv=(TextView)findViewById(R.id.tvFajrTitle);
		
		tv.setTypeface(myFont);
		Taqeebat tb=new Taqeebat();
		
		// Each string is converted separately and the results are joined with "\n", so the title
		// shows as two lines.
		tv.setText(tb.getArabicR("\u00d8\u00aa\u00d8\u00b9\u00d9\u201a\u00d8\u00a8\u00d8\u00a7\u00d8\u00aa \u00d9\u2020\u00d9\u2026\u00d8\u00a7\u00d8\u00b2 \u00d9?\u00d8\u00ac\u00d8\u00b1")+"\n"+tb.getArabicR("\u00d8\u00a8\u00d8\u00b3\u00d9\u2026 \u00d8\u00a7\u00d9\u201e\u00d9\u201e\u00d9\u2021 \u00d8\u00a7\u00d9\u201e\u00d8\u00b1\u00d8\u00ad\u00d9\u2026\u00d9\u017d\u00d9\u2020 \u00d8\u00a7\u00d9\u201e\u00d8\u00b1\u00d8\u00ad\u00d9\u0160\u00d9\u2026")); 
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
    	super.onCreateOptionsMenu(menu);
    	MenuInflater inflater = getMenuInflater();    
        inflater.inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean result = true;
        switch (item.getItemId()) 
        {
        	case R.id.itemArabic:
        				Toast.makeText(this, "Arabic text to be displayed.", Toast.LENGTH_LONG).show();
        				break;
    	    default:
        				// Returning false for any other item lets the framework carry on with its
        				// own handling.
        				result = false;
        				break;
        }
        
        return result;
    }
	
}
