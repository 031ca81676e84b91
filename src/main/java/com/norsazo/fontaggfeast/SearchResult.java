/*
 * Shows the results of a restaurant search. onCreate builds the screen and calls
 * LoadRestaurantListByLocation, which tidies the static Search fields into one query, then either
 * calls the web service or reuses the cached result. It posts updateResultsInUIWebsevice, which
 * reads the result's first property into FontaggFeast.m_BarObject and then shows either a
 * not-found message or the list. A LoadBarsTask fills the list off the UI thread, and loadJSON
 * turns each bar into a row map, formatting today's hours with getWorkingHours. Tapping a row
 * opens NotMember or MenuView.
 */
package com.norsazo.fontaggfeast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class SearchResult extends LazyActivityMenu_List {

	/**
	 * Result of this screen's query; on a back navigation it is taken from m_SavedsoapObject
	 * instead of the network.
	 */
	public SoapObject m_soapObject = null;
	/**
	 * Static cache of the last fetched result, so it outlives this activity instance.
	 */
	public static SoapObject m_SavedsoapObject = null;
	
	/**
	 * True means call the web service; false means reuse m_SavedsoapObject without a new call.
	 */
	public static boolean m_stLeftToRight=true;
	
	
	public Button m_btnHome;
	public ProgressBar m_mainProgress;
	public TextView m_tvLoadingMenu1;
	public TextView m_tvLoadingMenu2;
	public TextView m_tvTileBar;
	
	public final static Handler m_Handler = new Handler();

	/**
	 * Runnable posted through m_Handler, so the list update is queued rather than run inside
	 * LoadRestaurantListByLocation.
	 */
	final Runnable m_UpdateResultsWebservice = new Runnable(){
		public void run() {
			updateResultsInUIWebsevice();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.nearme);
		
		// Records this screen's class in FontaggFeast.cls_back.
		FontaggFeast.cls_back = SearchResult.class;

		final Intent search_activity = new Intent().setClass(this, Search.class);
		
		m_btnHome = (Button)this.findViewById(R.id.button_quit);
		// ACTION_DOWN shows the pressed background; ACTION_UP restores it, closes this screen and
		// opens Search. Returning false leaves the event unconsumed.
		m_btnHome.setOnTouchListener(new View.OnTouchListener() {	
			@Override
			public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN){
			            m_btnHome.setBackgroundResource(R.drawable.button_green_p);
					}
					if (event.getAction() == MotionEvent.ACTION_UP){
			            m_btnHome.setBackgroundResource(R.drawable.button_green);	
						finish();
						startActivity(search_activity);
					}
					return false;	
			}});

		m_mainProgress = (ProgressBar)findViewById(R.id.progressBar2);
		
		// The progress bar stays visible until updateResultsInUIWebsevice decides the outcome; if
		// the result has no properties, it is never hidden.
		m_mainProgress.setVisibility(View.VISIBLE);
		
		m_tvLoadingMenu1 = (TextView)findViewById(R.id.textView1);
		m_tvLoadingMenu2 = (TextView)findViewById(R.id.textView2);
		
		m_tvTileBar = (TextView)findViewById(R.id.tv_title_bar);
		m_tvTileBar.setText("Search Result");

		LoadRestaurantListByLocation();
	}

	/**
	 * Search fields are checked in priority order: ID, then name, then name-with-address, then
	 * name-with-zip. An ID clears every other criterion, and a name clears everything except the
	 * ID. Name-with-address is copied into the name and leaves the other fields as they are.
	 * Name-with-zip is copied into the name and forces a radius of "5". The category is then
	 * overwritten in every case, and results start at "1".
	 */
	protected void LoadRestaurantListByLocation() {
		if(!Search.a_stID.equals("")){
			Search.a_stName 		= "";
			Search.a_stNameAddress	= "";
			Search.a_stAddress 		= "";
			Search.a_stCity 		= "";
			Search.a_stState 		= "";
			Search.a_stNameZip 		= "";
			Search.a_stZip 			= "";
			Search.a_stCategory 	= "";
			Search.a_stRadius 		= "";
		}else if(!Search.a_stName.equals("")){
			Search.a_stNameAddress 	= "";
			Search.a_stAddress 		= "";
			Search.a_stCity 		= "";
			Search.a_stState 		= "";
			Search.a_stNameZip 		= "";
			Search.a_stZip 			= "";
			Search.a_stCategory 	= "";
			Search.a_stRadius 		= "";
		}else if(!Search.a_stNameAddress.equals("")){
			Search.a_stName 		= Search.a_stNameAddress;
		}else if(!Search.a_stNameZip.equals("")){
			Search.a_stName 		= Search.a_stNameZip;
			
			Search.a_stRadius 		= "5";
		}//end if
		
		Search.a_stCategory 	= "96926236";
		String m_Start 			= "1";
		
		// Only the fetch path refreshes the static cache, so a later reuse shows the same list
		// without a network call.
		if(m_stLeftToRight==true){
			m_soapObject = new Soap().GetRestaurantsByIDNameAddress_v2(Search.a_stID, Search.a_stName, Search.a_stAddress, Search.a_stCity, Search.a_stState, Search.a_stZip, Search.a_stCategory, Search.a_stRadius, m_Start);
			m_SavedsoapObject = m_soapObject;
		}else{
			m_soapObject = m_SavedsoapObject;
		}
		
		m_Handler.post(m_UpdateResultsWebservice);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void updateResultsInUIWebsevice() {

		// An empty response changes nothing, so the loading views stay as they were.
		if (m_soapObject.getPropertyCount() != 0) {
			FontaggFeast.m_BarObject = (Vector) m_soapObject.getProperty(0);

			if(FontaggFeast.m_BarObject!=null){
				if(FontaggFeast.m_BarObject.size()==0){
					// An empty vector gets the same red "not found" message as a null one.
					m_mainProgress.setVisibility(View.GONE);
					
					m_tvLoadingMenu1.setTextColor(Color.parseColor("#ff0000"));
					m_tvLoadingMenu2.setTextColor(Color.parseColor("#ff0000"));
					
					m_tvLoadingMenu1.setText("Restaurant not found.");
					m_tvLoadingMenu2.setText("Try again.");
				}else{
					m_mainProgress.setVisibility(View.GONE);
					
					m_tvLoadingMenu1.setVisibility(View.GONE);
					m_tvLoadingMenu2.setVisibility(View.GONE);
					
					// All the icons we need to display
					mFrom = new String[] { "bar_img", "bar_distance","bar_name", "bar_address","bar_phone","bar_start_time_1" };
					
					// The template to associate with the cursor data
					mTo = new int[] {android.R.id.icon, R.id.distance, R.id.Title, R.id.Address,R.id.Phone,R.id.wh };
	
					mList = (ListView) findViewById(R.id.list);
	
					mAdapter = new LazyAdapterMenu_List(this, mAdapterData, R.layout.owners_row, mFrom, mTo);
	
					mList.setAdapter(mAdapter);
	
					mList.setOnItemClickListener(this);
					mList.setFastScrollEnabled(true);
					mList.setTextFilterEnabled(true);
	
					// Restore the previous state, including
					// selected item index and scroll position
					restoreState();
	
					// Create the background task that performs the query
					if (mLoadTask == null)
						mLoadTask = newLoadTask();
	
					// The task needs its activity before it runs, because onPostExecute calls
					// activity.showDialog.
					setTaskActivity();
	
					// An AsyncTask can be executed only once, so an existing task that has already
					// started is not run again.
					if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.PENDING) {
						// Begin the query
						mLoadTask.execute();
					}
				}
			}else{
				m_mainProgress.setVisibility(View.GONE);
				
				m_tvLoadingMenu1.setTextColor(Color.parseColor("#ff0000"));
				m_tvLoadingMenu2.setTextColor(Color.parseColor("#ff0000"));
				
				m_tvLoadingMenu1.setText("Restaurant not found.");
				m_tvLoadingMenu2.setText("Try again.");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// The choice of destination reads the row's visible views. Rows that loadJSON built for
		// bar_id "0" have an empty hours text, so they go to NotMember.
		TextView tv_title =	 	(TextView)v.findViewById(R.id.Title);
		TextView tv_phone = 	(TextView)v.findViewById(R.id.Phone);
		TextView tv_wh    = 	(TextView)v.findViewById(R.id.wh);
		
		FontaggFeast.m_stNotObjName 	= tv_title.getText().toString();
		FontaggFeast.m_stNotObjPhone 	= tv_phone.getText().toString();
		
		if(tv_wh.getText().toString().equals("")){
			startActivityForPosition(NotMember.class, position);
		}else{
			// Both values are read by position from m_BarObject, which assumes the row order still
			// matches the vector.
			FontaggFeast.m_MenuUpdateDate 	= FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_menu_updated").toString();
			FontaggFeast.m_BarID 			= FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_id").toString();
			
			startActivityForPosition(MenuView.class, position);
		}
	}

	@Override
	protected LoadTask newLoadTask() {
		return new LoadBarsTask();
	}

	protected static class LoadBarsTask extends LoadTask {

		public LoadBarsTask() {
			super();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// do actual work in a non-UI thread - no user interaction may be
			// undertaken here
			return loadUrl("bar", 0, 0, 0, 0);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// update state of activity
			super.onPostExecute(result);

			if (!result) {
				activity.showDialog(10);
			}
		}
	}

	@Override
	protected void setTaskActivity() {
		mLoadTask.activity = this;
	}

	@Override
	protected HashMap<String, String> loadJSON(String swhat, int mposition, int menuIndex, int categoryIndex, int itemIndex) {
		HashMap<String, String> map = new HashMap<String, String>();
		
		String bar_id 			= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_id").toString();
		
		if(bar_id.equals("0")){
			map.put("bar_name", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_name").toString());
			map.put("bar_id", 		FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_id").toString());
			map.put("bar_img", 		"http://www.image-server.example/images/cell_image_na1.png");
			map.put("bar_address", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_address").toString());
			map.put("bar_phone", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_phone").toString());
			map.put("bar_start_time_1","");
			
		}else{
			map.put("bar_name", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_name").toString());
			map.put("bar_id", 		FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_id").toString());
			
			String bar_img = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_img").toString();
			
			if(bar_img.equals("")){
				map.put("bar_img", 		"http://www.image-server.example/images/cell_image_na1.png");
			}else{
			
				// The prefix goes after the last '/': "a/b/x.png" becomes "a/b/big_x.png". With no
				// slash, lastIndexOf gives -1, so the insert point is 0 and "x.png" becomes
				// "big_x.png".
				StringBuffer image_url = new StringBuffer(bar_img);
				// Prefix the image file name with "big_"
				image_url.insert(bar_img.lastIndexOf('/') + 1, "big_");
				
				map.put("bar_img", 		image_url.toString());
			}
			
			map.put("bar_address", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_address").toString());
			map.put("bar_phone", 	FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_phone").toString());
			
			String bar_start_time_1 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_1").toString();
			String bar_end_time_1 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_1").toString();
			String bar_start_time_2 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_2").toString();
			String bar_end_time_2 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_2").toString();
			String bar_start_time_3 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_3").toString();
			String bar_end_time_3 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_3").toString();
			String bar_start_time_4 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_4").toString();
			String bar_end_time_4 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_4").toString();
			String bar_start_time_5 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_5").toString();
			String bar_end_time_5 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_5").toString();
			String bar_start_time_6 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_6").toString();
			String bar_end_time_6 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_6").toString();
			String bar_start_time_7 	= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_start_time_7").toString();
			String bar_end_time_7 		= FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_end_time_7").toString();
			
			String bv_1 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_1").toString();
			String bv_2 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_2").toString();
			String bv_3 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_3").toString();
			String bv_4 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_4").toString();
			String bv_5 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_5").toString();
			String bv_6 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_6").toString();
			String bv_7 = FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_is_non_working_day_7").toString();
	
	
			map.put("bar_menu_updated", FontaggFeast.m_BarObject.elementAt(mposition).getProperty("bar_menu_updated").toString());
			
			// Working hours of the current day; the server's day 1 is Monday, day 7 is Sunday
			Calendar calendar = Calendar.getInstance();
			int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
			
			// Whatever the day, the result is stored under the key "bar_start_time_1", because
			// that is the key bound to the hours view.
			switch(dayOfWeek){
			case Calendar.SUNDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_7, bar_start_time_7, bar_end_time_7));
				break;
				
			case Calendar.MONDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_1, bar_start_time_1, bar_end_time_1));
				break;
				
			case Calendar.TUESDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_2, bar_start_time_2, bar_end_time_2));
				break;
				
			case Calendar.WEDNESDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_3, bar_start_time_3, bar_end_time_3));
				break;
				
			case Calendar.THURSDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_4, bar_start_time_4, bar_end_time_4));
				break;
				
			case Calendar.FRIDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_5, bar_start_time_5, bar_end_time_5));
				break;
				
			case Calendar.SATURDAY:
				map.put("bar_start_time_1", getWorkingHours(bv_6, bar_start_time_6, bar_end_time_6));
				break;
			}
			
		}//end if
		
		return map;
	}

	/**
	 * Returns "Closed" when the non-working flag is "1", and "Open 24 hours" when both times are
	 * "00:00". Otherwise it formats the range, e.g. 18:00 to 02:00 gives "Open 6 PM-2 AM".
	 */
	public String getWorkingHours(String a_stnwd, String a_stst, String a_stet){
		Date sdate = new Date();
		Date edate = new Date();

		if(a_stnwd.equals("1")){
			return "Closed";
		}else{
			if(a_stst.equals(a_stet) && a_stst.equals("00:00")){
				return "Open 24 hours";
			}else{
				// Times must be "HH:MM", with two-digit fields at offsets 0–2 and 3–5. Shorter
				// strings throw StringIndexOutOfBoundsException, and non-digits throw
				// NumberFormatException.
				sdate.setHours(Integer.parseInt(a_stst.substring(0, 2)));
				sdate.setMinutes(Integer.parseInt(a_stst.substring(3, 5)));
				
					
				edate.setHours(Integer.parseInt(a_stet.substring(0, 2)));
				edate.setMinutes(Integer.parseInt(a_stet.substring(3, 5)));
				
				String sdateFormat = "";
				
				// Both times on the hour give the short pattern for both. In an English locale,
				// 09:00–22:00 gives "Open 9 AM-10 PM" and 11:30–22:00 gives "Open 11:30 AM-10:00
				// PM".
				if(Integer.parseInt(a_stet.substring(3, 5))==0 && Integer.parseInt(a_stst.substring(3, 5))==0)
					sdateFormat = "h a";
				else
					sdateFormat = "h:mm a";
				
				// The pattern uses the device's default locale, so the AM/PM markers follow it.
				SimpleDateFormat sdf = new SimpleDateFormat(sdateFormat);
				
				return "Open "+sdf.format(sdate)+"-"+sdf.format(edate);
			}
		}
			
	}//end getWorkingHours
}
