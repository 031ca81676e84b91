/*
 * Shows the cart held in FontaggFeast.m_shopping_item as a list and lets the user place it as a
 * pickup, delivery or dining-room order. onCreate does all the wiring. It loads the restaurant's
 * menu record when none is cached, shows the order panels whose have and is flags are both "1",
 * and attaches touch listeners for editing, coupons, time picking, distance checks and sending
 * orders. The row adapter recomputes g_dSubTotal on every bind and calls calculate, which derives
 * tax, discount and total from it and the shared coupon fields. Pickup and delivery orders first
 * check the requested time against the working hours through CheckTime, and a confirmed order ends
 * in Save_History, which records it and empties the cart.
 */
package com.norsazo.fontaggfeast;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Lint's SimpleDateFormat warning is silenced for the class, which builds its date and time
 * formats with the default locale in the order handlers and in Save_History. As a ListActivity it
 * shows the cart rows through setListAdapter.
 */
@SuppressLint("SimpleDateFormat")
public class FoodTab extends ListActivity {
		
	/**
	 * Views found once in onCreate and kept for the listeners. m_btnPlaceDeliveryOrder and
	 * m_btnCheckDistance take turns: touching the address or city field, or picking a state or
	 * country, shows the check button and hides the order button, and a distance within
	 * bar_delivery_radius reverses that.
	 */
	public  Button     m_btnPlacePickupOrder, m_btnPlaceDeliveryOrder, m_btnCheckDistance, m_btnPlaceDiningRoomOrder, m_btnDate_pickup, m_btnDate_delivery;
	/**
	 * Contact and address inputs for the three panels. They are prefilled from keys read with
	 * FontaggFeast.ReadKey and written back with WriteKey when a time is picked, a distance is
	 * checked or an order passes validation, so the next creation of the screen shows the last
	 * entries.
	 */
	public  EditText   m_etLocationd_ining_room, m_etName_dining_room, m_etPhone_dining_room, m_etName, m_etPhone, m_etEmail, m_etAddress_delivery, m_etCity_delivery, m_etState, m_etName_delivery, m_etPhone_delivery, m_etEmail_delivery;
	public  FrameLayout m_flFrameLayout;
	/**
	 * One progress bar per panel. It becomes visible on ACTION_DOWN of that panel's order button,
	 * and the check-distance button shares the delivery one. It is set to GONE on the paths that
	 * end the ACTION_UP handling.
	 */
	public  ProgressBar m_ProgressPickup, m_ProgressDelivery, m_ProgressDiningRoom;
		
	/**
	 * btnLeft is the back button and btnRight the Edit/Done toggle. The three coupon buttons open
	 * the same coupon dialog, but each refreshes only its own panel's labels.
	 */
	private Button      btnLeft, btnRight, btnPickupCoupon, btnDeliveryCoupon, btnDiningCoupon;
	/**
	 * Country and state spinners of the delivery panel; their selections land in m_stCountry and
	 * m_stState.
	 */
	public  Spinner     m_spCountry, m_spState;
	
	/**
	 * Order-type choices. Each is hidden unless its service is offered, and the one checked last
	 * in onCreate decides which panel starts visible. Save_History reads myOptionDelivery to pick
	 * the calendar that dates the history entry.
	 */
	public  RadioButton myOptionPickup, myOptionDelivery, myOptionDiningin;
	public  RadioGroup  m_rgRadioGroup;
	/**
	 * The three order panels; the radio buttons' touch listeners show one and hide the other two.
	 */
	public  RelativeLayout m_rlDiningRoom, m_rlPickup, m_rlDelivery;
	/**
	 * Sub total, tax, discount and total labels for each panel, plus the delivery charge label.
	 * They are rewritten from g_dSubTotal, g_dTax, g_dTotal and FontaggFeast.g_dDiscount by the
	 * radio listeners, the coupon dialogs, the count spinner and each adapter bind.
	 */
	private static TextView tvPickupSubTotal, tvPickupTax, tvPickupDiscount, tvPickupTotal, tvDeliveryCharge;
	private static TextView tvDiningSubTotal, tvDiningTax, tvDiningDiscount, tvDiningTotal, tvDeliverySubTotal, tvDeliveryTax, tvDeliveryDiscount, tvDeliveryTotal;
	
	/**
	 * The one adapter created in onCreate. The Edit button sets it again to rebuild the rows, and
	 * the row listeners call notifyDataSetChanged on it after changing the cart.
	 */
	public static EfficientAdapter adap; 	 
	public static TextView mTotalCost;
	/**
	 * Sum of count times unit cost over the cart. It is rebuilt in getView and in the count
	 * spinner listener before calculate turns it into g_dTax and g_dTotal. Save_History sets all
	 * three back to zero.
	 */
	public  double g_dSubTotal = 0.0;
	public  double g_dTax = 0.0;
	public  double g_dTotal = 0.0;
	
	/**
	 * Reply of GetMenuFavorite_v2. Property 0, when present, becomes FontaggFeast.m_MenuObject,
	 * whose element 0 supplies the delivery rate, radius, coupons and opening hours.
	 */
	private SoapObject m_soapObject;
    private Soap       m_soap;
    /**
     * Property 1 of the selected bar record, the id handed to GetMenuFavorite_v2.
     */
    private String     m_restaurantID;
    /**
     * Edit mode for the rows, read by getView: while true, a row shows its trash icon and count
     * spinner and hides cost, count and options. Being static, it outlives an activity instance,
     * so onCreate sets it to false.
     */
    private static boolean m_st_b_edit;
    
    /**
     * Count picked by the most recent spinner selection: 1 to 15 for positions 0 to 14, otherwise
     * 0. It is written into the item straight away.
     */
    private Integer m_intCount = 0;
    /**
     * Set false by the pickup time button and true by the delivery time button, just before
     * Pickup_Time_Dialog opens. onCreate uses it to order the pickup and delivery setup, so the
     * service chosen at the last time pick ends up checked when it is offered.
     */
    public static boolean  g_pickup_or_delivery = false;
    /**
     * Captions of the two time buttons, applied in onCreate. Being public and static, the buttons
     * show whatever values these hold when the screen is created.
     */
    public static  String  m_stFormat_pickup = "Set Pickup Time";
    public static  String  m_stFormat_delivery = "Set Delivery Time";
    
    /**
     * Current country and state names. m_stCountry starts from the country spinner and follows its
     * listener. m_stState comes from the state spinner, or from the province text for Canada; for
     * other countries the distance check and send_delivery_prder empty it.
     */
    public String m_stCountry, m_stState;
    
    /**
     * Hours of the requested day (st is the start, et the end, nw the non-working flag "1") and of
     * the day before (the _prev fields), chosen by the week-day switch. Start and end values are
     * parsed by position as "HH:mm".
     */
    private String st = "", et = "", nw = "", st_prev = "", et_prev = "", nw_prev = "";
    /**
     * Raw hours for days 1 to 7, read from bar_start_time_n, bar_end_time_n and
     * bar_is_non_working_day_n. The switch pairs Calendar.MONDAY with the 1 fields and
     * Calendar.SUNDAY with the 7 fields, so 1 is Monday and 7 is Sunday.
     */
    private String st1 = "", et1 = "", nw1 = "";
    private String st2 = "", et2 = "", nw2 = "";
    private String st3 = "", et3 = "", nw3 = "";
    private String st4 = "", et4 = "", nw4 = "";
    private String st5 = "", et5 = "", nw5 = "";
    private String st6 = "", et6 = "", nw6 = "";
    private String st7 = "", et7 = "", nw7 = "";
    /**
     * bar_delivery_rate, read in onCreate. calculate does not include it; the delivery labels add
     * it on top of g_dTotal. For example, a total of 18.40 with a rate of 2.50 shows 20.90.
     */
    private double DeliveryCharge = 0.0;
    
