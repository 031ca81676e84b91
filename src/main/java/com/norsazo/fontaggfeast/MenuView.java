/*
 * Shows one restaurant's menu as an icon grid, with its service flags, favorite buttons, a call
 * button and a way back. onCreate reads the selected bar from the shared FontaggFeast lists, sets
 * up the views and touch handlers, then calls LoadRestaurantMenu. That method refetches the menu
 * over SOAP only when the restaurant changed or an update is pending, and posts
 * updateResultsInUIWebsevice. That step stores the menu vector, binds the grid adapter and starts
 * a LoadBarsTask, which fills grid entries through loadJSON. The favorite buttons edit
 * FontaggFeast.m_stFavorites, where index 0 marks the main restaurant.
 */
package com.norsazo.fontaggfeast;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class MenuView  extends LazyActivity {

	/**
	 * The restaurant whose menu was last fetched and the one now shown. They are static, so they
	 * outlive each activity instance, and LoadRestaurantMenu fetches again only when they differ.
	 */
	public static String m_restaurantID_old = "";
	public static String m_restaurantID_new = "";
	
	/**
	 * The last SOAP menu response, static so reopening the same restaurant reuses it.
	 * LoadRestaurantMenu sets or keeps it; updateResultsInUIWebsevice reads it.
	 */
	public static SoapObject m_soapObject;

	public  String m_restaurantID;
	public  Soap m_soap;
	
	public  Button m_btnMakeFavorite;
	public  Button m_btnMakeMain;
	public  Button m_btnRemoveFromFavorites;
	
	public  Button m_btnCall;
	public  Button m_btnHome;
	
	private TextView m_tvPickupAvailable;
	private TextView m_tvDeliveryAvailable;
	private TextView m_tvDiningRoomAvailable;
	private TextView m_tvToolBar;
	
	private AdView m_gAdView;
	
	public ProgressBar m_mainProgress;
	public TextView m_tvLoadingMenu1;
	public TextView m_tvLoadingMenu2;
	
	/**
	 * Bound to the looper of the thread that builds the activity, so runnables posted here run on
	 * that queue after the current work, such as onCreate, returns.
	 */
	public Handler m_Handler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	m_soap = new Soap();
    	
    	// Shared screen state is set before super.onCreate, so the base activity already sees it.
    	FontaggFeast.g_stBadgeScreen = "Menu";
    	FontaggFeast.cls = MenuView.class;
    	
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.menu);
 
        m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));
        LinearLayout  m_layout = (LinearLayout) findViewById(R.id.image_advertising);
        m_layout.addView(m_gAdView);
        
        AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR); // Emulator
		m_gAdView.loadAd(adRequest);
		
		Intent i = getIntent();
		
		// -1 is the default when no "position" extra was sent; then the previously selected bar is
		// kept.
		int iBarPosition = i.getIntExtra("position", -1);
		if (iBarPosition != -1) {
			FontaggFeast.selected_bar = i.getIntExtra("position", -1);
		}
		
		// Property 1 of the bar object is its restaurant id; property 0 is its display name.
		m_restaurantID = FontaggFeast.m_BarObject.get(FontaggFeast.selected_bar).getProperty(1).toString();
		
		m_restaurantID_new = m_restaurantID;
		
		boolean main_rest = false;
		boolean favor_rest = false;
		
		// A match at index 0 marks the main restaurant and stops the loop; a match at any later
		// index marks a plain favorite.
		for(int l = 0; l < FontaggFeast.m_stFavorites.size(); l++) {
			if (FontaggFeast.m_stFavorites.get(l).equals(m_restaurantID) && l == 0) {
				main_rest = true;
				break;
			}
			if (FontaggFeast.m_stFavorites.get(l).equals(m_restaurantID)) {
				favor_rest = true;
			}
		}
		
		m_btnMakeFavorite = (Button)findViewById(R.id.button_make_favorite);
		m_btnMakeMain = (Button)findViewById(R.id.button_make_main);
		m_btnRemoveFromFavorites = (Button)findViewById(R.id.button_remove_favorite);
		
    	m_tvPickupAvailable = (TextView)findViewById(R.id.textView8);
    	boolean have_pickup_service = true;
    	// Each service counts as available only when both its "have" and its "is" property equal
    	// "1"; for example, have "1" with is "0" shows No.
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_pickup").toString().equals("1"))) {
    		have_pickup_service = false;
    	}
    	boolean is_active_pickup_service = true;
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_pickup").toString().equals("1"))) {
    		is_active_pickup_service = false;
    	}
    	if (have_pickup_service && is_active_pickup_service) {
			m_tvPickupAvailable.setTextColor(Color.parseColor("#017d07"));
			m_tvPickupAvailable.setText(R.string.btn_yes);
		}
    	else {
    		m_tvPickupAvailable.setTextColor(Color.parseColor("#d82930"));
    		m_tvPickupAvailable.setText(R.string.btn_no);
    	}
    	
    	m_tvDeliveryAvailable = (TextView)findViewById(R.id.textView6);
    	boolean have_delivery_service = true;
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_delivery").toString().equals("1"))) {
    		have_delivery_service = false;
    	}
    	boolean is_active_delivery_service = true;
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_delivery").toString().equals("1"))) {
    		is_active_delivery_service = false;
    	}
    	if (have_delivery_service && is_active_delivery_service) {
    		m_tvDeliveryAvailable.setTextColor(Color.parseColor("#017d07"));
    		m_tvDeliveryAvailable.setText(R.string.btn_yes);
		}
    	else {
    		m_tvDeliveryAvailable.setTextColor(Color.parseColor("#d82930"));
    		m_tvDeliveryAvailable.setText(R.string.btn_no);
    	}
    	
    	m_tvDiningRoomAvailable = (TextView)findViewById(R.id.textView4);
    	boolean have_dinigroom_service = true;
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_diningroom").toString().equals("1"))) {
    		have_dinigroom_service = false;
    	}
    	boolean is_active_dinigroom_service = true;
    	if (! (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_diningroom").toString().equals("1"))) {
    		is_active_dinigroom_service = false;
    	}
		if (have_dinigroom_service && is_active_dinigroom_service) {
    		m_tvDiningRoomAvailable.setTextColor(Color.parseColor("#017d07"));
    		m_tvDiningRoomAvailable.setText(R.string.btn_yes);
		}
    	else {
    		m_tvDiningRoomAvailable.setTextColor(Color.parseColor("#d82930"));
    		m_tvDiningRoomAvailable.setText(R.string.btn_no);
    	}
    	
    	// The bar name goes in the title, but only the main-restaurant case keeps it; the other
    	// two cases below clear it.
    	m_tvToolBar = (TextView)findViewById(R.id.tv_title_bar);
		m_tvToolBar.setText(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty(0).toString());

    	// All three favorite buttons start hidden; the branches below show at most the ones that
    	// fit the current state.
    	m_btnMakeFavorite.setVisibility(View.GONE);
		m_btnMakeMain.setVisibility(View.GONE);
		m_btnRemoveFromFavorites.setVisibility(View.GONE);
		
    	if (main_rest) {
    		m_tvToolBar = (TextView)findViewById(R.id.tv_title_bar);
    		m_tvToolBar.setText(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty(0).toString());
    		
    		m_btnMakeFavorite.setVisibility(View.GONE);
    		m_btnMakeMain.setVisibility(View.GONE);
    		m_btnRemoveFromFavorites.setVisibility(View.GONE);
    	}
    	else if(favor_rest) {
    		// Already a favorite but not main: only removal is offered.
    		m_btnMakeFavorite.setVisibility(View.GONE);
    		m_btnMakeMain.setVisibility(View.GONE);
    		m_btnRemoveFromFavorites.setVisibility(View.VISIBLE);
    		
    		m_tvToolBar.setText("");
    	}
    	else {
    		// Not in the favorites: it can be added either at the end or as the main one.
    		m_btnMakeFavorite.setVisibility(View.VISIBLE);
    		m_btnMakeMain.setVisibility(View.VISIBLE);
    		m_btnRemoveFromFavorites.setVisibility(View.GONE);
    		
    		m_tvToolBar.setText("");
    	}
    	
    	// Each touch handler swaps the pressed background on ACTION_DOWN and acts on ACTION_UP.
    	// Returning false leaves the event to the button's own handling.
    	m_btnMakeMain.setOnTouchListener(new OnTouchListener() {      
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			    	m_btnMakeMain.setBackgroundResource(R.drawable.button_green_p);    
			    }
			   
			    if (event.getAction() == MotionEvent.ACTION_UP)
			    {
		    		// Inserting at index 0 makes this restaurant the main one and moves the others
		    		// back by one. The button is only visible while the id is absent from the
		    		// list, so no duplicate arises.
		    		FontaggFeast.m_stFavorites.add(0, m_restaurantID);
		    		FontaggFeast.update_favorite_list();
		    		
		    		m_tvToolBar = (TextView)findViewById(R.id.tv_title_bar);
		    		m_tvToolBar.setText(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty(0).toString());
		    		
		    		m_btnMakeFavorite.setVisibility(View.GONE);
		    		m_btnMakeMain.setVisibility(View.GONE);
		    		m_btnRemoveFromFavorites.setVisibility(View.GONE);
			   
			    	m_btnMakeMain.setBackgroundResource(R.drawable.button_green);
			    }
			    
		        return false;
		}}); 
			
    	m_btnMakeFavorite.setOnTouchListener(new OnTouchListener() {      
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) { 
			    	m_btnMakeFavorite.setBackgroundResource(R.drawable.button_green_p);    
			    }
			   
			    if (event.getAction() == MotionEvent.ACTION_UP)
			    {
		    		// Appending at the end makes it a favorite without changing the main entry at
		    		// index 0.
		    		FontaggFeast.m_stFavorites.add(m_restaurantID);
		    		FontaggFeast.update_favorite_list();
		    		
		    		m_btnMakeFavorite.setVisibility(View.GONE);
		    		m_btnMakeMain.setVisibility(View.GONE);
		    		m_btnRemoveFromFavorites.setVisibility(View.VISIBLE);
		    		
		    		m_tvToolBar.setText("");
			   
			    	m_btnMakeFavorite.setBackgroundResource(R.drawable.button_green);
			    }
			    
		        return false;
		}}); 
    	
    	m_btnRemoveFromFavorites.setOnTouchListener(new OnTouchListener() {      
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) 
		        { 
			    	m_btnRemoveFromFavorites.setBackgroundResource(R.drawable.button_green_p);    
			    }
			   
			    if (event.getAction() == MotionEvent.ACTION_UP)
			    {
		    		// The loop keeps the last matching index, so only one entry is removed even if
		    		// the id appears twice; when nothing matches, rem stays -1 and the list is
		    		// unchanged.
		    		int rem = -1;
	    			for(int l = 0; l < FontaggFeast.m_stFavorites.size(); l++) {
	    				if (FontaggFeast.m_stFavorites.get(l).equals(m_restaurantID)) {
	    					rem = l;
	    				}
	    			}
	    			if (rem != -1)
	    				FontaggFeast.m_stFavorites.remove(rem);
	    			
	    			FontaggFeast.update_favorite_list();
		    		
		    		m_btnMakeFavorite.setVisibility(View.VISIBLE);
		    		m_btnMakeMain.setVisibility(View.VISIBLE);
		    		m_btnRemoveFromFavorites.setVisibility(View.GONE);
		    		
		    		m_tvToolBar.setText("");
			   
			    	m_btnRemoveFromFavorites.setBackgroundResource(R.drawable.button_green);
			    	
			    	return false;
			    }
			    
		        return false;
		}}); 
    	
    	// The return target comes from FontaggFeast.cls_back, set elsewhere.
    	final Intent back_me = new Intent();
		back_me.setClass(this, FontaggFeast.cls_back);
    	
    	m_btnHome = (Button)findViewById(R.id.button_quit);
    	m_btnHome.setOnTouchListener(new OnTouchListener() {      
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) { 
		        	
			    	// These flags are cleared as soon as the finger goes down, before the release
			    	// that navigates back.
			    	Favorite.m_stLeftToRight = false;
			    	NearMe.m_stLeftToRight = false;
			    	SearchResult.m_stLeftToRight = false;
			    	
			    	m_btnHome.setBackgroundResource(R.drawable.button_green_p);    
			    }
			   
			    if (event.getAction() == MotionEvent.ACTION_UP)
			    {
			    	// Leaving through Home empties the shared cart and resets the discount before
			    	// the previous screen is started and this one finished.
			    	FontaggFeast.m_shopping_item.clear();
			    	FontaggFeast.g_dDiscount = 0.0;
			    	
			    	m_btnHome.setBackgroundResource(R.drawable.button_green);
			    	
			    	startActivity(back_me);	
			    	
			    	finish();
			    }
			    
		        return false;
		}}); 
    	
        // Name and phone are read once here, so the dialog below uses the values from when the
        // screen opened.
        final String stObjName = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_name").toString();
        final String stPhone = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_phone").toString();
        final Context context = this;
        m_btnCall = (Button)findViewById(R.id.button_call);
        // A confirmation dialog comes first; only Ok places the call.
        m_btnCall.setOnTouchListener(new OnTouchListener() {      
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			    if (event.getAction() == MotionEvent.ACTION_UP)
			    {
			    	AlertDialog.Builder alert = new AlertDialog.Builder(context);
		    	
			    	String title = context.getString(R.string.Wouldyouliketocall);
			    	alert.setTitle(title+ stObjName +"?");
		    	
			    	alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
		    		
							try {
								Intent callIntent = new Intent(Intent.ACTION_CALL);
			    				// ACTION_CALL dials the number directly. When no activity handles
			    				// it, the exception is caught and a short message is shown.
			    				callIntent.setData(Uri.parse("tel:"+stPhone));
			    				startActivity(callIntent);
			    			} catch (ActivityNotFoundException activityException) {
			    				Toast.makeText(context, "Calls are not available on this device.", Toast.LENGTH_SHORT).show();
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
		    }}); 
        
        // The spinner and both loading texts stay visible until updateResultsInUIWebsevice hides
        // them.
        m_mainProgress = (ProgressBar) findViewById(R.id.progressBar2);
        m_mainProgress.setVisibility(View.VISIBLE);
        
        m_tvLoadingMenu1 = (TextView)findViewById(R.id.textView1);
        m_tvLoadingMenu2 = (TextView)findViewById(R.id.textView2);
        
        LoadRestaurantMenu();
	}
    
    
    /**
     * The ad view is destroyed before the activity's own teardown.
     */
    public void onDestroy() {
	    if (m_gAdView != null)
	    	m_gAdView.destroy();
	    
	    super.onDestroy();
    }
    
    /**
     * Deletes children first and then the folder itself; subfolders are handled by recursion. The
     * result is only that of the final delete, so a failed child delete shows up only if it leaves
     * the folder non-empty.
     */
    public static boolean deleteDirectory(File path) {
         if( path.exists() ) {
           File[] files = path.listFiles();
           // When the listing fails, true is returned at once and the folder is left in place.
           if (files == null) {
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
         // For a path that does not exist, this delete is the only step and reports its result.
         return( path.delete() );
    }
    
    protected void LoadRestaurantMenu () {
        
    	
    	// A pending update wipes the folder under external storage named by
    	// m_stExternalStorageDirName.
    	// The flag stays set for the fetch below, which clears it.
    	if (FontaggFeast.m_mustUpdate) {
    		String myPath = Environment.getExternalStorageDirectory() + "/" + FontaggFeast.m_stExternalStorageDirName; 
    	    File myFolder = new File(myPath);
    	    deleteDirectory(myFolder);
    	}
    	
		// Example: opening restaurant "12" after "12" with no pending update skips the call and
		// reuses m_soapObject; opening "15" fetches. The SOAP call runs here, inside onCreate,
		// before the post below.
		if (!m_restaurantID_new.equals(m_restaurantID_old) || FontaggFeast.m_mustUpdate) {    
			m_soapObject = m_soap.GetMenuFavorite_v2(m_restaurantID);
			
			// Recorded only after a fetch, so a skipped fetch leaves the old id in place.
			m_restaurantID_old = m_restaurantID_new;
			
			FontaggFeast.m_mustUpdate = false;
		}	
		
		// The grid is set up in a later message on the handler's queue, not within onCreate
		// itself.
		m_Handler.post(m_UpdateResultsWebservice);
    			        	
    }

    final Runnable m_UpdateResultsWebservice = new Runnable() {
    	public void run() {
	    	updateResultsInUIWebsevice();
    	}
    };
	
    /**
     * Needs m_soapObject set by LoadRestaurantMenu. An empty response leaves the previous
     * FontaggFeast.m_MenuObject in place.
     */
    private void updateResultsInUIWebsevice() {
       	
    	if (m_soapObject.getPropertyCount() != 0) 
    		FontaggFeast.m_MenuObject = (Vector<?>) m_soapObject.getProperty(0);
    	
    	m_mainProgress.setVisibility(View.GONE);
    	m_tvLoadingMenu1.setVisibility(View.GONE);
    	m_tvLoadingMenu2.setVisibility(View.GONE);
    	
		// Map keys menu_name and menu_image, filled by loadJSON, onto the text and icon views of
		// each grid cell.
		mFrom = new String[] { "menu_name", "menu_image"};
		mTo = new int[] { android.R.id.text1, android.R.id.icon};
		        
		mList = (GridView)findViewById(R.id.GridView);
		mAdapter = new LazyAdapter(this, mAdapterData, R.layout.icon, mFrom, mTo);
		
		mList.setAdapter(mAdapter);
		
		mList.setOnItemClickListener(this);
		mList.setFastScrollEnabled(true);
		mList.setTextFilterEnabled(true);
		
		// restoreState runs before the task is made, so any state it restores is in place when the
		// task decides whether to start.
		restoreState();

		// Start task to load the menu data
    	if (mLoadTask == null) {
            // An existing task is kept, so a second call does not make a new one.
            mLoadTask = newLoadTask();
        }

        // Points the task back at this activity, so onPostExecute can show its dialog here.
        setTaskActivity();

        // Start the loading task if it has not already started
        if ((mLoadTask != null) && (mLoadTask.getStatus() == AsyncTask.Status.PENDING)) {
            // Only a task that has not started yet is executed; a running or finished task is left
            // alone.
            mLoadTask.execute();
        }
        
        return;
    }
    
    @Override
    protected LoadTask newLoadTask() {
        return new LoadBarsTask();
    }
    
    /**
     * Static, so it holds no implicit reference to the activity; the link goes through the
     * activity field set in setTaskActivity.
     */
    protected static class LoadBarsTask extends LazyActivity.LoadTask {
    	
    	public LoadBarsTask() {}
    	
    	// m_MenuObject holds only this bar's menu object, at 0; selected_bar is its row in the list.
    	protected Boolean doInBackground(String... uri) { return loadUrl("menu", 
    			0, 0, 0, 0); }
    	
       	protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            
            // When loading fails, dialog 10 of the activity is shown.
            if (!result) {
            	activity.showDialog(10);
        	}
        }
    }
    
    @Override
    protected void setTaskActivity() {
        mLoadTask.activity = this;
    }
    
	/**
	 * A tapped cell opens CategoryView for that position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		startActivityForPosition(CategoryView.class, position);
	}

	/**
	 * The How to Place Order button's android:onClick in menu.xml.
	 */
	public void howToPlaceOrder(View button) {
		startActivity(new Intent(this, HowToPlaceOrder.class));
	}

	/**
	 * Builds one grid entry from element nPos of FontaggFeast.m_MenuObject, taking item
	 * iStartIndex of its menu_arr vector. An empty menu_arr yields an empty map.
	 */
	@Override
	protected HashMap<String, String> loadJSON(String request, int nPos, int iStartIndex, int iEndIndex, int iCatID) {
		Vector<?> mv = (Vector<?>)((SoapObject)FontaggFeast.m_MenuObject.elementAt(nPos)).getProperty("menu_arr");
		
		HashMap<String, String> entry1 = new HashMap<String, String>();
		
		if (mv.size() > 0) {
			// Html.fromHtml turns entities and tags in the name into plain text.
			entry1.put("menu_name", Html.fromHtml(((SoapObject)mv.elementAt(iStartIndex)).getProperty(0).toString()).toString());
			// An empty image path falls back to a fixed placeholder image.
			if (((SoapObject)mv.elementAt(iStartIndex)).getProperty(1).toString().compareTo("") == 0) {
				entry1.put("menu_image", "http://www.menus.example/images/cell_image_na1.png");
			}
			else {			
				String menu_image = ((SoapObject)mv.elementAt(iStartIndex)).getProperty(1).toString();
				
				StringBuffer image_url = new StringBuffer(menu_image);
				// Inserts "300_" before the file name: ".../img/pizza.png" becomes
				// ".../img/300_pizza.png". With no slash, lastIndexOf gives -1, so "pic.png"
				// becomes "300_pic.png".
				image_url.insert(menu_image.lastIndexOf('/') + 1, "300_");
		
				entry1.put("menu_image", image_url.toString());
			}
		}
		
		return entry1;
	}
}
