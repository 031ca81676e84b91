/*
 * Shows the selected bar's about page in a WebView and offers one button back to InfoView. The
 * page id is the bar_server_id property of FontaggFeast.m_BarObject at FontaggFeast.selected_bar,
 * so that index must be set before this screen opens.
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

public class AboutUs extends Activity {
	
	public Button m_btnQuit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.about_us);
		
		WebView mWebView = (WebView)findViewById(R.id.webview);
		// getProperty returns an Object, and toString turns the server id into the query value
		// appended below.
		String id = (FontaggFeast.m_BarObject.get(FontaggFeast.selected_bar).getProperty("bar_server_id")).toString();
		mWebView.loadUrl("http://www.barguide.example/bar/about.php?id="+id);
		
		final Intent info_view = new Intent();
		info_view.setClass(AboutUs.this, InfoView.class);
		
        m_btnQuit = (Button)findViewById(R.id.button_quit);
		m_btnQuit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					m_btnQuit.setBackgroundResource(R.drawable.button_green);
					AboutUs.this.finish();
					startActivity(info_view);
				 }
				
				return false;
			}
		});
	}
}