    /**
     * Builds the whole screen in one pass: window setup, the empty-cart exit, menu loading, the
     * service panels, and the listeners for editing, coupons, time picking, distance checks and
     * the three kinds of order. The listeners are created here and capture the views and intents
     * found along the way.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		// This Soap helper serves only the menu fetch further down; the order and distance
		// handlers create their own.
		m_soap = new Soap();
		
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which Android enforces by
        // throwing otherwise. The portrait lock is requested at the same point.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       
        setContentView(R.layout.shopping_cart);
        
        // With nothing in FontaggFeast.m_shopping_item, the user gets a toast, is sent to the
        // screen class held in FontaggFeast.cls, and this activity is finished.
        if(FontaggFeast.m_shopping_item.isEmpty()){
        	Intent last_view = new Intent();
        	last_view.setClass(FoodTab.this, FontaggFeast.cls);
        	
        	Toast.makeText(FoodTab.this,
        			"Your Shopping Cart is Empty!",
				    Toast.LENGTH_LONG).show();
        	FoodTab.this.finish();
            startActivity(last_view);
        }
  
        // FontaggFeast.selected_bar indexes FontaggFeast.m_BarObject. The same record supplies the
        // service flags, minimum times, phone, address and bar_id used later.
        m_restaurantID = FontaggFeast.m_BarObject.get(FontaggFeast.selected_bar).getProperty(1).toString(); 
        
        myOptionPickup = (RadioButton)findViewById(R.id.radioPickup);
        myOptionDelivery = (RadioButton)findViewById(R.id.radioDelivery);
        myOptionDiningin = (RadioButton)findViewById(R.id.radioDiningIn);
        
        m_flFrameLayout = (FrameLayout)findViewById(R.id.frame);
        m_rgRadioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
        
        // The static flag keeps its value between activity instances, so it is cleared here and
        // the button below starts as Edit.
        m_st_b_edit = false;
        btnRight = (Button)findViewById(R.id.Edit);
        if(m_st_b_edit)btnRight.setText("Done");
		else           btnRight.setText("Edit");
		
        // The flag flips on ACTION_DOWN and takes effect on ACTION_UP. Setting the adapter again
        // rebinds the rows in the new mode. While editing, the order panel frame and radio group
        // are hidden; they come back when Done is released.
        btnRight.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
           	    btnRight.setBackgroundResource(R.drawable.button_green_p);
           	    
           	    if(m_st_b_edit)m_st_b_edit = false;
           	    else           m_st_b_edit = true;
           }
       	   else if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {	  
       		   btnRight.setBackgroundResource(R.drawable.button_green);
       		   // Setting the adapter again rebuilds the rows, which getView binds with the new
       		   // edit state.
       		   setListAdapter(FoodTab.adap);
       		   
       		   if(m_st_b_edit){
       			   btnRight.setText("Done");
       			   m_flFrameLayout.setVisibility(FrameLayout.GONE);
       			   m_rgRadioGroup.setVisibility(RadioGroup.GONE);
       		   }
       		   else{
       			   btnRight.setText("Edit");
       			   m_flFrameLayout.setVisibility(FrameLayout.VISIBLE);
       			   m_rgRadioGroup.setVisibility(RadioGroup.VISIBLE);
       		   }
        	}
       	  // Returning false leaves the touch unconsumed, so the button still goes through its
       	  // normal press handling.
       	  return false;
        }
       });
        
       m_rlPickup     = (RelativeLayout)findViewById(R.id.tab_pickup);
       m_rlDelivery   = (RelativeLayout)findViewById(R.id.tab_delivery);
       m_rlDiningRoom = (RelativeLayout)findViewById(R.id.tab_dining_room);
       
       tvPickupSubTotal  = (TextView)findViewById(R.id.tv_pickup_subtotal);
       tvPickupTax       = (TextView)findViewById(R.id.tv_pickup_tax);
       tvPickupDiscount  = (TextView)findViewById(R.id.tv_pickup_discount);
       tvPickupTotal     = (TextView)findViewById(R.id.tv_pickup_total);
       
       tvDeliverySubTotal  = (TextView)findViewById(R.id.tv_delivery_subtotal);
       tvDeliveryTax       = (TextView)findViewById(R.id.tv_delivery_tax);
       tvDeliveryDiscount  = (TextView)findViewById(R.id.tv_delivery_discount);
       tvDeliveryTotal     = (TextView)findViewById(R.id.tv_delivery_total);
       tvDeliveryCharge    = (TextView)findViewById(R.id.tv_delivery_charge);
       // The menu record is fetched only when none is cached in FontaggFeast.m_MenuObject. A reply
       // with no properties leaves it null, and the check that follows closes the screen.
       if(FontaggFeast.m_MenuObject == null){
       	   m_soapObject = m_soap.GetMenuFavorite_v2(m_restaurantID);
           if(m_soapObject.getPropertyCount() != 0)
               FontaggFeast.m_MenuObject = (Vector)m_soapObject.getProperty(0);
       }
       // Without the menu there is no delivery rate, tax or hours to work with.
       if(FontaggFeast.m_MenuObject == null){
           Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.error_loading_message), Toast.LENGTH_LONG).show();
           FoodTab.this.finish();
           return;
       }
       // The rate text is parsed with Float.valueOf and widened to double; text that is not a
       // number throws NumberFormatException. With the default locale, "2.5" shows as 2.50, or as
       // 2,50 in a locale with a decimal comma.
       DeliveryCharge = Float.valueOf(((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString());
       tvDeliveryCharge.setText("Delivery Charge: " + String.format(Locale.getDefault(), "%.2f", DeliveryCharge));
       
       tvDiningSubTotal  = (TextView)findViewById(R.id.tv_dining_subtotal);
       tvDiningTax       = (TextView)findViewById(R.id.tv_dining_tax);
       tvDiningDiscount  = (TextView)findViewById(R.id.tv_dining_discount);
       tvDiningTotal     = (TextView)findViewById(R.id.tv_dining_total);
       
       // The list binds its rows later, during layout. Each bind recomputes g_dSubTotal and the
       // totals and rewrites every panel's labels, replacing the values the panel setup writes
       // below.
       adap = new EfficientAdapter(this);
       setListAdapter(adap);
       
       // Target of the back button: the screen class held in FontaggFeast.cls.
       final Intent last_view = new Intent();
       last_view.setClass(FoodTab.this, FontaggFeast.cls);
       
       btnLeft = (Button)findViewById(R.id.btnLeft);
       // The back button shows its pressed drawable on ACTION_DOWN. On ACTION_UP it restores the
       // normal drawable, starts the previous screen and finishes this one.
       btnLeft.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
           	    btnLeft.setBackgroundResource(R.drawable.button_green_p);
            }
       	   else if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
       		   btnLeft.setBackgroundResource(R.drawable.button_green);
       		   FoodTab.this.startActivity(last_view);   
   		       FoodTab.this.finish();   
        	}
       	   return false;
        }
       });

       // Have PickUp Service or not
       boolean have_pickup_service = false;
       // A service is offered only when both its have flag and its is flag are the string "1"; any
       // other text counts as off.
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_pickup").toString().equals("1"))have_pickup_service = true;
       
       // Active PickUp Service or not
       boolean is_active_pickup_service = false;
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_pickup").toString().equals("1"))is_active_pickup_service = true;
              
       // Have Delivery Service or not
       boolean have_delivery_service = false;
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_delivery").toString().equals("1"))have_delivery_service = true;       
       
       // Active Delivery Service or not
       boolean is_active_delivery_service = false;
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_delivery").toString().equals("1"))is_active_delivery_service = true;       
           
       // Have Dining room Service or not
       boolean have_dinigroom_service = false;
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_have_diningroom").toString().equals("1"))have_dinigroom_service = true;
       
       // Active Dining room Service or not
       boolean is_active_dinigroom_service = false;
       if(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_is_diningroom").toString().equals("1"))is_active_dinigroom_service = true;
   
       // Dining room is set up first. When offered, it is checked and its panel shown. The pickup
       // and delivery setup that follows checks its own button and hides the dining panel when
       // that service is offered, so dining stays selected only when neither pickup nor delivery
       // is offered.
       if(have_dinigroom_service && is_active_dinigroom_service){
           myOptionDiningin.setVisibility(RadioButton.VISIBLE);
           myOptionDiningin.setChecked(true);  
           
           m_rlPickup.setVisibility(RelativeLayout.GONE);
           m_rlDelivery.setVisibility(RelativeLayout.GONE);
           m_rlDiningRoom.setVisibility(RelativeLayout.VISIBLE);
           // These labels hold g_dSubTotal and the totals as they stand while onCreate runs; the
           // first row bind replaces them.
           tvDiningSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
           tvDiningTax.setText("Tax: " + String.format("%.2f", g_dTax));
           tvDiningDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
           tvDiningTotal.setText("Total: " + String.format("%.2f", g_dTotal));
	       // On release, the dining panel is shown and its labels refreshed. Returning false lets
	       // the RadioButton still check itself.
	       myOptionDiningin.setOnTouchListener(new RadioButton.OnTouchListener(){
   	    	   public boolean onTouch(View iView, MotionEvent iMotionEvent) {
   	 	    	    if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
   	 	    	      	 m_rlPickup.setVisibility(RelativeLayout.GONE);
   	    		         m_rlDelivery.setVisibility(RelativeLayout.GONE);
   	    		         m_rlDiningRoom.setVisibility(RelativeLayout.VISIBLE);
   	    		         tvDiningSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
   	    	             tvDiningTax.setText("Tax: " + String.format("%.2f", g_dTax));
	    	             tvDiningDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
   	    	             tvDiningTotal.setText("Total: " + String.format("%.2f", g_dTotal));
   	                }
	 	    	    return false;
   	            }
           });
       }else{
    	    myOptionDiningin.setVisibility(RadioButton.GONE);
    	    m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
       }          
	   
       // The order of the two blocks decides the default: the block that runs last and finds its
       // service offered leaves its radio checked and its panel visible. When the last time was
       // picked for delivery, delivery runs last; otherwise pickup does. For example, with both
       // offered and g_pickup_or_delivery false, pickup is selected.
       if(g_pickup_or_delivery){	   
    	   if(have_pickup_service && is_active_pickup_service){
	           myOptionPickup.setVisibility(RadioButton.VISIBLE);
	           myOptionPickup.setChecked(true);  
	           
	           m_rlPickup.setVisibility(RelativeLayout.VISIBLE);
	           m_rlDelivery.setVisibility(RelativeLayout.GONE);
	           m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
	           tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
	           tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
	           tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
	           tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));
		       myOptionPickup.setOnTouchListener(new RadioButton.OnTouchListener(){
	    	    	   public boolean onTouch(View iView, MotionEvent iMotionEvent) {
	    	 	    	    if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
		    	 	    	      	 m_rlPickup.setVisibility(RelativeLayout.VISIBLE);
		    	    		         m_rlDelivery.setVisibility(RelativeLayout.GONE);
		    	    		         m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
		    	    		         tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		    	    	             tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
		    	    	             tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		    	    	             tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));	    
		    	                }
	    	 	    	    return false;
	    	            }
	           });
	       }else{
	    	    // Without pickup, its radio and panel are both hidden, and the selection made
	    	    // earlier stays in place.
	    	    myOptionPickup.setVisibility(RadioButton.GONE);
	    	    m_rlPickup.setVisibility(RelativeLayout.GONE);
	       }
       
	       // Checking delivery here hides the pickup panel that was set up just above.
	       if(have_delivery_service && is_active_delivery_service){
	           myOptionDelivery.setVisibility(RadioButton.VISIBLE);
	           myOptionDelivery.setChecked(true);  
	           
	           m_rlPickup.setVisibility(RelativeLayout.GONE);
	           m_rlDelivery.setVisibility(RelativeLayout.VISIBLE);
	           m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
	           tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
	           tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
	           tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
	           tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal));	       
	           // On release, the charge and total labels re-read bar_delivery_rate from the menu
	           // record rather than using DeliveryCharge. For example, g_dTotal 20.00 and a rate
	           // of "3.5" show a charge of 3.50 and a total of 23.50.
	           myOptionDelivery.setOnTouchListener(new RadioButton.OnTouchListener(){
	      			 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
	      		    	    if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
	    	    	    	     m_rlPickup.setVisibility(RelativeLayout.GONE);
	    	    		         m_rlDelivery.setVisibility(RelativeLayout.VISIBLE);
	    	    		         m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
	    	    		         tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
	    	    	             tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
	    	    	             tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
	    	    	             tvDeliveryCharge.setText("Delivery Charge: " + String.format(Locale.getDefault(), "%.2f", Float.valueOf(((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString())));
	    	    	             tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal + Float.valueOf(((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString())));	    	    		         
	                         }
	    	    	    return false;
	                }
	           });
	       }else{
	    	    myOptionDelivery.setVisibility(RadioButton.GONE);
	    	    m_rlDelivery.setVisibility(RelativeLayout.GONE);
	       }           
       }else{
    	   
	       // Delivery is set up first in this branch, so a pickup service that is offered takes
	       // over the selection just after.
	       if(have_delivery_service && is_active_delivery_service){
	           myOptionDelivery.setVisibility(RadioButton.VISIBLE);
	           myOptionDelivery.setChecked(true);  
	           
	           m_rlPickup.setVisibility(RelativeLayout.GONE);
	           m_rlDelivery.setVisibility(RelativeLayout.VISIBLE);
	           m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
	           tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
	           tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
	           tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
	           tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal));	    	    		       
	           myOptionDelivery.setOnTouchListener(new RadioButton.OnTouchListener(){
	      			 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
	      		    	    if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
	    	    	    	     m_rlPickup.setVisibility(RelativeLayout.GONE);
	    	    		         m_rlDelivery.setVisibility(RelativeLayout.VISIBLE);
	    	    		         m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
	    	    		         tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
	    	    	             tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
	    	    	             tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
	    	    	             tvDeliveryCharge.setText("Delivery Charge: " + String.format(Locale.getDefault(), "%.2f", Float.valueOf(((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString())));
	    	    	             tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal + Float.valueOf(((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString())));	    	    		         
	                         }
	    	    	    return false;
	                }
	           });
	       }else{
	    	    myOptionDelivery.setVisibility(RadioButton.GONE);
	    	    m_rlDelivery.setVisibility(RelativeLayout.GONE);
	       }           
	  
	       // Since it runs last here, an offered pickup service leaves its radio checked and its
	       // panel visible, hiding delivery and dining.
	       if(have_pickup_service && is_active_pickup_service){
		           myOptionPickup.setVisibility(RadioButton.VISIBLE);
		           myOptionPickup.setChecked(true);  
		           
		           m_rlPickup.setVisibility(RelativeLayout.VISIBLE);
		           m_rlDelivery.setVisibility(RelativeLayout.GONE);
		           m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
		           tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		           tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
		           tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		           tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));		       
			       myOptionPickup.setOnTouchListener(new RadioButton.OnTouchListener(){
		    	    	   public boolean onTouch(View iView, MotionEvent iMotionEvent) {
		    	 	    	    if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			    	 	    	      	 m_rlPickup.setVisibility(RelativeLayout.VISIBLE);
			    	    		         m_rlDelivery.setVisibility(RelativeLayout.GONE);
			    	    		         m_rlDiningRoom.setVisibility(RelativeLayout.GONE);
			    	    		         tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
			    	    	             tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
			    	    	             tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
			    	    	             tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));		    		      
			    	                }
		    	 	    	    return false;
		    	            }
		           });
		       }else{
		    	    myOptionPickup.setVisibility(RadioButton.GONE);
		    	    m_rlPickup.setVisibility(RelativeLayout.GONE);
		       }       	
       }    
       
       // Coupon buttons
       btnPickupCoupon = (Button)findViewById(R.id.button_pickup_enter_coupon);
       // The coupon dialog opens as soon as the button is pressed down. On Ok, the trimmed text is
       // compared with property 0 of each entry in the menu's bar_coupon list. A match copies
       // properties 0, 1 and 2 into FontaggFeast.coupon_name, coupon_cost and coupon_pord. The
       // loop does not stop at a match, so a later matching entry overwrites an earlier one.
       btnPickupCoupon.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {   
                  AlertDialog.Builder alert = new AlertDialog.Builder(
                		  FoodTab.this);

                  final EditText input = new EditText(FoodTab.this);
                  input.setText("");
                  input.setFocusable(true);
                  input.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                  input.requestFocus();
                  alert.setView(input);
                  alert.setTitle("Please, Enter Coupon Code.");
                  alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                	  public void onClick(DialogInterface dialog, int whichButton) {
                	    
                		  String entered_coupon = input.getText().toString().trim();
                          Vector<?> coupon = (Vector<?>)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_coupon");
                          boolean coupon_success = false;
                          if(coupon.size()>0){
	               		      for(int i=0; i<coupon.size(); i++){
	               		    	  if(((SoapObject)coupon.elementAt(i)).getProperty(0).equals(entered_coupon)){
	               		    		  FontaggFeast.coupon_name = (String)((SoapObject)coupon.elementAt(i)).getProperty(0);
	               		    		  FontaggFeast.coupon_cost = (String)((SoapObject)coupon.elementAt(i)).getProperty(1);
	               		    		  FontaggFeast.coupon_pord = (String)((SoapObject)coupon.elementAt(i)).getProperty(2);
	               		    		  coupon_success = true;
	               		    	  }
	               		      }
                          }           		  
               		      // A failed entry clears the coupon fields and the discount, which also
               		      // removes a coupon accepted earlier.
               		      if(coupon_success){
               		    	     Toast.makeText(FoodTab.this, "Success!", Toast.LENGTH_SHORT).show();               		    	     
               		      }else{
             		    	     Toast.makeText(FoodTab.this, "Invalid Coupon Name. Please try again.", Toast.LENGTH_LONG).show();
             		    	     FontaggFeast.coupon_name = "";
            		    	     FontaggFeast.coupon_cost = "";
            		    	     FontaggFeast.coupon_pord = "";
            		    	     FontaggFeast.g_dDiscount = 0;
               		      }
               		      
               		      // calculate has to run before the labels are written so that they show
               		      // the new discount and total. Only the pickup panel is refreshed here;
               		      // the others change on the next row bind or radio release.
               		      calculate();
		        	      //  Update Sub Total.
		        		  tvPickupSubTotal.setText("Sub Total: " + String.format(Locale.getDefault(),  "%.2f", g_dSubTotal));
		        		  tvPickupDiscount.setText("Discount: " + String.format(Locale.getDefault(),  "%.2f", FontaggFeast.g_dDiscount));
		        		  tvPickupTax.setText("Tax: " + String.format(Locale.getDefault(),  "%.2f", g_dTax));
		        		  tvPickupTotal.setText("Total: " + String.format(Locale.getDefault(),  "%.2f", g_dTotal));
                  }
                });
                // Cancel closes the dialog and leaves the coupon fields as they were.
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                	  dialog.cancel();
                  }
                });
                alert.show();
                
      	   }
    	   else if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {	  
            	
        	}
       	  return false;
        }
       });
       
       // Same lookup as the pickup coupon button. The delivery total label adds DeliveryCharge to
       // g_dTotal; for example, a total of 18.40 and a charge of 2.50 show 20.90.
       btnDeliveryCoupon = (Button)findViewById(R.id.button_delivery_enter_coupon);
       btnDeliveryCoupon.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {   
                    AlertDialog.Builder alert = new AlertDialog.Builder(
                  		  FoodTab.this);

                    final EditText input = new EditText(FoodTab.this);
                    input.setText("");
                    input.setFocusable(true);
                    input.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    input.requestFocus();
                    alert.setView(input);
                    alert.setTitle("Please, Enter Coupon Code.");
                    alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                   	    
                  		  String entered_coupon = input.getText().toString().trim();
                          Vector<?> coupon = (Vector<?>)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_coupon");
                          boolean coupon_success = false;
                          if(coupon.size()>0){
  	               		      for(int i=0; i<coupon.size(); i++){
  	               		    	  if(((SoapObject)coupon.elementAt(i)).getProperty(0).equals(entered_coupon)){
  	               		    		  FontaggFeast.coupon_name = (String)((SoapObject)coupon.elementAt(i)).getProperty(0);
  	               		    		  FontaggFeast.coupon_cost = (String)((SoapObject)coupon.elementAt(i)).getProperty(1);
  	               			          FontaggFeast.coupon_pord = (String)((SoapObject)coupon.elementAt(i)).getProperty(2);
  	               		    		  coupon_success = true;
  	               		    	  }
  	               		      }
                          }           		  
               		      if(coupon_success){
               		    	     Toast.makeText(FoodTab.this, "Success!", Toast.LENGTH_SHORT).show();               		    	     
               		      }else{
                 		    	     Toast.makeText(FoodTab.this, "Invalid Coupon Name. Please try again.", Toast.LENGTH_LONG).show();
                		    	     FontaggFeast.coupon_name = "";
                		    	     FontaggFeast.coupon_cost = "";
                		    	     FontaggFeast.coupon_pord = "";
                		    	     FontaggFeast.g_dDiscount = 0;
               		      }  
               		         calculate();
		        	          //  Update Sub Total.
		        		  tvDeliverySubTotal.setText("Sub Total: " + String.format(Locale.getDefault(),  "%.2f", g_dSubTotal));
		        		  tvDeliveryTax.setText("Tax: " + String.format(Locale.getDefault(),  "%.2f", g_dTax));
		        		  tvDeliveryDiscount.setText("Discount: " + String.format(Locale.getDefault(),  "%.2f", FontaggFeast.g_dDiscount));		        		  
		        		  tvDeliveryTotal.setText("Total: " + String.format(Locale.getDefault(),  "%.2f", g_dTotal + DeliveryCharge));                   
                      }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                   	  dialog.cancel();
                     }
                    });
                    alert.show();
            	} else if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {	
           }
       	  return false;
        }
       });

       // Same lookup as the pickup coupon button, refreshing the dining panel's labels after
       // calculate.
       btnDiningCoupon = (Button)findViewById(R.id.button_dining_enter_coupon);
       btnDiningCoupon.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {   
                   AlertDialog.Builder alert = new AlertDialog.Builder(
                 		  FoodTab.this);

                   final EditText input = new EditText(FoodTab.this);
                   input.setText("");
                   input.setFocusable(true);
                   input.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                   input.requestFocus();
                   alert.setView(input);
                   alert.setTitle("Please, Enter Coupon Code.");
                   alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                  	    
                 		  String entered_coupon = input.getText().toString().trim();
                         Vector<?> coupon = (Vector<?>)((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_coupon");
                         boolean coupon_success = false;
                         if(coupon.size()>0){
 	               		      for(int i=0; i<coupon.size(); i++){
 	               		    	  if(((SoapObject)coupon.elementAt(i)).getProperty(0).equals(entered_coupon)){
 	               		    		  FontaggFeast.coupon_name = (String)((SoapObject)coupon.elementAt(i)).getProperty(0);
 	               		    		  FontaggFeast.coupon_cost = (String)((SoapObject)coupon.elementAt(i)).getProperty(1);
 	               		  			  FontaggFeast.coupon_pord = (String)((SoapObject)coupon.elementAt(i)).getProperty(2);
 	               		    		  coupon_success = true;
 	               		    	  }
 	               		      }
                         }           		  
              		      if(coupon_success){
              		    	     Toast.makeText(FoodTab.this, "Success!", Toast.LENGTH_SHORT).show();               		    	     
              		      }else{
                		    	     Toast.makeText(FoodTab.this, "Invalid Coupon Name. Please try again.", Toast.LENGTH_LONG).show();
               		    	     FontaggFeast.coupon_name = "";
               		    	     FontaggFeast.coupon_cost = "";
               		    	     FontaggFeast.g_dDiscount = 0;
              		      }  
              		         calculate();
		        	          //  Update Sub Total.
		        		  tvDiningSubTotal.setText("Sub Total: " + String.format(Locale.getDefault(),  "%.2f", g_dSubTotal)); 
		        		  tvDiningTax.setText("Tax: " + String.format(Locale.getDefault(), "%.2f", g_dTax));
		        		  tvDiningDiscount.setText("Discount: " + String.format(Locale.getDefault(), "%.2f", FontaggFeast.g_dDiscount));		        		  
		        		  tvDiningTotal.setText("Total: " + String.format(Locale.getDefault(),  "%.2f", g_dTotal));                   
                     }
                   });
                   alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                     public void onClick(DialogInterface dialog, int whichButton) {
                  	  dialog.cancel();
                     }
                   });
                   alert.show();
            } else if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            }
       	   return false;
        }
      });
       
       // The pickup contact fields are prefilled from the stored keys. A stored phone that is
       // empty falls back to FontaggFeast.m_stTelNum.
       m_etName        = (EditText)findViewById(R.id.et_name);
       m_etPhone       = (EditText)findViewById(R.id.et_phone);
       m_etEmail       = (EditText)findViewById(R.id.et_email);
       
       m_etName.setText(FontaggFeast.ReadKey("Order_Name"));
       if(FontaggFeast.ReadKey("Order_Phone").equals(""))
    	   m_etPhone.setText(FontaggFeast.m_stTelNum);
       else
           m_etPhone.setText(FontaggFeast.ReadKey("Order_Phone"));
       m_etEmail.setText(FontaggFeast.ReadKey("Order_Email"));
       
       // Both time buttons open Pickup_Time_Dialog. They differ in the flag they set, the calendar
       // they seed and the minimum-time property they add.
       final Intent time_intent = new Intent();
       time_intent.setClass(FoodTab.this, Pickup_Time_Dialog.class);

       m_btnDate_pickup   = (Button)findViewById(R.id.button_date);
       m_btnDate_delivery = (Button)findViewById(R.id.button_date_delivery);

       
       m_btnDate_pickup.setText(m_stFormat_pickup);
       m_btnDate_pickup.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
       		// On release, the pickup calendar is seeded with the current time plus
       		// bar_minimum_pickup_time minutes and rounded up to the next allowed quarter hour. The
       		// contact fields are stored before the dialog opens, and onCreate reads them back when
       		// the screen is created again.
       		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {      		
       		    g_pickup_or_delivery = false;
       		    FontaggFeast.m_Calendar_pickup = Calendar.getInstance(); 
	   	        String st_minpickup = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_minimum_pickup_time").toString();
	   	        // The minimum must be a whole number of minutes; text that is not an integer
	   	        // throws NumberFormatException.
	   	        int minpickup = Integer.valueOf(st_minpickup);
	   	        FontaggFeast.m_Calendar_pickup.add(Calendar.MINUTE, minpickup); // Increment minute
	   	        int minute = FontaggFeast.m_Calendar_pickup.get(Calendar.MINUTE);
	   	  	
	   	        // Round up to the next quarter hour
	   	  	    if(minute>=  0 && minute<    16)minute = 15;

	   	  	    // The tests run in sequence on the updated minute, and a value set by one range
	   	  	    // never falls into a later range. For example, 12:07 plus 30 minutes is 12:37,
	   	  	    // which becomes 12:45; 12:30 stays 12:30; minute 0 becomes 15.
	   	  	    if(minute>=  16 && minute<   31)minute = 30;  
	   	  	    if(minute>=  31 && minute<   46)minute = 45;
	   	  	    // Minutes 46 to 59 become 0 of the next hour. Calendar.add carries into the day as
	   	  	    // needed, so 23:50 turns into 00:00 of the following day.
	   	  	    if(minute>=  46 && minute<   60){
	   	  		    minute = 0;
	   	  		    FontaggFeast.m_Calendar_pickup.add(Calendar.HOUR_OF_DAY, 1);
	   	  	    }
	   	  	    // Only the minute is replaced; seconds and milliseconds keep the values from
	   	  	    // Calendar.getInstance, and the "H:mm:ss" order time shows those seconds.
	   	  	    FontaggFeast.m_Calendar_pickup.set(Calendar.MINUTE, minute);  

	   	  	    FontaggFeast.WriteKey("Order_Name", m_etName.getText().toString());
            	FontaggFeast.WriteKey("Order_Phone", m_etPhone.getText().toString());
            	FontaggFeast.WriteKey("Order_Email", m_etEmail.getText().toString());
	   	  	
       		    startActivity(time_intent);     					
       		}
       		return false;
           } 
       });

       // Same steps as the pickup time button, applied to FontaggFeast.m_Calendar_delivery with
       // bar_minimum_delivery_time, and the flag is set to true.
       m_btnDate_delivery.setText(m_stFormat_delivery);
       m_btnDate_delivery.setOnTouchListener(new Button.OnTouchListener(){
         public boolean onTouch(View iView, MotionEvent iMotionEvent) {
          		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {
          		    g_pickup_or_delivery = true;    
          		    FontaggFeast.m_Calendar_delivery = Calendar.getInstance(); 
   	   	            String st_minpickup = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_minimum_delivery_time").toString();
   	   	            int minpickup = Integer.valueOf(st_minpickup);
   	   	            FontaggFeast.m_Calendar_delivery.add(Calendar.MINUTE, minpickup); // Increment minute
   	   	            int minute = FontaggFeast.m_Calendar_delivery.get(Calendar.MINUTE);
  	   	  	
   	   	  	        // Round up to the next quarter hour
   	   	  	        if(minute>=  0 && minute<    16)minute = 15;

   	   	  	        if(minute>=  16 && minute<   31)minute = 30;  
   	   	  	        if(minute>=  31 && minute<   46)minute = 45;
   	   	  	        if(minute>=  46 && minute<   60){
   	   	  		        minute = 0;
   	   	  		        FontaggFeast.m_Calendar_delivery.add(Calendar.HOUR_OF_DAY, 1);
   	   	  	        }
   	   	  	        FontaggFeast.m_Calendar_delivery.set(Calendar.MINUTE, minute);  
   	   	  	    
   	   	            FontaggFeast.WriteKey("Order_Name", m_etName.getText().toString());
                 	FontaggFeast.WriteKey("Order_Phone", m_etPhone.getText().toString());
                 	FontaggFeast.WriteKey("Order_Email", m_etEmail.getText().toString());
   	   	  	
          		    startActivity(time_intent);     					
          		}
          		return false;
              } 
        });
       
       
       m_etName_delivery        = (EditText)findViewById(R.id.et_name_delivery);
       m_etPhone_delivery       = (EditText)findViewById(R.id.et_phone_delivery);
       m_etEmail_delivery       = (EditText)findViewById(R.id.et_email_delivery);
       
       m_etAddress_delivery = (EditText)findViewById(R.id.et_address_delivery);
       // Touching the address field counts as a change of address: the order button is hidden and
       // the distance check has to be passed again.
       m_etAddress_delivery.setOnTouchListener(new EditText.OnTouchListener(){
     	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
          if(iMotionEvent.getAction() == MotionEvent.ACTION_UP){
	   		    m_btnPlaceDeliveryOrder.setVisibility(Button.GONE);
	   		    m_btnCheckDistance.setVisibility(Button.VISIBLE);
          }
     	  return false;
         }
       });
       
       m_etCity_delivery        = (EditText)findViewById(R.id.et_city_delivery);       
       // The city field resets the distance check in the same way.
       m_etCity_delivery.setOnTouchListener(new EditText.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
            if(iMotionEvent.getAction() == MotionEvent.ACTION_UP){
  		        m_btnPlaceDeliveryOrder.setVisibility(Button.GONE);
  		        m_btnCheckDistance.setVisibility(Button.VISIBLE);
            }
       	  return false;
         }
       });
       
       
       // State spinner filled from R.array.state, with its own row and drop-down layouts.
       m_spState = (Spinner)findViewById(R.id.sp_state_delivery);
       ArrayAdapter<CharSequence> adapter_state = ArrayAdapter.createFromResource(  
    		   FoodTab.this, R.array.state, R.layout.text_view);  
       adapter_state.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);  
       m_spState.setAdapter(adapter_state); 
       // Stored state, kept final so that the country listener can prefill the Canadian province
       // field with it.
       final String myState = FontaggFeast.ReadKey("Order_State_Delivery");
       int spinnerPositionState = 0;
       // With a stored state, its position in R.array.state is selected; with none, the first
       // entry is.
       if(!myState.equals(""))spinnerPositionState = adapter_state.getPosition(myState);
       m_spState.setSelection(spinnerPositionState);
       // Each selection stores the state name in m_stState and requires a new distance check.
       m_spState.setOnItemSelectedListener(new OnItemSelectedListener() {      
		    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		    	 m_btnPlaceDeliveryOrder.setVisibility(Button.GONE);
		         m_btnCheckDistance.setVisibility(Button.VISIBLE); 
		    	 m_stState = adapterView.getItemAtPosition(i).toString();		        
          }
		    public void onNothingSelected(AdapterView<?> arg0) {
           }
       });

       m_etState = (EditText)findViewById(R.id.et_state_delivery);
       
       
       m_spCountry = (Spinner)findViewById(R.id.sp_country_delivery);
       ArrayAdapter<CharSequence> adapter_country = ArrayAdapter.createFromResource(  
    		   FoodTab.this, R.array.country, R.layout.text_view);  
       adapter_country.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);  
       m_spCountry.setAdapter(adapter_country);
       String myCountry = FontaggFeast.ReadKey("Order_Country_Delivery");
       int spinnerPositionCountry = 0;
       if(!myCountry.equals(""))spinnerPositionCountry = adapter_country.getPosition(myCountry);
       m_spCountry.setSelection(spinnerPositionCountry);
       // United States uses the state spinner. Canada uses the free-text field, prefilled with the
       // stored state and hinted Province. Other countries show neither. The distance check and
       // send_delivery_prder branch on the same three cases.
       m_spCountry.setOnItemSelectedListener(new OnItemSelectedListener() {      
		    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		    	
		    	 m_btnPlaceDeliveryOrder.setVisibility(Button.GONE);
		         m_btnCheckDistance.setVisibility(Button.VISIBLE);
		    	 
		    	 m_stCountry = adapterView.getItemAtPosition(i).toString();
		    	 
		    	 if(m_stCountry.equals("United States")){
	           	    m_etState.setVisibility(EditText.GONE);
	           	    m_spState.setVisibility(Spinner.VISIBLE);
		    	 }else if(m_stCountry.equals("Canada")){
                    m_etState.setVisibility(EditText.VISIBLE);
                    m_etState.setText(myState);
                    m_etState.setHint("Province");
                    m_spState.setVisibility(Spinner.GONE);
		         }else{
		            m_etState.setVisibility(EditText.GONE);
	           	    m_spState.setVisibility(Spinner.GONE);
		         }   
             }
		    public void onNothingSelected(AdapterView<?> arg0) {
            }
       });
       
       // m_stCountry is taken straight from the current selection, so the handlers below have a
       // country even before the listener has run.
       m_stCountry = m_spCountry.getSelectedItem().toString();

       // The delivery panel gets the same shared name, phone and email keys as the pickup panel,
       // plus its own address and city keys.
       m_etName_delivery.setText(FontaggFeast.ReadKey("Order_Name"));
       if(FontaggFeast.ReadKey("Order_Phone").equals(""))
    	   m_etPhone_delivery.setText(FontaggFeast.m_stTelNum);
       else
           m_etPhone_delivery.setText(FontaggFeast.ReadKey("Order_Phone"));
       m_etEmail_delivery.setText(FontaggFeast.ReadKey("Order_Email"));
       m_etAddress_delivery.setText(FontaggFeast.ReadKey("Order_Address_Delivery"));
       m_etCity_delivery.setText(FontaggFeast.ReadKey("Order_City_Delivery"));
       
             
       m_ProgressPickup   = (ProgressBar)findViewById(R.id.progressbar_pickup);
       m_ProgressDelivery = (ProgressBar)findViewById(R.id.progressbar_deivery);
       m_ProgressDiningRoom = (ProgressBar)findViewById(R.id.progressbar_dining_room);
       
       // Screen opened after a confirmed order, once Save_History has run.
       final Intent menu_view = new Intent();
       menu_view.setClass(FoodTab.this, MenuView.class);
         
       //  Pickup_Order_Button
       m_btnPlacePickupOrder = (Button)findViewById(R.id.button_place_pickup_order);
       // ACTION_DOWN shows the progress bar. ACTION_UP requires name, phone and email, stores
       // them, and then checks the time in FontaggFeast.m_Calendar_pickup against the working
       // hours before sending the cart.
       m_btnPlacePickupOrder.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
       		 if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN)m_ProgressPickup.setVisibility(ProgressBar.VISIBLE);
       		
       		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {      			    			
       		   String a_stName = m_etName.getText().toString();
               String a_stPhone = m_etPhone.getText().toString();
               String a_stEmail = m_etEmail.getText().toString();          
               
               if(!a_stName.equals("") && !a_stPhone.equals("") && !a_stEmail.equals("")){            
                   // Write Name, Phone, Email
                   FontaggFeast.WriteKey("Order_Name", a_stName);
                   FontaggFeast.WriteKey("Order_Phone", a_stPhone);
                   FontaggFeast.WriteKey("Order_Email", a_stEmail);
                   
                   
                   // The date string becomes "yyyy-MM-dd" followed by the "H:mm:ss" time, and the
                   // time is also sent on its own. The hour has no leading zero, for example
                   // 9:45:00.
                   DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                   String a_stPickup_Date = date_format.format(FontaggFeast.m_Calendar_pickup.getTime());
                   DateFormat  time_format = new SimpleDateFormat("H:mm:ss");
	    		   String a_stPickup_Time = time_format.format(FontaggFeast.m_Calendar_pickup.getTime());
	    		   a_stPickup_Date = a_stPickup_Date + " " + a_stPickup_Time;
	    		   // Calendar.DAY_OF_WEEK runs from SUNDAY to SATURDAY. The switch maps it onto
	    		   // the restaurant's Monday-first numbering and also takes the day before, whose
	    		   // hours may run past midnight into the chosen day.
	    		   int corrected_given_week_day = FontaggFeast.m_Calendar_pickup.get(Calendar.DAY_OF_WEEK);
		           
	    		   // The fourteen hour fields and seven flags are read from element 0 of the menu
	    		   // record on each attempt, overwriting the values left by a previous attempt.
	    		   st1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_1").toString();
		           et1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_1").toString();
		           st2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_2").toString();
		           et2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_2").toString();
		           st3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_3").toString();
		           et3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_3").toString();
		           st4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_4").toString();
		           et4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_4").toString();
		           st5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_5").toString();
		           et5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_5").toString();
		           st6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_6").toString();
		           et6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_6").toString();
		           st7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_7").toString();
		           et7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_7").toString();
		           nw1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_1").toString();
		           nw2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_2").toString();
		           nw3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_3").toString();
		           nw4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_4").toString();
		           nw5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_5").toString();
		           nw6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_6").toString();
		           nw7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_7").toString();
		  	       switch(corrected_given_week_day){
				   	  case Calendar.SUNDAY: 
				   		  st = st7;
				   		  et = et7;
				   		  nw = nw7;
				   		  st_prev = st6;
				   		  et_prev = et6;
				   		  nw_prev = nw6;
				   		  break;				   	  
				   	  case Calendar.MONDAY:
				   		  st = st1; 
				   		  et = et1;
				   		  nw = nw1;
				   		  st_prev = st7;
				   		  et_prev = et7;
				   		  nw_prev = nw7;
				   		  break;
				   	  case Calendar.TUESDAY:
				   		  st = st2; 
				   		  et = et2;
				   		  nw = nw2;
				   		  st_prev = st1;
				   		  et_prev = et1;
				   		  nw_prev = nw1;
				   		  break;
				   	  case Calendar.WEDNESDAY:
				   		  st = st3;
				   		  et = et3;
				   		  nw = nw3;
				   		  st_prev = st2;
				   		  et_prev = et2;
				   		  nw_prev = nw2;
				   		  break;
				   	  case Calendar.THURSDAY:
				   		  st = st4; 
				   		  et = et4;
				   		  nw = nw4;
				   		  st_prev = st3;
				   		  et_prev = et3;
				   		  nw_prev = nw3;
				   		  break;
				   	  case Calendar.FRIDAY: 
				   		  st = st5; 
				   		  et = et5;
				   		  nw = nw5;
				   		  st_prev = st4;
				   		  et_prev = et4;
				   		  nw_prev = nw4;
				   		  break;
				   	  case Calendar.SATURDAY: 
				   		  st = st6; 
				   		  et = et6;
				   		  nw = nw6;
				   		  st_prev = st5;
				   		  et_prev = et5;
				   		  nw_prev = nw5;
				   		  break;
				   	  default: break;
				      }    
				      
				      
				      // Check the requested time against the working hours
					  String pickup_time_err = "";
					  // Times are turned into minutes since the epoch by dividing milliseconds by
					  // 60000, so differences compare directly with the minimum time in minutes.
					  // For example, a pickup at 18:30 asked for at 17:50 is 40 minutes ahead;
					  // with a minimum of 45, the preparation check fails.
					  double CurrentTime = new Date().getTime()/60000.0;
				      double PickupTime = FontaggFeast.m_Calendar_pickup.getTime().getTime()/60000.0;
				      // End times are read by position: hours from characters 0-1 and minutes from
				      // 3-4, so the text must begin with "HH:mm". For example, "22:30" gives 22
				      // and 30.
				      int h = Integer.valueOf(et.substring(0, 2));
				      int m = Integer.valueOf(et.substring(3, 5));
				      // Closing time of the chosen day, built on the pickup date with the day's
				      // end hour and minute.
				      double ClosedTime = new GregorianCalendar(FontaggFeast.m_Calendar_pickup.get(Calendar.YEAR), FontaggFeast.m_Calendar_pickup.get(Calendar.MONTH), FontaggFeast.m_Calendar_pickup.get(Calendar.DAY_OF_MONTH), h, m).getTime().getTime()/60000.0;
				      h = Integer.valueOf(et_prev.substring(0, 2));
				      m = Integer.valueOf(et_prev.substring(3, 5));
				      // The previous day's end is placed on the chosen date as well, which is
				      // where it falls when that day's hours cross midnight. For example,
				      // yesterday's 18:00-02:00 closes at 02:00 today.
				      double ClosedTime_prev = new GregorianCalendar(FontaggFeast.m_Calendar_pickup.get(Calendar.YEAR), FontaggFeast.m_Calendar_pickup.get(Calendar.MONTH), FontaggFeast.m_Calendar_pickup.get(Calendar.DAY_OF_MONTH), h, m).getTime().getTime()/60000.0;
				      // Minimum preparation time in minutes, compared with both the lead time and
				      // the gap before closing.
				      double minpickup = Double.valueOf(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_minimum_pickup_time").toString());
				      
				      
			          //----  hour conversion ----
			          DateFormat format = new SimpleDateFormat("HH:mm");
				      // "HH:mm" pads the hour to two digits so that CheckTime can read it by
				      // position.
				      String ct =format.format(FontaggFeast.m_Calendar_pickup.getTime());
				      // A start hour above the end hour marks a previous day whose span crosses
				      // midnight, such as 18:00 to 02:00.
				      int sHour_prev = Integer.valueOf(st_prev.substring(0,2));
			    	  int eHour_prev = Integer.valueOf(et_prev.substring(0,2));		      
				      // Checks run in order, and the first failure sets the message: a non-working
				      // day; a time outside the day's hours that is not in the after-midnight tail
				      // of the previous day; less than the minimum ahead of now; less than the
				      // minimum before the day's closing; less than the minimum before the
				      // previous day's closing when in its tail.
				      if(nw.equals("1")){
				    	  pickup_time_err = "You have selected Non Working Day date. Please choose other day.";
				      }else if((CheckTime(ct, st, et)==0) && !((nw_prev.equals("0")) && (sHour_prev > eHour_prev) && (CheckTime(ct, st_prev, et_prev)==1))){
				    	  pickup_time_err = "Please select a time during working hours.";	
				      }else  if(PickupTime - CurrentTime < minpickup){
				    		  pickup_time_err = "Please select a new time to allow for minimum time required for preparation. Please call us at "+ FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_phone").toString() + " if you need your order faster." ;	
				      }else  if(CheckTime(ct, st, et)==1 && (ClosedTime - PickupTime) < minpickup  &&  (ClosedTime - PickupTime)>=0){
						    pickup_time_err = "Please call us to confirm pickup time. Your requested pickup time is too close to closing time.";
		    	      }else if((nw_prev.equals("0")) && (sHour_prev > eHour_prev) && (CheckTime(ct, st_prev, et_prev)==1) && (ClosedTime_prev - PickupTime)<minpickup) {
		    	    	pickup_time_err = "Please call us to confirm pickup time. Your requested pickup time is too close to closing time.";  
		    	      }
	   		    
	   		           
				       // Each item appends its id, count and cost followed by "," and its options
				       // and details followed by "#". The trailing separator is then cut; for
				       // example, ids 4 and 9 give "4,9".
				       if (pickup_time_err.equals("")) {		   		    
	   		    	   String a_stItem_ID      = "";
	            	   String a_stOptions_ID   = "";
	            	   String a_stItem_Count   = "";
	            	   String a_stItem_Details = "";
	            	   String a_stItem_Cost = "";
                 
	            	   for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
	            		   a_stItem_ID = a_stItem_ID + FontaggFeast.m_shopping_item.get(i).getId().toString() + ",";
	            		   a_stOptions_ID = a_stOptions_ID + FontaggFeast.m_shopping_item.get(i).getOptionsId().toString()+ "#";
	            		   a_stItem_Count = a_stItem_Count + FontaggFeast.m_shopping_item.get(i).getCount() + ",";	            		   
	            		   a_stItem_Details = a_stItem_Details + FontaggFeast.m_shopping_item.get(i).getDetails().toString() + "#";
	            		   a_stItem_Cost = a_stItem_Cost + FontaggFeast.m_shopping_item.get(i).getCost().toString() + ",";	            			
	            	   }
	            	   
	            	   // coupon_name is empty after a failed coupon entry or a saved order, and is
	            	   // sent as it stands.
	            	   String a_stCoupon_Name = FontaggFeast.coupon_name;
            
	            	   // Remove the last separator
	                   a_stItem_ID      = a_stItem_ID.substring     (0, a_stItem_ID.length()-1);
	                   a_stOptions_ID   = a_stOptions_ID.substring  (0, a_stOptions_ID.length()-1);
	                   a_stItem_Count   = a_stItem_Count.substring  (0, a_stItem_Count.length()-1);
	                   a_stItem_Details = a_stItem_Details.substring(0, a_stItem_Details.length()-1);
	                   a_stItem_Cost    = a_stItem_Cost.substring       (0, a_stItem_Cost.length()-1);
                     
	                   SoapObject ret_order = new Soap().SetOrderPickup_v2(FontaggFeast.m_stDeviceID, a_stName, a_stPhone, a_stEmail, a_stPickup_Date, a_stPickup_Time, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stItem_Cost, a_stCoupon_Name);
	                   // An empty answer means the call failed. A result of "0" opens the confirmation dialog.
	                   String ret = ret_order.getPropertyCount() == 0 ? "" : ret_order.getProperty(0).toString();
	                   if(ret.equals("0")){
	                	   m_ProgressPickup.setVisibility(ProgressBar.GONE);
	                	   
	                	   // Create Custom Style TextView Dialog
	                	    AlertDialog.Builder alert = new AlertDialog.Builder(
                   		      FoodTab.this);
                           TextView title = new TextView(FoodTab.this);
                           title.setText("Your Order Status");                          
                           title.setGravity(Gravity.CENTER);
                           title.setPadding(10, 10, 10, 10);
                           title.setGravity(Gravity.CENTER);
                           title.setTextColor(Color.WHITE);
                           title.setTextSize(20);
                           alert.setCustomTitle(title);
                           
                           alert.setMessage(FoodTab.this.getString(R.string.pickup_order_sent));                        
                           // Only Ok records the order with Save_History, which also clears the
                           // cart and totals; it then opens the menu screen and closes this one.
                           alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        	  public void onClick(DialogInterface dialog, int whichButton) {
                        	    dialog.cancel();
                        	    Save_History();
                        	    startActivity(menu_view);     	 
                    	        FoodTab.this.finish();                                	  
                              }
                           });
                           alert.show();                		   	             	   
	                   }else{
	                	   m_ProgressPickup.setVisibility(ProgressBar.GONE);
	                	   Toast.makeText(FoodTab.this, "Order failed. Please try again later.", Toast.LENGTH_LONG).show();                   	      
	                   }                         
                 
                   }else{
		    		  m_ProgressPickup.setVisibility(ProgressBar.GONE);
                      // The message set by the first failed time check is shown, and nothing is
                      // sent.
                      Toast.makeText(FoodTab.this, pickup_time_err, Toast.LENGTH_LONG).show();
	    	       }  
                 
		            
               }else{
            	   m_ProgressPickup.setVisibility(ProgressBar.GONE);
                   // A missing name, phone or email stops the order before any time check.
                   Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.PickupOrderfields), Toast.LENGTH_SHORT).show();	   
               }        			 			 
       		}
       		return false;
           } 
       });
       
       //  Delivery_Order_Button
       m_btnPlaceDeliveryOrder = (Button)findViewById(R.id.button_place_delivery_order);
       // On release, the sub total is summed again from the cart instead of read from g_dSubTotal.
       // An order below the bar's bar_delivery_amount gets a dialog instead of being sent. For
       // example, 2 x 4.50 and 1 x 3.00 make 12.00; with a minimum of "15", the dialog names
       // 15.00.
       m_btnPlaceDeliveryOrder.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
       		 if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN)m_ProgressDelivery.setVisibility(ProgressBar.VISIBLE);
       		
       		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {     
       			
                 double SubTotal = 0;
        		 if(!FontaggFeast.m_shopping_item.isEmpty()){
        		    for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
        		    	SubTotal = SubTotal + FontaggFeast.m_shopping_item.get(i).getCount() * FontaggFeast.m_shopping_item.get(i).getCost();		
        		    }
        		 }
        		 
        		 String st_objname = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_name").toString();        		 
        		 String st_delivery_amount = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_delivery_amount").toString();
        		 Double delivery_amount = Double.valueOf(st_delivery_amount);
        		 String st_delivery_rate = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_rate").toString();
        		 Double delivery_rate = Double.valueOf(st_delivery_rate);
        		 // The minimum is formatted with the default locale for the dialog text.
        		 String da = String.format(Locale.getDefault(), "%.2f", delivery_amount);
        		 
        		 if(SubTotal < delivery_amount){
        			 m_ProgressDelivery.setVisibility(ProgressBar.GONE); 
		             new AlertDialog.Builder(FoodTab.this)
	                     .setTitle("Delivery Charge")
	                     .setMessage(st_objname + "'s minimum delivery amount is " + da + ". Please order something else.")
	                     .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener(){
		                 @Override
		                 public void onClick(DialogInterface dialog, int which) {}
	                 }).create().show();      
        		 }else{     			 
        		      // At or above the minimum, send_delivery_prder does the field, time and send
        		      // steps with this activity as its context.
        		      send_delivery_prder(FoodTab.this, menu_view);
        		 }
        		
        		}
       		return false;
           } 
       });
       
       
       //  Check Distance Button
       m_btnCheckDistance = (Button)findViewById(R.id.button_check_distance);
       // ACTION_DOWN shows the delivery progress bar. ACTION_UP validates the address for the
       // chosen country, stores it, and asks GetDistance for the distance from bar_address to the
       // typed address.
       m_btnCheckDistance.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
       		 if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN)m_ProgressDelivery.setVisibility(ProgressBar.VISIBLE);
       		
       		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {      			    			
       		 
       			boolean is_ok = false;
       			// Canada's province is typed in the text field, not picked from the state spinner.
       			if(m_stCountry.equals("Canada")) m_stState = m_etState.getText().toString();
       			// United States and Canada need address, city and state; other countries need just
       			// the address.
       			if(m_stCountry.equals("United States") || m_stCountry.equals("Canada")){
       			    if(!m_etAddress_delivery.getText().toString().equals("") && 
       			       !m_etCity_delivery.getText().toString().equals("") &&
       			       !m_stState.equals("")) is_ok = true;
       			    else{
       				   m_ProgressDelivery.setVisibility(ProgressBar.GONE);
          			   Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.DeliveryOrderfields), Toast.LENGTH_SHORT).show();
       		        }
       		    
       			}else{
       				// The state is emptied and left out of the destination address.
       				m_stState   = "";
       				if(!m_etAddress_delivery.getText().toString().equals("")) is_ok = true;
            		else{
            			m_ProgressDelivery.setVisibility(ProgressBar.GONE);
            			Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.DeliveryOrderfields), Toast.LENGTH_SHORT).show();
            		}
            	}
       		    if(is_ok){   
	       		    // Write Name, Phone, Email
                    FontaggFeast.WriteKey("Order_Name", m_etName_delivery.getText().toString());
                    FontaggFeast.WriteKey("Order_Phone", m_etPhone_delivery.getText().toString());
                    FontaggFeast.WriteKey("Order_Email", m_etEmail_delivery.getText().toString());
                    FontaggFeast.WriteKey("Order_Address_Delivery", m_etAddress_delivery.getText().toString());
                    FontaggFeast.WriteKey("Order_City_Delivery", m_etCity_delivery.getText().toString());
                    
       		    	String start_address = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_address").toString();
       		    	String st_delivery_radius = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_delivery_radius").toString();  
       		    	// The destination joins address and city with ",", then adds the state and
       		    	// country for the United States and Canada, or just the country otherwise. For
       		    	// example, address A, city C and state S in Canada give "A,C,S, Canada".
       		    	String end_address   = m_etAddress_delivery.getText().toString() + "," + m_etCity_delivery.getText().toString();
       		    	if(m_stCountry.equals("United States")){
       		    		end_address = end_address + "," + m_stState + ", " + m_stCountry;
       		    	}else if(m_stCountry.equals("Canada")){
   		                end_address = end_address + "," + m_stState + ", " + m_stCountry;
	                }else{
	                   end_address = end_address + ", " + m_stCountry;
	                }
       		    	SoapObject m_soapDistance = new Soap().GetDistance(start_address, end_address);
       		    	// Property 0 of the reply is parsed as a double. A value of -1 is handled like
       		    	// a distance beyond bar_delivery_radius. A distance equal to the radius
       		    	// passes; for example, 5 against a radius of 5.
       		    	Double distance = Double.valueOf(m_soapDistance.getProperty(0).toString());
       		    	Double delivery_radius = Double.valueOf(st_delivery_radius);
       		    	if(distance == -1 || distance > delivery_radius){
       		    		Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.Youraddressisoutside), Toast.LENGTH_SHORT).show();
       		    	}else{
       		    		Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.check_distance), Toast.LENGTH_SHORT).show();
                        // A passing check swaps the buttons so the order can be placed; a later
                        // touch on the address fields or spinners swaps them back.
                        m_btnPlaceDeliveryOrder.setVisibility(Button.VISIBLE);
                        m_btnCheckDistance.setVisibility(Button.GONE);
                        
                   }
       		    } 
       		    // The bar is hidden at the end of the release handling, whatever the outcome.
       		    m_ProgressDelivery.setVisibility(ProgressBar.GONE);
       		}
       		return false;
           } 
       });
       
       
       //  Dining Room Order
       m_etName_dining_room         = (EditText)findViewById(R.id.et_name_dining_room);
       m_etPhone_dining_room        = (EditText)findViewById(R.id.et_phone_dining_room);
       m_etLocationd_ining_room     = (EditText)findViewById(R.id.et_location_dining_room);
       
       m_etName_dining_room.setText(FontaggFeast.ReadKey("Order_Name"));
       if(FontaggFeast.ReadKey("Order_Phone").equals(""))
    	   m_etPhone_dining_room.setText(FontaggFeast.m_stTelNum);
       else
           m_etPhone_dining_room.setText(FontaggFeast.ReadKey("Order_Phone"));
       m_etLocationd_ining_room.setText(FontaggFeast.ReadKey("Order_Location_diningroom"));
       
       m_btnPlaceDiningRoomOrder = (Button)findViewById(R.id.button_place_dining_room_order);
       // ACTION_DOWN shows the dining progress bar. ACTION_UP needs name, phone and location,
       // stores them, and sends the cart with SetOrder_v2 at once, with no working-hours check.
       m_btnPlaceDiningRoomOrder.setOnTouchListener(new Button.OnTouchListener(){
       	 public boolean onTouch(View iView, MotionEvent iMotionEvent) {
       		 if(iMotionEvent.getAction() == MotionEvent.ACTION_DOWN)m_ProgressDiningRoom.setVisibility(ProgressBar.VISIBLE);
       		
       		if(iMotionEvent.getAction() == MotionEvent.ACTION_UP) {      			    			
       		   String a_stName     = m_etName_dining_room.getText().toString();
       		   String a_stPhone    = m_etPhone_dining_room.getText().toString();
               String a_stLocation = m_etLocationd_ining_room.getText().toString();
              
               if(!a_stName.equals("") && !a_stPhone.equals("") && !a_stLocation.equals("")){            
                   // Write Name, Phone
                   FontaggFeast.WriteKey("Order_Name", a_stName);
                   FontaggFeast.WriteKey("Order_Phone", a_stPhone);
                   FontaggFeast.WriteKey("Order_Location_diningroom", a_stLocation);
                   
                   // Same item strings and separators as the pickup order.
                   String a_stItem_ID      = "";
                   String a_stOptions_ID   = "";
                   String a_stItem_Count   = "";
                   String a_stItem_Details = "";
                   String a_stItem_Cost = "";

                   for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
                	   a_stItem_ID = a_stItem_ID + FontaggFeast.m_shopping_item.get(i).getId().toString() + ",";
                	   a_stOptions_ID = a_stOptions_ID + FontaggFeast.m_shopping_item.get(i).getOptionsId().toString()+ "#";
                	   a_stItem_Count = a_stItem_Count + FontaggFeast.m_shopping_item.get(i).getCount() + ",";	           		   
            		   a_stItem_Details = a_stItem_Details + FontaggFeast.m_shopping_item.get(i).getDetails().toString() + "#";
            		   a_stItem_Cost = a_stItem_Cost + FontaggFeast.m_shopping_item.get(i).getCost().toString() + ",";	
                   }
            	   
                   String a_stCoupon_Name = FontaggFeast.coupon_name;
                   
                   // Remove the last separator
                   a_stItem_ID      = a_stItem_ID.substring     (0, a_stItem_ID.length()-1);
                   a_stOptions_ID   = a_stOptions_ID.substring  (0, a_stOptions_ID.length()-1);
                   a_stItem_Count   = a_stItem_Count.substring  (0, a_stItem_Count.length()-1);
                   a_stItem_Details = a_stItem_Details.substring(0, a_stItem_Details.length()-1);
                   a_stItem_Cost = a_stItem_Cost.substring(0, a_stItem_Cost.length()-1);

                   SoapObject ret_order = new Soap().SetOrder_v2(FontaggFeast.m_stDeviceID, a_stName, a_stPhone, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stLocation, a_stItem_Cost, a_stCoupon_Name);
                   
                   // An empty answer means the call failed and counts as "0". The confirmation dialog
                   // opens here when the result is anything other than "0".
                   String ret = ret_order.getPropertyCount() == 0 ? "0" : ret_order.getProperty(0).toString();
                   if(!ret.equals("0")){
                	   m_ProgressDiningRoom.setVisibility(ProgressBar.GONE);
                	   
                	   // Create Custom Style TextView Dialog
                	    AlertDialog.Builder alert = new AlertDialog.Builder(
                  		  FoodTab.this);
                          TextView title = new TextView(FoodTab.this);
                          title.setText("Your Order Status");                          
                          title.setGravity(Gravity.CENTER);
                          title.setPadding(10, 10, 10, 10);
                          title.setGravity(Gravity.CENTER);
                          title.setTextColor(Color.WHITE);
                          title.setTextSize(20);
                          alert.setCustomTitle(title);
                          
                          alert.setMessage(FoodTab.this.getString(R.string.dining_room_order_sent));                        
                          alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       	  public void onClick(DialogInterface dialog, int whichButton) {
                       	       dialog.cancel();
                       	       // Ok saves the order to history, which clears the cart, and then
                       	       // opens the menu screen.
                       	       Save_History();
                       	       startActivity(menu_view);     	 
                   	           FoodTab.this.finish();                                	  
                             }
                          });
                          alert.show();                		   	             	   
                   }else{
                	   m_ProgressDiningRoom.setVisibility(ProgressBar.GONE);
                       String txt = "Order failed. Please try again later.";
                       Toast.makeText(FoodTab.this, txt, Toast.LENGTH_SHORT).show();                   	
                   }       
               }else{
            	   m_ProgressDiningRoom.setVisibility(ProgressBar.GONE);
            	   // A missing name, phone or location stops the order.
            	   Toast.makeText(FoodTab.this, FoodTab.this.getString(R.string.DiningRoomfields), Toast.LENGTH_SHORT).show();	  
               }          	      	   
       		}
       		return false;
           } 
       });
       
    }
    
    /**
     * Passes row clicks on to ListActivity; row actions come from the spinner and trash listeners
     * set in getView.
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
    }
	
    
    /**
     * Called from the Ok button of each order confirmation. It rebuilds the item strings and adds
     * the item names joined with "#". It appends one entry for this cart to the history kept under
     * "Order_" plus the bar id, unless an entry with the same hash is already there. It then
     * empties the cart, coupon fields and totals.
     */
    private void Save_History(){
    	   String a_stItem_ID      = "";
     	   String a_stOptions_ID   = "";
     	   String a_stItem_Count   = "";
     	   String a_stItem_Details = "";
     	   String a_stItem_Cost    = "";
     	   String a_stItem_Name    = "";
     	   for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
     		   a_stItem_ID = a_stItem_ID + FontaggFeast.m_shopping_item.get(i).getId().toString() + ",";    
     		   // Empty options or details are written as "xxx", so an item's slot between "#"
     		   // separators is not empty.
     		   a_stOptions_ID = a_stOptions_ID + (FontaggFeast.m_shopping_item.get(i).getOptionsId().toString().equals("") ? "xxx" : FontaggFeast.m_shopping_item.get(i).getOptionsId().toString())+ "#";
     		   a_stItem_Count = a_stItem_Count + FontaggFeast.m_shopping_item.get(i).getCount() + ",";	           		   
     		   a_stItem_Details = a_stItem_Details + (FontaggFeast.m_shopping_item.get(i).getDetails().toString().equals("") ? "xxx" : FontaggFeast.m_shopping_item.get(i).getDetails().toString()) + "#";
     		   a_stItem_Cost = a_stItem_Cost + FontaggFeast.m_shopping_item.get(i).getCost().toString() + ",";
     		   a_stItem_Name = a_stItem_Name + FontaggFeast.m_shopping_item.get(i).getName().toString() + "#";
     	   }
 		   
