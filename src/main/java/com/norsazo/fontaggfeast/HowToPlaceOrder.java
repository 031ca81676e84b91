/*
 * Shows the order-help layout in portrait orientation, and its quit button closes the screen and
 * opens MenuView.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class HowToPlaceOrder extends Activity 
{
    public Button		m_btnQuit;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main_help);
        
        final Intent menu_view = new Intent();
        menu_view.setClass(HowToPlaceOrder.this, MenuView.class);
        
		m_btnQuit = (Button)findViewById(R.id.button_quit);
		// Press shows the pressed background; release restores it, finishes this screen and opens
		// MenuView. Returning false leaves the touch unconsumed.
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
	    			startActivity(menu_view);
	    		}
	    		return false;
	    	}
    	});
    }

}
