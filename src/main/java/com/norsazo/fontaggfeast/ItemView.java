/*
 * Shows the items of the selected category as a list, with a banner ad, a back button to the
 * category screen and a cart button with a count badge. onCreate reads the tax rate and clears the
 * shared option collections in FontaggFeast. The LoadItemTask then calls loadUrl, and loadJSON
 * turns one item of the nested SOAP menu tree into a row map. The menu, category and item indices
 * live in static FontaggFeast fields that other screens share.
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

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class ItemView extends LazyActivityItem{
	public static Button btnRight;
	private TextView notify, toolbar;
	private Button btnLeft;
	private AdView m_gAdView;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		// The tax rate below comes from the first bar object only, with a decimal comma turned
		// into a point, so "7,5" becomes 7.5f.
		FontaggFeast.cls = ItemView.class;
		// get tax percentage
		FontaggFeast.tax = Float.valueOf(((String)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_tax_rate")).replace(",",".")).floatValue();
		// clear
		FontaggFeast.mandat.clear();
		FontaggFeast.not_mandat.clear();
		FontaggFeast.options_data.clear();
		// intent FoodTab
		final Intent shopping_intent = new Intent();
		shopping_intent.setClass(this, FoodTab.class);
		// These keys match the ones loadJSON puts into each row map, and each is paired by
		// position with a view id, so the cost string lands in R.id.ItemCost.
		mFrom = new String[] {"item_name", "item_description", "item_cost", "item_image"};
		mTo = new int[] {R.id.ItemName, R.id.ItemDescription, R.id.ItemCost, android.R.id.icon};
		final Intent i = getIntent();
		// When the "position" extra is absent it reads as -1, and the category already stored
		// stays selected.
		if(i.getIntExtra("position", -1) != -1) {
			FontaggFeast.selected_category = i.getIntExtra("position", -1);
		}
		
		super.onCreate(savedInstanceState, R.layout.list_item, R.layout.item_row);
		
		notify = (TextView) findViewById(R.id.Notify);
		notify.setVisibility(View.INVISIBLE);
		// Admob
		m_gAdView = new AdView(this, AdSize.BANNER, getString(R.string.adword_id));
		LinearLayout layout = (LinearLayout)findViewById(R.id.image_advertising);
		layout.addView(m_gAdView);
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		m_gAdView.loadAd(adRequest);
		// Categories are property 3 of the selected menu of the first bar, the same path loadJSON
		// walks.
		Vector<?> menu = (Vector)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("menu_arr");
		Vector<?> category = (Vector)((SoapObject)menu.elementAt(FontaggFeast.selected_menu)).getProperty(3);
		final Intent category_view = new Intent();
		category_view.setClass(this, CategoryView.class);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
    			// Touch down shows the pressed background, and release restores it and opens the
    			// category screen; returning false leaves the event unconsumed.
    			if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
    				btnLeft.setBackgroundResource(R.drawable.button_green_p);
    			}else if(event.getAction() == MotionEvent.ACTION_UP){
    				btnLeft.setBackgroundResource(R.drawable.button_green);
    				startActivity(category_view);
    			}
                return false;
			}
        	});
		
		toolbar = (TextView)findViewById(R.id.toolbar);
		// set category name
		toolbar.setText(((SoapObject)category.elementAt(FontaggFeast.selected_category)).getProperty(0).toString());
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(getString(R.string.shopping_cart));
		// Counts units, not entries: entries with counts 2 and 3 give a badge of 5, and a total of
		// zero keeps the badge hidden.
		int SubTotal = 0;
		for(int ii = 0; ii < FontaggFeast.m_shopping_item.size(); ii++) {
			SubTotal = SubTotal + FontaggFeast.m_shopping_item.get(ii).getCount();
		}
		if(SubTotal == 0) {
			notify.setVisibility(View.INVISIBLE);
		}else{
			notify.setVisibility(View.VISIBLE);
	    	notify.setText(""+SubTotal);
		}
		btnRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
    			if ((event.getAction() == MotionEvent.ACTION_DOWN)) {
    				btnRight.setBackgroundResource(R.drawable.button_green_p);
    			}else if(event.getAction() == MotionEvent.ACTION_UP){
    				btnRight.setBackgroundResource(R.drawable.button_green);
    				startActivity(shopping_intent);
    			}
    			return false;
			}
		});
	}
	
	@Override
	public void onDestroy() {
		if (m_gAdView != null) {
			m_gAdView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected LoadTask newLoadTask() {
		return new LoadItemTask();
	}
	
	@Override
	protected void setTaskActivity() {
		// LoadItemTask is a static nested class, so it reaches this activity only through this
		// field.
		mLoadTask.activity = this;
	}
	
	private static class LoadItemTask extends LoadTask {
		@Override
		protected Boolean doInBackground(String... params) {
			return loadUrl("item", 0, FontaggFeast.selected_menu, FontaggFeast.selected_category, 0);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> list, View row, int position, long id) {
		// Only stores the tapped row index in FontaggFeast; nothing is started here.
		FontaggFeast.selected_item = position;
	}

	@Override
	protected HashMap<String, String> loadJSON(String type, int barIndex, int menuIndex, int categoryIndex, int itemIndex) {
		// Walks bar, then "menu_arr", then property 3 of the menu for its categories and property
		// 3 of the category for its items; an index out of range throws.
		Vector<?> menu = (Vector)((SoapObject)FontaggFeast.m_MenuObject.elementAt(barIndex)).getProperty("menu_arr");
		Vector<?> category = (Vector)((SoapObject)menu.elementAt(menuIndex)).getProperty(3);
		Vector<?> item = (Vector)((SoapObject)category.elementAt(categoryIndex)).getProperty(3);
		HashMap<String, String> itemInfo = new HashMap<String, String>();
		
		if(item.size() > 0) {
			itemInfo.put("item_name", ((SoapObject)item.elementAt(itemIndex)).getProperty(0).toString());
			itemInfo.put("item_description", ((SoapObject)item.elementAt(itemIndex)).getProperty(2).toString());
			String co = ((SoapObject)item.elementAt(itemIndex)).getProperty(3).toString();
			String fl;
			// A zero price in either decimal style shows "See Options". Any other price is parsed
			// with a decimal point and formatted to two places in the device locale, so "12,5"
			// becomes "12.50", or "12,50" where the decimal mark is a comma.
			if(co.equals("0,00") || co.equals("0.00")) {
				fl = "See Options";
			}else{
				Float dd = Float.valueOf(co.replace(",","."));
				fl = String.format(Locale.getDefault(), "%.2f", dd);
			}
			itemInfo.put("item_cost", fl);
			// An empty image property falls back to a fixed default image address.
			if(((SoapObject)item.elementAt(itemIndex)).getProperty(1).toString().compareTo("") == 0) {
				itemInfo.put("item_image", "http://www.cdn.example/images/cell_image_na1.png");
			}else{
				itemInfo.put("item_image", ((SoapObject)item.elementAt(itemIndex)).getProperty(1).toString());
			}
		}
		
		return(itemInfo);
	}
}
