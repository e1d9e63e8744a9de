/*
 * Main menu screen: each button handled in myClickHandler finishes this activity and starts the
 * chosen section, with About opening DisplayText directly on the about page. getArabicR strips the
 * listed code points from a string before reshaping it.
 */
package com.pelririx.taqeebat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public class Taqeebat extends Activity
{
	EditText edtxt;
	TextView txtView;
	Typeface myFont; 
	TextView titleText;
    
	static DisplayText displayText;	

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar_second); // For custom titlebar
		titleText = (TextView)findViewById(R.id.DuaTitle);
		titleText.setText("Taqeebat");
		txtView = (TextView) findViewById(R.id.textViewMessage);
	}

	/**
	 * Dispatches on the id of the tapped view; an id with no case does nothing, and each handled
	 * one finishes this menu before starting the next screen, so the menu is not left beneath it.
	 */
	public void myClickHandler(View target)
	{
		switch(target.getId())
		{
		case R.id.buttonRamadan:
			finish();
			Intent rmdn = new Intent(this,Ramadan.class);
			startActivityForResult(rmdn, 0);
			break;
			
		case R.id.buttonDuas:
			finish();
			Intent dua = new Intent(this,Duas.class);
			startActivityForResult(dua, 0);
			break;

		case R.id.buttonTaqeebat:
			finish();
			Intent tq = new Intent(this,Namaaz.class);
			startActivityForResult(tq, 0);
			break;
			
		case R.id.buttonZiyarat:
			finish();
			Intent zrt = new Intent(this,Ziyaraat.class);
			startActivityForResult(zrt, 0);
			break;
			
		case R.id.buttonAbout:
			// Sends the same extras Ramadan sets for a plain page, but no scroll or group values,
			// and activityNo 4 in place of 3.
			String htmlFile = "about", Title = "Taqeebat", titleBar = "displayText";
			boolean hidePlayButton = true, showMenu = false;
			Intent displayText = new Intent(this,DisplayText.class);
			displayText.putExtra("htmlFile", htmlFile);
			displayText.putExtra("Title", Title);
			displayText.putExtra("hidePlayButton", hidePlayButton);
			displayText.putExtra("titleBar", titleBar);
			displayText.putExtra("showMenu", showMenu);
			displayText.putExtra("activityNo", 4);
			finish();
			startActivityForResult(displayText, 0);
			break;
		}
	}
	/**
	 * Appends each character whose code point matches no case, since every listed case ends in a
	 * bare break, then returns ArabicUtilities.reshapeSentence of the kept text. For example, a
	 * three-character input whose middle code point is 1614 reaches reshapeSentence as the other
	 * two characters.
	 */
	public String getArabicR(String en)
    {
        String ar = "";
        for (int i = 0; i < en.length(); i++)
        {
         int x = en.codePointAt(i);
         switch (x)
         {
         case 1569:		// Hamza
         	break;
 		case 1611:		// Fathatan
        case 1612:		// Dammatan
        case 1613:		// Kasratan
        case 1614:		// Fatha
        case 1615:		// Damma
        case 1616:		// Kasra
        case 1617:		// Shadda
        case 1618:		// Sukun
 		break;				
 		default:
 			ar = ar + en.charAt(i);
 			break;
         }
        }
        return ArabicUtilities.reshapeSentence(ar);
    }
    /**
     * Back only finishes this activity, without starting another screen.
     */
    public void onBackPressed()
	{
		finish();
	}
}
