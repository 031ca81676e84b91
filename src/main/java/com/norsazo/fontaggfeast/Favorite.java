/*
 * Lists the user's favorite restaurants with logo, name, address, phone and today's opening hours,
 * and opens MenuView for the one tapped. onCreate either shows a "no favorites" message or joins
 * the stored favorite ids and fetches their data through Soap. The result goes into
 * FontaggFeast.m_BarObject, which loadJSON reads by row index while LoadBarsTask fills the list.
 * The fetched SOAP object is also kept in the static m_SavedsoapObject, and when m_stLeftToRight
 * is false that copy is reused instead of calling the service again. Selecting a row compares its
 * id and menu date with saved keys to decide whether the menu must be fetched again.
 */
package com.norsazo.fontaggfeast;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

@SuppressLint("SimpleDateFormat")
public class Favorite extends LazyActivityMenu_List
{
    public ProgressBar		m_mainProgress;
    public Button			m_btnHome;
    public SoapObject 		m_soapObject=null;
    /**
     * Static, so it outlives this activity instance and serves as the copy reused when
     * m_stLeftToRight is false.
     */
    public static SoapObject	m_SavedsoapObject;
    public TextView			m_tvTileBar, m_tvLoadingMenu1, m_tvLoadingMenu2;
	public Spinner			m_spState, m_spCategory, m_spRadius;
    public String			m_stState, m_stCategory, m_stRadius;

    private com.google.ads.AdView m_gAdView;

