/*
 * Lists the selected bar's badges as a grid of icons and names, each greyed until the user's
 * check-in count reaches that badge's visits_count, and lets the user check in when within one
 * kilometre of the bar. onCreate fetches the badge definitions and stores the bar id in
 * FontaggFeast.g_stBusinessID, which DownloadBadges and CheckIn send with the device id and email.
 * DownloadBadges fills the static items array with check-in dates and posts updateBadges, which
 * rebuilds the grid and the static m_bmList. Tapping a badge stores its index in m_iBadgeNumber,
 * and BadgesViews reads that index together with items and m_bmList. A check-in runs CheckIn, then
 * LoadLocation, then gotLocation.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.norsazo.fontaggfeast.objects.BadgeModel;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class Badges extends Activity {
	public ListView listView;
	/**
	 * This Handler is made on the thread that built the activity. LoadLocation's worker thread
	 * posts m_UpdateLocation through it, so location setup runs on that thread and not on the
	 * worker.
	 */
	private Handler m_Handler = new Handler();
	/**
	 * Badge definitions fetched in onCreate; updateBadges reads them when g_stBadgeScreen is Menu.
	 */
	private SoapObject m_soapBadges;
	public static final Handler m_Handler1 = new Handler();
	private MyLocation my_location;
	private ProgressDialog dialog;
	private AdView m_gAdView;
	
	public Button m_btnQuit;
	public Button m_btnCheckIn;
	
	public ProgressBar m_Progress;
	public TextView m_tvBadgeLoading;
	
	/**
	 * The current user's check-in dates at this bar, one per element. Its length is the visit
	 * count compared with each badge's visits_count, both here and in BadgesViews.
	 */
	public static String[] items = new String[]{};
	
	/**
	 * Badge models in grid order. Index g equals the view id given to the g-th icon, so
	 * m_iBadgeNumber indexes this list directly.
	 */
	public static List<BadgeModel> m_bmList = new Vector<BadgeModel>();
	public static int m_iBadgeNumber = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.badges_list);
		
		m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));
		LinearLayout layout = (LinearLayout)findViewById(R.id.image_advertising);
		layout.addView(m_gAdView); // add the bannerView
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		m_gAdView.loadAd(adRequest);
		
		m_soapBadges = new Soap().GetBadges((FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_server_id")).toString(),"");
		// The answer's first property is a vector whose first element holds the badges vector. An
		// empty badges vector leaves check-in disabled below.
		Vector<?> m_soapObjectBadges = (Vector<?>)m_soapBadges.getProperty(0);
		Vector<?> m_Badges = (Vector<?>)((SoapObject)m_soapObjectBadges.get(0)).getProperty("badges");
		
		final int badge_size = m_Badges.size();
		
		FontaggFeast.g_stBusinessID = (FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_server_id")).toString();
		
		//Check in
		m_btnCheckIn = (Button)findViewById(R.id.button_checkin);
		// With no badges the button gets the button_i drawable and no listener, so tapping it does
		// nothing.
		if(badge_size==0) m_btnCheckIn.setBackgroundResource(R.drawable.button_i);
		else{
			
			m_btnCheckIn.setBackgroundResource(R.drawable.button);
			
			final Badges badges = this;
			
			m_btnCheckIn.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction()==MotionEvent.ACTION_DOWN){
						m_btnCheckIn.setBackgroundResource(R.drawable.button_p);
					}
					if(event.getAction()==MotionEvent.ACTION_UP){
						m_btnCheckIn.setBackgroundResource(R.drawable.button);
						
						// Without a stored email the user is asked for one first. Log In trims the
						// email, saves it under Order_Email and then checks in; the negative
						// button only closes the dialog.
						if(FontaggFeast.g_stEmail.equals("")){
							final AlertDialog.Builder alert = new AlertDialog.Builder(badges);
							final EditText input = new EditText(badges);
							input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
					  		alert.setView(input);
							alert.setTitle("Check in");
							alert.setMessage("Want to play our really cool game? Of course you do. enter your email to get started.");
							alert.setPositiveButton("Log In", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									FontaggFeast.g_stEmail = input.getText().toString().trim();
									FontaggFeast.WriteKey("Order_Email",FontaggFeast.g_stEmail);
									CheckIn();
								}
							});
							alert.setNegativeButton("Fun isn't my thing", new DialogInterface.OnClickListener() {
								 
					            @Override
					                public void onClick(DialogInterface dialog, int whichButton) {
					                	dialog.cancel();
					            }
					        });
							alert.show();
							
						}else{
							CheckIn();
						}
					}
					
					return false;
				}
			});
			
			
		}
		
		listView = (ListView) findViewById(R.id.listView1);
		
		
