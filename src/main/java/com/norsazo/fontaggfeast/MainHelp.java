/*
 * Help screen, fixed to portrait, whose quit button on release closes it and opens the
 * FontaggFeast screen.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class MainHelp extends Activity {
	public  Button m_btnQuit;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_help);
        
        final Intent main = new Intent();
		main.setClass(this, FontaggFeast.class);
        
        m_btnQuit = (Button)findViewById(R.id.button_quit);
        m_btnQuit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// An event has one action, so at most one branch runs: down shows the pressed
				// background, and up restores it and leaves; returning false leaves the event
				// unconsumed.
				if((event.getAction() == MotionEvent.ACTION_DOWN)){
					m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					m_btnQuit.setBackgroundResource(R.drawable.button_green);
					finish();
					startActivity(main);
				}
				return false;
			}
        	
		});
    }
}