 		   // Remove the last separator
 		   a_stItem_ID = a_stItem_ID.substring(0, a_stItem_ID.length()-1);
 		   a_stOptions_ID = a_stOptions_ID.substring(0, a_stOptions_ID.length()-1);
 		   a_stItem_Count = a_stItem_Count.substring(0, a_stItem_Count.length()-1);
 		   a_stItem_Details = a_stItem_Details.substring(0, a_stItem_Details.length()-1);
            a_stItem_Cost = a_stItem_Cost.substring(0, a_stItem_Cost.length()-1);

 		   // The entry is dated as short month, day and year. The date comes from the delivery
 		   // calendar when delivery is checked and from the pickup calendar otherwise, dining
 		   // included.
 		   DateFormat date_format1 = new SimpleDateFormat("MMM d, yyyy");
           java.util.Date tmp_date;
           if(myOptionDelivery.isChecked())tmp_date = FontaggFeast.m_Calendar_delivery.getTime(); else tmp_date = FontaggFeast.m_Calendar_pickup.getTime();
           String Pickup_Date = date_format1.format(tmp_date);

           // Generate the Hash Item of recent order.
           String stRecentOrder = a_stItem_ID + "_" + a_stOptions_ID + "_" + a_stItem_Count + "_" + a_stItem_Details;
           // String.hashCode is an int and may be negative. Widening it to long keeps the value,
           // and its decimal text is what the history is searched for.
           long iRecentOrderHash = stRecentOrder.hashCode();
           