// The same prompt appears at start-up. show does not block, so DownloadBadges at the end of
// onCreate still runs first with the empty email.
if(FontaggFeast.g_stEmail.equals("")){
			
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			final EditText input = new EditText(this);
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	  		alert.setView(input);
			alert.setTitle("Enter your email");
			alert.setMessage("Want to play our really cool game? Of course you do. enter your email to get started.");
			alert.setPositiveButton("Log In", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					FontaggFeast.g_stEmail = input.getText().toString().trim();
					FontaggFeast.WriteKey("Order_Email",FontaggFeast.g_stEmail);
					// The badges were loaded without an email; they are loaded again for this one.
					DownloadBadges();
				}
			});
			alert.setNegativeButton("Fun isn't my thing", new DialogInterface.OnClickListener() {
				 
	            @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	                	dialog.cancel();
	            }
	        });
			alert.show();
		}
		
		m_Progress = (ProgressBar)findViewById(R.id.progressBar1);
		m_Progress.setVisibility(View.VISIBLE);
		
		m_tvBadgeLoading = (TextView)findViewById(R.id.textBadgeLoading);
		m_tvBadgeLoading.setVisibility(View.VISIBLE);
		
		final Intent menu_view = new Intent();
		menu_view.setClass(this, MenuView.class);
		
		final Intent main_view = new Intent();
		main_view.setClass(this, InfoView.class);
		
        m_btnQuit = (Button)findViewById(R.id.button_quit);
		m_btnQuit.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					m_btnQuit.setBackgroundResource(R.drawable.button_green_p);
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
					m_btnQuit.setBackgroundResource(R.drawable.button_green);
					Badges.this.finish();
					// Goes back to whichever screen g_stBadgeScreen names, Main or Menu.
					if(FontaggFeast.g_stBadgeScreen.equals("Main"))startActivity(main_view);
					if(FontaggFeast.g_stBadgeScreen.equals("Menu"))startActivity(menu_view);
				 }
				
				return false;
			}
		});
		
		// Runs synchronously on this thread; the grid is drawn later, when the posted
		// m_UpdateBadges runs.
		DownloadBadges();
	}//end onCreate
	
	@Override
	public void onDestroy() {
	// destroy the bannerView
	if (m_gAdView != null) {
		m_gAdView.destroy();
	}
	super.onDestroy();
	}
	
	protected void DownloadBadges() {
		// Reads the user's record for this bar, with an empty last argument, the same request
		// CheckIn makes before it decides.
		SoapObject m_soapObjectUser = new Soap().SetUserBadges(FontaggFeast.m_stDeviceID,FontaggFeast.g_stEmail,FontaggFeast.g_stBusinessID,"");
		String checkin_dates = m_soapObjectUser.getProperty("checkins").toString().trim();
		// The comma-separated dates become items. An empty string is handled apart because split
		// would return one empty element, which would count as a visit.
		if(!checkin_dates.equals(""))items = checkin_dates.split(",");
		else items = new String[]{};
		// updateBadges is posted rather than called, so it runs when m_Handler1's looper reaches
		// it.
		m_Handler1.post(m_UpdateBadges);
	}
	
	final Runnable m_UpdateBadges = new Runnable() {
		public void run() {
			updateBadges();
		}
	};
	
	private void updateBadges() {
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.badge_date, items));
		
		Vector<?> m_soapObjectBadges = null;
		// The badge source depends on the screen that opened this one: FontaggFeast's copy for
		// Main, and this activity's onCreate copy for Menu.
		if(FontaggFeast.g_stBadgeScreen.equals("Main")) m_soapObjectBadges = (Vector<?>) FontaggFeast.m_soapBadges.getProperty(0);
		if(FontaggFeast.g_stBadgeScreen.equals("Menu")) m_soapObjectBadges = (Vector<?>) m_soapBadges.getProperty(0);
		
		Vector<?> m_Badges = (Vector<?>)((SoapObject)m_soapObjectBadges.get(0)).getProperty("badges");
		
		final int badge_size = m_Badges.size();
		
		//*** Add badges to tab ***//
		
		TableLayout ll = (TableLayout) findViewById(R.id.tableLayout3);
		// Clearing first means a second refresh, such as the one after an email is entered,
		// replaces the grid instead of adding to it.
		ll.removeAllViews();
		TableRow.LayoutParams layoutParams_tr = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
		layoutParams_tr.gravity = Gravity.CENTER;
		
		int cnt = 0;
		if(badge_size > 0){
			// Two rows per group of four badges: icons, then names
			int row_count = (badge_size / 4 + 1) * 2;
			
				Vector<TableRow> ll_list = new Vector<TableRow>();
				
				// For example, 5 badges give (5/4+1)*2 = 4 rows. Badges 0 to 3 use rows 0 and 1,
				// and badge 4 uses rows 2 and 3.
				for (int p = 0; p < row_count; p++) {
					TableRow tr = new TableRow(this);
					tr.setLayoutParams(layoutParams_tr);
					ll_list.add(tr);
				}
				
				// Cleared before refilling so list indices match the g used as each icon's id.
				m_bmList.clear();
				for (int g = 0; g < badge_size; g++){
					// k is the group of four: badge g = cnt goes in icon row k*2 and name row
					// k*2+1. For g = 6, k = 1, so it lands in rows 2 and 3.
					final int k = cnt/4;
					
					BadgeModel a = new BadgeModel();
					a.IMAGE = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("image");
					a.NAME = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("name");
					a.DESCRIPTION = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("description");
					a.VISITS_COUNT = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("visits_count");
					a.DISCOUNT = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("discount");
					a.PORD = (String)((SoapObject)m_Badges.elementAt(g)).getProperty("pord");
					m_bmList.add(a);
					
					final RemoteImageView riv = new RemoteImageView(this, null);
			        riv.setAdjustViewBounds(true);
			        riv.setMaxHeight(70);
			        riv.setMaxWidth(70);
			        riv.setMinimumHeight(70);
			        riv.setMinimumWidth(70);
			        riv.setRemoteURI(m_bmList.get(g).IMAGE);
			        riv.loadImage();
			        Drawable d = riv.getDrawable();
			        
					// Badges not yet earned are greyed. With 3 check-ins and visits_count 5, 3 <
					// 5, so the icon loses its colour. parseInt throws if visits_count is not a
					// number.
					if(items.length<Integer.parseInt(a.VISITS_COUNT))d = convertToGrayscale(d);
					
			        final Intent badges_view = new Intent();
			        badges_view.setClass(Badges.this, BadgesViews.class);
			        
			        riv.setImageDrawable(d);
			        // The id is the index g, read back on a tap into m_iBadgeNumber for
			        // BadgesViews.
			        riv.setId(g);
			        riv.setOnClickListener(new View.OnClickListener() {							
						@Override
						public void onClick(View v) {
							m_iBadgeNumber = riv.getId();
							startActivity(badges_view);
							Badges.this.finish();
						}
					});
			        ll_list.get(k*2).addView(riv);
			        
			        TextView txt = new TextView(this);
			        txt.setLayoutParams(layoutParams_tr);
			        // Fixing the height at two lines keeps name rows even whether a name wraps or
			        // not.
			        txt.setLines(2);
			        
			        txt.setText(a.NAME);
			        txt.setTextSize(12f);
			        txt.setGravity(Gravity.CENTER);
			        
			        ll_list.get(k*2+1).addView(txt);
					cnt++;
				}
				
				
				// Rows are attached only after every badge is placed, in index order, so each name
				// row follows its icon row.
				for (int t = 0; t < row_count; t++)ll.addView(ll_list.get(t));
		}
		
		// The loading indicators are hidden even when there are no badges.
		m_Progress.setVisibility(View.GONE);
		m_tvBadgeLoading.setVisibility(View.GONE);
	}
	
	protected Drawable convertToGrayscale(Drawable drawable) {
	    ColorMatrix matrix = new ColorMatrix();
	    // A saturation of 0 maps each colour to its grey level.
	    matrix.setSaturation(0);

	    ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
	    // mutate gives this drawable its own state, so the filter is not shared with other
	    // drawables from the same source.
	    drawable.mutate().setColorFilter(filter);

	    return drawable;
	}
	
	
	protected void CheckIn() {
		SoapObject m_soapObjectUser1 = new Soap().SetUserBadges(FontaggFeast.m_stDeviceID,FontaggFeast.g_stEmail,FontaggFeast.g_stBusinessID,"");
		String checkin_dates1 = m_soapObjectUser1.getProperty("checkins").toString().trim();
		// A record with no dates splits into one empty string, which never equals today, so such a
		// user goes on to the location check.
		String[] items1 = checkin_dates1.split(",");
		List<String> date_list1 = Arrays.asList(items1);
		// The last date is compared with today in yyyy-MM-dd form, so a second check-in on the
		// same day stops here.
		if(date_list1.get(date_list1.size()-1).equals(DateFormat.format("yyyy-MM-dd", new Date()).toString()) == true){
			Toast.makeText(this, "Check in: 2nd time \nYou have already checked in to this restaurant today.", Toast.LENGTH_LONG).show();
		}else{ 
		
			LoadLocation();
		}
	}
	
	protected void LoadLocation()
	  {
		  // The thread only posts m_UpdateLocation, so updateResultsLocation runs on m_Handler's
		  // thread.
		  Thread t = new Thread()
		  {
		    

			public void run() {
		      m_Handler.post(m_UpdateLocation);
		      
		      
		    }
		  };
		  t.start();
	  }
	
	final Runnable m_UpdateLocation = new Runnable() 
	  {
	    public void run() {
	    	updateResultsLocation();
	    }
	  };

	  private void updateResultsLocation() {
		  my_location = new MyLocation();
		  // locationResult.gotLocation receives the location fix and cancels the progress dialog
		  // opened next.
		  my_location.init(this, locationResult);
		  
		  this.dialog = ProgressDialog.show(this, "", "Obtaining your location, please wait...", true);

	}

    public MyLocation.LocationResult locationResult=new MyLocation.LocationResult(){
        @Override
        public void gotLocation(Location location){
            //Got the location!
        	
        	double lat1 = location.getLatitude();
	        double lon1 = location.getLongitude();
	        double lat2 = Double.parseDouble(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_lat").toString());
    		double lon2 = Double.parseDouble(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_lon").toString());
    		
            System.out.println("lo1 = "+ lon1);
            System.out.println("la1 = "+ lat1);
            System.out.println("lo2 = "+ lon2);
            System.out.println("la2 = "+ lat2);
            
    		// Haversine distance in kilometres
    		double distance = 0;
    		// Earth radius in kilometres. If the user is 0.01 degrees of latitude from the bar,
    		// dLat is about 0.000175 rad, c is about 0.000175 and the distance is about 1.11 km,
    		// which is rejected below.
    		double R = 6371;
    		double dLat = Math.toRadians(lat2 - lat1);
    		double dLon = Math.toRadians(lon2 - lon1);
    		lat1 = Math.toRadians(lat1);
    		lat2 = Math.toRadians(lat2);
    		double a =  Math.sin(dLat/2) * Math.sin(dLat/2) +
    		Math.sin(dLon/2) * Math.sin(dLon/2) *
    		Math.cos(lat1) * Math.cos(lat2);
    		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
    		distance = R * c;
    		
    		// The progress dialog closes before either outcome is reported.
    		dialog.cancel();
    		
    		// A check-in is accepted only within 1 km of the bar's bar_lat and bar_lon.
    		if(distance>1){
    			
    			//*************** Location error *****************//
    			Toast.makeText(my_location.context, "Please go to restaurant then check in again.", Toast.LENGTH_LONG).show();
    			
    			
    		}else{
    			
    			final String bar_name = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_name").toString();
    	        
    	        // Unlike the calls in CheckIn and DownloadBadges, this one passes today's date as
    	        // its last argument.
    	        SoapObject m_soapObjectUser = new Soap().SetUserBadges(FontaggFeast.m_stDeviceID,FontaggFeast.g_stEmail,FontaggFeast.g_stBusinessID,DateFormat.format("yyyy-MM-dd", new Date()).toString());
    			
    	        // An empty answer means the check-in was not recorded.
    	        if (m_soapObjectUser.getPropertyCount() == 0)
    	        	Toast.makeText(my_location.context, "Check in failed. Please try again later.", Toast.LENGTH_LONG).show();
    	        else
    			//Success
    	        Toast.makeText(my_location.context, "You have succcessfully checked in to: "+bar_name+" \nEnjoy!", Toast.LENGTH_LONG).show();
    		}
        }
    };
	
}
