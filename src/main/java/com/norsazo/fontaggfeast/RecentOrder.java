/*
 * Shows the saved order history of the selected bar, read from the key "Order_" plus its bar id,
 * where records are separated by "~" and each record's fields by "_". The static Orders list is
 * the adapter's data, and the static adap and foodtab_view let the static adapter's row buttons
 * reach the list and FoodTab. Each row shows the bar name, date, title and a taxed total. Edit
 * mode shows a per-row delete icon that removes the record after confirmation and rewrites the
 * stored key. Reorder replaces FontaggFeast.m_shopping_item with the record's items and opens
 * FoodTab, and Back clears that cart and opens InfoView.
 */
package com.norsazo.fontaggfeast;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class RecentOrder extends ListActivity 
{
   	/**
   	 * Static so the delete dialog inside the static adapter can call notifyDataSetChanged on the
   	 * live adapter.
   	 */
   	public static EfficientAdapter adap;
   	
   	private TextView notOrderList;   	
   	/**
   	 * getView reads this flag to show or hide the delete icon, and onCreate resets it to false on
   	 * each start.
   	 */
   	private static boolean m_st_b_edit;
   	public static List<String> Orders = new Vector<String>();

   	private Button btnLeft;
   	private TextView toolbar;
   	private Button btnRight;
   	
   	/**
   	 * Static so the adapter's reorder button can start FoodTab from a row.
   	 */
   	public static Intent foodtab_view;

   	@Override
   	public void onCreate(Bundle savedInstanceState) 
   	{
   		super.onCreate(savedInstanceState);   	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
   		setContentView(R.layout.recent_list);
   		
   		FontaggFeast.cls = RecentOrder.class;

   		m_st_b_edit = false;
   		
		foodtab_view= new Intent();
		foodtab_view.setClass(this, FoodTab.class);
   		
   		notOrderList = (TextView) findViewById(R.id.NoOrder);
   		
   		// Cleared before loading so records from an earlier visit or another bar are not kept.
   		Orders.clear();
		String st_bar_id = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_id").toString();

   		// History is stored per bar under "Order_" plus the bar id.
   		String RecentOrder = FontaggFeast.ReadKey("Order_" + st_bar_id);
   		if (!RecentOrder.equals(""))
   		{
   			// The pattern also drops whitespace after each "~"; for example, "A~ B" splits into
   			// "A" and "B".
   			String[] o = RecentOrder.split("~\\s*");
	        for (int i=0; i < o.length; i++)
	        {
	            Orders.add(o[i]);
	        }
   		}
   		  
		final Intent menu_view = new Intent();
  		menu_view.setClass(this, InfoView.class);
  		
   		btnLeft = (Button)findViewById(R.id.btnLeft);
   		btnLeft.setText("Back");
   		btnLeft.setOnTouchListener(new OnTouchListener() 
        {   		
			public boolean onTouch(View v, MotionEvent ev) 
			{		
				// Press swaps in the pressed background, and release restores it and navigates.
				if (ev.getAction() == MotionEvent.ACTION_DOWN) 
				{	
					btnLeft.setBackgroundResource(R.drawable.button_green_p);
				}
				else if (ev.getAction() == MotionEvent.ACTION_UP)
        		{		

					btnLeft.setBackgroundResource(R.drawable.button_green);
				    // Leaving the history empties the shared cart before InfoView opens.
				    FontaggFeast.m_shopping_item.clear();
				
					finish();
					startActivity(menu_view);
				}
				return false;
			}
        });
   		
        toolbar = (TextView) findViewById(R.id.toolbar);
        toolbar.setText("History");
       
   		
   		btnRight = (Button)findViewById(R.id.btnRight);
   		if (m_st_b_edit)
            btnRight.setText("Done");
   		else
   			btnRight.setText("Edit");
   		btnRight.setOnTouchListener(new OnTouchListener() 
        {   		
			public boolean onTouch(View v, MotionEvent ev) 
			{		
				if (ev.getAction() == MotionEvent.ACTION_DOWN) 
				{	
					btnRight.setBackgroundResource(R.drawable.button_green_p);
					// Edit mode toggles on press. On release the label flips, and the adapter is
					// set again so the rows are bound afresh with the new delete-icon visibility.
					m_st_b_edit = m_st_b_edit ? false : true;
				}
				else if (ev.getAction() == MotionEvent.ACTION_UP)
        		{		
					btnRight.setBackgroundResource(R.drawable.button_green);
					setListAdapter(adap);	
					if (m_st_b_edit)
			            btnRight.setText("Done");
			   		else
			   			btnRight.setText("Edit");
				}
				return false;
			}
        });
		   		
		// With no records, the placeholder text is shown and Edit is hidden, since there is
		// nothing to delete.
		if (Orders.size() == 0)
		{		
			notOrderList.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.INVISIBLE);
		}
         
        adap = new EfficientAdapter(this);
        setListAdapter(adap);        
   	}
   	
	/**
	 * Binds each record in Orders to a recent_order_browser row; it keeps no data of its own.
	 */
	public static class EfficientAdapter extends BaseAdapter implements Filterable 
	{
        private LayoutInflater mInflater;
        Context context;
       
        public EfficientAdapter(Context context) 
        {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }
       
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) 
        {
        	// Inflates only when no recycled view is offered.
        	if (convertView == null) 
        	{
        		convertView = mInflater.inflate(R.layout.recent_order_browser, null);
        	}
        	// A recycled row is bound again too, so that it shows and acts on this position's order.
        		ViewHolder holder = new ViewHolder();
 	
        		holder.imageView2 = (ImageView)convertView.findViewById(R.id.imageView2);
        		if (m_st_b_edit)
        			holder.imageView2.setVisibility(View.VISIBLE);
        		else
        			holder.imageView2.setVisibility(View.GONE);
        		// Tapping the delete icon asks for confirmation before anything is removed.
        		holder.imageView2.setOnClickListener(new View.OnClickListener() 
        		{
        			@Override
                    public void onClick(View v) 
        			{
        				AlertDialog.Builder alert = new AlertDialog.Builder(context);
        				alert.setTitle("History");
        				alert.setMessage("Are you sure you want to delete this recent order?");
        				alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
        				{
        					public void onClick(DialogInterface dialog, int whichButton) 
        					{
        										
        						// The position is the one this row was last bound to. The
        						// remaining records are joined again with "~" and no trailing
        						// separator. An empty list writes "", which onCreate treats as no
        						// history.
        						Orders.remove(position);
        						String newOrder = "";
        						for (int i=0; i < Orders.size(); i++)
        					    {
        							if (i == 0)
        								newOrder = Orders.get(i);
        							else
        								newOrder = newOrder + "~" + Orders.get(i);
        						}
        						
        						String st_bar_id = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_id").toString();
        				   		// Overwrites the bar's stored history so the deletion persists to
        				   		// the next onCreate.
        				   		FontaggFeast.WriteKey("Order_" + st_bar_id, newOrder);
        						
        						// getCount now returns one less, so the list redraws without the
        						// removed row.
        						adap.notifyDataSetChanged();
        					 }
        				});

        				alert.setNegativeButton("No", new DialogInterface.OnClickListener() 
        				{
        					public void onClick(DialogInterface dialog, int whichButton) 
        					{
        						dialog.cancel();
        					}
        				});
        				alert.show();
        			}
        		});
 
        		List<String> fields = new Vector<String>();
        		// Field layout as used below: 1 date, 2 title, 3 subtotal, and 4 to 9 the item
        		// lists read by the reorder button.
        		String[] f = Orders.get(position).split("_\\s*");
     	        for (int i=0; i < f.length; i++)
     	        {
     	            fields.add(f[i]);
     	        }
	            
     	        holder.tv_objname = (TextView)convertView.findViewById(R.id.tv_objname);
     	        // Every row shows the selected bar's name, since the history is per bar.
     	        holder.tv_objname.setText(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_name").toString());
     	        
     	        holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
     	        holder.tv_date.setText(fields.get(1));

     	        holder.tv_order_title = (TextView)convertView.findViewById(R.id.tv_order_title);
     	        holder.tv_order_title.setText(fields.get(2));
     	        
     	        holder.tv_cost = (TextView)convertView.findViewById(R.id.tv_cost);
     	       
     	    	// The subtotal may use a comma as decimal separator, so "12,50" becomes 12.5
     	    	// before parsing.
     	    	Float dd = Float.valueOf(fields.get(3).replace(",", "."));   
     	    	// Adds tax as a percentage; for example, a subtotal of 10 with tax 8 gives 10.8.
     	    	double total = dd.floatValue() + dd.floatValue() * FontaggFeast.tax / 100.0;
     	    	// Two decimals in the default locale, so 10.8 shows as "10.80", or "10,80" where
     	    	// the comma is the decimal separator.
     	    	String fl = String.format(Locale.getDefault(), "%.2f", total);
     	    	
     	        holder.tv_cost.setText("Total: " + fl);
     	        
     	        holder.reorder = (Button)convertView.findViewById(R.id.button1);
     	        holder.reorder.setOnClickListener(new View.OnClickListener() 
     	        {
             		@Override
                    public void onClick(View v) 
                    {  	
             			// Positions of the item lists within the "_"-separated record fields.
             			final int a_stItem_ID			= 4; 
             			final int a_stOptions_ID		= 5;  
             			final int a_stItem_Count		= 6;  
             			final int a_stItem_Details		= 7;   
             			final int a_stItem_Cost			= 8;  
             			final int a_stItem_Name			= 9;  
             			     	        			
             			// Reorder replaces the cart rather than adding to it.
             			FontaggFeast.m_shopping_item.clear();

             		    // Ids, counts and costs are comma-separated, while options, details and
             		    // names are "#"-separated; element i of each list forms one item, and the
             		    // loop runs over the id count.
             		    String[] m_shopping_item_id = fields.get(a_stItem_ID).split("\\,\\s*");
             			String[] m_shopping_options_id = fields.get(a_stOptions_ID).split("\\#\\s*");
             			String[] m_shopping_item_count = fields.get(a_stItem_Count).split("\\,\\s*");
             			String[] m_shopping_item_details = fields.get(a_stItem_Details).split("\\#\\s*");
             			String[] m_shopping_item_cost = fields.get(a_stItem_Cost).split("\\,\\s*");
             			String[] m_shopping_item_name = fields.get(a_stItem_Name).split("\\#\\s*");
             			
             		    for (int i=0; i < m_shopping_item_id.length; i++)
             		    {
             			   // An options or details entry of "xxx" becomes an empty string.
             			   FontaggFeast.m_shopping_item.add(new shop_object(0, m_shopping_item_name[i], m_shopping_item_id[i], 
             					   					m_shopping_options_id[i].equals("xxx") ? "" : m_shopping_options_id[i], 
             					   					Integer.valueOf(m_shopping_item_count[i]), 
             					   					m_shopping_item_details[i].equals("xxx") ? "" :m_shopping_item_details[i],
             					   					Double.valueOf(m_shopping_item_cost[i]) ) );
             		    }
             		    
             		    // Starts FoodTab from the adapter's context, which is this activity.
             		    context.startActivity(foodtab_view);
            		}
         		});

     	       // A new holder is built and tagged on every bind.
     	       convertView.setTag(holder);
            
            return convertView;
        }
       
        @Override
        public Filter getFilter() {
            return null;
        }
       
        @Override
        public int getCount() {
        	// The row count follows Orders directly, so deletions show after notifyDataSetChanged.
        	return Orders.size();            
        }
       
        @Override
        public Object getItem(int position) {
            return Orders.get(position);           
        }
       
        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder 
    	{
        	ImageView imageView2;
        	TextView tv_objname;
        	TextView tv_date;
        	TextView tv_order_title;
        	Button reorder;
        	TextView tv_cost;
        }
    }
   	
   	@Override
   	protected void onListItemClick(ListView l, View v, int position, long id)
   	{
   		// Only defers to ListActivity, because rows act through their own delete and reorder
   		// controls.
   		super.onListItemClick(l, v, position, id);
   	}
}
