/*
 * Shows a details screen for one place: logo, name, address, phone and a seven-row table of start
 * and end times, all read through MainActivity.ReadKey, plus buttons that lead to other screens.
 * onCreate first sets the badge button's label by comparing the user's check-in count, fetched
 * with a Soap call, against the visit thresholds in the shared FontaggFeast.m_soapBadges data. It
 * then binds the views and attaches touch listeners, and calls setupMainScreen last, because that
 * method writes into the views bound before it. convertTime turns HH:MM text into a short 12-hour
 * label, and setupMainScreen compares these labels to detect round-the-clock days.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norsazo.fontaggfeast.objects.BadgeModel;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class InfoView extends Activity
{
	/**
	 * Set to this activity in onCreate; the call button's AlertDialog.Builder uses it as its
	 * context and to read the title string.
	 */
	private Context		context;
	
	private RemoteImageView m_rivLogo;
	
	private TextView	m_tvAddress;
	private TextView	m_tvPhone;
	/**
	 * Each m_tvSwhN and m_tvEwhN pair shows row N of the hours table: setupMainScreen fills it
	 * from bar_start_time_N and bar_end_time_N, or with red x marks, or with 24 and hrs.
	 */
	private TextView	m_tvSwh1;
	private TextView    m_tvEwh1;
	private TextView	m_tvSwh2;
	private TextView    m_tvEwh2;
	private TextView	m_tvSwh3;
	private TextView    m_tvEwh3;
	private TextView	m_tvSwh4;
	private TextView    m_tvEwh4;
	private TextView	m_tvSwh5;
	private TextView    m_tvEwh5;
	private TextView	m_tvSwh6;
	private TextView    m_tvEwh6;
	private TextView	m_tvSwh7;
	private TextView    m_tvEwh7;
	private TextView	m_tvObjName;
	
	private Button	m_btnBack;
	private Button	m_btnOrderHistory;
	private Button	m_btnAboutUs;
	private Button	m_btnMap;
	
	private Button m_btnCall;
	private Button m_btnMyBadges;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);        

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.info);
		context = this;
		
		m_btnMyBadges = (Button) findViewById(R.id.button_badges);
		m_btnMyBadges.setTextColor(Color.rgb(200, 200, 200));
		final Intent my_badges = new Intent();
		my_badges.setClass(this,Badges.class );
		// Expects property 0 to be a Vector whose first element is a SoapObject holding a "badges"
		// Vector; any other shape throws a cast or index exception here and onCreate stops.
		Vector m_soapObjectBadges = (Vector)FontaggFeast.m_soapBadges.getProperty(0);
		Vector m_Badges = (Vector)((SoapObject)m_soapObjectBadges.get(0)).getProperty("badges");
		int badge_size = m_Badges.size();
		// With no badges, the button stays grey and gets no touch listener, so the badges screen
		// cannot be opened from here.
		if (badge_size == 0)
		{
			m_btnMyBadges.setTextColor(Color.rgb(200, 200, 200));
		}
		else {
			
			// The Soap call runs synchronously inside onCreate, so the screen does not appear
			// until it returns; its "checkins" property holds comma-separated entries.
			final SoapObject m_soapObjectBadgesDates = new Soap().SetUserBadges(FontaggFeast.m_stDeviceID, FontaggFeast.g_stEmail,  FontaggFeast.g_stBusinessID, "");
			String checkin_dates = m_soapObjectBadgesDates.getProperty("checkins").toString().trim();
			String[] items = new String[0];
			// The guard matters because "".split(",") returns one empty element, which would count
			// zero check-ins as one visit; with three entries such as "a,b,c" the count is 3.
			if (checkin_dates.equals("")==false) { 
				items = checkin_dates.split(",");
			}
			int your_visits_count = items.length;
				
			m_soapObjectBadges = (Vector)FontaggFeast.m_soapBadges.getProperty(0);
			m_Badges = (Vector)((SoapObject)m_soapObjectBadges.get(0)).getProperty("badges");
			int badge_size2 = m_Badges.size();
			String stBadgeTxt = "My Badges";
			
			if (badge_size > 0)
			{
				// The label ends up as the name of the last badge in list order whose threshold
				// the visit count reaches. For thresholds 1, 5, 10 and 6 visits, the 5-visit badge
				// wins. If none match, the label stays "My Badges".
				for (int i = 0; i < badge_size2; i++)
				{
					BadgeModel badge = new BadgeModel();
					badge.IMAGE			= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("image");
					badge.NAME			= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("name");
					badge.DESCRIPTION	= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("description");
					badge.VISITS_COUNT	= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("visits_count");
					badge.DISCOUNT		= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("discount");
					badge.PORD			= (String)((SoapObject)m_Badges.elementAt(i)).getProperty("pord");
					
					// visits_count must be plain integer text; otherwise parseInt throws
					// NumberFormatException and onCreate fails.
					if (your_visits_count>= Integer.parseInt(badge.VISITS_COUNT))
						stBadgeTxt = badge.NAME;
				}
				
			}
			m_btnMyBadges.setText(stBadgeTxt);
			m_btnMyBadges.setTextColor(Color.rgb(255, 255, 255));
			
			// Same pattern as the buttons below: ACTION_DOWN shows the pressed look, and ACTION_UP
			// restores it and navigates.
			m_btnMyBadges.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN)
					{
						m_btnMyBadges.setTextColor(Color.rgb(50, 50, 50));
					}
					
					// After a DOWN on the view, the listener also receives the UP when the finger
					// is lifted outside it, so navigation happens there too.
					if (event.getAction() == MotionEvent.ACTION_UP)
					{
						m_btnMyBadges.setTextColor(Color.rgb(255, 255, 255));
						startActivity(my_badges);
					}
					
					// Returning false leaves the event unconsumed, so the Button's own press and
					// click handling still runs.
					return false;
				}
			});
		}
		
		
        m_tvObjName = (TextView)findViewById(R.id.tv_object_name);
        m_rivLogo	= (RemoteImageView)findViewById(android.R.id.icon);
        m_tvAddress	= (TextView)findViewById(R.id.tv_address);
        m_tvPhone	= (TextView)findViewById(R.id.tv_phone);
        m_tvSwh1	= (TextView)findViewById(R.id.tv_1_swh);
        m_tvEwh1	= (TextView)findViewById(R.id.tv_1_ewh);
        m_tvSwh2	= (TextView)findViewById(R.id.tv_2_swh);
        m_tvEwh2	= (TextView)findViewById(R.id.tv_2_ewh);
        m_tvSwh3	= (TextView)findViewById(R.id.tv_3_swh);
        m_tvEwh3	= (TextView)findViewById(R.id.tv_3_ewh);
        m_tvSwh4	= (TextView)findViewById(R.id.tv_4_swh);
        m_tvEwh4	= (TextView)findViewById(R.id.tv_4_ewh);
        m_tvSwh5	= (TextView)findViewById(R.id.tv_5_swh);
        m_tvEwh5	= (TextView)findViewById(R.id.tv_5_ewh);
        m_tvSwh6	= (TextView)findViewById(R.id.tv_6_swh);
        m_tvEwh6	= (TextView)findViewById(R.id.tv_6_ewh);
        m_tvSwh7	= (TextView)findViewById(R.id.tv_7_swh);
        m_tvEwh7	= (TextView)findViewById(R.id.tv_7_ewh);
        
        final Intent main = new Intent();
        main.setClass(this, FontaggFeast.class);
        
        m_btnBack = (Button)findViewById(R.id.buttonBack);
        m_btnBack.setOnTouchListener(new OnTouchListener() {
				
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_btnBack.setBackgroundResource(R.drawable.button_green_p);
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					m_btnBack.setBackgroundResource(R.drawable.button_green);
					// finish only marks this activity for closing, so startActivity still works
					// after it; FontaggFeast is started explicitly rather than returned to.
					finish();
					startActivity(main); 
				}
				
	        	return false;
			}
		});
        
        final Intent recent_orders = new Intent();
        recent_orders.setClass(this, RecentOrder.class);
        
        m_btnOrderHistory = (Button)findViewById(R.id.buttonRecentOrder);
        m_btnOrderHistory.setOnTouchListener(new OnTouchListener() {
				
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_btnOrderHistory.setBackgroundResource(R.drawable.button_p);
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					m_btnOrderHistory.setBackgroundResource(R.drawable.button);
					// This screen closes once RecentOrder is started, so pressing back there will
					// not return here.
					startActivity(recent_orders);
					finish();
				}
				
	        	return false;
			}
		});

        final Intent about_us = new Intent();
        about_us.setClass(this, AboutUs.class);
        
        m_btnAboutUs = (Button)findViewById(R.id.buttonAboutUs);
        m_btnAboutUs.setOnTouchListener(new OnTouchListener() {
				
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					m_btnAboutUs.setBackgroundResource(R.drawable.button_p);
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					m_btnAboutUs.setBackgroundResource(R.drawable.button);
					startActivity(about_us);
					finish();
					
				}
				
	        	return false;
			}
		});
                
        final Intent map = new Intent();
        map.setClass(this, GooglotMap.class );
        
        m_btnMap = (Button)findViewById(R.id.buttonMap);
        m_btnMap.setOnTouchListener(new OnTouchListener() {
				
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// Records this screen in the shared static cls_back on touch-down, so the
					// value is already set when the map screen is started on the UP event.
					FontaggFeast.cls_back = InfoView.class;
					m_btnMap.setBackgroundResource(R.drawable.map_p);
					
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					m_btnMap.setBackgroundResource(R.drawable.map);
					startActivity(map);
					finish();					
				}
				
	        	return false;
			}
		});
        
        m_btnCall = (Button)findViewById(R.id.button_call);
        m_btnCall.setOnTouchListener(new OnTouchListener() {
				
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// The dialog title is the Wouldyouliketocall string followed directly by the
					// name currently shown and a question mark, with no space added between them.
					AlertDialog.Builder alert = new AlertDialog.Builder(context);
					String title = context.getString(R.string.Wouldyouliketocall);
					alert.setTitle(title + m_tvObjName.getText().toString() + "?");
					alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int whichButton) {      
							try {
								// ACTION_CALL dials without further confirmation and needs the
								// CALL_PHONE permission. If no Activity handles it, the user is told.
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								// The number is taken as shown in m_tvPhone, which setupMainScreen
								// filled from bar_phone.
								callIntent.setData(Uri.parse("tel:" + m_tvPhone.getText().toString()));
								startActivity(callIntent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(InfoView.this, "Calls are not available on this device.", Toast.LENGTH_SHORT).show();
							}	        
						}   
					});   
					alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {         
						public void onClick(DialogInterface dialog, int whichButton) {              
							// Canceled.  
							dialog.cancel();    
						}   
					});
					alert.show();
				}
				
				return false;
			}
		});
               
        // Must run after every findViewById above, since it writes into those fields.
        setupMainScreen();
    }
	
	/**
	 * Reads hours from characters 0-1 and minutes from 3-4, ignoring the separator. Examples:
	 * "13:05" gives "1:05 p", "12:00" gives "12 pm", "00:30" gives "12:30 a", and "09:00" gives "9
	 * am". Input shorter than five characters or with non-digits there throws.
	 */
	private String convertTime( String a_stHHMM )
	{
		String return_val;
		int ihh;
		int imm;

		ihh = Integer.valueOf(a_stHHMM.substring(0,2));
		imm = Integer.valueOf(a_stHHMM.substring(3, 5));
		if (ihh >= 12)
		{
			ihh = ihh - 12;
			if (ihh == 0)
				ihh = 12;

			// Whole hours get "am"/"pm", while times with minutes get the one-letter "a"/"p".
			// Minutes under 10 are padded, so 7 becomes ":07".
			if (imm == 0)
				return_val = ihh + " pm";
			else
				return_val = ihh + ":" + (imm < 10 ? "0" : "") + imm + " p";
		}
		else
		{
			if (ihh == 0)
				ihh = 12;

			if (imm == 0)
				return_val = ihh + " am";
			else
				return_val = ihh + ":" + (imm < 10 ? "0" : "") + imm + " a";
		}
		return return_val;
	}

	private void setupMainScreen()
	{
		// Inserts "big_" right after the last slash: "img/logo.png" becomes "img/big_logo.png".
		// With no slash, lastIndexOf returns -1 and the prefix goes at the start, giving
		// "big_logo.png".
		String m_stLogoURL = MainActivity.ReadKey("bar_img");
		StringBuffer image_url = new StringBuffer(m_stLogoURL);
		image_url.insert(m_stLogoURL.lastIndexOf('/')+1, "big_");
		m_rivLogo.setRemoteURI(image_url.toString());
		m_rivLogo.loadImage();
		
		m_tvAddress.setText(MainActivity.ReadKey("bar_address"));
		m_tvPhone.setText(MainActivity.ReadKey("bar_phone"));
		m_tvObjName.setText(MainActivity.ReadKey("bar_name"));
		
		// All fourteen times are converted before any day flag is checked, so even a row marked
		// non-working needs a parseable start and end time.
		String swt1	= convertTime(MainActivity.ReadKey("bar_start_time_1"));
		String ewt1	= convertTime(MainActivity.ReadKey("bar_end_time_1"));
		String swt2	= convertTime(MainActivity.ReadKey("bar_start_time_2"));
		String ewt2	= convertTime(MainActivity.ReadKey("bar_end_time_2"));
		String swt3	= convertTime(MainActivity.ReadKey("bar_start_time_3"));
		String ewt3	= convertTime(MainActivity.ReadKey("bar_end_time_3"));
		String swt4	= convertTime(MainActivity.ReadKey("bar_start_time_4"));
		String ewt4	= convertTime(MainActivity.ReadKey("bar_end_time_4"));
		String swt5	= convertTime(MainActivity.ReadKey("bar_start_time_5"));
		String ewt5	= convertTime(MainActivity.ReadKey("bar_end_time_5"));
		String swt6	= convertTime(MainActivity.ReadKey("bar_start_time_6"));
		String ewt6	= convertTime(MainActivity.ReadKey("bar_end_time_6"));
		String swt7	= convertTime(MainActivity.ReadKey("bar_start_time_7"));
		String ewt7	= convertTime(MainActivity.ReadKey("bar_end_time_7"));
		
		String nwd1	= MainActivity.ReadKey("bar_is_non_working_day_1");
		String nwd2	= MainActivity.ReadKey("bar_is_non_working_day_2");
		String nwd3	= MainActivity.ReadKey("bar_is_non_working_day_3");
		String nwd4	= MainActivity.ReadKey("bar_is_non_working_day_4");
		String nwd5	= MainActivity.ReadKey("bar_is_non_working_day_5");
		String nwd6	= MainActivity.ReadKey("bar_is_non_working_day_6");
		String nwd7	= MainActivity.ReadKey("bar_is_non_working_day_7");
		
		// Only the exact text "1" marks row 1 as non-working, shown as a red x in both cells; any
		// other value shows the hours in black. This string must not be null.
		if (nwd1.equals("1"))
		{
			m_tvSwh1.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh1.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh1.setText("x");
			m_tvEwh1.setText("x");
		}
		else{
			m_tvSwh1.setTextColor(Color.parseColor("#000000"));
			m_tvEwh1.setTextColor(Color.parseColor("#000000"));
			// The comparison uses the formatted labels, so a start and end of "00:00" both give
			// "12 am" and the row shows "24" "hrs" instead of two equal times.
			if (swt1.equals(ewt1)){
				m_tvSwh1.setText("24");
				m_tvEwh1.setText("hrs");
			}
			else {	
				m_tvSwh1.setText(swt1);
				m_tvEwh1.setText(ewt1);
			}
		}
		
		// Rows 2 to 7 repeat row 1's rules with their own keys and views. Each branch resets the
		// text colour, so neither colour is left over from an earlier state.
		if (nwd2.equals("1"))
		{
			m_tvSwh2.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh2.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh2.setText("x");
			m_tvEwh2.setText("x");
		}
		else{
			m_tvSwh2.setTextColor(Color.parseColor("#000000"));
			m_tvEwh2.setTextColor(Color.parseColor("#000000"));
			if (swt2.equals(ewt2)){
				m_tvSwh2.setText("24");
				m_tvEwh2.setText("hrs");
			}
			else {	
				m_tvSwh2.setText(swt2);
				m_tvEwh2.setText(ewt2);
			}
		}
		
		if (nwd3.equals("1"))
		{
			m_tvSwh3.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh3.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh3.setText("x");
			m_tvEwh3.setText("x");
		}
		else{
			m_tvSwh3.setTextColor(Color.parseColor("#000000"));
			m_tvEwh3.setTextColor(Color.parseColor("#000000"));
			if (swt3.equals(ewt3)){
				m_tvSwh3.setText("24");
				m_tvEwh3.setText("hrs");
			}
			else {	
				m_tvSwh3.setText(swt3);
				m_tvEwh3.setText(ewt3);
			}
		}
		
		if (nwd4.equals("1"))
		{
			m_tvSwh4.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh4.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh4.setText("x");
			m_tvEwh4.setText("x");
		}
		else{
			m_tvSwh4.setTextColor(Color.parseColor("#000000"));
			m_tvEwh4.setTextColor(Color.parseColor("#000000"));
			if (swt4.equals(ewt4)){
				m_tvSwh4.setText("24");
				m_tvEwh4.setText("hrs");
			}
			else {	
				m_tvSwh4.setText(swt4);
				m_tvEwh4.setText(ewt4);
			}
		}
		
		if (nwd5.equals("1"))
		{
			m_tvSwh5.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh5.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh5.setText("x");
			m_tvEwh5.setText("x");
		}
		else{
			m_tvSwh5.setTextColor(Color.parseColor("#000000"));
			m_tvEwh5.setTextColor(Color.parseColor("#000000"));
			if (swt5.equals(ewt5)){
				m_tvSwh5.setText("24");
				m_tvEwh5.setText("hrs");
			}
			else {	
				m_tvSwh5.setText(swt5);
				m_tvEwh5.setText(ewt5);
			}
		}
		
		if (nwd6.equals("1"))
		{
			m_tvSwh6.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh6.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh6.setText("x");
			m_tvEwh6.setText("x");
		}
		else{
			m_tvSwh6.setTextColor(Color.parseColor("#000000"));
			m_tvEwh6.setTextColor(Color.parseColor("#000000"));
			if (swt6.equals(ewt6)){
				m_tvSwh6.setText("24");
				m_tvEwh6.setText("hrs");
			}
			else {	
				m_tvSwh6.setText(swt6);
				m_tvEwh6.setText(ewt6);
			}
		}
		
		if (nwd7.equals("1"))
		{
			m_tvSwh7.setTextColor(Color.parseColor("#ff0000"));
			m_tvEwh7.setTextColor(Color.parseColor("#ff0000"));
			m_tvSwh7.setText("x");
			m_tvEwh7.setText("x");
		}
		else{
			m_tvSwh7.setTextColor(Color.parseColor("#000000"));
			m_tvEwh7.setTextColor(Color.parseColor("#000000"));
			// Row 7 is the last row. Like the others, it shows 24 hrs only when the start and end
			// labels match exactly.
			if (swt7.equals(ewt7)){
				m_tvSwh7.setText("24");
				m_tvEwh7.setText("hrs");
			}
			else {	
				m_tvSwh7.setText(swt7);
				m_tvEwh7.setText(ewt7);
			}
		}
	}
}
