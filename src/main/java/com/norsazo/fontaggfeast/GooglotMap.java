/*
 * Shows the address in FontaggFeast.m_stAddress as a Google Maps search inside a WebView with
 * JavaScript enabled, and its quit button returns to InfoView.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GooglotMap extends Activity
{
    public Button		m_btnQuit;
	private WebView webView;
    private String MAP_URL = "http://maps.google.com/maps?f=q&hl=en&q=";

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.map);

		// The address is URL-encoded as UTF-8 and appended to the query, so "1 Main St" becomes
		// "1+Main+St". If encoding fails, the page loads with an empty query.
		try {
			MAP_URL += URLEncoder.encode(FontaggFeast.m_stAddress, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(MAP_URL);
        
        final Intent main = new Intent();
        main.setClass(GooglotMap.this, InfoView.class);
        
		m_btnQuit = (Button)findViewById(R.id.button_quit);
		// On release the map screen closes and InfoView starts. The background swaps between the
		// pressed and normal images.
		m_btnQuit.setOnTouchListener(new View.OnTouchListener() 
    	{
	    	public boolean onTouch(View v, MotionEvent event) 
	    	{
	    		if(event.getAction() == MotionEvent.ACTION_DOWN) 
	    		{
	    			m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
	    		}
	    		if(event.getAction() == MotionEvent.ACTION_UP)
	    		{
	    			m_btnQuit.setBackgroundResource(R.drawable.button_green);
	    			finish();
	    			startActivity(main);
	    		}
	    		return false;
	    	}
    	});
    }
}
