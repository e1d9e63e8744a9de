package com.pelririx.taqeebat;

import android.content.Context;
import android.webkit.WebViewClient;

/**
 * The WebViewClient that DisplayText hands to its WebView, so pages open in that view.
 */
public class myWebViewClient extends WebViewClient
{
	public myWebViewClient(Context context)
	{
		super();
	}
}
