/*
 * Runs the start screen: it chooses between a restaurant-ID entry form and the saved favorite
 * restaurant, loads restaurant records from the Soap service, fills the header and buttons, and
 * copies the chosen restaurant's fields into SharedPreferences for later screens. onCreate picks
 * one of three paths (an external ID, no stored favorites, or stored favorites). Each path fetches
 * records synchronously, then posts a Runnable through a Handler that updates the layouts and
 * calls setupMainScreen. State is shared through the public static fields and through the "Key"
 * preferences file. WriteKey and ReadKey need m_cntxContext, which onCreate sets, so they can only
 * run after it.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class FontaggFeast extends Activity {
	/**
	 * Folder name under external storage that setupMainScreen deletes when a restaurant's menu
	 * date changes.
	 */
	public static String m_stExternalStorageDirName = ".svt-fontagg-cache";
	/**
	 * Directory the shortcut icon is decoded from; it is the file name that the ImageManager task
	 * receives with the download URL.
	 */
	public static String PATH = "/data/data/com.norsazo.fontaggfeast/";
	private Context context;

	public static int selected_menu;
	public static int selected_category;
	public static int selected_item;
	public static int selected_bar;

	public static Vector<?> m_MenuObject;


	public static HashMap<String, HashMap<String, String>> mandat = new HashMap<String, HashMap<String, String>>();
	public static HashMap<String, HashMap<String, String>> not_mandat = new HashMap<String, HashMap<String, String>>();

	public static HashMap<String, HashMap<String,String>> options_data = new HashMap<String, HashMap<String, String>>();

	public static String m_MenuUpdateDate;
	
	public static String coupon_name = "";
	public static String coupon_cost = "";
	public static String coupon_pord = "";

	public static double item_cost = 0;
	public static double tax = 0;
	public static int list_height = 29;

	public static Calendar m_Calendar_pickup;
	public static Calendar m_Calendar_delivery;
	
	
	public static HashMap<String, String> order;
	
	public static final Handler m_Handler = new Handler();
	public static ArrayList<shop_object> m_shopping_item = new ArrayList<shop_object> ();
	public static SoapObject m_soapBadges;
	public static String m_BarID;
	public static String m_stAddress="";
	public static String g_stEmail="";
	public static String g_stBusinessID="";
	public static String m_stTelNum="";
	public static String m_stDeviceID="";
	public static String  m_stTableLocation="";

	
	
	
	public static String m_stNotObjName="";
	public static String m_stNotObjPhone="";
	public static String g_stBadgeScreen="Main";

	public static double g_dDiscount=0;
	
	public static SharedPreferences m_spSharedPreferences;
	public static Context m_cntxContext;
	public static boolean m_bFromCick = false;
	private Button m_btnCheckin;
	private EditText m_etPhoneNumber;
	/**
	 * Restaurant IDs, stored comma-joined under "favorite_id"; LoadMainRestaurants loads only
	 * element 0, and the ID-search result puts the matched ID at the front.
	 */
	public static List<String> m_stFavorites = new ArrayList<String>();
	/**
	 * Both handlers are created with the activity on the main thread, so their posted Runnables
	 * run there after the current callback returns.
	 */
	private Handler m_Handler_GetMainRestaurants = new Handler();
	private Handler m_Handler_GetMain = new Handler();
	public static Class<?> cls;
	public static Class<?> cls_back;
	private Button m_btnOrdering;
	private Button m_btnRestaurantInfo;
	private Button m_btnSearch;
	private Button m_btnNearMe;
	private Button m_btnFavorite;
	private Button m_btnHelp;
	private Button m_btnShare;

	public ProgressBar m_mainProgress;
	public ProgressBar m_mainProgress1;
	public SoapObject m_soapObjectMainRestaurants;
	/**
	 * Cached favorite-restaurant response; once set, LoadMainRestaurants and
	 * LoadMainRestaurants_Kick reuse it instead of calling the service again.
	 */
	public SoapObject m_soapObjectMain;
	/**
	 * Restaurant records from the last response; LoadMainRestaurants_Kick reads the minimum pickup
	 * and delivery times from it.
	 */
	public static Vector<SoapObject> m_BarObject;
	private RelativeLayout m_lvTop;
	private RelativeLayout m_lvTop1;
	protected static boolean m_mustUpdate = false;
    private RemoteImageView m_rivLogo;
  	private TextView mtvBusinessName;


	
	/**
	 * Builds the UI and wires each button, loads the stored favorites, then picks a path. With no
	 * network, a dialog finishes the activity. With a non-empty
	 * MainActivity.g_stExternalRestaurantID, that ID is loaded directly. With no favorites, only
	 * the ID entry form is shown. Otherwise the favorite restaurant is loaded.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	setContentView(R.layout.main);    			

        context = this;

        // Must be set before any ReadKey or WriteKey call below, because both static helpers get
        // preferences through this context.
        m_cntxContext = getApplicationContext();
    	g_stBadgeScreen = "Main";

    	g_stEmail = ReadKey("Order_Email");
    	
    	m_Calendar_delivery = Calendar.getInstance();   		
    	m_Calendar_pickup = Calendar.getInstance();
    	// getLine1Number can return null, so m_stTelNum may be null.
    	m_stTelNum = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    	cls_back=FontaggFeast.class;
    	m_stDeviceID = ((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	 	
	    	m_lvTop = (RelativeLayout)findViewById(R.id.RelativeLayoutTop); 
	  	    m_lvTop1 = (RelativeLayout)findViewById(R.id.RelativeLayoutTop1);
	  	    
	        m_rivLogo = (RemoteImageView) this.findViewById(android.R.id.icon);
	        mtvBusinessName = (TextView) findViewById(R.id.tvBusinessName);
	  	    
	        m_btnHelp = (Button) findViewById(R.id.main_help_button1);
	    	m_btnShare = (Button) findViewById(R.id.main_share_button1);
	    	
	    	Intent help_intent = new Intent();
			help_intent.setClass(this, com.norsazo.fontaggfeast.MainHelp.class);
	
			m_btnHelp = (Button) findViewById(R.id.main_help_button1);
			m_btnHelp.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						startActivity(help_intent);
					}
					// Returning false leaves the event to the Button's own handling. As a
					// clickable view the Button consumes the press, so the later ACTION_UP still
					// reaches this listener.
					return false;
				}
			});
			
			Intent share_intent = new Intent();
			share_intent.setClass(this, com.norsazo.fontaggfeast.Share.class);
	
			/*
			 * Navigation buttons initialization
			 */
			m_btnShare.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						startActivity(share_intent);
						// The start screen is closed after Share is launched; the other navigation
						// buttons leave it open.
						finish();
					}
					return false;
				}
			});
	
	  	    
	    	m_btnOrdering = (Button) findViewById(R.id.button_ordering);	    
	
	    	m_mainProgress = (ProgressBar)findViewById(R.id.progressBar1);
			m_mainProgress.setVisibility(View.GONE);
	
			m_mainProgress1 = (ProgressBar)findViewById(R.id.progressBar2);
			m_mainProgress1.setVisibility(View.GONE);
					
			m_etPhoneNumber = (EditText)findViewById(R.id.editPhoneNumber);	
	
			m_btnCheckin = (Button)findViewById(R.id.button_checkin);
			m_btnCheckin.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
				    // The pressed background is set on ACTION_DOWN and reset on ACTION_UP,
				    // whichever branch ACTION_UP takes.
				    if (event.getAction() == MotionEvent.ACTION_DOWN) {
						m_btnCheckin.setBackgroundResource(R.drawable.button_p);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						if(m_etPhoneNumber.getText().toString().equals(""))
							Toast.makeText(context, context.getString(R.string.EnterPhoneNumber), Toast.LENGTH_SHORT).show();
						else
						{
							// The entry field and the button are hidden during the lookup. If the
							// search finds nothing, m_UpdateResultsMainRestaurant shows them
							// again.
							m_mainProgress.setVisibility(View.VISIBLE);
							m_etPhoneNumber.setVisibility(View.INVISIBLE);
							m_btnCheckin.setVisibility(View.INVISIBLE);
							LoadFavouriteRestaurants();
						}
						m_btnCheckin.setBackgroundResource(R.drawable.button);
					}
					return false;
				}
			});
			
			Intent search = new Intent();
			search.setClass(this, com.norsazo.fontaggfeast.Search.class);
			
			m_btnSearch = (Button) findViewById(R.id.button_search);
	
			m_btnSearch.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						startActivity(search);
					}
					return false;
				}
			});
			
			Intent nearme = new Intent();
			nearme.setClass(this, com.norsazo.fontaggfeast.NearMe.class);
			
			m_btnNearMe = (Button) findViewById(R.id.button_nearme);
	
			m_btnNearMe.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						NearMe.m_stLeftToRight = true;
						startActivity(nearme);
					}
					return false;
				}
			});
			
			Intent favorite_intent = new Intent();
			favorite_intent.setClass(this, com.norsazo.fontaggfeast.Favorite.class);
			
			m_btnFavorite = (Button) findViewById(R.id.button_favorite);
			// Stays hidden until setupMainScreen has a restaurant to show.
			m_btnFavorite.setVisibility(View.INVISIBLE);
			
			m_btnFavorite.setOnTouchListener(new View.OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP){
						Favorite.m_stLeftToRight = true;
						startActivity(favorite_intent);
					}
					return false;
				}
			});
	
			
			// The split trims spaces around commas, so "12 , 7" gives ["12","7"]. The LinkedList
			// copy makes the list growable, which the later add and clear calls need, since
			// Arrays.asList is fixed-size.
			if(!ReadKey("favorite_id").equals(""))
				m_stFavorites = new LinkedList<String>(Arrays.asList(ReadKey("favorite_id").split("\\s*,\\s*")));
			
			if(isInternetOn()) {
				
				// An ID handed over by MainActivity takes priority over the stored favorites.
				if(!MainActivity.g_stExternalRestaurantID.equals(""))
				{
					LoadMainRestaurants_Kick(MainActivity.g_stExternalRestaurantID);
				}
				else if (m_stFavorites.size()==0){
					m_mainProgress.setVisibility(View.GONE);
					m_lvTop.setVisibility(View.VISIBLE);
					m_lvTop1.setVisibility(View.GONE);


				} else {
					m_mainProgress.setVisibility(View.GONE);
					m_lvTop.setVisibility(View.GONE);
					m_mainProgress1.setVisibility(View.VISIBLE);
					m_lvTop1.setVisibility(View.VISIBLE);
					LoadMainRestaurants(); 
				} 
			}else {
				// With no network nothing is loaded, and the Ok button closes the activity.
				AlertDialog.Builder alertbox = new AlertDialog.Builder(this); 
				alertbox.setTitle("No Internet Access" ); 
				alertbox.setMessage( context.getString(R.string.InternetAccessIsNotAvailable));
					alertbox.setNeutralButton( "Ok" , new DialogInterface.OnClickListener() { 
						
						public void onClick(DialogInterface arg0, int arg1) { 
							finish();
					  } 
				  }); 
				alertbox.show(); 
			}		
	}
	
    /**
     * True when there is an active network that is connected or connecting. It returns false when
     * getActiveNetworkInfo gives null.
     */
    public final boolean isInternetOn() {
    	
        ConnectivityManager cm = 
            (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
   
      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      if (netInfo != null && netInfo.isConnectedOrConnecting()) {
        return true;
      }
      return false;
    }
    
    /**
     * The Soap call runs on the calling thread before the post, so the UI update in m_UpdateMain
     * only applies the result afterwards. m_stFavorites must be non-empty when the response is not
     * yet cached.
     */
    protected void LoadMainRestaurants() {
    	
    	m_mainProgress.setVisibility(View.VISIBLE);
    	
    	if(m_soapObjectMain==null){
    		m_soapObjectMain = new Soap().GetFavoriteRestaurants_v2(m_stFavorites.get(0));
 
    	}
    	m_BarObject = (Vector<SoapObject>)m_soapObjectMain.getProperty(0);   	
    	// selected_bar is reset so later reads of m_BarObject start at the first record.
    	selected_bar=0;
    	m_Handler_GetMain.post(m_UpdateMain);
    	   	
    }

    /**
     * Loads the restaurant with ID a_stID. With no favorites it runs the same ID search as the
     * check-in button. Otherwise it stores the ID, fetches its record, and precomputes the
     * earliest pickup and delivery times.
     */
    protected void LoadMainRestaurants_Kick(String a_stID) {

    	m_lvTop.setVisibility(View.VISIBLE);
    	m_lvTop1.setVisibility(View.GONE);
    	
    	m_mainProgress.setVisibility(View.VISIBLE);
    	
		if(m_stFavorites.size()==0){
			// The ID is put into the entry field because m_UpdateResultsMainRestaurant matches
			// each result's bar_id against that field's text.
			m_etPhoneNumber.setText(a_stID);

			m_soapObjectMainRestaurants = new Soap().GetAllByID_v2(a_stID); 
			
	    	m_Handler_GetMainRestaurants.post(m_UpdateResultsMainRestaurant);
		} else {
			// The stored list is saved with the new ID appended, and no duplicate check is made.
			// The in-memory list is then cut down to just this ID.
			m_stFavorites.add(a_stID);
			update_favorite_list();

	    	if(m_soapObjectMain==null){
	    		m_soapObjectMain = new Soap().GetFavoriteRestaurants_v2(a_stID);
	 
	    	}
	    	
	    	m_stFavorites.clear();
	    	m_stFavorites.add(a_stID); 

	    	m_BarObject = (Vector<SoapObject>)m_soapObjectMain.getProperty(0);

		   	// Pickup time is now plus bar_minimum_pickup_time minutes. Integer.valueOf throws
		   	// NumberFormatException if that property is not an integer string.
		   	m_Calendar_pickup = Calendar.getInstance(); 
	    	String st_minpickup = m_BarObject.elementAt(selected_bar).getProperty("bar_minimum_pickup_time").toString();		    	
	    	int minpickup = Integer.valueOf(st_minpickup);
	    	m_Calendar_pickup.add(Calendar.MINUTE,minpickup);
	    	// Example: at 12:40 with a 25-minute minimum, 13:05 has minute 5 and becomes 13:15;
	    	// 13:30 stays 13:30; 13:50 becomes 14:00. Each branch sets a value outside the ranges
	    	// that follow it, so only one branch applies.
	    	int minute_pickup = m_Calendar_pickup.get(Calendar.MINUTE);	    	
	    	
	        // Snap the minute to a quarter hour
	        if ((minute_pickup >=0) && (minute_pickup <16))
	        	minute_pickup=15;
	        if ((minute_pickup >=16) && (minute_pickup <31))
	        	minute_pickup=30;
	        if ((minute_pickup >=31) && (minute_pickup <46))
	        	minute_pickup=45;
	        if ((minute_pickup >=46) && (minute_pickup <60)){
	        	minute_pickup=0;
	        	// The hour is added before the minute is set. Calendar carries the overflow, so
	        	// 23:50 becomes 00:00 on the next day.
	        	m_Calendar_pickup.add(Calendar.HOUR_OF_DAY,1);
	        } 	
	    	m_Calendar_pickup.set(Calendar.MINUTE, minute_pickup);
	    	    	
	    	// Delivery uses the same rounding as pickup, with bar_minimum_delivery_time as the
	    	// offset.
	    	m_Calendar_delivery = Calendar.getInstance();
	    	String st_mindelivery = m_BarObject.elementAt(selected_bar).getProperty("bar_minimum_delivery_time").toString();		    	
	    	int mindelivery = Integer.valueOf(st_mindelivery);
	    	m_Calendar_delivery.add(Calendar.MINUTE,mindelivery);
	    	int minute_delivery = m_Calendar_delivery.get(Calendar.MINUTE);
	        if ((minute_delivery >=0) && (minute_delivery <16))
	        	minute_delivery=15;
	        if ((minute_delivery >=16) && (minute_delivery <31))
	        	minute_delivery=30;
	        if ((minute_delivery >=31) && (minute_delivery <46))
	        	minute_delivery=45;
	        if ((minute_delivery >=46) && (minute_delivery <60)){
	        	minute_delivery=0;
	        	m_Calendar_delivery.add(Calendar.HOUR_OF_DAY,1);
	        } 	
	        m_Calendar_delivery.set(Calendar.MINUTE, minute_delivery);
	    	   
	    	selected_bar=0;
	    	
	    	m_Handler_GetMain.post(m_UpdateMain);
		}
   	
    }
        
    /**
     * Searches by whatever text is in the entry field. The check-in listener has already rejected
     * an empty field.
     */
    protected void LoadFavouriteRestaurants() {
    	
		m_soapObjectMainRestaurants = new Soap().GetAllByID_v2(m_etPhoneNumber.getText().toString()); 
    	m_Handler_GetMainRestaurants.post(m_UpdateResultsMainRestaurant);
    }
	
	/**
	 * Always shows the first record of the cached response, whatever selected_bar holds, then
	 * switches to the restaurant layout.
	 */
	final Runnable m_UpdateMain = new Runnable() {
   		
		public void run() {    	
   			Vector<?> BarObject = (Vector<?>)m_soapObjectMain.getProperty(0);
   					               	
           	setupMainScreen((SoapObject)BarObject.elementAt(0)); 
   			m_mainProgress.setVisibility(View.GONE);
   			m_lvTop.setVisibility(View.GONE);
   			m_lvTop1.setVisibility(View.VISIBLE);
   			m_mainProgress1.setVisibility(View.GONE);
   		}
       };

	   
   	/**
   	 * Handles an ID search. m_BarObject takes all the results. The result whose bar_id matches the
   	 * entered text becomes the shown restaurant and gets a home-screen shortcut, and every other
   	 * result's ID is appended to the favorites. An empty result brings back the entry form with a
   	 * message.
   	 */
   	final Runnable m_UpdateResultsMainRestaurant = new Runnable() {
   		
   		public void run() { 
   			Vector<?> BarObjects = (Vector<?>)m_soapObjectMainRestaurants.getProperty(0);
   			m_BarObject = (Vector<SoapObject>)BarObjects;

   			if (BarObjects.size()!=0){

   			
	   			for (int i=0;i<BarObjects.size();i++){
	   				// Both sides are trimmed, so spaces typed around the ID still match.
	   				if (m_etPhoneNumber.getText().toString().trim().equals(((SoapObject)BarObjects.elementAt(i)).getProperty("bar_id").toString().trim())){
	   					// The matched ID goes to index 0, which LoadMainRestaurants uses on the
	   					// next start.
	   					m_stFavorites.add(0,((SoapObject)BarObjects.elementAt(i)).getProperty("bar_id").toString());

	   					
		   				setupMainScreen((SoapObject)BarObjects.elementAt(i));
		   				
		   				String fav_bar_name = ((SoapObject)BarObjects.elementAt(i)).getProperty("bar_name").toString();
		   				String fav_bar_icon = ((SoapObject)BarObjects.elementAt(i)).getProperty("bar_icon").toString();
						 Intent myLauncherIntent = new Intent();
						 
						 // The shortcut opens MainActivity in a new task, because the launcher
						 // starts it from outside this app.
						 myLauncherIntent.setClassName("com.norsazo.fontaggfeast", "com.norsazo.fontaggfeast.MainActivity");
						 myLauncherIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						 // Intent to install the home screen shortcut
						 Intent intent = new Intent();
						 		  					 
					 
						 intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,myLauncherIntent);
						 intent.putExtra(Intent.EXTRA_SHORTCUT_NAME,fav_bar_name);
						 
						 if (!fav_bar_icon.equals("")){

						     // The icon file name is the text after the last '/', e.g.
						     // ".../icons/a.png" gives "a.png".
						     int li = fav_bar_icon.lastIndexOf("/");
							 String ico_file_name = fav_bar_icon.substring(li+1);

							 String[] ic = {fav_bar_icon, ico_file_name};
							 // The file is read right below, so the download is waited for.
							 try {
								 (new ImageManager()).execute(ic).get();
							 } catch (Exception e) {
								 e.printStackTrace();
							 }


							 // The download is waited on above, but if it failed decodeFile
							 // returns null and the shortcut gets a null icon bitmap.
							 Bitmap iconBitmap = BitmapFactory.decodeFile(PATH+ico_file_name); 
							 intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap);

							 
						 }else{
							 // With no icon URL, the app's own icon resource is used for the
							 // shortcut.
							 intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon)); 
						 }

						 // The launcher receives the shortcut as a broadcast.
						 intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
						 getApplicationContext().sendBroadcast(intent);						 
						 
	   				}
	   				else
	   					m_stFavorites.add(((SoapObject)BarObjects.elementAt(i)).getProperty("bar_id").toString());
	   			}

	   			// Chooses the layout by whether any favorite IDs are now held.
	   			if (m_stFavorites.size()==0){

	   	   			m_lvTop.setVisibility(View.VISIBLE);
	   	   			m_lvTop1.setVisibility(View.GONE);
	   			}
	   			else
	   			{

	   	   			m_lvTop.setVisibility(View.GONE);
	   	   			m_lvTop1.setVisibility(View.VISIBLE);
	   			}	   			

	   			// update_favorite_list runs only in the non-empty branch, which matters because it
	   			// fails on an empty list.
	   			update_favorite_list();
	   			
   			} 
   			else{

   				// With nothing found, the entry form hidden by the check-in listener is shown
   				// again so the user can retry.
   				m_etPhoneNumber.setVisibility(View.VISIBLE);
   				m_btnCheckin.setVisibility(View.VISIBLE);
	   			Toast.makeText(context, context.getString(R.string.Searchdidnotfindrestaurants), Toast.LENGTH_LONG).show();	   			
   			}
   			
   			m_mainProgress.setVisibility(View.GONE);
   		}
    };
    
    /**
     * Saves m_stFavorites as one comma-separated string under "favorite_id", e.g. ["12","7"] gives
     * "12,7," then "12,7". The list must be non-empty, or substring(0, -1) throws
     * StringIndexOutOfBoundsException.
     */
    public static void update_favorite_list(){
    	String favorites = "";
    	
    	for(int i=0;i<m_stFavorites.size();i++) {
    		favorites += m_stFavorites.get(i)+",";
    	}
    	favorites=favorites.substring(0, favorites.length()-1);
    	WriteKey("favorite_id",favorites);
    	
    }
    
	/**
	 * Deletes the tree depth-first, since File.delete only removes empty directories. It returns
	 * the result of deleting the path itself and ignores the results for entries inside it.
	 */
	public static boolean deleteDirectory(final File path) {
	    if( path.exists() ) {
	      File[] files = path.listFiles();
	      // listFiles gives null for a plain file or an unreadable directory, and then true is
	      // returned without deleting the path.
	      if(files == null) {
	          return true;
	      }
	      for(int i=0; i<files.length; i++) {
	         if(files[i].isDirectory()) {
	             deleteDirectory(files[i]);
	         }
	         else {
	           files[i].delete();
	         }
	      }
	    }
	    // For a path that does not exist, delete returns false.
	    return( path.delete() );
	}
    
	/**
	 * Makes a_soBarObjects the current restaurant. It clears the file cache if the menu date
	 * changed, shows the name and large logo, binds the ordering and info buttons, fetches badges,
	 * and writes the restaurant's fields to preferences.
	 */
	private void setupMainScreen(SoapObject a_soBarObjects) {
   	
		m_MenuUpdateDate = a_soBarObjects.getProperty("bar_menu_updated").toString();
		m_btnFavorite.setVisibility(View.VISIBLE);
		m_BarID = a_soBarObjects.getProperty("bar_id").toString();
		// The key is per restaurant, so each restaurant's menu date is tracked separately.
		String last_update = ReadKey(m_BarID+"_updated");
	
		// On a first visit "-1" is stored, and the comparison below runs against that value.
		if (last_update.equals(""))
			WriteKey(m_BarID+"_updated","-1");
		
		// Menu changed since the last visit: drop the cached files
		if(!m_MenuUpdateDate.equals(ReadKey(m_BarID+"_updated"))){


		// The whole cache folder is removed, not only the files for this restaurant.
		String myPath = Environment.getExternalStorageDirectory() + "/" + m_stExternalStorageDirName;
		File myFolder = new File(myPath);

		deleteDirectory(myFolder);
		
		}
		
	
	    mtvBusinessName.setText(a_soBarObjects.getProperty("bar_name").toString());

	    String logo = a_soBarObjects.getProperty("bar_img").toString();
	    // Large logo variant: "big_" before the file name
	    StringBuffer image_url = new StringBuffer(logo);
	    // "big_" goes in after the last '/', e.g. ".../img/logo.png" becomes
	    // ".../img/big_logo.png". With no '/', lastIndexOf gives -1 and the prefix goes at index
	    // 0.
	    image_url.insert(logo.lastIndexOf('/')+1, "big_");
	    
	    m_rivLogo.setRemoteURI(image_url.toString());
	    m_rivLogo.loadImage();  
	    

        m_stAddress = a_soBarObjects.getProperty("bar_address").toString();

		Intent menu_intent = new Intent();
		menu_intent.setClass(this, MenuView.class);

		m_btnOrdering = (Button) findViewById(R.id.button_ordering);
		

		m_btnOrdering.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				
				  if (event.getAction() == MotionEvent.ACTION_DOWN) {
					  m_btnOrdering.setBackgroundResource(R.drawable.button_p);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						m_btnOrdering.setBackgroundResource(R.drawable.button);
						finish();
						// The statics are set again from the captured record on release, so they
						// hold this restaurant's values when MenuView starts, even if they changed
						// after setup.
						m_MenuUpdateDate = a_soBarObjects.getProperty("bar_menu_updated").toString();
						m_BarID = a_soBarObjects.getProperty("bar_id").toString();
												
						startActivity(menu_intent);

					}

				
				return false;
			}
		});
	
		Intent restaurant_info_intent = new Intent();
		restaurant_info_intent.setClass(this, InfoView.class);

		m_btnRestaurantInfo = (Button) findViewById(R.id.restaurant_info);
		
		m_btnRestaurantInfo.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				
				  if (event.getAction() == MotionEvent.ACTION_DOWN) {
					  m_btnRestaurantInfo.setBackgroundResource(R.drawable.button_p);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP) {
						m_btnRestaurantInfo.setBackgroundResource(R.drawable.button);

						finish();
						
						// Sets the same statics as the ordering button, for the same reason,
						// before InfoView starts.
						m_MenuUpdateDate = a_soBarObjects.getProperty("bar_menu_updated").toString();
						m_BarID = a_soBarObjects.getProperty("bar_id").toString();
								
						startActivity(restaurant_info_intent);
					}
				
				return false;
			}
		});
		
		
        // The badge request runs synchronously on this thread and uses bar_server_id with the
        // email read in onCreate.
        m_soapBadges = new Soap().GetBadges(a_soBarObjects.getProperty("bar_server_id").toString(),g_stEmail);
        g_stBusinessID = a_soBarObjects.getProperty("bar_server_id").toString();
		
		
        // Each WriteKey commits on its own, so the writes below are separate synchronous disk
        // writes. "saved_bar_id" and "bar_id" get the same value.
        WriteKey("saved_bar_id",m_BarID);
        WriteKey("saved_updated_date",m_MenuUpdateDate);
        WriteKey("bar_name",a_soBarObjects.getProperty("bar_name").toString());
        WriteKey("bar_id",a_soBarObjects.getProperty("bar_id").toString());
        WriteKey("bar_server_id",a_soBarObjects.getProperty("bar_server_id").toString());
        WriteKey("bar_lon",a_soBarObjects.getProperty("bar_lon").toString());
        WriteKey("bar_lat",a_soBarObjects.getProperty("bar_lat").toString());      	
        WriteKey("bar_img",a_soBarObjects.getProperty("bar_img").toString());
        WriteKey("bar_address",a_soBarObjects.getProperty("bar_address").toString());
        WriteKey("bar_phone",a_soBarObjects.getProperty("bar_phone").toString());
        
        

        // Every property listed must be present on the record, because getProperty on each one is
        // followed straight away by toString.
        WriteKey("bar_have_diningroom",a_soBarObjects.getProperty("bar_have_diningroom").toString());
        WriteKey("bar_is_diningroom",a_soBarObjects.getProperty("bar_is_diningroom").toString());
        WriteKey("bar_have_delivery",a_soBarObjects.getProperty("bar_have_delivery").toString());
        WriteKey("bar_is_delivery",a_soBarObjects.getProperty("bar_is_delivery").toString());
        WriteKey("bar_delivery_amount",a_soBarObjects.getProperty("bar_delivery_amount").toString());
        WriteKey("bar_have_pickup",a_soBarObjects.getProperty("bar_have_pickup").toString());
        WriteKey("bar_is_pickup",a_soBarObjects.getProperty("bar_is_pickup").toString());
        WriteKey("bar_minimum_pickup_time",a_soBarObjects.getProperty("bar_minimum_pickup_time").toString());
        WriteKey("bar_start_time_1",a_soBarObjects.getProperty("bar_start_time_1").toString());
        WriteKey("bar_end_time_1",a_soBarObjects.getProperty("bar_end_time_1").toString());
        WriteKey("bar_start_time_2",a_soBarObjects.getProperty("bar_start_time_2").toString());
        WriteKey("bar_end_time_2",a_soBarObjects.getProperty("bar_end_time_2").toString());
        WriteKey("bar_start_time_3",a_soBarObjects.getProperty("bar_start_time_3").toString());
        WriteKey("bar_end_time_3",a_soBarObjects.getProperty("bar_end_time_3").toString());
        WriteKey("bar_start_time_4",a_soBarObjects.getProperty("bar_start_time_4").toString());
        WriteKey("bar_end_time_4",a_soBarObjects.getProperty("bar_end_time_4").toString());
        WriteKey("bar_start_time_5",a_soBarObjects.getProperty("bar_start_time_5").toString());
        WriteKey("bar_end_time_5",a_soBarObjects.getProperty("bar_end_time_5").toString());
        WriteKey("bar_start_time_6",a_soBarObjects.getProperty("bar_start_time_6").toString());
        WriteKey("bar_end_time_6",a_soBarObjects.getProperty("bar_end_time_6").toString());
        WriteKey("bar_start_time_7",a_soBarObjects.getProperty("bar_start_time_7").toString());
        WriteKey("bar_end_time_7",a_soBarObjects.getProperty("bar_end_time_7").toString());
        WriteKey("bar_is_non_working_day_1",a_soBarObjects.getProperty("bar_is_non_working_day_1").toString());
        WriteKey("bar_is_non_working_day_2",a_soBarObjects.getProperty("bar_is_non_working_day_2").toString());
        WriteKey("bar_is_non_working_day_3",a_soBarObjects.getProperty("bar_is_non_working_day_3").toString());
        WriteKey("bar_is_non_working_day_4",a_soBarObjects.getProperty("bar_is_non_working_day_4").toString());
        WriteKey("bar_is_non_working_day_5",a_soBarObjects.getProperty("bar_is_non_working_day_5").toString());
        WriteKey("bar_is_non_working_day_6",a_soBarObjects.getProperty("bar_is_non_working_day_6").toString());
        WriteKey("bar_is_non_working_day_7",a_soBarObjects.getProperty("bar_is_non_working_day_7").toString());             
 	   WriteKey("bar_menu_updated",a_soBarObjects.getProperty("bar_menu_updated").toString());


   	}
    
	/**
	 * A static helper taking a Context, separate from the Activity's own
	 * getSharedPreferences(String, int). The file is opened in MODE_PRIVATE.
	 */
	public static SharedPreferences getSharedPreferences(Context ctxt) {
		// All keys share the one file named "Key".
		return ctxt.getSharedPreferences("Key", Context.MODE_PRIVATE);
	}

	/**
	 * Stores a string in the "Key" file. m_cntxContext must already be set by onCreate, or
	 * getSharedPreferences fails on a null context.
	 */
	public static void WriteKey (String a_stKey, String a_stValue){
		m_spSharedPreferences = getSharedPreferences(m_cntxContext);
		SharedPreferences.Editor editor = m_spSharedPreferences.edit();
		editor.putString(a_stKey, a_stValue);
		// commit writes synchronously and returns whether it succeeded, and that result is ignored
		// here.
		editor.commit();
	}
    	
	/**
	 * Returns "" for a missing key. Callers treat "" as "not set", for example for "favorite_id"
	 * and the per-restaurant "_updated" key.
	 */
	public static String ReadKey (String a_stKey){
		SharedPreferences settings = getSharedPreferences(m_cntxContext);
		String stReturn =settings.getString(a_stKey, "");
    	return stReturn;
	}
}
