/*
 * Entry screen that moves on to the FontaggFeast screen once an order email is known. The email
 * comes from the preferences file, from the typed field on check-in, or from the Facebook profile
 * after login. Each path saves it under "Order_Email", so later launches skip straight ahead. The
 * static context field backs ReadKey and WriteKey, so it must be set before either is called.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;

import java.util.Arrays;

import org.json.JSONException;

public class MainActivity extends Activity {
    private LoginButton m_gloginButton;
    private GraphUser m_gFBUser;
    private Button m_btnCheckin;
    private EditText m_etEmail;
    /**
     * Static so that the static preference helpers can reach it; it holds the application context,
     * not the activity.
     */
    public static Context m_cntxContext;
	public static SharedPreferences m_spSharedPreferences;
	public static Typeface m_gTypeFace;
	/**
	 * Empty means no saved email, which onCreate tests to choose between showing the login choices
	 * and moving on.
	 */
	public static String g_stEmail = "";
	public static String g_stExternalRestaurantID = "";
	public static int MIN_SDK_VERSION = 10; // android 2.3.3
	public TextView fbTextView;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        m_gTypeFace = Typeface.createFromAsset(getAssets(),"dejavusans.ttf");
        
        m_cntxContext = getApplicationContext();
       
        // Runs after m_cntxContext is set, since ReadKey depends on it; a key that is not stored
        // reads as "".
        g_stEmail = ReadKey("Order_Email");
        m_etEmail = (EditText) findViewById(R.id.etEmail);
        final Intent main = new Intent();
		main.setClass(this, FontaggFeast.class);
		
		// get external resataurantID
        Bundle extras = getIntent().getExtras();
		if(extras != null){
			// getString gives null when the extras lack "Code".
			g_stExternalRestaurantID = extras.getString("Code");
		}
		// login by FB
        m_gloginButton = (LoginButton) findViewById(R.id.loginButton1);
        // The login choices are wired only when no email is saved; otherwise the screen closes and
        // moves on at once.
        if(g_stEmail.equals("")) {
	        m_gloginButton.setReadPermissions(Arrays.asList("email", "user_birthday"));
	        m_gloginButton.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback(){
				@Override
					public void onUserInfoFetched(GraphUser user) {
						m_gFBUser = user;
			            updateUI();
					}
	        });
	        
	        m_btnCheckin = (Button)findViewById(R.id.bCheckin);
	        // If the font cannot be applied, the error is ignored and the default font stays.
	        try{
	        	m_btnCheckin.setTypeface(m_gTypeFace);
	        }catch(Exception e){ 
	        }
	        m_btnCheckin.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if((event.getAction() == MotionEvent.ACTION_DOWN)){
						
				        m_btnCheckin.setBackgroundResource(R.drawable.button_p);
	    				
	    			}else if(event.getAction() == MotionEvent.ACTION_UP){	
	    				
	    				// The text is trimmed, so an entry of only spaces counts as empty and
	    				// shows the toast instead.
	    				g_stEmail = m_etEmail.getText().toString().trim();
	    		        //save email to file config
	    				if(g_stEmail.length()>0) {
		    		        WriteKey("Order_Email", g_stEmail);
		    		         
	    					m_btnCheckin.setBackgroundResource(R.drawable.button); 
	    					// finish only schedules closing, so startActivity still launches the
	    					// next screen and this one is left off the back stack.
	    					finish();
	    					startActivity(main);
	    				}else{
	    					Toast.makeText(m_cntxContext, m_cntxContext.getString(R.string.email_is_empty), Toast.LENGTH_LONG).show();
	    					
	    				}
					}
	
					return false;
				}	
	        });
        } else {
        	 finish();
			 startActivity(main);
	     	}
        
        
        // associate to earlier Android versions
        if(android.os.Build.VERSION.SDK_INT < MIN_SDK_VERSION){
        	// Below API 10 the Facebook prompt and login button are hidden, leaving only the
        	// typed-email path.
        	fbTextView = (TextView)findViewById(R.id.textView3);
        	fbTextView.setVisibility(View.INVISIBLE);
			m_gloginButton.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the login result to the active Facebook session so the flow can finish and fire
        // the user-info callback.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
    }
    
    private void updateUI() {
		// Offline it only shows a toast; online it goes on only when the session is open and a
		// user has been fetched.
		if(isInternetOn()){
	        Session session = Session.getActiveSession();
	        boolean enableButtons = (session != null && session.isOpened());
	        
	        if((enableButtons) && m_gFBUser != null) {
	            
	        	try {
					// A missing "email" or "gender" in the user JSON throws JSONException, which
					// is printed and leaves the user on this screen.
					g_stEmail = (String)m_gFBUser.getInnerJSONObject().get("email");
					WriteKey("FirstName", m_gFBUser.getFirstName());
					WriteKey("Last_Name", m_gFBUser.getLastName());
					WriteKey("Birthday", m_gFBUser.getBirthday());
					WriteKey("Gender", (String)m_gFBUser.getInnerJSONObject().get("gender"));
					WriteKey("Order_Email", g_stEmail);
					
					m_btnCheckin.setBackgroundResource(R.drawable.button);
					Intent main = new Intent();
					main.setClass(this, FontaggFeast.class);
					finish();
					startActivity(main);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
		}else{
			Toast.makeText(m_cntxContext, m_cntxContext.getString(R.string.InternetAccessIsNotAvailable),Toast.LENGTH_LONG).show();
		}
    }
    
    public final boolean isInternetOn() {
  		// get Connectivity Manager object to check connection
  		ConnectivityManager connec = 
  				(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
  		// No active network gives null and counts as offline; a connection still being set up
  		// counts as online.
  		NetworkInfo netInfo = connec.getActiveNetworkInfo();
  			
  		// Check for network connections
  		if((netInfo != null) &&
  				netInfo.isConnectedOrConnecting()){
  			return true;
  		}
  		return false;
  	}	
    
    public static SharedPreferences getSharedPreferences (Context ctxt) {
		// All keys live in the preferences file "Key".
		return ctxt.getSharedPreferences("Key", Context.MODE_PRIVATE);
	}

	public static void WriteKey (String key, String value) {
		// commit writes synchronously, so the value is stored before the caller moves to the next
		// screen.
		m_spSharedPreferences = getSharedPreferences(m_cntxContext);
		SharedPreferences.Editor editor = m_spSharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
		
	}
	public static String ReadKey (String key) {
		return getSharedPreferences(m_cntxContext).getString(key, "");	
	}  
}
