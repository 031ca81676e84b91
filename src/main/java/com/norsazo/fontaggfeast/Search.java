/*
 * Shows a search form with an ad banner at the top, text fields and four drop-down lists, then
 * turns the filled form into query values. The country list decides which state, province and zip
 * widgets are visible, and the chosen country is saved with FontaggFeast.WriteKey so the next
 * visit opens on it. Each list listener keeps a matching static m_st* string current. When the
 * search button is released, the field and list values are copied into the public static a_st*
 * fields and adjusted for the chosen country, this screen finishes, and SearchResult is started.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.ksoap2.serialization.SoapObject;

public class Search extends Activity{
	/**
	 * These views are static, so they hold the views from whichever Search instance ran onCreate
	 * most recently, and the search handler reads their text from there.
	 */
	public static EditText m_etPhone, m_etName, m_etNameAddress, m_etAddress, m_etCity, m_etZip, m_etNameZip;
	public EditText    m_etState;
	/**
	 * The list listeners keep these current. Country, category and radius are also filled right
	 * after their adapters are set, so they have a value before any listener runs.
	 */
	public static String m_stCountry, m_stCategory, m_stRadius, m_stState;
	public Spinner     m_spState, m_spCountry, m_spCategory, m_spRadius;
	public Button      m_btnSearch, m_btnHome;
	public LinearLayout m_llzip_name;
	public TextView    m_tvzip_name, m_tvState;
	public SoapObject m_soapObject;
	private AdView m_gAdView;

	/**
	 * These are filled only when the search button is released, and hold the final query values
	 * after the per-country adjustments.
	 */
	public static String
		a_stID, a_stName, a_stNameAddress, a_stAddress, a_stCity, a_stState,
		a_stCountry, a_stNameZip, a_stZip, a_stCategory, a_stRadius;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Keep the screen in Portrait position 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.search);

		//Ad Mob --Start--
		// Create an ad.
		m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));

		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.
		LinearLayout layout = (LinearLayout) findViewById(R.id.image_advertising);
		// The banner goes into the layout's advertising container, which stays empty until an ad
		// loads.
		layout.addView(m_gAdView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest();
		// Only the emulator is registered as a test device, so real devices are sent ordinary ads.
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		// Start loading the ad in the background.
		m_gAdView.loadAd(adRequest);
		//Ad Mob --End--

		//Define TextView TV State and EditText ET State
		m_tvState   = (TextView) findViewById(R.id.textView9);
		m_etState   = (EditText)  findViewById(R.id.et_state);
		//Define TextView zip_name
		m_tvzip_name = (TextView) findViewById(R.id.textView10);
		m_llzip_name = (LinearLayout) findViewById(R.id.linearLayout8);

		//Define Phone edit text
		m_etPhone   = (EditText) findViewById(R.id.et_phone);
		//Define Name edit text
		m_etName    = (EditText) findViewById(R.id.et_name);
		//Define Name of Business edit text
		m_etNameAddress= (EditText) findViewById(R.id.et_name_address);
		//Define address edit text
		m_etAddress = (EditText) findViewById(R.id.et_address);
		//Define city edit text
		m_etCity    = (EditText) findViewById(R.id.et_city);
		//Define State spinner
		m_spState   = (Spinner)  findViewById(R.id.spinner_state);
		//Define Country spinner
		m_spCountry = (Spinner)  findViewById(R.id.spinner_country);
		//Define Name of Business edit text
		m_etNameZip = (EditText) findViewById(R.id.et_name_zip);
		//Define zip edit text
		m_etZip     = (EditText) findViewById(R.id.et_zip);
		//Define Category spinner
		m_spCategory= (Spinner)  findViewById(R.id.spinner_category);
		//Define Radius spinner
		m_spRadius  = (Spinner)  findViewById(R.id.spinner_radius);

		//Define Home Button and Button Action
		Intent main = new Intent();
		// The intent is built once here and reused by every touch on the home button.
		main.setClass(this, FontaggFeast.class);
		m_btnHome = (Button) findViewById(R.id.button_quit);
		m_btnHome.setOnTouchListener (
				new View.OnTouchListener ()
				{
					public boolean onTouch (View v, MotionEvent event)
					{
						// On press, the background switches to the pressed image. On release, the
						// normal image comes back and the app goes home.
						if (event.getAction () == MotionEvent.ACTION_DOWN)
							m_btnHome.setBackgroundResource (R.drawable.button_green_p);
						if (event.getAction () == MotionEvent.ACTION_UP)
						{
							m_btnHome.setBackgroundResource (R.drawable.button_green);
							// Finishing before the new screen starts removes this form, so it does
							// not stay behind the home screen.
							finish();
							startActivity(main);
						}
						// Returning false leaves the event unconsumed, so the button's own default
						// touch handling still runs.
						return false;
					}
				}
				);
		//Drop down list for State
		m_spState = (Spinner) findViewById(R.id.spinner_state);
		ArrayAdapter<CharSequence> adapter_state = ArrayAdapter.createFromResource(this, R.array.state, R.layout.text_view);
		adapter_state.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);
		m_spState.setAdapter(adapter_state); 
		m_spState.setOnItemSelectedListener(new OnItemSelectedListener(){ 
			public void onItemSelected(AdapterView<?> parent,View v,int position, long id){ 
				// Unlike the other lists, the state value is not filled right after setup. It is
				// set only through this callback.
				m_stState = parent.getItemAtPosition(position).toString();
			} 
			public void onNothingSelected(AdapterView<?> parent){ 
			}
		});

		//Drop down list for Country
		m_spCountry = (Spinner) findViewById(R.id.spinner_country);
		ArrayAdapter<CharSequence> adapter_country = ArrayAdapter.createFromResource(this, R.array.country,  R.layout.text_view);
		adapter_country.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview); 
		m_spCountry.setAdapter(adapter_country); 
		// An empty string means no country has been saved yet, so the list stays at position 0.
		// Otherwise it opens at the saved name's position in the adapter, for example "Canada".
		String sf_Country = FontaggFeast.ReadKey("Country");
		int i_country_position = 0;
		if(!sf_Country.equals(""))
			i_country_position = adapter_country.getPosition(sf_Country);
		m_spCountry.setSelection(i_country_position);
		m_spCountry.setOnItemSelectedListener(new OnItemSelectedListener(){ 
			public void onItemSelected(AdapterView<?> parent,View v,
					int position, long id){ 
				m_stCountry = parent.getItemAtPosition(position).toString();
				// Every selection is written back at once, so the next onCreate restores the
				// latest choice.
				FontaggFeast.WriteKey("Country", m_stCountry);
				// Four countries change the layout. United States shows the "State" label, the
				// state list and the zip row, and hides the free-text state field. Canada relabels
				// it "Province", shows the free-text field, and hides the list and the zip row.
				// United Arab Emirates and Lebanon hide all of these. Any other country leaves the
				// visibility as it was.
				if(m_stCountry.equals("United States")){
					m_tvState.setText("State");
					m_tvState.setVisibility(View.VISIBLE);
					m_etState.setVisibility(View.GONE);
					m_spState.setVisibility(View.VISIBLE);
					m_tvzip_name.setVisibility(View.VISIBLE);
					m_llzip_name.setVisibility(View.VISIBLE);
				}
				if(m_stCountry.equals("Canada")){
					m_tvState.setText("Province");
					m_tvState.setVisibility(View.VISIBLE);
					m_etState.setVisibility(View.VISIBLE);
					m_spState.setVisibility(View.GONE);
					m_tvzip_name.setVisibility(View.GONE);
					m_llzip_name.setVisibility(View.GONE);
				}
				if(m_stCountry.equals("United Arab Emirates")){
					m_tvState.setVisibility(View.GONE);
					m_etState.setVisibility(View.GONE);
					m_spState.setVisibility(View.GONE);
					m_tvzip_name.setVisibility(View.GONE);
					m_llzip_name.setVisibility(View.GONE);
				}
				if(m_stCountry.equals("Lebanon")){
					m_tvState.setVisibility(View.GONE);
					m_etState.setVisibility(View.GONE);
					m_spState.setVisibility(View.GONE);
					m_tvzip_name.setVisibility(View.GONE);
					m_llzip_name.setVisibility(View.GONE);
				}
			} 
			public void onNothingSelected(AdapterView<?> parent){ 
			}
		});  
		// This reads the selection made by setSelection above, so m_stCountry holds the saved or
		// default country even before the listener fires.
		m_stCountry = m_spCountry.getSelectedItem().toString();

		//Drop down list for Category
		m_spCategory = (Spinner) findViewById(R.id.spinner_category);
		ArrayAdapter<CharSequence> adapter_category = ArrayAdapter.createFromResource(this, R.array.category, R.layout.text_view);
		adapter_category.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);
		m_spCategory.setAdapter(adapter_category); 
		m_spCategory.setOnItemSelectedListener(new OnItemSelectedListener(){
			public void onItemSelected(AdapterView<?> parent,View v,
					int position, long id){ 
				m_stCategory = parent.getItemAtPosition(position).toString();
			} 
			public void onNothingSelected(AdapterView<?> parent){ 
			}
		});
		m_stCategory = m_spCategory.getSelectedItem().toString();

		//Drop down list for Radius
		m_spRadius = (Spinner) findViewById(R.id.spinner_radius);
		ArrayAdapter<CharSequence> adapter_radius = ArrayAdapter.createFromResource(this, R.array.radius, R.layout.text_view);
		adapter_radius.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);
		m_spRadius.setAdapter(adapter_radius); 
		// The radius list opens on its fifth entry (index 4) instead of the first.
		m_spRadius.setSelection(4);
		m_spRadius.setOnItemSelectedListener(new OnItemSelectedListener(){ 
			public void onItemSelected(AdapterView<?> parent,View v,
					int position, long id){ 
				m_stRadius = parent.getItemAtPosition(position).toString();
			} 
			public void onNothingSelected(AdapterView<?> parent){ 
			}
		});
		m_stRadius = m_spRadius.getSelectedItem().toString();

		//Define Search button and button action
		Intent search_result = new Intent();
		search_result.setClass(this, SearchResult.class);
		m_btnSearch = (Button) findViewById(R.id.button1);
		m_btnSearch.setOnTouchListener (
				new View.OnTouchListener ()
				{
					public boolean onTouch (View v, MotionEvent event)
					{
						if (event.getAction () == MotionEvent.ACTION_DOWN)
						{
						}
						// The query is built only when the finger is released, so a press that
						// never ends in ACTION_UP starts no search.
						if (event.getAction () == MotionEvent.ACTION_UP)
						{
							finish();
							a_stID         = m_etPhone.getText().toString();
							a_stName       = m_etName.getText().toString();
							a_stNameAddress= m_etNameAddress.getText().toString();
							a_stAddress    = m_etAddress.getText().toString();
							a_stCity       = m_etCity.getText().toString();
							// By default the state comes from the list, which fits the United
							// States case. The country checks below may replace it.
							a_stState      = m_stState.toString();
							a_stCountry    = m_stCountry.toString();
							a_stNameZip    = m_etNameZip.getText().toString();
							a_stZip        = m_etZip.getText().toString();
							a_stCategory   = m_stCategory.toString();
							a_stRadius     = m_stRadius.toString();
							// This sets a public flag on SearchResult just before it starts.
							SearchResult.m_stLeftToRight = true;
							// For Canada, the typed province and the country are joined with a
							// comma, so "Ontario" becomes "Ontario,Canada".
							if(m_stCountry.equals("Canada"))
								a_stState = m_etState.getText().toString() + "," + m_stCountry;
							// For these two countries, the state slot holds the country name and
							// the zip is cleared. For Lebanon this gives a_stState "Lebanon" and
							// a_stZip "".
							if(m_stCountry.equals("United Arab Emirates") || m_stCountry.equals("Lebanon")){
								a_stState = m_stCountry;
								a_stZip = "";
							}
							// startActivity is called after finish(), which is allowed, and
							// SearchResult opens in place of this form.
							startActivity(search_result);
						}
						return false;
					}
				}
				);

	}
	
	@Override
	public void onDestroy() {
		// The ad view is destroyed before the superclass call, which releases the banner along
		// with the screen.
		if (m_gAdView != null) {
			m_gAdView.destroy();
		}
		super.onDestroy();
	}

}