           // bar_id forms the key, so each bar keeps its own history.
           String st_bar_id = FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_id").toString();

           // Retrieve the previous recent list.
           String RecentOrder = FontaggFeast.ReadKey("Order_" + st_bar_id);
          
           // Order name and sub total for the history entry; the entry is added only if its hash is not stored yet.
           String st_order_name = FontaggFeast.m_shopping_item.get(0).getName().toString();
           double SubTotal = 0;
  		   if(!FontaggFeast.m_shopping_item.isEmpty()){
  			    for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
  			    	SubTotal = SubTotal + FontaggFeast.m_shopping_item.get(i).getCount() * FontaggFeast.m_shopping_item.get(i).getCost();		
  			    }
  		   }
           // indexOf matches the hash digits anywhere in the stored text. The cart is cleared
           // below whether or not an entry is added.
           if(RecentOrder.indexOf(Long.toString(iRecentOrderHash)) == -1) {
               // Entries are joined with "~". Each holds the hash, date, first item name, sub
               // total, the four joined item strings, costs and names, separated by "_". The sub
               // total is Java's double text, for example 12.0.
               if(RecentOrder.equals(""))RecentOrder = iRecentOrderHash + "_" + Pickup_Date +  "_" + st_order_name + "_" + SubTotal + "_" + stRecentOrder + "_" + a_stItem_Cost + "_" +  a_stItem_Name;
         	   else RecentOrder = RecentOrder + "~" + iRecentOrderHash + "_" + Pickup_Date + "_" + st_order_name + "_" + SubTotal + "_" + stRecentOrder+ "_" +  a_stItem_Cost + "_" +  a_stItem_Name;
                FontaggFeast.WriteKey("Order_"+st_bar_id, RecentOrder);
           }
           
           // Reset Cart         
           FontaggFeast.m_shopping_item.clear();
           FontaggFeast.coupon_name = "";
	       FontaggFeast.coupon_cost = "";
           FontaggFeast.coupon_pord = "";
           g_dSubTotal = 0;
           g_dTax      = 0;
    	   FontaggFeast.g_dDiscount = 0;
           g_dTotal    = 0;
    }  

    /**
     * Validates the delivery form for the chosen country. It checks
     * FontaggFeast.m_Calendar_delivery with the same working-hours rules as a pickup, but using
     * bar_minimum_delivery_time. It then stores the delivery fields and sends the cart with
     * SetOrderDelivery_v3, hiding the progress bar on each exit path.
     */
    @SuppressLint("SimpleDateFormat")
	private void send_delivery_prder(final Context context, final Intent menu_view){
    	    String a_stName = m_etName_delivery.getText().toString();
            String a_stPhone = m_etPhone_delivery.getText().toString();
            String a_stEmail = m_etEmail_delivery.getText().toString();       
            String a_stAddress = m_etAddress_delivery.getText().toString();
            String a_stCity = m_etCity_delivery.getText().toString();
        
            boolean is_ok = false;
            // United States requires all six values, with the state taken from the spinner.
            if(m_stCountry.equals("United States")){
            	if(!a_stName.equals("") && !a_stPhone.equals("") && !a_stEmail.equals("") &&
    	          !a_stAddress.equals("") && !a_stCity.equals("") && !m_stState.equals("")) is_ok = true;
                else{
			       m_ProgressDelivery.setVisibility(ProgressBar.GONE);
			       Toast.makeText(context, context.getString(R.string.DeliveryOrderfields), Toast.LENGTH_SHORT).show();
                }    
            }else if (m_stCountry.equals("Canada")){
            	// For Canada, the province text replaces m_stState before it is checked.
            	m_stState = m_etState.getText().toString();
    	    	if(!a_stName.equals("") && !a_stPhone.equals("") && !a_stEmail.equals("") &&
    	          !a_stAddress.equals("") && !a_stCity.equals("") && !m_stState.equals("")) is_ok = true;
                else{
			       m_ProgressDelivery.setVisibility(ProgressBar.GONE);
			       Toast.makeText(context, context.getString(R.string.DeliveryOrderfields), Toast.LENGTH_SHORT).show();
                } 
            }else{
               // Other countries need no city or state; the state is emptied and is sent and
               // stored as empty.
               m_stState = "";
               if(!a_stName.equals("") && !a_stPhone.equals("") && !a_stEmail.equals("") &&
       	          !a_stAddress.equals("")) is_ok = true;
               else{
		          m_ProgressDelivery.setVisibility(ProgressBar.GONE);
		          Toast.makeText(context, context.getString(R.string.DeliveryOrderfields), Toast.LENGTH_SHORT).show();
               } 
            }
            
            if(is_ok){                 
                 // From here to the send, the date, week-day, hours and time checks follow the
                 // pickup handler step for step, using the delivery calendar.
                 DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                 String a_stPickup_Date = date_format.format(FontaggFeast.m_Calendar_delivery.getTime());
                 DateFormat  time_format = new SimpleDateFormat("H:mm:ss");
	    		 String a_stPickup_Time = time_format.format(FontaggFeast.m_Calendar_delivery.getTime());
	    		 a_stPickup_Date = a_stPickup_Date + " " + a_stPickup_Time;
	    		 int corrected_given_week_day = FontaggFeast.m_Calendar_delivery.get(Calendar.DAY_OF_WEEK);
		           
	    		 st1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_1").toString();
		         et1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_1").toString();
		         st2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_2").toString();
		         et2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_2").toString();
		         st3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_3").toString();
		         et3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_3").toString();
		         st4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_4").toString();
		         et4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_4").toString();
		         st5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_5").toString();
		         et5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_5").toString();
		         st6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_6").toString();
		         et6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_6").toString();
		         st7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_start_time_7").toString();
		         et7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_end_time_7").toString();
		         nw1 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_1").toString();
		         nw2 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_2").toString();
		         nw3 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_3").toString();
		         nw4 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_4").toString();
		         nw5 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_5").toString();
		         nw6 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_6").toString();
		         nw7 = ((SoapObject)FontaggFeast.m_MenuObject.elementAt(0)).getProperty("bar_is_non_working_day_7").toString();
		  	     switch(corrected_given_week_day){
			   	     case Calendar.SUNDAY: 
			            st = st7;
			   	        et = et7;
			   	        nw = nw7;
			   	        st_prev = st6;
			   	        et_prev = et6;
			   	        nw_prev = nw6;
			   	        break;				   	  
			   	     case Calendar.MONDAY:
			   	        st = st1; 
			   	        et = et1;
			   	        nw = nw1;
			   	        st_prev = st7;
			   	        et_prev = et7;
			   	        nw_prev = nw7;
			            break;
			   	     case Calendar.TUESDAY:
			            st = st2; 
			   	        et = et2;
			   	        nw = nw2;
			   	        st_prev = st1;
			   	        et_prev = et1;
			   	        nw_prev = nw1;
			   	        break;
			   	     case Calendar.WEDNESDAY:
			            st = st3;
				   	    et = et3;
				   	    nw = nw3;
				   	    st_prev = st2;
				   	    et_prev = et2;
				        nw_prev = nw2;
                        break;
				   	  case Calendar.THURSDAY:
				   		 st = st4; 
				   		 et = et4;
				   		 nw = nw4;
				   		 st_prev = st3;
				   		 et_prev = et3;
				   		 nw_prev = nw3;
				   		 break;
				   	  case Calendar.FRIDAY: 
			            st = st5; 
				   		et = et5;
				   		nw = nw5;
				   		st_prev = st4;
				   		et_prev = et4;
				   		nw_prev = nw4;
				   		break;
				   	  case Calendar.SATURDAY: 
					    st = st6; 
				   		et = et6;
				   		nw = nw6;
				   		st_prev = st5;
				   		et_prev = et5;
				   		nw_prev = nw5;
                        break;
				   	  default: break;
				      }    
				      
				      
				      // Check the requested time against the working hours
					  String pickup_time_err = "";
					  double CurrentTime = new Date().getTime()/60000.0;
				      double PickupTime = FontaggFeast.m_Calendar_delivery.getTime().getTime()/60000.0;
				      int h = Integer.valueOf(et.substring(0, 2));
				      int m = Integer.valueOf(et.substring(3, 5));
				      double ClosedTime = new GregorianCalendar(FontaggFeast.m_Calendar_delivery.get(Calendar.YEAR), FontaggFeast.m_Calendar_delivery.get(Calendar.MONTH), FontaggFeast.m_Calendar_delivery.get(Calendar.DAY_OF_MONTH), h, m).getTime().getTime()/60000.0;
				      h = Integer.valueOf(et_prev.substring(0, 2));
				      m = Integer.valueOf(et_prev.substring(3, 5));
				      double ClosedTime_prev = new GregorianCalendar(FontaggFeast.m_Calendar_delivery.get(Calendar.YEAR), FontaggFeast.m_Calendar_delivery.get(Calendar.MONTH), FontaggFeast.m_Calendar_delivery.get(Calendar.DAY_OF_MONTH), h, m).getTime().getTime()/60000.0;
				      // The delivery minimum takes the place of the pickup minimum in the
				      // lead-time and closing-gap tests.
				      double minpickup = Double.valueOf(FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_minimum_delivery_time").toString());
				      
				      
			          //----  hour conversion ----
			          DateFormat format = new SimpleDateFormat("HH:mm");
				      String ct =format.format(FontaggFeast.m_Calendar_delivery.getTime());
				      int sHour_prev = Integer.valueOf(st_prev.substring(0,2));
			    	  int eHour_prev = Integer.valueOf(et_prev.substring(0,2));		      
				      if(nw.equals("1")){
				    	  pickup_time_err = "You have selected Non Working Day date. Please choose other day.";
				      }else if((CheckTime(ct, st, et)==0) && !((nw_prev.equals("0")) && (sHour_prev > eHour_prev) && (CheckTime(ct, st_prev, et_prev)==1))){
				    	  pickup_time_err = "Please select a time during working hours.";	
				      }else  if(PickupTime - CurrentTime < minpickup){
				    		  pickup_time_err = "Please select a new time to allow for minimum time required for preparation. Please call us at "+ FontaggFeast.m_BarObject.elementAt(FontaggFeast.selected_bar).getProperty("bar_phone").toString() + " if you need your order faster." ;	
				      }else  if(CheckTime(ct, st, et)==1 && (ClosedTime - PickupTime) < minpickup  &&  (ClosedTime - PickupTime)>=0){
						    pickup_time_err = "Please call us to confirm pickup time. Your requested pickup time is too close to closing time.";
		    	      }else if((nw_prev.equals("0")) && (sHour_prev > eHour_prev) && (CheckTime(ct, st_prev, et_prev)==1) && (ClosedTime_prev - PickupTime)<minpickup) {
		    	    	pickup_time_err = "Please call us to confirm pickup time. Your requested pickup time is too close to closing time.";  
		    	      }
	   		    
	   		           
				       if (pickup_time_err.equals("")) {		   		    
				            // Fields are stored only after the time passes. Country and state are
				            // stored here, and onCreate uses them to restore the two spinners.
				            FontaggFeast.WriteKey("Order_Name", a_stName);
        	                FontaggFeast.WriteKey("Order_Phone", a_stPhone);
            	            FontaggFeast.WriteKey("Order_Email", a_stEmail);
            	            FontaggFeast.WriteKey("Order_Address_Delivery", a_stAddress);
            	            FontaggFeast.WriteKey("Order_City_Delivery", a_stCity);
            	            FontaggFeast.WriteKey("Order_Country_Delivery", m_stCountry);
            	            FontaggFeast.WriteKey("Order_State_Delivery", m_stState);
            
	            	        String a_stItem_ID      = "";
         	                String a_stOptions_ID   = "";
         	                String a_stItem_Count   = "";
         	                String a_stItem_Details = "";
         	                String a_stItem_Cost = "";

         	                for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
          	                  a_stItem_ID = a_stItem_ID + FontaggFeast.m_shopping_item.get(i).getId().toString() + ",";
          	                  a_stOptions_ID = a_stOptions_ID + FontaggFeast.m_shopping_item.get(i).getOptionsId().toString()+ "#";
          	                  a_stItem_Count = a_stItem_Count + FontaggFeast.m_shopping_item.get(i).getCount() + ",";	           		   
          		              a_stItem_Details = a_stItem_Details + FontaggFeast.m_shopping_item.get(i).getDetails().toString() + "#";
          		              a_stItem_Cost = a_stItem_Cost + FontaggFeast.m_shopping_item.get(i).getCost().toString() + ",";	
          	                }
        
                   String a_stCoupon_Name = FontaggFeast.coupon_name;
          
                   // Remove the last separator
                   a_stItem_ID      = a_stItem_ID.substring     (0, a_stItem_ID.length()-1);
                   a_stOptions_ID   = a_stOptions_ID.substring  (0, a_stOptions_ID.length()-1);
                   a_stItem_Count   = a_stItem_Count.substring  (0, a_stItem_Count.length()-1);
                   a_stItem_Details = a_stItem_Details.substring(0, a_stItem_Details.length()-1);
                   a_stItem_Cost = a_stItem_Cost.substring(0, a_stItem_Cost.length()-1);

                   // The delivery call carries the address parts and both date strings, along with
                   // the item strings and the coupon name.
                   SoapObject ret_order = new Soap().SetOrderDelivery_v3(FontaggFeast.m_stDeviceID, a_stName, a_stPhone, a_stEmail, a_stAddress, a_stCity, m_stState, a_stItem_ID, a_stOptions_ID, a_stItem_Count, a_stItem_Details, a_stItem_Cost, a_stCoupon_Name, a_stPickup_Date, a_stPickup_Time);
                   // A result of "0" shows the confirmation; anything else, or an empty answer from a
                   // failed call, shows the failure toast.
                   String ret = ret_order.getPropertyCount() == 0 ? "" : ret_order.getProperty(0).toString();
                   if(ret.equals("0")){
                	   m_ProgressDelivery.setVisibility(ProgressBar.GONE);

                	   // Create Custom Style TextView Dialog
                	    AlertDialog.Builder alert = new AlertDialog.Builder(
                  		      context);
                          TextView title = new TextView(context);
                          title.setText("Your Order Status");                          
                          title.setGravity(Gravity.CENTER);
                          title.setPadding(10, 10, 10, 10);
                          title.setGravity(Gravity.CENTER);
                          title.setTextColor(Color.WHITE);
                          title.setTextSize(20);
                          alert.setCustomTitle(title);
                          
                          // Ok saves the order to history and clears the cart, then opens the menu
                          // screen and finishes this activity.
                          alert.setMessage(context.getString(R.string.delivery_order_sent));
                          alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                       	  public void onClick(DialogInterface dialog, int whichButton) {
                       	       dialog.cancel();
                       	       Save_History();
                       	       startActivity(menu_view);     	 
                   	           FoodTab.this.finish();                                	  
                             }
                          });
                          alert.show();                		   	             	   
                   }else{
                	   m_ProgressDelivery.setVisibility(ProgressBar.GONE);
                       String txt = "Order failed. Please try again later.";
                       Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();                   	      
                   }                         
                 
                   }else{
		              m_ProgressDelivery.setVisibility(ProgressBar.GONE);
                      // The message from the first failed time check is shown, and nothing is
                      // sent.
                      Toast.makeText(context, pickup_time_err, Toast.LENGTH_LONG).show();
	    	       }                 
            }    	
    }
    
    
    
    /**
     * Returns 1 when currentTime lies within startTime to endTime, both ends included, and 0
     * otherwise; all three are read as "HH:mm" by position. When the start hour is below the end
     * hour, the span is a plain range. Otherwise it is taken to cross midnight: only hours
     * strictly between end and start fail, plus early minutes in the start hour and late minutes
     * in the end hour.
     */
    private int CheckTime(String currentTime, String startTime, String endTime){
  	    int currentHour = Integer.valueOf(currentTime.substring(0, 2));
  	    int currentMin = Integer.valueOf(currentTime.substring(3, 5));
  	    int startHour = Integer.valueOf(startTime.substring(0, 2));
  	    int startMin = Integer.valueOf(startTime.substring(3, 5));
  	    int endHour = Integer.valueOf(endTime.substring(0, 2));
  	    int endMin = Integer.valueOf(endTime.substring(3, 5));
  	 
  	    // pass starts true, and each rule can only clear it.
  	    boolean pass = true;
  	 
  	    // Example: 09:59 against 10:00-22:00 fails the start-hour test; 22:00 passes, because only
  	    // minutes after the end minute fail.
  	    if(startHour<endHour){
  		    if(currentHour<startHour)pass = false;
  		    if(currentHour>endHour)pass = false;
  		    if(currentHour==startHour && currentMin<startMin)pass = false;
  		    if(currentHour==endHour && currentMin>endMin)pass = false;
  	    }else{
  		    if(currentHour<startHour && currentHour>endHour)pass = false;	 
  		    if(currentHour==startHour && currentMin<startMin)pass = false;
  		    if(currentHour==endHour && currentMin>endMin)pass = false;
  	    }
  	    // 0 means outside and 1 inside; these are the values the callers compare against.
  	    return (!pass)?0:1;
    }
    
     /**
      * Row adapter that reads FontaggFeast.m_shopping_item directly, so getCount and getItem
      * follow the live cart and a change to it needs only notifyDataSetChanged. Its listeners also
      * update the enclosing activity's shared totals and labels.
      */
     public class EfficientAdapter extends BaseAdapter implements Filterable{
       private LayoutInflater mInflater;
       private Context context;
       	
       public EfficientAdapter(Context context) {
           // Cache the LayoutInflate to avoid asking for a new one each time.
           mInflater = LayoutInflater.from(context);
           // The context is kept for the spinner items and the delete dialog.
           this.context = context;
	   }
	  
	   public int getCount(){
           return FontaggFeast.m_shopping_item.size();
       }
       
       public Object getItem(int position) {
           return FontaggFeast.m_shopping_item.get(position);
       }
       
       /**
        * Every row reports id 0.
        */
       public long getItemId(int position) {
           return 0;
       }
       
       public Filter getFilter(){
    	   return null;
       }
       
       /**
        * Binds one cart row: name, unit cost, count and details, the edit-mode visibility, a count
        * spinner that rewrites the item's count, and a trash icon that removes the item after
        * confirmation.
        */
       public View getView(final int position, View convertView, ViewGroup parent) {
           ViewHolder holder;
           // A row is inflated, and its count spinner given its items, once. It is bound on every
           // call, so that a recycled row shows and acts on this position's item.
           if (convertView == null) {
  	         convertView = mInflater.inflate(R.layout.shopping_cart_row, null);
 	         ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(  
 	                 context, R.array.count, R.layout.my_spinner_count_textview);  
 	         adapter.setDropDownViewResource(R.layout.my_spinner_count_drop_down_textview);  
 	         ((Spinner)convertView.findViewById(R.id.spinner)).setAdapter(adapter);
           }
 	         
 	         // A new holder is made, and its views looked up, on every call, so a recycled row is
 	         // bound fresh.
 	         holder = new ViewHolder();
 	         holder.m_shopping_item = (TextView)convertView.findViewById(R.id.shipping_name);
 	         holder.m_shopping_cost = (TextView)convertView.findViewById(R.id.shipping_cost);
 	         holder.m_shopping_count = (TextView)convertView.findViewById(R.id.shipping_count);
 	         holder.m_shopping_options = (TextView)convertView.findViewById(R.id.shipping_options);
 
 	         holder.m_shopping_item.setText(FontaggFeast.m_shopping_item.get(position).getName());
 	         // The cost shown is the unit cost with a "$" sign, for example $4.50, and the count
 	         // appears as x2.
 	         holder.m_shopping_cost.setText("$"+ String.format("%.2f", FontaggFeast.m_shopping_item.get(position).getCost()));
 	         holder.m_shopping_count.setText("x" + FontaggFeast.m_shopping_item.get(position).getCount());
 	         holder.m_shopping_options.setText(FontaggFeast.m_shopping_item.get(position).getDetails());         
 	         
 	         holder.m_btnTrash = (ImageView)convertView.findViewById(R.id.imageView2);   	
 	         
 	         holder.m_btnCount = (Spinner)convertView.findViewById(R.id.spinner);  	 	        
 	         // Spinner position is count - 1, so counts 1-15 map to positions 0-14. For example,
 	         // count 3 selects position 2. The listener of the row's last binding is dropped first,
 	         // or the selection would change the count of the item at its old position.
 	         holder.m_btnCount.setOnItemSelectedListener(null);
 	         holder.m_btnCount.setSelection(FontaggFeast.m_shopping_item.get(position).getCount()-1);
 	         holder.m_btnCount.setOnItemSelectedListener(new OnItemSelectedListener() {
 	        	       public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {	        	     
 	        	    	    
 	        	            // A position outside 0 to 14 stores a count of 0.
 	        	            switch(pos){
 	        	      	       case 0: m_intCount =  1; break;
 	        	    	       case 1: m_intCount =  2; break;
 	        	    	       case 2: m_intCount =  3; break;
 	        	    	       case 3: m_intCount =  4; break;
 	        	    	       case 4: m_intCount =  5; break;
 	        	    	       case 5: m_intCount =  6; break;
 	        	    	       case 6: m_intCount =  7; break;
 	        	    	       case 7: m_intCount =  8; break;
 	        	    	       case 8: m_intCount =  9; break;
 	        	    	       case 9: m_intCount = 10; break;
 	        	    	       case 10: m_intCount = 11; break;
 	        	    	       case 11: m_intCount = 12; break;
 	        	    	       case 12: m_intCount = 13; break;
 	        	    	       case 13: m_intCount = 14; break;
 	        	    	       case 14: m_intCount = 15; break;
 	        	    	       default: m_intCount = 0; break;
 	        	            }
 	        	            
 	        	            // position is the one the row was last bound to, so this updates the
 	        	            // item at that index.
 	        	            FontaggFeast.m_shopping_item.get(position).setCount(m_intCount);
 	               		    holder.m_shopping_item.setText(FontaggFeast.m_shopping_item.get(position).getName());
						    holder.m_shopping_cost.setText("$"+ String.format("%.2f", FontaggFeast.m_shopping_item.get(position).getCost()));
						    holder.m_shopping_count.setText("x" + FontaggFeast.m_shopping_item.get(position).getCount());
						    holder.m_shopping_options.setText(FontaggFeast.m_shopping_item.get(position).getDetails());
						    // notifyDataSetChanged makes the list redraw its visible rows, and
						    // each of those binds recomputes the totals again.
						    adap.notifyDataSetChanged();	
				        	
				        	// Example: 2 x 4.50 and 1 x 3.00 sum to 12.00. An empty cart leaves
				        	// g_dSubTotal at its last value.
				        	if(!FontaggFeast.m_shopping_item.isEmpty()){
			        		    g_dSubTotal = 0;
			        		    for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
			        		    	g_dSubTotal = g_dSubTotal + FontaggFeast.m_shopping_item.get(i).getCount() * FontaggFeast.m_shopping_item.get(i).getCost();		
			        		    }	          		 
					        }
				            // calculate turns the new sub total into tax and total before the
				            // three panels are rewritten; the delivery total adds DeliveryCharge.
				            calculate();
				        	//  Update Sub Total.
		        		    tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		        		    tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
		        		    tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		        		    tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));
		        		    
		        		    tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		        		    tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
		        		    tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		        		    tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal + DeliveryCharge));
		        		    
		        		    tvDiningSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		        		    tvDiningTax.setText("Tax: " + String.format("%.2f", g_dTax));
		        		    tvDiningDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		        		    tvDiningTotal.setText("Total: " + String.format("%.2f", g_dTotal));
 	        	        	
 	            }
 	            
 	            @Override
 	            public void onNothingSelected(AdapterView<?> arg0) {
 	            }
 	        });
 	        
 	        
 	        // Edit mode swaps the read-only cost, count and options for the trash icon and count
 	        // spinner.
 	        if(FoodTab.m_st_b_edit){
 	           holder.m_btnTrash.setVisibility(ImageView.VISIBLE);
 	           holder.m_btnCount.setVisibility(Spinner.VISIBLE);
 	           
 	           holder.m_shopping_cost.setVisibility(TextView.GONE);
 	           holder.m_shopping_count.setVisibility(TextView.GONE);
 	           holder.m_shopping_options.setVisibility(TextView.GONE);
 	        }
 	        else{
 	 	       holder.m_btnTrash.setVisibility(ImageView.GONE);
 	 	       holder.m_btnCount.setVisibility(Spinner.GONE);
 	 	       
 	           holder.m_shopping_cost.setVisibility(TextView.VISIBLE);
 	           holder.m_shopping_count.setVisibility(TextView.VISIBLE);
 	           holder.m_shopping_options.setVisibility(TextView.VISIBLE);     	       
 	        }
 	        
 	        // Yes removes the item at the position this row was bound to and refreshes the list.
 	        // An emptied cart sends the user back to FontaggFeast.cls with a toast. No just closes
 	        // the dialog.
 	        holder.m_btnTrash.setOnClickListener(new ImageView.OnClickListener(){
 	         	 public void onClick(View iView) {
 	         		  AlertDialog.Builder alert = new AlertDialog.Builder(context);
                      alert.setTitle("Delete Item");            
                      alert.setMessage("Are you sure you want to delete this item?");
                        
                      alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    	  public void onClick(DialogInterface dialog, int whichButton) {
                    		    // Removal shifts later items down one index. The refresh rebinds
                    		    // the rows, so their listeners capture the new positions.
                    		    FontaggFeast.m_shopping_item.remove(position);
                    		    adap.notifyDataSetChanged();
                    		    
                    		    if(FontaggFeast.m_shopping_item.isEmpty()){
                    		    	final Intent last_view = new Intent();
                    		    	last_view.setClass(context, FontaggFeast.cls);
                    		    	Toast.makeText(context,
                    		    			"Your Shopping Cart is Empty!",
                    				        Toast.LENGTH_LONG).show();
                    		    	FoodTab.this.finish();
                    		        FoodTab.this.startActivity(last_view);
                    		    }
                    		 
                    	  }
                       });
                       alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    	   public void onClick(DialogInterface dialog, int whichButton) {
                    	  	  dialog.cancel();
                    	  }
                       });
                       alert.show();
 	         	}
 	        });
 	        // Totals are recomputed and every panel's labels refreshed each time a row is
 	        // bound.
 	        if(!FontaggFeast.m_shopping_item.isEmpty()){
 		        g_dSubTotal = 0;
 		        for(int i=0; i<FontaggFeast.m_shopping_item.size(); i++){
 		    	    g_dSubTotal = g_dSubTotal + FontaggFeast.m_shopping_item.get(i).getCount() * FontaggFeast.m_shopping_item.get(i).getCost();		
 		        }	          		 
 	        }
 	        
 	        calculate();
        	//  Update Sub Total.
		    tvPickupSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		    tvPickupTax.setText("Tax: " + String.format("%.2f", g_dTax));
		    tvPickupDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		    tvPickupTotal.setText("Total: " + String.format("%.2f", g_dTotal));
		    
		    tvDeliverySubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		    tvDeliveryTax.setText("Tax: " + String.format("%.2f", g_dTax));
		    tvDeliveryDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		    tvDeliveryTotal.setText("Total: " + String.format("%.2f", g_dTotal + DeliveryCharge));
		    
		    tvDiningSubTotal.setText("Sub Total: " + String.format("%.2f", g_dSubTotal));
		    tvDiningTax.setText("Tax: " + String.format("%.2f", g_dTax));
		    tvDiningDiscount.setText("Discount: " + String.format("%.2f", FontaggFeast.g_dDiscount));
		    tvDiningTotal.setText("Total: " + String.format("%.2f", g_dTotal));
 	        
 	        convertView.setTag(holder); 
  	  return convertView;
      }
        
      /**
       * Views of one row, refilled on each bind.
       */
      class ViewHolder{
    	Spinner m_btnCount;
   	    ImageView m_btnTrash;
   	    TextView m_shopping_item;
   	    TextView m_shopping_cost;
   	    TextView m_shopping_options;
   	    TextView m_shopping_count;
      }
     }
     
 	 // Recomputes discount, tax and total from the sub total and the current coupon
 	 void calculate(){  
 		// A non-empty coupon_cost means a coupon is active, and coupon_pord "0" selects the
 		// percent branch. Percent example, with sub total 50, cost "10" and tax 8: discount 5,
 		// total 45, tax 3.60, total 48.60. With another coupon_pord and cost "5": tax is 4.00 on
 		// the full 50, the total is 49.00, and the discount is stored as 5.
 		if(!FontaggFeast.coupon_cost.equals("")){
 			// A decimal comma is turned into a dot before parsing, so "2,5" reads as 2.5; text
 			// that is not a number throws NumberFormatException.
 			FontaggFeast.g_dDiscount = Float.valueOf(FontaggFeast.coupon_cost.replace(",", "."));
 			if(FontaggFeast.coupon_pord.equals("0")){  // percent
 			    // The computed amount replaces the raw percentage in FontaggFeast.g_dDiscount, so
 			    // the discount label shows money, not the percent.
 			    FontaggFeast.g_dDiscount = g_dSubTotal * FontaggFeast.g_dDiscount / 100;
                g_dTotal = g_dSubTotal - FontaggFeast.g_dDiscount;
 			    // The total is floored at 0 before tax is added, so a discount above the sub total
 			    // gives zero tax and a zero total.
 			    if(!FontaggFeast.coupon_cost.equals("") && g_dTotal < 0)g_dTotal = 0;
                g_dTax = g_dTotal * FontaggFeast.tax / 100;
                g_dTotal = g_dTotal + g_dTax;
 			}else{ // dollar
 				g_dTotal = g_dSubTotal;
                g_dTax = g_dTotal * FontaggFeast.tax / 100;
                // Here tax is taken on the undiscounted sub total, and the discount comes off
                // afterwards, floored at 0. For example, sub total 3, cost 5 and tax 8 give 3 +
                // 0.24 - 5, so 0.
                g_dTotal = g_dSubTotal + g_dTax - FontaggFeast.g_dDiscount;
                if(!FontaggFeast.coupon_cost.equals("") && g_dTotal < 0) g_dTotal = 0;
 			}
 		}else{
 			// With no coupon, tax is added to the full sub total; for example, 12.00 at a tax of 8
 			// gives 0.96 and 12.96. FontaggFeast.g_dDiscount is left as it is; the coupon handlers
 			// and Save_History clear it.
 			g_dTotal = g_dSubTotal;
 			g_dTax = g_dTotal * FontaggFeast.tax / 100;
 			g_dTotal = g_dSubTotal + g_dTax;
 		}
 	    					
 	}
    
}
