/*
 * Lets the user pick a pickup or delivery time on four wheels (hour, quarter-hour minute, AM/PM
 * and a day offset) and writes the choice into a calendar shared through FontaggFeast.
 * FoodTab.g_pickup_or_delivery chooses the target: when true, the delivery calendar and
 * FoodTab.m_stFormat_delivery; otherwise the pickup pair. onCreate seeds the wheels from that
 * calendar, and building DayArrayAdapter resets the calendar's date to today. The OK handler then
 * sets AM/PM, hour and minute, adds the day offset, stores a formatted string in FoodTab and
 * returns there. Cancel returns without writing the time, though the date reset has already
 * happened.
 */
package com.norsazo.fontaggfeast;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * The SimpleDateFormat instances below are built without an explicit locale, so they format with
 * the device's default locale.
 */
@SuppressLint({ "SimpleDateFormat", "SimpleDateFormat", "SimpleDateFormat" })
public class Pickup_Time_Dialog extends Activity
{
	// Both buttons are wired in onCreate with touch listeners that act only on ACTION_UP.
	Button m_btnOk;
	Button m_btnCancel;
	

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.time2_layout);

		WheelView hours = (WheelView) findViewById(R.id.hour);
		// Item index i holds hour i+1 as two-digit text, and the OK handler parses the selected
		// text back to an int.
		ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(this,
				new String[] {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"});
        hourAdapter.setItemResource(R.layout.wheel_text_item);
        hourAdapter.setItemTextResource(R.id.text);
        hours.setViewAdapter(hourAdapter);
        
        WheelView mins = (WheelView) findViewById(R.id.mins);
        // Indices 0 to 3 are the quarter hours, and the OK handler reads the selected one back as
        // text.
        ArrayWheelAdapter<String> minAdapter = new ArrayWheelAdapter<String>(this, new String[] {"00", "15", "30", "45"});
        minAdapter.setItemResource(R.layout.wheel_text_item);
        minAdapter.setItemTextResource(R.id.text);
        mins.setViewAdapter(minAdapter);
        
        WheelView ampm =  (WheelView) findViewById(R.id.ampm);
        // Index 0 is AM and 1 is PM, matching Calendar.AM (0) and Calendar.PM (1), so the
        // calendar's AM_PM value is used directly as the wheel index.
        ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(this, new String[] {"AM", "PM"});
        ampmAdapter.setItemResource(R.layout.wheel_text_item);
        ampmAdapter.setItemTextResource(R.id.text);
        ampm.setViewAdapter(ampmAdapter);
      
        // The day wheel gets its adapter inside each branch, because constructing the adapter also
        // resets that branch's calendar date.
        WheelView day =  (WheelView) findViewById(R.id.day);    

        // Minutes wheel index: 0-15 -> "15", 16-30 -> "30", 31-45 -> "45", 46-59 -> "00"
        if (FoodTab.g_pickup_or_delivery)
        {
        	// Calendar.HOUR runs 0-11 while wheel item 0 is "01", so hour h selects item h-1 and
        	// hour 0 (12 o'clock) the last item, "12". For example, 3 selects index 2 ("03").
        	int hour = FontaggFeast.m_Calendar_delivery.get(Calendar.HOUR);
            hours.setCurrentItem(hour == 0 ? 11 : hour-1);
            
            int  minute = FontaggFeast.m_Calendar_delivery.get(Calendar.MINUTE);
            if (minute >=0 && minute < 16) minute =1;
            if (minute >=16 && minute < 31) minute =2;
            if (minute >=31 && minute < 46) minute =3;
            if (minute >=46 && minute < 60) minute =0;          
            mins.setCurrentItem(minute);
            
            
            int am_pm = FontaggFeast.m_Calendar_delivery.get(Calendar.AM_PM);
            ampm.setCurrentItem(am_pm);
            
    		day.setViewAdapter(new DayArrayAdapter(this, FontaggFeast.m_Calendar_delivery));
        }
        else
        {
            // Same seeding as the delivery branch, read from the pickup calendar.
            int hour = FontaggFeast.m_Calendar_pickup.get(Calendar.HOUR);
            hours.setCurrentItem(hour == 0 ? 11 : hour-1);
            
            int  minute = FontaggFeast.m_Calendar_pickup.get(Calendar.MINUTE);
            if (minute >=0 && minute < 16) minute =1;
            if (minute >=16 && minute < 31) minute =2;
            if (minute >=31 && minute < 46) minute =3;
            if (minute >=46 && minute < 60) minute =0;          
            mins.setCurrentItem(minute);
            
            
            int am_pm = FontaggFeast.m_Calendar_pickup.get(Calendar.AM_PM);
            ampm.setCurrentItem(am_pm);

    		day.setViewAdapter(new DayArrayAdapter(this, FontaggFeast.m_Calendar_pickup));
        }
		
		// Both buttons finish this activity and then start FoodTab with this intent.
		final Intent order_intent = new Intent();
		order_intent.setClass(this, FoodTab.class);
		
		m_btnCancel = (Button) findViewById(R.id.button_chok);
		m_btnCancel.setOnTouchListener(new OnTouchListener() 
    	{   		
			public boolean onTouch(View v, MotionEvent ev) 
			{		
				// Returning false leaves the touch to the button's own handling after the release
				// is handled.
				if (ev.getAction() == MotionEvent.ACTION_UP) 
				{	
					finish();
					startActivity(order_intent);					
				}				
				return false;
			}
    	});
       
       m_btnOk = (Button) findViewById(R.id.button_ok);
       m_btnOk.setOnTouchListener(new OnTouchListener() 
       {   		
   			public boolean onTouch(View v, MotionEvent ev) 
   			{		
   				if (ev.getAction() == MotionEvent.ACTION_UP) 
   				{	
   					// The selected item text parses to 0, 15, 30 or 45, which is the minute stored
   					// below.
   					int min = Integer.valueOf(minAdapter.getItemText(mins.getCurrentItem()).toString());
   		   			
   					if (min == 0)
   						min =0;
   					if (min == 1)
   						min =15;
   					if (min == 2)
    					min =30;
   					if (min == 3)
  						min =45;
   					   		
	   		   		int hour = Integer.valueOf(hourAdapter.getItemText(hours.getCurrentItem()).toString());
	   		   		// Calendar.HOUR runs 0-11 and the calendar is lenient by default, so setting
	   		   		// HOUR to 12 carries twelve hours into the other half-day; for this case the
	   		   		// AM/PM choice is inverted first. For example, 12 PM stores AM, and HOUR 12 on
	   		   		// AM resolves to noon.
	   		   		if (hour == 12)
	        		{
	        			boolean is_pm = ampmAdapter.getItemText(ampm.getCurrentItem()).equals("PM") ? false : true;
	        			if (FoodTab.g_pickup_or_delivery)
	        			{
	        				FontaggFeast.m_Calendar_delivery.set(Calendar.AM_PM, is_pm ? Calendar.PM : Calendar.AM);
	        			}
	        			else
	        				FontaggFeast.m_Calendar_pickup.set(Calendar.AM_PM, is_pm ? Calendar.PM : Calendar.AM);
	        		}
	        		else
	        		{	        			
	        			// For hours 1 to 11, the AM/PM selection is stored as chosen.
	        			boolean is_pm = ampmAdapter.getItemText(ampm.getCurrentItem()).equals("PM") ? true : false;
	        			if (FoodTab.g_pickup_or_delivery)
	        			{
	        				FontaggFeast.m_Calendar_delivery.set(Calendar.AM_PM, is_pm ? Calendar.PM : Calendar.AM);
	        			}
	        			else
	        				FontaggFeast.m_Calendar_pickup.set(Calendar.AM_PM, is_pm ? Calendar.PM : Calendar.AM);	        			
	        		}
	   		   		
	        		// Pattern gives the abbreviated weekday, month and day, then the 12-hour time
	        		// with its AM/PM marker.
	        		DateFormat format = new SimpleDateFormat("E  MMM d,  hh:mm a");
	    		
	        		
	        		if (FoodTab.g_pickup_or_delivery)
	        		{
	        			// HOUR takes the 1-12 value parsed from the wheel, so 1-11 fall in the
	        			// half-day set above and 12 carries over as traced above.
	        			FontaggFeast.m_Calendar_delivery.set(Calendar.HOUR, 
	        					Integer.valueOf(hourAdapter.getItemText(hours.getCurrentItem()).toString()));
	        			FontaggFeast.m_Calendar_delivery.set(Calendar.MINUTE, min);   			
	    		
	        			// The DayArrayAdapter constructor reset the date to today, so adding the
	        			// wheel index counts days from today. Index 0 keeps today and
	        			// index 3 gives three days later.
	        			FontaggFeast.m_Calendar_delivery.add(Calendar.DATE, day.getCurrentItem());
	        			FoodTab.m_stFormat_delivery =  format.format(FontaggFeast.m_Calendar_delivery.getTime());
	        		}
	        		else
	        		{
	        			FontaggFeast.m_Calendar_pickup.set(Calendar.HOUR, 
	        					Integer.valueOf(hourAdapter.getItemText(hours.getCurrentItem()).toString()));
	        			FontaggFeast.m_Calendar_pickup.set(Calendar.MINUTE, min);   			
	    		
	        			// As in the delivery branch, the wheel index counts days from the date the
	        			// adapter reset to today.
	        			FontaggFeast.m_Calendar_pickup.add(Calendar.DATE, day.getCurrentItem());
	        			FoodTab.m_stFormat_pickup =  format.format(FontaggFeast.m_Calendar_pickup.getTime());
	        		}
	        
	        		// The formatted string is already stored in FoodTab before this returns there.
	        		finish();
	        		startActivity(order_intent);	
   				}				
   				return false;
   			}
       });
	}
	
	
	 /**
     * Adapter for the day wheel, listing days starting from today.
     */
    private class DayArrayAdapter extends AbstractWheelTextAdapter {
        // Count of days to be shown
        private final int daysCount = 20;
       
        /**
         * Holds the moment the adapter was built, and each row offsets a clone of it, so the row
         * labels match the offset the OK handler adds.
         */
        Calendar calendar;
       
        /**
         * This sets the delivery or pickup calendar's year, month and day to today's, keeping its
         * time. The OK handler depends on this reset before it adds the selected day offset.
         */
        protected DayArrayAdapter(Context context, Calendar calendar) {
            // Rows inflate R.layout.time2_day, and getItem fills their labels directly.
            super(context, R.layout.time2_day, NO_RESOURCE);
            
            this.calendar = Calendar.getInstance();
        
            
    		if (FoodTab.g_pickup_or_delivery)
    		{
    			FontaggFeast.m_Calendar_delivery.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
    		}
    		else
    			FontaggFeast.m_Calendar_pickup.set(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH));
        	
            setItemTextResource(R.id.time2_monthday);
        }
       
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            
            int day = index;
            // The clone keeps the adapter's own calendar at today for every row; index 2, for
            // example, labels the date two days after today.
            Calendar newCalendar = (Calendar) calendar.clone();
            newCalendar.add(Calendar.DATE, day);            
            
            TextView weekDay = (TextView) view.findViewById(R.id.time2_weekday);
            // Index 0 shows a blank weekday and "Today" in opaque blue, and other rows show the
            // abbreviated weekday and "MMM d" in near-black.
            if ( day == 0 )
            {
            	weekDay.setText("");
            }
            else
            {
            	DateFormat format2=new SimpleDateFormat("EEE");
            	weekDay.setText(format2.format(newCalendar.getTime()));
            }
            
            
            TextView monthDay = (TextView) view.findViewById(R.id.time2_monthday);
            if ( day == 0 )
            {
            	monthDay.setText("Today");
            	monthDay.setTextColor(0xFF0000F0);            	
            }
            else
            {            	
            	DateFormat format2=new SimpleDateFormat("MMM d");
            	monthDay.setText(format2.format(newCalendar.getTime()));
            	monthDay.setTextColor(0xFF111111);
            }
            
            
            return view;
        }
       
        @Override
        public int getItemsCount() {
        	return daysCount + 1;
        }
       
        @Override
        protected CharSequence getItemText(int index) {            
             // Empty because getItem writes both text views itself.
             return "";       
        }
    }
}
