/*
 * Shows one menu item's detail screen. It walks the SOAP menu tree held in FontaggFeast using the
 * selected menu, category and item indexes, fills in the item's name, description, price and
 * image, and builds one checkable list per option group. Picks are kept in the shared static maps
 * FontaggFeast.mandat and not_mandat (group name to option id to "0" or "1"), and options_data
 * maps each option id to its row data. getOptions, getOptionsID and getOptionsCost read those maps
 * to give the summary text, the id list and the extra cost. Tapping add checks that every
 * mandatory group has a pick, merges the item into FontaggFeast.m_shopping_item by a hash of its
 * content, and opens the cart screen.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

public class OptionsView extends Activity
{
	private Button btnLeft,btnRight,btnNext;
	
	protected TextView   mName;
	protected TextView   mDescription;
	protected TextView   mCost;	
	protected EditText mSpecial;	
	/**
	 * Unit price shown on screen: the item's base cost plus the cost of every checked option. It
	 * is recomputed after each option tap.
	 */
	protected Double mShoppingCost;
	protected String mShoppingItem,mShoppingItemID;
	/**
	 * mImage is the thumbnail in the item header; mImageLarge is a full-size overlay that mImage's
	 * click listener shows.
	 */
	protected RemoteImageView mImage;
	protected RemoteImageView mImageLarge;
	protected ImageView mClose;
	protected ImageView mLupa;
	
	private TextView tvoptions;
	
	/**
	 * Quantity chosen in the spinner, stored as position + 1. The add handler reads it as the
	 * count for the cart entry.
	 */
	protected Integer m_Icount;
	private Spinner spCount;
	public  Button   btnAdd;
	
	/**
	 * Badge on the cart button that shows the total quantity already in the cart.
	 */
	private TextView notify;
	private TextView toolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		FontaggFeast.cls = ItemView.class;
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws when the window
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.options);
		final Intent shopping_intent;

		// Opens FoodTab. Both the cart button and a successful add use it.
		shopping_intent = new Intent();
		shopping_intent.setClass(this, FoodTab.class);

		// Descends the menu tree: take "menu_arr" from the first element of m_MenuObject. In the
		// selected menu, property 3 holds its categories; in the selected category, property 3
		// holds its items; in the selected item, property 5 holds its option groups. An index out
		// of range on any level throws here.
		Vector<?> menu = (Vector<?>) ((SoapObject) FontaggFeast.m_MenuObject.elementAt(0)).getProperty("menu_arr");
		Vector<?> category = (Vector<?>) ((SoapObject) menu.elementAt(FontaggFeast.selected_menu)).getProperty(3);
		final Vector<?> item = (Vector<?>) ((SoapObject) category.elementAt(FontaggFeast.selected_category)).getProperty(3);		
		final Vector<?> options = (Vector<?>) ((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(5);
				
		mImageLarge  = (RemoteImageView) this.findViewById(R.id.iv_large);
		mLupa		 = (ImageView) this.findViewById(R.id.lupa);
		mClose       = (ImageView) this.findViewById(R.id.imageViewClose);
		notify       = (TextView) this.findViewById(R.id.Notify);
		notify.setVisibility(View.INVISIBLE);
		mName		 =(TextView)this.findViewById(R.id.ItemName);
		mDescription =(TextView)this.findViewById(R.id.ItemDescription);
		mCost		 =(TextView)this.findViewById(R.id.ItemCost);
		
		// In an item record, property 0 is the name, 1 the image path, 2 the description and 4 a
		// value stored in the cart entry next to the name.
		mName.setText(((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(0).toString());
		mDescription.setText(((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(2).toString());	

		// The option cost is added here too, because the shared maps can still hold picks made on
		// an earlier visit to this screen.
		mShoppingCost = FontaggFeast.item_cost + getOptionsCost();			 
		// String.format without a Locale uses the default locale, so 12.5 is shown as "12.50" or
		// "12,50" depending on the device.
		mCost.setText(String.format("%.2f",mShoppingCost));		
		final String logo =((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(1).toString();
		mImage = (RemoteImageView) findViewById(android.R.id.icon);
		// With no image path, the overlay, magnifier and close icons are hidden, and the thumbnail
		// loads a fixed placeholder address, since url is always empty on this branch.
		if (logo.equals("")){
			mImageLarge.setVisibility(View.GONE);
			mLupa.setVisibility(View.GONE);
			mClose.setVisibility(View.GONE);
			String url = logo;
			if (url.equals("")) url="http://www.orderfood.example/images/cell_image_na1.png";
			// The local cache file name is derived from the URL and set before the remote URI, so
			// loadImage can use the cached copy of the same address.
			mImage.setLocalURI(FontaggFeastAPI.getCacheFileName(url));
			mImage.setRemoteURI(url);		
			mImage.loadImage();
		}
		else
		{
			StringBuffer image_url = new StringBuffer(logo);
			// Puts "300_" in front of the file name, for example "/img/pizza.png" becomes
			// "/img/300_pizza.png". With no slash, lastIndexOf returns -1, so the prefix goes at
			// the very start.
			image_url.insert(logo.lastIndexOf('/') + 1, "300_");
			final String url = image_url.toString();		
			mImage.setLocalURI(FontaggFeastAPI.getCacheFileName(url));
			mImage.setRemoteURI(url);		
			mImage.loadImage();
			// A tap on the thumbnail shows the overlay with the same URL. Each tap installs a
			// fresh touch listener on the overlay.
			mImage.setOnClickListener(new View.OnClickListener()
			{
			    public void onClick (View v)
				{
					OptionsView.this.mImageLarge.setVisibility(View.VISIBLE);		
					OptionsView.this.mClose.setVisibility(View.VISIBLE);
					OptionsView.this.mImageLarge.setLocalURI(FontaggFeastAPI.getCacheFileName(url));
					OptionsView.this.mImageLarge.setRemoteURI(url);		
					OptionsView.this.mImageLarge.loadImage();	
					
					OptionsView.this.mImageLarge.setOnTouchListener(new OnTouchListener() {
				        public boolean onTouch(View v, MotionEvent event) {
				            // The overlay and its close icon hide on finger lift. Returning false
				            // leaves the event for normal handling.
				            if (event.getAction()==MotionEvent.ACTION_DOWN){
				            }
				            else if (event.getAction()==MotionEvent.ACTION_UP) {
				            	OptionsView.this.mImageLarge.setVisibility(View.GONE);
				            	OptionsView.this.mClose.setVisibility(View.GONE);
				            }
				            return false;
				        }
					});
				}
			});
		}		
		
		btnNext		  = (Button) this.findViewById(R.id.buttonAdd);		
		// Only swaps the pressed and normal backgrounds. The add logic lives in the btnAdd
		// listener on the same view.
		btnNext.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnNext.setBackgroundResource(R.drawable.button_p);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					btnNext.setBackgroundResource(R.drawable.button);								
				}
				return false;
			}
		});
		
		final Intent item_view = new Intent();
		item_view.setClass(this, ItemView. class);
		
		btnLeft		  = (Button) this.findViewById(R.id.btnLeft);
		// On lift, this screen closes and ItemView opens. finish only queues the close, so
		// startActivity still runs from this context, and Back from ItemView does not return here.
		btnLeft.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnLeft.setBackgroundResource(R.drawable.button_green_p);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					btnLeft.setBackgroundResource(R.drawable.button_green);
					OptionsView.this.finish();
					OptionsView.this.startActivity(item_view);						
				}
				return false;
			}
		});	
		
		toolbar		  = (TextView) this.findViewById(R.id.toolbar);
		toolbar.setText("");		
		
		btnRight		  = (Button) this.findViewById(R.id.btnRight);
		btnRight.setText(this.getString(R.string.shopping_cart));

		// Sums the quantities of all cart entries, not the number of entries. For example, entries
		// with counts 2 and 3 show "5", and a total of 0 hides the badge.
		int SubTotal = 0;
		for (int ii = 0; ii < FontaggFeast.m_shopping_item.size(); ii++){
			SubTotal += FontaggFeast.m_shopping_item.get(ii).getCount();
		}
		if (SubTotal == 0) {
			this.notify.setVisibility(View.INVISIBLE);
		} else {
			this.notify.setVisibility(View.VISIBLE);
			this.notify.setText(""+SubTotal);
		}
				
		// Opens the cart without finishing, so Back returns to this screen.
		btnRight.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnRight.setBackgroundResource(R.drawable.button_green_p);
				}
				else if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					btnRight.setBackgroundResource(R.drawable.button_green);								
					OptionsView.this.startActivity(shopping_intent);
				}
				return false;
			}
		});
		
			
		mSpecial		  = (EditText) findViewById(R.id.et_special);	
		
		spCount = (Spinner) findViewById(R.id.spinner);
        // Spinner labels come from the R.array.count resource, with separate layouts for the
        // closed spinner and its drop-down.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.count, R.layout.my_spinner_count_textview);
        adapter.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);
        spCount.setAdapter(adapter);
        spCount.setOnItemSelectedListener(new OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
			{
				Favorite.m_stLeftToRight = true;
				// Positions 0 to 14 give quantities 1 to 15, so position 4 gives 5. Any other
				// position gives 0.
				switch(pos)
				{
					case 0:
						OptionsView.this.m_Icount = 1;
						break;
					case 1:
						OptionsView.this.m_Icount = 2;
						break;
					case 2:
						OptionsView.this.m_Icount = 3;
						break;					
					case 3:
						OptionsView.this.m_Icount = 4;
						break;
					case 4:
						OptionsView.this.m_Icount = 5;
						break;
					case 5:
						OptionsView.this.m_Icount = 6;
						break;
					case 6:
						OptionsView.this.m_Icount = 7;
						break;
					case 7:
						OptionsView.this.m_Icount = 8;
						break;
					case 8:
						OptionsView.this.m_Icount = 9;
						break;
					case 9:
						OptionsView.this.m_Icount = 10;
						break;
					case 10:
						OptionsView.this.m_Icount = 11;
						break;
					case 11:
						OptionsView.this.m_Icount = 12;
						break;
					case 12:
						OptionsView.this.m_Icount = 13;
						break;
					case 13:
						OptionsView.this.m_Icount = 14;
						break;
					case 14:
						OptionsView.this.m_Icount = 15;
						break;															
					default:
						OptionsView.this.m_Icount = 0;							
						break;
				}
			}
	
			public void onNothingSelected(AdapterView<?> adapter) {}			
		});	

		btnAdd = (Button) this.findViewById(R.id.buttonAdd);
		// Local reference to this activity. The dialog below uses it as its Context.
		final OptionsView OptionsView = this;
		btnAdd.setOnTouchListener(new OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// Adding to the cart runs on ACTION_DOWN, while the other buttons act on
				// ACTION_UP. Returning false leaves the touch unconsumed, so normal click handling
				// still follows.
				// This listener replaces btnNext's on the same button, so it shows the press too.
				if (event.getAction() == MotionEvent.ACTION_UP)
					btnAdd.setBackgroundResource(R.drawable.button);
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					btnAdd.setBackgroundResource(R.drawable.button_p);
					// Passes only if every group in mandat has at least one option flagged "1".
					// With Size {a:1, b:0} and Sauce {c:0}, Sauce has no pick, so the result is
					// false and the dialog appears. An empty mandat passes.
					Boolean is_selected_all_mandatories = true;
					for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet())
					{
						Boolean is_selected_any_mandatories = false;
						for (Entry<String, String> options_name : options_group_name.getValue().entrySet())
						{
							if (options_name.getValue().toString().equals("1")) is_selected_any_mandatories = true;
						}
						if (is_selected_all_mandatories && is_selected_any_mandatories)
							is_selected_all_mandatories = true;
						else
							is_selected_all_mandatories = false;
					}
					if (is_selected_all_mandatories){
						String count = m_Icount.toString().trim();
						if (count != "" || Integer.valueOf(count) != 0)
						{							
							// The cart description is the options summary. Any typed instructions
							// are appended on a new line after a fixed label.
							String special = mSpecial.getText().toString().trim();
							
							if (special.equals(""))
								special = getOptions();
							else
								special = getOptions() + "\n"+"SPECIAL INSTRUCTIONS: " + mSpecial.getText().toString();	
							
							// identifies the same item with the same options and instructions in the cart
							int m_stHash = (((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(0).toString() + (FontaggFeast.item_cost) + (getOptionsCost().toString())+special+(getOptionsID())+(((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(4).toString())).hashCode();
									
							// Linear search for a cart entry with the same content hash. A match
							// only raises its count, so adding 2 and then 3 of one configuration
							// leaves one entry with count 5.
							int location = -1;
							for (int i = 0; i < FontaggFeast.m_shopping_item.size(); i++) {
								if (FontaggFeast.m_shopping_item.get(i).getHash() == m_stHash) {
									location = i;
									break;
								}
							}
							
							// A new entry takes the name, item property 4, the option ids, the
							// quantity, the description and the unit price (base cost plus
							// options).
							if (location == -1) FontaggFeast.m_shopping_item.add(new shop_object(m_stHash, 
									((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(0).toString(), 
									((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(4).toString(),									
									getOptionsID().equals("xxx") ? "" : getOptionsID(), 
									Integer.valueOf(count), 
									special.equals("xxx") ? "" : special, 
									FontaggFeast.item_cost + (getOptionsCost())
									));
							else FontaggFeast.m_shopping_item.get(location).setCount(FontaggFeast.m_shopping_item.get(location).getCount() + Integer.valueOf(count));
																
							// After a successful add, this screen closes and the cart opens in its
							// place.
							OptionsView.this.finish();

							OptionsView.this.startActivity(shopping_intent);
						}
					}	
					else
					{
						// Shown when a mandatory group has no pick. Its OK button only dismisses
						// it.
						AlertDialog.Builder alert = new AlertDialog.Builder(OptionsView);
						alert.setTitle(OptionsView.this.getString(R.string.Pleaseselectmandatoryoptions));
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {				       			        		
				        	}
				    		});			
						alert.show();
					}
				}
				return false;
			}							
		});
		tvoptions	  = (TextView) this.findViewById(R.id.tv_options);
		// The initial summary reflects picks already in the shared maps.
		tvoptions.setText(getOptions());		
		
		// Row map keys bound, in order, to the title, cost caption, hidden id and hidden checked
		// TextViews of R.layout.list_complex.
		final String[] from = new String[] { "Title", "Cost" , "ID", "Checked"};
		final int[] to = new int[] { R.id.list_complex_title, R.id.list_complex_caption, R.id.list_complex_id, R.id.list_complex_checked };
		
		final	LinearLayout options_view = (LinearLayout) findViewById(R.id.options_view);
		final TextView main_tv;
		Boolean have_mandatory_options = false, have_not_mandatory_options = false;
		
		// This first pass only decides which section headers to add. The flag "1" marks a
		// mandatory group and "0" an optional one; any other value counts as neither.
		for (int o = 0; o < options.size(); o++) {	
			String opton_mandatory = ((SoapObject) options.elementAt(o)).getProperty(1).toString();
			if (opton_mandatory.equals("1")) have_mandatory_options = true;
			if (opton_mandatory.equals("0")) have_not_mandatory_options = true;
		}
				
		// Header of the mandatory section. Each tap in a mandatory list sets its text and switches
		// its background between green and red.
		main_tv = new TextView(this); 
		main_tv.setBackgroundResource(R.drawable.option_mandatory_header_red); 
		main_tv.setTypeface(null,Typeface.BOLD); 
		main_tv.setTextColor(Color.parseColor("#2f6aa0"));  
		main_tv.setGravity(Gravity.CENTER_VERTICAL); 
		main_tv.setText("Mandatory Options Selected"); 
		main_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		// params1 is shared with the "Other Options" header further down.
		LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 5, 0, 5);
		main_tv.setLayoutParams(params1);
		
		if (have_mandatory_options) options_view.addView(main_tv);
		
		for (int o = 0; o < options.size(); o++) {	
			String opton_name = ((SoapObject) options.elementAt(o)).getProperty(0).toString();
			String opton_mandatory = ((SoapObject) options.elementAt(o)).getProperty(1).toString();
			// In a group record, property 0 is its name, 1 its mandatory flag and 2 its option
			// records.
			final Vector<?> options_details = (Vector<?>) ((SoapObject) options.elementAt(o)).getProperty(2);
			if (opton_mandatory.equals("1")) {
				final ListView lv = new ListView(this);
			    final TextView tv = new TextView(this); 
				tv.setBackgroundResource(R.drawable.search_header); 
				tv.setTypeface(null,Typeface.BOLD); 
				tv.setTextColor(Color.parseColor("#f5b037"));  
				tv.setGravity(Gravity.CENTER_VERTICAL); 
				tv.setText(opton_name);
				// The group name is a non-selectable header. The click handler reads this text to
				// find the group's map in mandat, so group names work as keys, and two groups with
				// the same name share one entry.
				lv.addHeaderView(tv, null, false);
				
				List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> mandat_det = new HashMap<String, String>();
				// In an option record, property 0 is its id, 1 its name and 2 its cost. A comma is
				// swapped for a dot before parsing, so "1,5" and "1.5" both become 1.5, shown as
				// "1.50" or "1,50" by locale. A non-numeric cost throws NumberFormatException.
				for (int d = 0; d < options_details.size(); d++) {
					String opton_details_id = ((SoapObject) options_details.elementAt(d)).getProperty(0).toString();
					String opton_details_name = ((SoapObject) options_details.elementAt(d)).getProperty(1).toString();
					String opton_details_cost = ((SoapObject) options_details.elementAt(d)).getProperty(2).toString();
					Float dd = Float.valueOf(opton_details_cost.replace(",", "."));
					opton_details_cost = String.format(Locale.getDefault(), "%.2f", dd);
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Title", opton_details_name);
					map.put("Cost", opton_details_cost);
					map.put("ID", opton_details_id);
					map.put("Checked", "0");
					mandat_det.put(opton_details_id, "0");
					fillMaps.add(map);
					// options_data and mandat are filled only for keys not already present.
					// Checked flags from an earlier visit are therefore kept, even though each row
					// map starts with "0"; the adapter reads the shared maps to decide ticks.
					if (FontaggFeast.options_data.get(opton_details_id) == null) FontaggFeast.options_data.put(opton_details_id, map);
				}
			
				if (FontaggFeast.mandat.get(opton_name) == null) FontaggFeast.mandat.put(opton_name, mandat_det);
				
				// The adapter redraws ticks from the shared maps, not from each row's Checked
				// value.
				SimpleAdapter adapter1 = new MySimpleAdapter(this, fillMaps, R.layout.list_complex, from, to);
				lv.setAdapter(adapter1);
				// fixed list height that fits all of its rows
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				int totalHeight  = 0;
				int title  = 0;
		    	// Adds the rows' measured heights (measure(0,0) is unspecified size), the last
		    	// row's height once more as room for the header, and a divider between each pair
		    	// of rows. For example, 3 rows of 40 px with 1 px dividers give 40 + 120 + 2 =
		    	// 162.
		    	int size = adapter1.getCount();
		        for (int i = 0; i < size; i++) {
		            View listItem = adapter1.getView(i, null, lv);
		            listItem.measure(0, 0);
		            totalHeight += listItem.getMeasuredHeight();
		            title = listItem.getMeasuredHeight();
		        }
		       params.height = title + totalHeight + (lv.getDividerHeight() * (adapter1.getCount() - 1));
		       lv.setLayoutParams(params);
		       lv.setBackgroundColor(Color.parseColor("#000000"));
		       lv.requestLayout();
				lv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> list, View row, int position, long id) {	
						// Toggles the tapped row by its current tick visibility. It writes "1" or
						// "0" into the group's map under the row's hidden id text, then refreshes
						// the header, the summary and the price. The header offset in position
						// does not matter, because only the row's views are read.
						HashMap<String, String> mandat_ret = FontaggFeast.mandat.get(tv.getText().toString());
						if (row.findViewById(R.id.iv_check).getVisibility() == View.INVISIBLE) {
							row.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
							((TextView) row.findViewById(R.id.list_complex_checked)).setText("1");
							mandat_ret.put(((TextView) row.findViewById(R.id.list_complex_id)).getText().toString(), "1");
						} else {
							row.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
							((TextView) row.findViewById(R.id.list_complex_checked)).setText("0");
							mandat_ret.put(((TextView) row.findViewById(R.id.list_complex_id)).getText().toString(), "0");
						}
						FontaggFeast.mandat.put(tv.getText().toString(), mandat_ret);
						
						// Same all-groups test as the add button. The header turns green only when
						// every mandatory group has a pick.
						Boolean is_selected_all_mandatories = true;
						for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet())
						{
							Boolean is_selected_any_mandatories = false;
							for (Entry<String, String> options_name : options_group_name.getValue().entrySet())
							{
								if (options_name.getValue().toString().equals("1")) is_selected_any_mandatories = true;
							}
							if (is_selected_all_mandatories && is_selected_any_mandatories)
								is_selected_all_mandatories = true;
							else
								is_selected_all_mandatories = false;
						}
						
						if (is_selected_all_mandatories) {
							main_tv.setText("Mandatory Options Selected"); 
							main_tv.setBackgroundResource(R.drawable.option_mandatory_header_green); 
							main_tv.invalidate(); 
						}
						else {
							main_tv.setText("Select Mandatory Options"); 
							main_tv.setBackgroundResource(R.drawable.option_mandatory_header_red); 
							main_tv.invalidate(); 
						}
						// Summary and price are rebuilt from the shared maps after every toggle.
						tvoptions.setText(getOptions());
						mShoppingCost = FontaggFeast.item_cost + getOptionsCost();			 
						mCost.setText(String.format("%.2f",mShoppingCost));
						tvoptions.invalidate();
					}
				});
				options_view.addView(lv);	
			}
		}
		
		// Header of the optional section. It uses the same layout params as the mandatory header.
		TextView main_tv1 = new TextView(this); 
		main_tv1.setBackgroundResource(R.drawable.search_header); 
		main_tv1.setTypeface(null,Typeface.BOLD); 
		main_tv1.setTextColor(Color.parseColor("#2f6aa0"));  
		main_tv1.setGravity(Gravity.CENTER_VERTICAL); 
		main_tv1.setText("Other Options"); 
		main_tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		main_tv1.setLayoutParams(params1);
		
		if (have_not_mandatory_options) options_view.addView(main_tv1);
		
		for (int o = 0; o < options.size(); o++) {	
			String opton_name = ((SoapObject) options.elementAt(o)).getProperty(0).toString();
			String opton_mandatory = ((SoapObject) options.elementAt(o)).getProperty(1).toString();
			final Vector<?> options_details = (Vector<?>) ((SoapObject) options.elementAt(o)).getProperty(2);
			if (opton_mandatory.equals("0")) {
				final ListView lv = new ListView(this);
			    final TextView tv = new TextView(this); 
				tv.setBackgroundResource(R.drawable.search_header); 
				tv.setTypeface(null,Typeface.BOLD); 
				tv.setTextColor(Color.parseColor("#f5b037"));  
				tv.setGravity(Gravity.CENTER_VERTICAL); 
				tv.setText(opton_name);
				lv.addHeaderView(tv, null, false);
				
				List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> mandat_det = new HashMap<String, String>();
				for (int d = 0; d < options_details.size(); d++) {
					String opton_details_id = ((SoapObject) options_details.elementAt(d)).getProperty(0).toString();
					String opton_details_name = ((SoapObject) options_details.elementAt(d)).getProperty(1).toString();
					String opton_details_cost = ((SoapObject) options_details.elementAt(d)).getProperty(2).toString();
					Float dd = Float.valueOf(opton_details_cost.replace(",", "."));
					opton_details_cost = String.format(Locale.getDefault(), "%.2f", dd);
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Title", opton_details_name);
					map.put("Cost", opton_details_cost);
					map.put("ID", opton_details_id);
					map.put("Checked", "0");
					mandat_det.put(opton_details_id, "0");
					fillMaps.add(map);
					if (FontaggFeast.options_data.get(opton_details_id) == null) FontaggFeast.options_data.put(opton_details_id, map);
				}
			
				// Optional groups go into not_mandat. The add button's mandatory test never reads
				// that map.
				if (FontaggFeast.not_mandat.get(opton_name) == null) FontaggFeast.not_mandat.put(opton_name, mandat_det);
				
				SimpleAdapter adapter2 = new MySimpleAdapter(this, fillMaps, R.layout.list_complex, from, to);
				lv.setAdapter(adapter2);
				// fixed list height that fits all of its rows
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				int totalHeight  = 0;
				int title  = 0;
		    	int size = adapter2.getCount();
		        for (int i = 0; i < size; i++) {
		            View listItem = adapter2.getView(i, null, lv);
		            listItem.measure(0, 0);
		            totalHeight += listItem.getMeasuredHeight();
		            title = listItem.getMeasuredHeight();
		        }
		       params.height = title + totalHeight + (lv.getDividerHeight() * (adapter2.getCount() - 1));
		       lv.setLayoutParams(params);
		       lv.setBackgroundColor(Color.parseColor("#000000"));
		       lv.requestLayout();
				// Same toggle as for mandatory lists, but without a header update, since optional
				// picks do not affect the add check.
				lv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> list, View row, int position, long id) {	
						HashMap<String, String> mandat_ret = FontaggFeast.not_mandat.get(tv.getText().toString());
						if (row.findViewById(R.id.iv_check).getVisibility() == View.INVISIBLE) {
							row.findViewById(R.id.iv_check).setVisibility(View.VISIBLE);
							((TextView) row.findViewById(R.id.list_complex_checked)).setText("1");
							mandat_ret.put(((TextView) row.findViewById(R.id.list_complex_id)).getText().toString(), "1");
						} else {
							row.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
							((TextView) row.findViewById(R.id.list_complex_checked)).setText("0");
							mandat_ret.put(((TextView) row.findViewById(R.id.list_complex_id)).getText().toString(), "0");
						}
						FontaggFeast.not_mandat.put(tv.getText().toString(), mandat_ret);
						tvoptions.setText(getOptions());
						mShoppingCost = FontaggFeast.item_cost + getOptionsCost();			 
						mCost.setText(String.format("%.2f",mShoppingCost));
						tvoptions.invalidate();	
					}
				});
				options_view.addView(lv);	
			}
		}
	}

	/**
	 * SimpleAdapter that binds each row itself, so the tick follows the shared selection maps
	 * while the text comes from its own row maps.
	 */
	public class MySimpleAdapter extends SimpleAdapter {
		List<HashMap<String, String>> results;

		public MySimpleAdapter(Context context, List<HashMap<String, String>> fillMaps, int resource, String[] from, int[] to) {
			super(context, fillMaps, resource, from, to);
			results = fillMaps;
		}

		public View getView(int position, View view, ViewGroup parent) {
			View v = view;
			// Inflates a new list_complex row only when no view is passed in for reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.list_complex, null);
			}
			// Shows the tick if any group in mandat or not_mandat flags this row's ID with "1".
			// This loop never hides the tick.
			for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet()) {
				for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
					ImageView iv = ((ImageView) v.findViewById(R.id.iv_check));
					if (options_name.getKey().toString().equals(results.get(position).get("ID").toString()) && options_name.getValue().toString().equals("1")) iv.setVisibility(View.VISIBLE);
				}
			}
			for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.not_mandat.entrySet()) {
				for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
					ImageView iv = ((ImageView) v.findViewById(R.id.iv_check));
					if (options_name.getKey().toString().equals(results.get(position).get("ID").toString()) && options_name.getValue().toString().equals("1")) iv.setVisibility(View.VISIBLE);
				}
			}
			TextView title = (TextView) v.findViewById(R.id.list_complex_title);
			title.setText(results.get(position).get("Title"));
			TextView id = (TextView) v.findViewById(R.id.list_complex_id);
			id.setText(results.get(position).get("ID"));
			TextView checked = (TextView) v.findViewById(R.id.list_complex_checked);
			checked.setText(results.get(position).get("Checked"));
			TextView cst = (TextView) v.findViewById(R.id.list_complex_caption);
			// The stored cost is parsed again after a comma-to-dot swap and formatted in the
			// default locale, so "1,50" and "1.50" both show correctly.
			Float dd = Float.valueOf(results.get(position).get("Cost").toString().replace(",", "."));
			String opton_details_cost = String.format(Locale.getDefault(), "%.2f", dd);
			cst.setText(opton_details_cost);
			return v;
		}
	};

	/**
	 * Builds the readable summary. Each group with at least one pick found in options_data adds
	 * "\nGroup: Title (cost), "; a cost of "0,00" or "0.00" is left out of the brackets. For
	 * mandatory groups the whole text is trimmed after each one; optional groups are appended
	 * untrimmed. Example: Size with Large at 1.50 and Extras with Cheese at 0.00 give "Size: Large
	 * (1.50),\nExtras: Cheese, ". Group order follows HashMap iteration.
	 */
	public String getOptions() {
		String ret = "";
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet()) {
			String grname = "\n" + options_group_name.getKey() + ": ";
			String choosen = "";
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) {
						if (!op.get("Cost").equals("0,00") && !op.get("Cost").equals("0.00")) choosen += op.get("Title") + " (" + op.get("Cost") + "), ";
						else choosen += op.get("Title") + ", ";
					}
				}
			}
			// Trimming drops the leading newline and the trailing space, but the final comma
			// stays.
			if (!choosen.equals("")) ret = (ret + grname + choosen).trim();
		}
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.not_mandat.entrySet()) {
			String grname = "\n" + options_group_name.getKey() + ": ";
			String choosen = "";
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) {
						if (!op.get("Cost").equals("0,00") && !op.get("Cost").equals("0.00")) choosen += op.get("Title") + " (" + op.get("Cost") + "), ";
						else choosen += op.get("Title") + ", ";
					}
				}
			}
			if (!choosen.equals("")) ret += (grname + choosen);
		}
		return ret;
	}
	
	/**
	 * Returns a comma-terminated id list such as "12,7,", with mandatory groups first. It is an
	 * empty string when nothing is checked. The list is part of the cart hash and is stored in the
	 * entry.
	 */
	public String getOptionsID() {
		String IDs = "";
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet()) {
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) IDs += op.get("ID") + ",";
				}
			}
		}
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.not_mandat.entrySet()) {
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) IDs += op.get("ID") + ",";
				}
			}
		}
		return IDs;
	}
	
	/**
	 * Adds the parsed cost of each checked option found in options_data, after a comma-to-dot
	 * swap. Picks of "1,50" and "0.75" give 2.25. Each cost is parsed as a Float, so a value such
	 * as 0.1 carries float rounding into the Double sum until it is formatted for display.
	 */
	public Double getOptionsCost() {
		Double ret = 0.00;
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.mandat.entrySet()) {
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) {
						if (!op.get("Cost").equals("0,00") || !op.get("Cost").equals("0.00")) ret += Float.valueOf(op.get("Cost").replace(",", "."));
					}
				}
			}
		}
		for (Entry<String, HashMap<String, String>> options_group_name : FontaggFeast.not_mandat.entrySet()) {
			for (Entry<String, String> options_name : options_group_name.getValue().entrySet()) {
				if (options_name.getValue().toString().equals("1")) {
					HashMap<String, String> op = FontaggFeast.options_data.get(options_name.getKey());
					if (op != null) {
						if (!op.get("Cost").equals("0,00") || !op.get("Cost").equals("0.00")) ret += Float.valueOf(op.get("Cost").replace(",", "."));
					}
				}
			}
		}
		return ret;
	}
}