	/**
	 * A static handler, shared by every instance, used to queue the list setup after the fetch.
	 */
	public final static Handler m_Handler = new Handler();
	/**
	 * Chooses between a fresh service call (true) and reuse of m_SavedsoapObject (false) in
	 * LoadRestaurantListByLocation.
	 */
	public static boolean	m_stLeftToRight=true;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.nearme);

        m_gAdView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, getString(R.string.adword_id)); 
        LinearLayout layout = (LinearLayout) findViewById(R.id.image_advertising);
        layout.addView(m_gAdView);
        com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
        adRequest.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR);
        m_gAdView.loadAd(adRequest);
        
        FontaggFeast.cls_back = Favorite.class;
        
        final Intent main = new Intent();
        main.setClass(Favorite.this, FontaggFeast.class);        
        
		m_btnHome = (Button)findViewById(R.id.button_quit);
		// On release the home button finishes this screen and starts the main FontaggFeast
		// activity. The background toggles between the pressed and normal images.
		m_btnHome.setOnTouchListener(new View.OnTouchListener() 
    	{
	    	public boolean onTouch(View v, MotionEvent event) 
	    	{
	    		if(event.getAction() == MotionEvent.ACTION_DOWN) 
	    		{
	    			m_btnHome.setBackgroundResource(R.drawable.button_green_p);
	    		}
	    		if(event.getAction() == MotionEvent.ACTION_UP)
	    		{
	    			m_btnHome.setBackgroundResource(R.drawable.button_green);
	    			finish();
	    			startActivity(main);
	    		}
	    		return false;
	    	}
    	});
        
        m_mainProgress = (ProgressBar)findViewById(R.id.progressBar2);
        m_mainProgress.setVisibility(View.VISIBLE);
        
        m_tvLoadingMenu1 = (TextView)findViewById(R.id.textView1);
        m_tvLoadingMenu2 = (TextView)findViewById(R.id.textView2);
        
        m_tvTileBar = (TextView)findViewById(R.id.tv_title_bar);
        m_tvTileBar.setText("Favorite Places");
        
        // The loading path is taken only with at least one favorite, and
        // LoadRestaurantListByLocation relies on that when it trims the trailing comma.
        if ( FontaggFeast.m_stFavorites.size() == 0 )
        {
        	m_mainProgress.setVisibility(View.GONE);
        	m_tvLoadingMenu1.setText(getString(R.string.FavoriteRestaurants));	
        	m_tvLoadingMenu2.setText(getString(R.string.Youhavenofavoriterestaurants));	
        }
        else
        {
        	LoadRestaurantListByLocation();
        }
    }
    
    public void onDestroy() {
    	// Destroy the AdView.
    	if (m_gAdView != null) {
    		m_gAdView.destroy();
    	}
    	super.onDestroy();
    }

    protected void LoadRestaurantListByLocation()
    {
    	// Builds a comma-separated id list: favorites "12" and "40" give "12,40,", which is
    	// trimmed to "12,40". With no favorites, substring would get end index -1 and throw.
    	String favorites = "";

    	for ( int i = 0; i < FontaggFeast.m_stFavorites.size(); i ++)
    	{
    		favorites = favorites + FontaggFeast.m_stFavorites.get(i) + ",";
    	}
    	favorites = favorites.substring(0, favorites.length()-1);

   		if ( m_stLeftToRight )
    	{
    		// The service call runs synchronously here, within onCreate, before the handler post.
    		m_soapObject = new Soap().GetFavoriteRestaurants_v2(favorites);
    		m_SavedsoapObject = m_soapObject;
    	}
    	else
    	{
    		m_soapObject = m_SavedsoapObject;
    	}
    	// The list setup is queued on the handler rather than run directly.
    	m_Handler.post(m_UpdateResultsWebservice);        

    }
    
    final Runnable m_UpdateResultsWebservice = new Runnable() {
        public void run() {
                updateResultsInUIWebsevice();
        }
	};
	private void updateResultsInUIWebsevice() 
	{
        // With no properties, m_BarObject keeps whatever it held before, so the rows can come from
        // an earlier result.
        if ( m_soapObject.getPropertyCount() != 0 )
        	FontaggFeast.m_BarObject = (Vector)m_soapObject.getProperty(0);
		
		m_mainProgress.setVisibility(View.GONE);
		m_tvLoadingMenu1.setVisibility(View.GONE);
		m_tvLoadingMenu2.setVisibility(View.GONE);

        mFrom = new String[] {"bar_img", "bar_distance", "bar_name", "bar_address", "bar_phone", "bar_start_time_1"};
        mTo = new int[] { android.R.id.icon, R.id.distance, R.id.Title, R.id.Address, R.id.Phone, R.id.wh };
    	// The list is built only after the fetch, so loadJSON has m_BarObject to read.
    	mList = (ListView) findViewById(R.id.list);
    	mAdapter = new LazyAdapterMenu_List(this, mAdapterData, R.layout.owners_row, mFrom, mTo);
    	mList.setAdapter(mAdapter);
    	mList.setOnItemClickListener(this);
    	mList.setFastScrollEnabled(true);
    	mList.setTextFilterEnabled(true);
    	restoreState();
    	
    	// A task kept by restoreState is reused. Only a task still PENDING is executed, because an
    	// AsyncTask can run only once.
    	if (mLoadTask == null) {
    		mLoadTask = newLoadTask();
    	}
    	setTaskActivity();
    	if (mLoadTask != null && mLoadTask.getStatus() == AsyncTask.Status.PENDING) {
    		mLoadTask.execute();
    	}
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{	
		// Records the tapped bar's id and menu update date globally before MenuView opens.
		FontaggFeast.m_MenuUpdateDate = FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_menu_updated").toString();
		FontaggFeast.m_BarID = FontaggFeast.m_BarObject.elementAt(position).getProperty("bar_id").toString();		
		final String a_saved_bar_id = FontaggFeast.ReadKey("saved_bar_id");
		final String a_saved_updated_date = FontaggFeast.ReadKey("saved_updated_date");

		// Any difference from the last saved bar id or update date, ignoring case, flags the menu
		// for a fresh fetch. A match leaves m_mustUpdate as it was.
		if ( !FontaggFeast.m_BarID.equalsIgnoreCase(a_saved_bar_id) ||
				!FontaggFeast.m_MenuUpdateDate.equalsIgnoreCase(a_saved_updated_date))
		{
			FontaggFeast.m_mustUpdate = true;
		}
    	
		startActivityForPosition(MenuView.class, position);
	}
	
	@Override
	protected LoadTask newLoadTask() {
		return new LoadBarsTask();
	}

	@Override
	protected void setTaskActivity() {
		mLoadTask.activity = this;
	}

	@Override
	protected HashMap<String, String> loadJSON(String a_stCommand, int a_nIndex1, int a_nIndex2, int a_nIndex3, int a_nIndex4) {		
		
    	// a_nIndex1 is the row index into m_BarObject; the other indices are not used here.
    	HashMap<String, String> bars = new HashMap<String, String>();
    	bars.put("bar_name", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_name").toString());
    	bars.put("bar_id", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_id").toString());
    	bars.put("bar_server_id", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_server_id").toString());

    	String logo = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_img").toString();
    	if ( logo.equals("") )
    	{
        	bars.put("bar_img", "http://www.menuhost.example/images/cell_image_na1.png");
    	}
    	else
    	{
    		// Inserts "big_" before the file name, so "a/b/logo.png" becomes "a/b/big_logo.png". A
    		// logo with no '/' gets the prefix at position 0.
    		StringBuffer image_url = new StringBuffer(logo);
    		image_url.insert(logo.lastIndexOf('/')+1, "big_");
    		bars.put("bar_img", image_url.toString());
    	}
    	
    	bars.put("bar_address", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_address").toString());
    	bars.put("bar_phone", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_phone").toString());
    	
		// Suffixes 1 to 7 stand for Monday to Sunday, as the switch below maps them.
		String ST1 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_1").toString();
		String ET1 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_1").toString();
		String ST2 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_2").toString();
		String ET2 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_2").toString();
		String ST3 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_3").toString();
		String ET3 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_3").toString();
		String ST4 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_4").toString();
		String ET4 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_4").toString();
		String ST5 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_5").toString();
		String ET5 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_5").toString();
		String ST6 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_6").toString();
		String ET6 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_6").toString();
		String ST7 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_start_time_7").toString();
		String ET7 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_end_time_7").toString();
		
		String NWD1 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_1").toString();
		String NWD2 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_2").toString();
		String NWD3 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_3").toString();
		String NWD4 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_4").toString();
		String NWD5 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_5").toString();
		String NWD6 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_6").toString();
		String NWD7 = FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_is_non_working_day_7").toString();

    	bars.put("bar_menu_updated", FontaggFeast.m_BarObject.elementAt(a_nIndex1).getProperty("bar_menu_updated").toString());
		
		// Distance is always blank on this screen.
		bars.put("bar_distance", "");
        Calendar c = Calendar.getInstance();  
        int day_of_week = c.get(Calendar.DAY_OF_WEEK);
        // Only today's hours are shown, stored under the "bar_start_time_1" key, which mFrom maps
        // to R.id.wh. On a Sunday, for example, the suffix-7 fields are used.
        switch ( day_of_week )
        {
        case Calendar.SUNDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD7, ST7, ET7));
        	break;
        case Calendar.MONDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD1, ST1, ET1));
        	break;
        case Calendar.TUESDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD2, ST2, ET2));
        	break;
        case Calendar.WEDNESDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD3, ST3, ET3));
        	break;
        case Calendar.THURSDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD4, ST4, ET4));
        	break;
        case Calendar.FRIDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD5, ST5, ET5));
        	break;
        case Calendar.SATURDAY:
        	bars.put("bar_start_time_1", getWorkingHours(NWD6, ST6, ET6));
        	break;
        }

    	return bars;
	}

	/**
	 * Returns the display string for one day. A non-working flag of "1" gives "Closed", a start
	 * and end both "00:00" give "Open 24 hours", and anything else is formatted as a time range.
	 */
	public String getWorkingHours(String a_stnwd, String a_stst, String a_stet)
	{
		Date sdate = new Date();
		Date edate = new Date();
		String ret;
		if ( a_stnwd.equals("1") )
		{
			ret = "Closed";
		}
		else if ( a_stst.equals(a_stet) && a_stst.equals("00:00") )
		{
			ret = "Open 24 hours";
		}
		else
		{
			// Times must have the form "HH:MM" with a two-digit hour: characters 0-1 are the hour
			// and 3-4 the minutes, so other shapes throw when parsed. Only the hour and minute are
			// set on today's date, and only those are formatted.
			sdate.setHours(Integer.parseInt(a_stst.substring(0, 2)));
			sdate.setMinutes(Integer.parseInt(a_stst.substring(3, 5)));

			edate.setHours(Integer.parseInt(a_stet.substring(0, 2)));
			edate.setMinutes(Integer.parseInt(a_stet.substring(3, 5)));
			
			String strDateFormat;
		    // Both ends' minutes pick one format for both ends. For example, "08:00"-"22:30"
		    // gives "Open 8:00 AM-10:30 PM" in an English locale, while "09:00"-"17:00" gives
		    // "Open 9 AM-5 PM".
		    if ( Integer.parseInt(a_stet.substring(3, 5)) == 0 && Integer.parseInt(a_stst.substring(3, 5)) == 0 )
		    {
		    	strDateFormat = "h a"; //Hour in am/pm (1-12)
		    }
		    else
			{
		    	strDateFormat = "h:mm a"; //Hour in am/pm (1-12)
			}
		    // Uses the default locale, so the AM/PM marker follows the device language.
		    SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		    
			ret = "Open " + sdf.format(sdate) + "-" + sdf.format(edate);
		}
		return ret;
	}

	protected static class LoadBarsTask extends LoadTask 
	{
		public LoadBarsTask() {
		}
		@Override
		protected Boolean doInBackground(String... params) {
			// Fetches the "bar" list with every index set to 0.
			return loadUrl("bar", 0, 0, 0, 0);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

	    	// On failure the owning activity shows dialog id 10.
	    	if (!result)
	    	{
	    		activity.showDialog(10);
	    	}
		}
	}
	
}
