/*
 * Shows the name and phone of a place that has no menu, using the values NearMe.onItemClick stored
 * in FontaggFeast's static fields. The back button returns to whichever list activity is recorded
 * in FontaggFeast.cls_back. The call button asks for confirmation and then dials the stored
 * number. The ad banner is created in onCreate and destroyed in onDestroy.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class NotMember extends Activity {
	public Button m_btnQuit;
	public TextView m_tv_objName;
	public TextView m_tv_objPhone;
	
	public Button m_btnCall;
	
	private AdView m_gAdView;
	
	@Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      
	      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	      setContentView(R.layout.not_member);
	     
	      // Create the adView
	      m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));

	      // Lookup the advertising LinearLayout
	      LinearLayout layout = (LinearLayout)findViewById(R.id.image_advertising);
	      // Add the adView to it
	      layout.addView(m_gAdView);

	      // Initiate a generic request to load it with an ad
	      AdRequest adRequest = new AdRequest();
	      adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
	      m_gAdView.loadAd(adRequest);
	      
	      m_tv_objName = (TextView)findViewById(R.id.tv_objName);
	      m_tv_objPhone = (TextView)findViewById(R.id.tv_objPhone);
	      
	      // The texts come from static fields, so they show whatever the last list click stored.
	      m_tv_objName.setText(FontaggFeast.m_stNotObjName);
	      m_tv_objPhone.setText(FontaggFeast.m_stNotObjPhone);
	      
	      final Intent main = new Intent();
	      // cls_back is resolved at creation time, so the target is fixed for this screen's
	      // lifetime.
	      main.setClass(this, FontaggFeast.cls_back);
	      
	      m_btnQuit = (Button)this.findViewById(R.id.btnLeft);
	      m_btnQuit.setOnTouchListener(new View.OnTouchListener() {
	      
	       public boolean onTouch(View v, MotionEvent event) {
	       
	    	   if (event.getAction() == MotionEvent.ACTION_DOWN) { 
	    		   m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
			   } 
			   
	    	   if (event.getAction() == MotionEvent.ACTION_UP) { 
	    		   
	    		   // Going back: the previous list reuses its saved results
	    		   NearMe.m_stLeftToRight = false;
	    		   // Both flags are cleared because the return target may be either list activity.
	    		   SearchResult.m_stLeftToRight = false;

		    	   m_btnQuit.setBackgroundResource(R.drawable.button_green);
	    	       
	    		   finish();
	    		   startActivity(main);
			   } 

	       // The event is never consumed, so default touch handling continues after these checks.
	       return false;
	      }
	      });
	      
	      final NotMember member = this;
	      m_btnCall = (Button)this.findViewById(R.id.button1);
	      m_btnCall.setOnTouchListener(new View.OnTouchListener() {
	      public boolean onTouch(View v, MotionEvent event) {
  
    	   int action = event.getAction(); 
			   
		   if(action == MotionEvent.ACTION_UP) 
			   {
			   	   // The dialog is built only on release, so one tap opens one confirmation.
			   	   Toast.makeText(member, "Call "+FontaggFeast.m_stNotObjName, Toast.LENGTH_SHORT).show();
			    
			   	   AlertDialog.Builder alert = new AlertDialog.Builder(member);
			   	   String message = member.getString(R.string.Wouldyouliketocall);
			   	   alert.setTitle(message + FontaggFeast.m_stNotObjName+"?");
			    
			   	   alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			        	
			        	public void onClick(DialogInterface dialog, int whichButton) {
			        		try {
			        			// ACTION_CALL dials the stored number directly with a "tel:" URI.
			        			Intent callIntent = new Intent(Intent.ACTION_CALL);
			        			callIntent.setData(Uri.parse("tel:"+FontaggFeast.m_stNotObjPhone));
			        			
			        			startActivity(callIntent);
			        		} catch (ActivityNotFoundException ex) {
			        			// A device with no activity able to handle the call falls back to
			        			// a short message instead of crashing.
			        			Toast.makeText(member, "Calls are not available on this device.", Toast.LENGTH_SHORT).show();
			        		}
			        	}
			   	   });
			    
			   	   alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			        	
			        	public void onClick(DialogInterface dialog, int whichButton) {
			        		dialog.cancel();
			        	}
			   	   });
			    
			   	   alert.show();
		        }
		       return false;
		      }
	      });
	      
	   }
	   
		@Override
		public void onDestroy() {
			if (m_gAdView != null) {
				m_gAdView.destroy();
			}
			super.onDestroy();
		}

}
