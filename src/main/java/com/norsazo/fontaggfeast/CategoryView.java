/*
 * Shows the categories of the currently selected menu as a lazily loaded list, with a toolbar
 * naming that menu, a badge counting the items in the shopping cart, and buttons to MenuView and
 * FoodTab. onCreate stores the menu position from the launching intent in
 * FontaggFeast.selected_menu before the base setup runs. LoadCategoryTask later reads that static
 * value when it calls loadUrl. loadJSON turns one category into a row map whose keys match mFrom,
 * and tapping a row opens ItemView for that position.
 */
package com.norsazo.fontaggfeast;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class CategoryView extends LazyActivity 
{
	private com.google.ads.AdView m_gAdView;
	private Button btnLeft, btnRight;
	private TextView toolbar, notify;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		FontaggFeast.cls = CategoryView.class;

		final Intent foodtab_intent = new Intent();
		foodtab_intent.setClass(CategoryView.this, FoodTab.class);
		
		// Keys and view ids pair up by index: the name goes to text1, the description to text2 and
		// the image to icon.
		mFrom = new String[] {"category_name", "category_description", "category_image"};
        mTo = new int[] { android.R.id.text1, android.R.id.text2, android.R.id.icon };
        
        Intent intent = getIntent();
		// A missing "position" extra leaves the earlier selected_menu in place, so returning here
		// without the extra reopens the same menu.
		if (intent.getIntExtra("position", -1) != -1)
		{
			FontaggFeast.selected_menu = intent.getIntExtra("position", -1);
		}
		
		super.onCreate(savedInstanceState, R.layout.list, R.layout.icon);     

		notify = (TextView) findViewById(R.id.Notify);
		notify.setVisibility(View.INVISIBLE);

		m_gAdView = new com.google.ads.AdView(this, com.google.ads.AdSize.BANNER, getString(R.string.adword_id)); 
        LinearLayout layout = (LinearLayout) findViewById(R.id.image_advertising);
        layout.addView(m_gAdView);
        com.google.ads.AdRequest adRequest = new com.google.ads.AdRequest();
        adRequest.addTestDevice(com.google.ads.AdRequest.TEST_EMULATOR);
        m_gAdView.loadAd(adRequest);
        
		// The menu list comes from element 0 of m_MenuObject, the opened restaurant's menu, as in
		// loadJSON.
		Vector menu = (Vector)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("menu_arr");  
    	final Intent menu_view = new Intent();
    	menu_view.setClass(CategoryView.this, MenuView.class);
    	
    	btnLeft = (Button)findViewById(R.id.btnLeft);
    	// Swaps to the pressed background on ACTION_DOWN and back on ACTION_UP, opening MenuView
    	// only on release. Returning false leaves the touch unconsumed.
    	btnLeft.setOnTouchListener(new View.OnTouchListener() 
    	{
	    	public boolean onTouch(View v, MotionEvent event) 
	    	{
	    		if(event.getAction() == MotionEvent.ACTION_DOWN) 
	    		{
	    			btnLeft.setBackgroundResource(R.drawable.button_green_p);
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_UP)
	    		{
	    			btnLeft.setBackgroundResource(R.drawable.button_green);
	    			startActivity(menu_view);
	    		}
	    		return false;
	    	}
    	});
    	
    	toolbar = (TextView)findViewById(R.id.toolbar);
    	// Property 0 of the selected menu entry is its name.
    	toolbar.setText(((SoapObject)menu.elementAt(FontaggFeast.selected_menu)).getProperty(0).toString());
    	
    	btnRight = (Button)findViewById(R.id.btnRight);
    	btnRight.setText(getString(R.string.shopping_cart));

		// Sums item counts rather than distinct items: two entries with counts 2 and 3 show "5".
		// An empty cart gives 0 and hides the badge.
		int SubTotal = 0;
		for ( int ii = 0; ii < FontaggFeast.m_shopping_item.size(); ii ++)
		{
			SubTotal = SubTotal + FontaggFeast.m_shopping_item.get(ii).getCount();
		}
		if ( SubTotal == 0 )
		{
			notify.setVisibility(View.INVISIBLE);
		}
		else
		{
			notify.setVisibility(View.VISIBLE);
			notify.setText(SubTotal + "");
		}
    	
    	// Uses the same press and release pattern as the left button, but opens FoodTab on
    	// release.
    	btnRight.setOnTouchListener(new View.OnTouchListener() 
    	{
	    	public boolean onTouch(View v, MotionEvent event) 
	    	{
	    		if(event.getAction() == MotionEvent.ACTION_DOWN) 
	    		{
	    			btnRight.setBackgroundResource(R.drawable.button_green_p);
	    		}
	    		else if(event.getAction() == MotionEvent.ACTION_UP)
	    		{
	    			btnRight.setBackgroundResource(R.drawable.button_green);
	    			startActivity(foodtab_intent);
	    		}
	    		return false;
	    	}
    	});
    }
    public void onDestroy() {
    	// Destroy the AdView.
    	if (m_gAdView != null) {
    		m_gAdView.destroy();
    	}
    	super.onDestroy();
    }

	@Override
	protected LoadTask newLoadTask() {
		return new LoadCategoryTask();
	}
	
	@Override
	protected void setTaskActivity() {
		mLoadTask.activity = this;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		startActivityForPosition(ItemView.class, position);
	}
	
	@Override
    protected HashMap<String, String> loadJSON(String a_stCommand, int a_nIndex1, int a_nIndex2, int a_nIndex3, int a_nIndex4) 
    {
		// a_nIndex1 is 0 (element 0 of m_MenuObject holds the opened restaurant's menu),
		// a_nIndex2 selects the menu and a_nIndex3 the category. Property 3 of a menu holds its
		// category list.
		Vector menu = (Vector)((SoapObject)FontaggFeast.m_MenuObject.elementAt(a_nIndex1)).getProperty("menu_arr");
		Vector category = (Vector)((SoapObject)menu.elementAt(a_nIndex2)).getProperty(3);
    	HashMap<String, String> categories = new HashMap<String, String>();

    	// An empty category list yields an empty map. Otherwise property 0 is the name and
    	// property 1 the image address, and an empty address is replaced by a placeholder image.
    	if ( category.size() > 0 )
    	{
    		categories.put("category_name", ((SoapObject)category.elementAt(a_nIndex3)).getProperty(0).toString());
	    	if ( ((SoapObject)category.elementAt(a_nIndex3)).getProperty(1).toString().compareTo("") == 0 )
	    	{
	    		categories.put("category_image", "http://www.menuhost.example/images/cell_image_na1.png");
	    	}
	    	else
	    	{
	    		categories.put("category_image", ((SoapObject)category.elementAt(a_nIndex3)).getProperty(1).toString());
	    	}
    	}
    	return categories;
	}
	
	private static class LoadCategoryTask extends LoadTask {
		
		@Override
		protected Boolean doInBackground(String... params) {
		
			// The static task reaches the selected menu only through FontaggFeast.selected_menu,
			// which onCreate set.
			return loadUrl("category", 0, FontaggFeast.selected_menu, 0, 0);			
		}
	}
}
