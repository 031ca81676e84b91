/*
 * Shows a list of places near the device's current position and lets the user open one. onCreate
 * sets up the ad banner, the home button and the loading indicator, then asks MyLocation for a
 * fix. When locationResult receives one, LoadRestaurantListByLocation fetches results over SOAP,
 * or reuses the saved result, and posts m_UpdateResultsWebservice to the handler. That Runnable
 * stores the result vector in FontaggFeast.m_BarObject, builds the list adapter and starts
 * LoadBarsTask; loadJSON turns one entry of that vector into a row map. Clicks route through the
 * static FontaggFeast fields to NotMember or MenuView, and NotMember sets m_stLeftToRight before
 * coming back here.
 */
package com.norsazo.fontaggfeast;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class NearMe extends LazyActivityMenu_List  {
	/**
	 * Last coordinates passed to the web service, kept as decimal strings. They are static, so
	 * they outlive this activity instance.
	 */
	public static String m_latitude;
	public static String m_longitude;
	
	public String m_stCategory;
	public String m_stRadius;
	public String m_stState;
	
	public static Location m_currentLocation;
	
	public ProgressBar m_mainProgress;
	public TextView m_tvLoadingMenu1;
	public TextView m_tvLoadingMenu2;
	
	public Spinner m_spCategory;
	public Spinner m_spRadius;
	public Spinner m_spState;

	public Button	m_btnHome;

	private MyLocation my_location;
	
	/**
	 * True means the next location fix triggers a new SOAP request; false means the previous
	 * result in m_SavedsoapObject is shown again. NotMember clears it before it returns to this
	 * screen.
	 */
	public static boolean m_stLeftToRight	= true;
	/**
	 * Static copy of the last fetched result, so a new NearMe instance can rebuild its list
	 * without a network call.
	 */
	public static SoapObject m_SavedsoapObject;
	/**
	 * Created when the class is first initialised, so posted work runs on the looper of that
	 * thread rather than in the location callback.
	 */
	public static final Handler m_Handler = new Handler();
	public SoapObject m_soapObject;
    static int counter = 0;
    
    private AdView m_gAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.nearme);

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

		// NotMember reads cls_back to decide which activity its back button starts.
		FontaggFeast.cls_back = NearMe.class;
		
		my_location = new MyLocation();
    	// The fix is delivered asynchronously to locationResult, which drives the rest of the
    	// loading.
    	my_location.init(this, locationResult);
    	
    	final Intent main = new Intent();
    	main.setClass(this, FontaggFeast.class);
    	
    	m_btnHome = (Button)this.findViewById(R.id.button_quit);
        m_btnHome.setOnTouchListener(new View.OnTouchListener() {
        	public boolean onTouch(View v, MotionEvent event) {
        		
        		if (event.getAction() == MotionEvent.ACTION_DOWN) {
        			m_btnHome.setBackgroundResource(R.drawable.button_green_p);
                }
        		
        		// On release the screen closes and the main menu starts. Returning false leaves
        		// the event unconsumed, so the button's own handling still runs.
        		if (event.getAction() == MotionEvent.ACTION_UP) {
        			m_btnHome.setBackgroundResource(R.drawable.button_green);
        			
        			finish();
        			startActivity(main);
        		}
        		return false;
            }
        });
        
        // The spinner and both loading labels stay visible until updateResultsInUIWebsevice hides
        // them.
        m_mainProgress = (ProgressBar)this.findViewById(R.id.progressBar2);
        m_mainProgress.setVisibility(View.VISIBLE);
        m_tvLoadingMenu1 = (TextView)this.findViewById(R.id.textView1);
        m_tvLoadingMenu2 = (TextView)this.findViewById(R.id.textView2);
}

	@Override
	public void onDestroy() {
		if (m_gAdView != null) {
			m_gAdView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Called once per location fix. It records the coordinates and picks the data source, then
	 * hands the UI work to the handler.
	 */
	protected void LoadRestaurantListByLocation(Location a_location){
		// String concatenation turns each double into text such as "48.1374".
		String latitude = "" + a_location.getLatitude();
		String longitude = "" + a_location.getLongitude();
		
		m_latitude 		= latitude;
		m_longitude 	= longitude;
		
		// After a return from NotMember, the cached result is reused instead of querying the
		// service again.
		if(m_stLeftToRight){
			m_soapObject = new Soap().GetRestaurantByLocation_v2(latitude, longitude); 
			m_SavedsoapObject = m_soapObject;
		}else{
			m_soapObject = m_SavedsoapObject;
		}
		
		// The Runnable reads m_soapObject, so the field must be set before this post.
		m_Handler.post(m_UpdateResultsWebservice);

	}

	/**
	 * Callback handed to MyLocation; each delivered fix reloads the list.
	 */
	public MyLocation.LocationResult locationResult = new MyLocation.LocationResult(){
        @Override
        public void gotLocation(Location location){
        	LoadRestaurantListByLocation(location);
        }
    };

	final Runnable m_UpdateResultsWebservice = new Runnable() {
		public void run() {
			updateResultsInUIWebsevice();
		}
	};

	/**
	 * Hides the loading views, wires the list to the adapter and starts the row loader.
	 */
	private void updateResultsInUIWebsevice() {
		// If the response has no properties, m_BarObject keeps whatever it held before, and rows
		// are built from that.
		if(m_soapObject.getPropertyCount() != 0){
			FontaggFeast.m_BarObject = (Vector<SoapObject>) m_soapObject.getProperty(0);
		}
		
		m_mainProgress.setVisibility(View.GONE);
		m_tvLoadingMenu1.setVisibility(View.GONE);
		m_tvLoadingMenu2.setVisibility(View.GONE);
		
        // Adapter keys map to row views in order. The "bar_start_time_1" key carries today's
        // opening hours text, which loadJSON fills and which is shown in R.id.wh.
        mFrom = new String[] { "bar_img", "bar_distance", "bar_name", "bar_address",  "bar_phone", "bar_start_time_1"};
		mTo = new int[] {android.R.id.icon, R.id.distance, R.id.Title , R.id.Address, R.id.Phone, R.id.wh};
		
		mList = (ListView) findViewById(R.id.list);
		mAdapter = new LazyAdapterMenu_List(this, mAdapterData, R.layout.owners_row_near_me, mFrom, mTo);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		mList.setFastScrollEnabled(true);
		mList.setTextFilterEnabled(true);
		restoreState();
		
		// The task is created only once per activity. It is executed only while still PENDING,
		// because an AsyncTask can run a single time.
		if (mLoadTask == null)
			mLoadTask = newLoadTask();
		
		setTaskActivity();
		
		if( (mLoadTask != null) &&(mLoadTask.getStatus() == AsyncTask.Status.PENDING) )
			mLoadTask.execute();
	}

	/**
	 * The name and phone shown in the row are stored for NotMember. For members, position is used
	 * as an index into m_BarObject, so list order must match the vector's order.
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View row, int position, long id) {
		// Rows without working hours are non-members; members open their menu

		TextView tv_title 		= (TextView) row.findViewById(R.id.Title);
		TextView tv_phone 		= (TextView) row.findViewById(R.id.Phone);
		TextView tv_wh 			= (TextView) row.findViewById(R.id.wh);
		
		FontaggFeast.m_stNotObjName	= tv_title.getText().toString();
    	FontaggFeast.m_stNotObjPhone	= tv_phone.getText().toString();
		
    	// Non-member rows get an empty hours string from loadJSON. getWorkingHours never returns
    	// an empty string, so member rows always take the other branch.
    	if(tv_wh.getText().toString().equals("")){
			startActivityForPosition(NotMember.class, position);
		}else{
			FontaggFeast.m_BarID = FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_id").toString();
	    	FontaggFeast.m_MenuUpdateDate = FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_menu_updated").toString();
			startActivityForPosition(MenuView.class, position);
		}
	}
	
	//++++++++++++++++++++++++++ LazyActivityMenu_List +++++++++++++++++++++++++++++++++++++++++
	
	@Override
	protected LoadTask newLoadTask() {
		return new LoadBarsTask();
	}

	@Override
	protected void setTaskActivity() {
		mLoadTask.activity = this;
	}

	/**
	 * Static, so the task holds no hidden reference to the activity; setTaskActivity supplies it
	 * explicitly.
	 */
	protected static class LoadBarsTask extends LoadTask {
		
		public LoadBarsTask() {
			super();
		}
		
		@Override
		protected Boolean doInBackground(String... params) {
			return loadUrl("bar", 0, 0, 0, 0);
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);	
			// A failed load is reported through a dialog on the attached activity.
			if(result == false){
				activity.showDialog(10);
			}
		}
		
	}
	
	/**
	 * Builds the display map for entry index of m_BarObject. Members are read by property name;
	 * non-members are read by position (0, 1, 3, 4, 5) and get a fixed placeholder image.
	 */
	@Override
	protected HashMap<String, String> loadJSON(String type, int index, int menuIndex, int categoryIndex, int itemIndex)  {

		HashMap<String, String> barInfo 		= new HashMap<String, String>();

		// An id of "0" in property 1 marks a non-member entry.
		String stBarId = FontaggFeast.m_BarObject.elementAt(index).getProperty(1).toString();
		if(!stBarId.equals("0")){
	    
			barInfo.put("bar_name", 			FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_name").toString());
			barInfo.put("bar_id", 				FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_id").toString());
			barInfo.put("bar_server_id", 		FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_server_id").toString());
			
			String logo = FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_img").toString();
		    StringBuffer image_url = new StringBuffer(logo);
		    // Inserts "big_" after the last slash, so "img/logo.png" becomes "img/big_logo.png". A
		    // name with no slash gives index -1 + 1 = 0, which simply prefixes it.
		    image_url.insert(logo.lastIndexOf('/') + 1, "big_");
		    logo = image_url.toString();
		    barInfo.put("bar_img", 				logo);
	
			barInfo.put("bar_address", 			FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_address").toString());
			barInfo.put("bar_phone", 			FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_phone").toString());

			final String ST1 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_1").toString();
			final String ET1 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_1").toString();
		    final String ST2 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_2").toString();
			final String ET2 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_2").toString();
		    final String ST3 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_3").toString();
			final String ET3 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_3").toString();
		    final String ST4 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_4").toString();
			final String ET4 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_4").toString();
		    final String ST5 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_5").toString();
			final String ET5 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_5").toString();
		    final String ST6 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_6").toString();
			final String ET6 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_6").toString();
		    final String ST7 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_start_time_7").toString();
			final String ET7 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_end_time_7").toString();
		    
		    final String NWD1 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_1").toString();
		    final String NWD2 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_2").toString();
		    final String NWD3 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_3").toString();
		    final String NWD4 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_4").toString();
		    final String NWD5 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_5").toString();
		    final String NWD6 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_6").toString();
		    final String NWD7 					= FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_is_non_working_day_7").toString();
			
			barInfo.put("bar_menu_updated", 	FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_menu_updated").toString());
			barInfo.put("bar_distance", 	FontaggFeast.m_BarObject.elementAt(index).getProperty("bar_distance").toString());
			
			Calendar calendar 					= Calendar.getInstance();
			
			// Calendar's Monday through Sunday pick field sets 1 through 7. For example, on a
			// Wednesday the text comes from NWD3, ST3 and ET3.
			switch (calendar.get(Calendar.DAY_OF_WEEK))
		    {
		    case Calendar.MONDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD1, ST1, ET1));
		        break;
		    case Calendar.TUESDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD2, ST2, ET2));
		        break;
		    case Calendar.WEDNESDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD3, ST3, ET3));
		        break;
		    case Calendar.THURSDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD4, ST4, ET4));
		        break;
		    case Calendar.FRIDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD5, ST5, ET5));
		        break;
		    case Calendar.SATURDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD6, ST6, ET6));
		        break;
		    case Calendar.SUNDAY:
				barInfo.put("bar_start_time_1", getWorkingHours(NWD7, ST7, ET7));
		    }

		}else{
			//case not member
			barInfo.put("bar_name", 			FontaggFeast.m_BarObject.elementAt(index).getProperty(0).toString());
			barInfo.put("bar_id", 				FontaggFeast.m_BarObject.elementAt(index).getProperty(1).toString());
			barInfo.put("bar_img", 				"http://www.menuhost.example/images/cell_image_na1.png");
			barInfo.put("bar_address", 			FontaggFeast.m_BarObject.elementAt(index).getProperty(3).toString());
			barInfo.put("bar_phone", 			FontaggFeast.m_BarObject.elementAt(index).getProperty(4).toString());
			// The distance is parsed and shown with two decimals in the default locale, so
			// "1.23456" becomes "1.23".
			barInfo.put("bar_distance", 		String.format("%.2f", Float.valueOf(FontaggFeast.m_BarObject.elementAt(index).getProperty(5).toString())));
			// Empty hours text is the marker onItemClick uses to open NotMember.
			barInfo.put("bar_start_time_1", 	"");		
		}
		
		return barInfo;
	}
	
	/**
	 * Formats one day's opening hours: a non-working flag of "1" gives "Closed", "00:00" for both
	 * times gives "Open 24 hours", and otherwise the result is a range such as "Open 9:00 AM-5:30
	 * PM".
	 */
	public String getWorkingHours(String a_stnwd, String a_stst, String a_stet)
	{
		java.util.Date date1 = new java.util.Date();
	    java.util.Date date2= new java.util.Date();
	    
		String ret="";
	    
		if( a_stnwd.equals("1"))
			ret = "Closed";
		else
		{
			if(a_stst.equals(a_stet) && a_stst.equals("00:00"))
			{
				ret = "Open 24 hours";
			}
		    else
		    {
			    // Expects "HH:mm" text: characters 0-1 are hours and 3-4 are minutes. Other shapes
			    // throw from substring or parseInt.
			    date1.setHours(Integer.parseInt(a_stst.substring(0,2)));
			    date1.setMinutes(Integer.parseInt(a_stst.substring(3,5)));
			   
			    date2.setHours(Integer.parseInt(a_stet.substring(0,2)));
			    date2.setMinutes(Integer.parseInt(a_stet.substring(3,5)));
			    
			    String strDateFormat = "";
			    
			    // The format is picked from both times' minutes and applied to both times.
			    if(Integer.parseInt(a_stet.substring(3,5)) == 0 && Integer.parseInt(a_stst.substring(3,5)) == 0){
			    	// With "09:00" and "17:00" this gives "Open 9 AM-5 PM". With "09:00" and
			    	// "17:30" the else branch gives "Open 9:00 AM-5:30 PM".
			    	strDateFormat = "h a";
			    }else{
			    	strDateFormat = "h:mm a";
			    }
			    
			    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		
		    	ret="Open "+sdf.format(date1)+"-"+sdf.format(date2);
		    }
	    }
    	return ret;
	}

}
