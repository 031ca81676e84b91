/*
 * Robolectric tests of the cart screen FoodTab and of what it sends to RestaurantService: line
 * display and editing, tax, coupons, the pickup and delivery time wheels, and the pickup, delivery
 * and dining-room orders with their checks. They also cover the saved order history in
 * RecentOrder. Helpers open an item through MenuTest, choose options and a count through
 * OptionsTest.choose, and land on the cart; form helpers type a customer, and next gives a future
 * weekday and time. Each sent order is read back as the last map in RestaurantService.ORDERS. Its
 * size is compared before and after to show that a refused order sent nothing.
 */
package com.norsazo.fontaggfeast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.norsazo.fontaggfeast.Screens.opened;
import static com.norsazo.fontaggfeast.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import service.RestaurantService;

/** The cart, the pickup time, the three kinds of order and the order history, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Toast shown when the chosen pickup or delivery day is one the restaurant is closed.
	 */
	private static final String CLOSED = "You have selected Non Working Day date. Please choose other day.";

	@Before
	public void setUp() throws Exception {
		Screens.reset();
		// These fields are static and outlive a single cart screen, so each test puts back the
		// pickup tab, both time-button labels, the coupon fields and the discount.
		FoodTab.g_pickup_or_delivery = false;
		FoodTab.m_stFormat_pickup = "Set Pickup Time";
		FoodTab.m_stFormat_delivery = "Set Delivery Time";
		FontaggFeast.coupon_name = FontaggFeast.coupon_cost = FontaggFeast.coupon_pord = "";
		FontaggFeast.g_dDiscount = 0;
	}

	private static void click(AbsListView list, int position) {
		// The row is built fresh from the adapter rather than taken from the laid-out children, so
		// a position not on screen can be clicked too; the looper is then idled so whatever the
		// click posts has run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		ShadowLooper.idleMainLooper();
	}

	/** Opens restaurant id's menu from the main screen and its item (menu, category, item). */
	private static OptionsView item(String id, int menu, int category, int item) throws Exception {
		// menu, category and item are positions at each level in turn: the menu grid cell, the
		// category row, then the item row.
		ItemView items = MenuTest.open(MenuTest.open(MenuTest.ordering(id), menu), category);
		click(items.mList, item);
		return Screens.next(items);
	}

	/** Ticks the options with these titles, sets the count, adds. */
	private static FoodTab add(OptionsView options, int count, String... choices) throws Exception {
		for (String choice : choices)
			OptionsTest.choose(options, choice);
		((Spinner) options.findViewById(R.id.spinner)).setSelection(count - 1);
		ShadowLooper.idleMainLooper();
		Screens.tap(options.btnAdd);
		return Screens.next(options);
	}

	/** Lemonade (2.50) from Luna Pizzeria's drinks. */
	private static FoodTab lemonade(int count) throws Exception {
		// Drinks are the second menu, position 1, and Lemonade is its first item, so 6 Lemonades
		// make 15.00.
		return add(item("42", 1, 0, 0), count);
	}

	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	private static void spin(Activity screen, int id, String value) {
		Spinner spinner = (Spinner) screen.findViewById(id);
		@SuppressWarnings("unchecked")
		ArrayAdapter<CharSequence> items = (ArrayAdapter<CharSequence>) spinner.getAdapter();
		// The entry is looked up in the spinner's own adapter, so tests name the value shown
		// rather than its index.
		spinner.setSelection(items.getPosition(value));
		ShadowLooper.idleMainLooper();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void ok() {
		// Confirms the latest alert dialog and idles the looper, so whatever the confirmation
		// starts has run before the test goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void coupon(FoodTab cart, int button, String code) {
		Screens.tap(cart.findViewById(button));
		((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(code);
		ok();
	}

	private static Map<String, String> lastOrder() {
		// The service list grows by one map for each order it receives, so its last entry is the
		// order just sent.
		return RestaurantService.ORDERS.get(RestaurantService.ORDERS.size() - 1);
	}

	/** The first such weekday after today, at that time: a fixed point in the future. */
	private static Calendar next(int weekday, int hour, int minute) {
		Calendar day = Calendar.getInstance();
		// The loop always moves at least one day, so today is never returned even when it is that
		// weekday; the result is one to seven days ahead.
		do
			day.add(Calendar.DATE, 1);
		while (day.get(Calendar.DAY_OF_WEEK) != weekday);
		// Rebuilding from year, month and date drops seconds and milliseconds, so the time is
		// exactly hour:minute.
		return new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, minute);
	}

	private static void pickupForm(FoodTab cart) {
		type(cart, R.id.et_name, "Ann Lee");
		type(cart, R.id.et_phone, "2175550100");
		type(cart, R.id.et_email, "ann@example.com");
	}

	/** The delivery tab with a customer at an address in Illinois, checked against the radius. */
	private static void deliveryForm(FoodTab cart, String street, String city) {
		// Switching to the delivery tab shows its fields before they are filled; the state spinner
		// is set first.
		Screens.tap(cart.findViewById(R.id.radioDelivery));
		spin(cart, R.id.sp_state_delivery, "IL");
		type(cart, R.id.et_name_delivery, "Ann Lee");
		type(cart, R.id.et_phone_delivery, "2175550100");
		type(cart, R.id.et_email_delivery, "ann@example.com");
		type(cart, R.id.et_address_delivery, street);
		type(cart, R.id.et_city_delivery, city);
		// Check distance ends the form, so every call checks the address and updates whether the
		// delivery place-order button shows.
		Screens.tap(cart.findViewById(R.id.button_check_distance));
	}

	@Test
	public void cartShowsItsLinesAndTotalsAndEditChangesAndDeletesThem() throws Exception {
		// Margherita with Medium and Mushrooms comes to 13.25; btnLeft then goes back to the items
		// to add a Thin Pepperoni at 11.50.
		FoodTab cart = add(item("42", 0, 0, 0), 1, "Medium", "Mushrooms");
		Screens.tap(cart.findViewById(R.id.btnLeft));
		ItemView items = Screens.next(cart);
		Screens.loaded(items);
		click(items.mList, 1);
		cart = add(Screens.<OptionsView>next(items), 1, "Thin");
		ListView lines = cart.getListView();
		View first = lines.getChildAt(0);
		assertEquals("Margherita Pizza", text(first, R.id.shipping_name));
		assertEquals("$13.25", text(first, R.id.shipping_cost));
		assertEquals("x1", text(first, R.id.shipping_count));
		assertEquals("Pizza Size: Medium (12.00),\nExtra Toppings: Mushrooms (1.25), ", text(first, R.id.shipping_options));
		assertEquals("Crust: Thin,", text(lines.getChildAt(1), R.id.shipping_options));
		// Sub total 13.25 + 11.50 = 24.75; tax 2.04 matches 24.75 × 0.0825 = 2.04, and 24.75 +
		// 2.04 gives the total of 26.79.
		assertEquals("Sub Total: 24.75", text(cart, R.id.tv_pickup_subtotal));
		assertEquals("Tax: 2.04", text(cart, R.id.tv_pickup_tax));
		assertEquals("Total: 26.79", text(cart, R.id.tv_pickup_total));
		// Luna Pizzeria offers all three services; pickup comes first.
		for (int radio : new int[] { R.id.radioPickup, R.id.radioDelivery, R.id.radioDiningIn })
			assertEquals(View.VISIBLE, cart.findViewById(radio).getVisibility());
		// Pickup is the tab checked when the cart opens.
		assertTrue(cart.myOptionPickup.isChecked());
		Screens.tap(cart.findViewById(R.id.radioDelivery));
		assertEquals(View.VISIBLE, cart.m_rlDelivery.getVisibility());
		assertEquals(View.GONE, cart.m_rlPickup.getVisibility());
		// The delivery total is the pickup total plus 3.50: 26.79 + 3.50 = 30.29.
		assertEquals("Total: 30.29", text(cart, R.id.tv_delivery_total));
		// A row that the list recycles shows the line at its new position.
		ListAdapter adapter = cart.getListAdapter();
		assertEquals("Crust: Thin,", text(adapter.getView(1, adapter.getView(0, null, lines), lines), R.id.shipping_options));

		// Edit shows a quantity spinner in each row; position 2 sets the first line's count to 3.
		Screens.tap(cart.findViewById(R.id.Edit));
		((Spinner) lines.getChildAt(0).findViewById(R.id.spinner)).setSelection(2);
		ShadowLooper.idleMainLooper();
		assertEquals(3, FontaggFeast.m_shopping_item.get(0).getCount());
		// Three Margheritas and a Pepperoni: 39.75 + 11.50 = 51.25, tax 4.23, total 55.48.
		assertEquals("Total: 55.48", text(cart, R.id.tv_pickup_total));
		lines.getChildAt(0).findViewById(R.id.imageView2).performClick();
		// Deleting a line needs the dialog confirmed; the Pepperoni then moves up to row 0 and the
		// total becomes 11.50 + 0.95 tax = 12.45.
		ok();
		assertEquals("Pepperoni Pizza", FontaggFeast.m_shopping_item.get(0).getName());
		assertEquals("Pepperoni Pizza", text(lines.getChildAt(0), R.id.shipping_name));
		assertEquals("Total: 12.45", text(cart, R.id.tv_pickup_total));
		lines.getChildAt(0).findViewById(R.id.imageView2).performClick();
		ok();
		// Removing the last line empties the cart, which closes it with a toast and reopens the
		// item list.
		assertEquals("Your Shopping Cart is Empty!", ShadowToast.getTextOfLatestToast());
		assertTrue(cart.isFinishing());
		assertEquals(ItemView.class.getName(), opened(cart));
	}

	@Test
	public void couponsTakeAPercentOrAnAmountOffAndAnUnknownCodeNothing() throws Exception {
		FoodTab cart = add(item("42", 0, 0, 0), 1, "Medium");
		// Medium alone: 12.00, tax 0.99, total 12.99.
		assertEquals("Tax: 0.99", text(cart, R.id.tv_pickup_tax));
		assertEquals("Total: 12.99", text(cart, R.id.tv_pickup_total));
		coupon(cart, R.id.button_pickup_enter_coupon, "SAVE10");
		assertEquals("Success!", ShadowToast.getTextOfLatestToast());
		// SAVE10 takes 10% off before tax: 12.00 - 1.20 = 10.80, then tax 0.89 and total 11.69.
		assertEquals("Discount: 1.20", text(cart, R.id.tv_pickup_discount));
		assertEquals("Tax: 0.89", text(cart, R.id.tv_pickup_tax));
		assertEquals("Total: 11.69", text(cart, R.id.tv_pickup_total));
		// An amount comes off after the tax; the delivery total adds the delivery charge.
		Screens.tap(cart.findViewById(R.id.radioDelivery));
		coupon(cart, R.id.button_delivery_enter_coupon, "FIVEOFF");
		assertEquals("Discount: 5.00", text(cart, R.id.tv_delivery_discount));
		assertEquals("Tax: 0.99", text(cart, R.id.tv_delivery_tax));
		// 12.00 + 0.99 tax - 5.00 + 3.50 delivery = 11.49, with tax still reckoned on the full
		// 12.00.
		assertEquals("Total: 11.49", text(cart, R.id.tv_delivery_total));
		Screens.tap(cart.findViewById(R.id.radioDiningIn));
		coupon(cart, R.id.button_dining_enter_coupon, "save10");
		assertEquals("Invalid Coupon Name. Please try again.", ShadowToast.getTextOfLatestToast());
		assertEquals("Discount: 0.00", text(cart, R.id.tv_dining_discount));
		// Codes match case-sensitively: save10 in lower case is refused, the discount shows 0.00
		// and the stored coupon name is cleared.
		assertEquals("Total: 12.99", text(cart, R.id.tv_dining_total));
		assertEquals("", FontaggFeast.coupon_name);
	}

	@Test
	public void theWheelsSetThePickupAndTheDeliveryTime() throws Exception {
		FoodTab cart = lemonade(1);
		Screens.tap(cart.findViewById(R.id.button_date));
		// A time chosen before can have moved the calendar into a later month.
		FontaggFeast.m_Calendar_pickup = Calendar.getInstance();
		FontaggFeast.m_Calendar_pickup.add(Calendar.MONTH, 1);
		// The dialog opens over this pre-set calendar, yet the day wheel still counts from today,
		// as the expected time built below shows.
		Pickup_Time_Dialog wheels = Screens.next(cart);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(6);
		((WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.ampm)).setCurrentItem(1);
		// Day wheel 2 is two days from today, hour wheel 6 is 7, minutes wheel 2 is 30 and am/pm
		// wheel 1 is PM, giving 19:30.
		Screens.tap(wheels.m_btnOk);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 2);
		Calendar want = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 19, 30);
		// Compared in whole minutes, dropping any seconds and milliseconds.
		assertEquals(want.getTimeInMillis() / 60000, FontaggFeast.m_Calendar_pickup.getTimeInMillis() / 60000);
		cart = Screens.next(wheels);
		// The pickup button shows the chosen time in the pattern E  MMM d,  hh:mm a, double spaces
		// included.
		assertEquals(new SimpleDateFormat("E  MMM d,  hh:mm a").format(want.getTime()), text(cart, R.id.button_date));

		// 12 PM is noon; a delivery time reopens the cart on the delivery tab.
		Screens.tap(cart.findViewById(R.id.button_date_delivery));
		// A noon stored on an earlier day shows as 12 on the hour wheel.
		FontaggFeast.m_Calendar_delivery = new GregorianCalendar(2024, Calendar.JANUARY, 1, 12, 0);
		wheels = Screens.next(cart);
		// Index 11 is the twelfth entry of the hour wheel.
		assertEquals(11, ((WheelView) wheels.findViewById(R.id.hour)).getCurrentItem());
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(1);
		((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(11);
		((WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(0);
		((WheelView) wheels.findViewById(R.id.ampm)).setCurrentItem(1);
		// Day 1, hour 12, minutes 0, PM: tomorrow at 12:00, noon rather than midnight.
		Screens.tap(wheels.m_btnOk);
		// day was two days ahead; stepping back one gives tomorrow.
		day.add(Calendar.DATE, -1);
		want = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), 12, 0);
		assertEquals(want.getTimeInMillis() / 60000, FontaggFeast.m_Calendar_delivery.getTimeInMillis() / 60000);
		cart = Screens.next(wheels);
		assertEquals(FoodTab.m_stFormat_delivery, text(cart, R.id.button_date_delivery));
		// The cart comes back with the delivery tab checked.
		assertTrue(cart.myOptionDelivery.isChecked());
	}

	@Test
	public void aPickupOrderNeedsTheFormAndIsSentSavedAndTheCartEmptied() throws Exception {
		FoodTab cart = lemonade(2);
		// The coupon is applied before the failed form check and is still in place when the order
		// is finally sent.
		coupon(cart, R.id.button_pickup_enter_coupon, "SAVE10");
		type(cart, R.id.et_email, "");
		// The email field is cleared so the pickup form is incomplete and the fields toast
		// appears.
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals(cart.getString(R.string.PickupOrderfields), ShadowToast.getTextOfLatestToast());
		pickupForm(cart);
		FontaggFeast.m_Calendar_pickup = next(Calendar.MONDAY, 12, 30);
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals(cart.getString(R.string.pickup_order_sent), message());
		Map<String, String> order = lastOrder();
		assertEquals("SetOrderPickup_v2", order.get("method"));
		assertEquals("Ann Lee|2175550100|ann@example.com", order.get("name") + "|" + order.get("phone") + "|" + order.get("email"));
		// pickupdate is the chosen day as yyyy-MM-dd, followed by the time to the second.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(FontaggFeast.m_Calendar_pickup.getTime()) + " 12:30:00", order.get("pickupdate"));
		// Item cost goes out as the unit price 2.5 even with the coupon, options_id is empty for
		// an item without options, and the coupon travels by name.
		assertEquals("4204|2|2.5||SAVE10", order.get("item_id") + "|" + order.get("item_count") + "|" + order.get("item_cost") + "|" + order.get("options_id") + "|" + order.get("coupon_name"));
		ok();
		String date = new SimpleDateFormat("MMM d, yyyy").format(FontaggFeast.m_Calendar_pickup.getTime());
		// The saved record ends with the date, the name, the line total 5.0 (2 × 2.50), the id,
		// the count and the unit price.
		assertTrue(FontaggFeast.ReadKey("Order_42").endsWith("_" + date + "_Lemonade_5.0_4204_xxx_2_xxx_2.5_Lemonade#"));
		assertTrue(FontaggFeast.m_shopping_item.isEmpty());
		assertEquals("", FontaggFeast.coupon_name);
		// After OK the cart and the coupon are cleared and the menu screen opens.
		assertEquals(MenuView.class.getName(), opened(cart));
	}

	@Test
	public void pickupTimeRules() throws Exception {
		FoodTab cart = lemonade(1);
		pickupForm(cart);
		// Compared at the end: none of the four times below may send an order.
		int orders = RestaurantService.ORDERS.size();
		// Luna Pizzeria is closed on Sundays (day 7).
		FontaggFeast.m_Calendar_pickup = next(Calendar.SUNDAY, 13, 0);
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals(CLOSED, ShadowToast.getTextOfLatestToast());
		// Monday opens at 11:00, and Sunday's hours don't run past midnight.
		FontaggFeast.m_Calendar_pickup = next(Calendar.MONDAY, 8, 0);
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals("Please select a time during working hours.", ShadowToast.getTextOfLatestToast());
		// A Monday long gone is sooner than the 20 minutes the kitchen needs.
		FontaggFeast.m_Calendar_pickup = new GregorianCalendar(2024, Calendar.JANUARY, 1, 12, 0);
		// A time this far in the past is sooner than now plus the 20 minutes of preparation.
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals("Please select a new time to allow for minimum time required for preparation. Please call us at (217) 555-0142 if you need your order faster.", ShadowToast.getTextOfLatestToast());
		// Ten minutes before Monday's closing at 22:00.
		FontaggFeast.m_Calendar_pickup = next(Calendar.MONDAY, 21, 50);
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals("Please call us to confirm pickup time. Your requested pickup time is too close to closing time.", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, RestaurantService.ORDERS.size());
	}

	@Test
	public void withTheServiceDownAnOrderFailsAndACartWithoutItsMenuCloses() throws Exception {
		FoodTab cart = lemonade(1);
		pickupForm(cart);
		FontaggFeast.m_Calendar_pickup = next(Calendar.MONDAY, 12, 30);
		// The order now goes to port 1 on loopback, so the request fails and the cart keeps its
		// line.
		System.setProperty("fontaggfeast.server", "http://127.0.0.1:1");
		Screens.tap(cart.m_btnPlacePickupOrder);
		assertEquals("Order failed. Please try again later.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, FontaggFeast.m_shopping_item.size());
		// A cart opened before any menu was had, from the history say, can't load it either.
		FontaggFeast.m_MenuObject = null;
		// A cart built directly with no menu loaded shows the loading error and closes.
		cart = Robolectric.buildActivity(FoodTab.class).setup().get();
		assertEquals(cart.getString(R.string.error_loading_message), ShadowToast.getTextOfLatestToast());
		assertTrue(cart.isFinishing());
	}

	@Test
	public void deliveryTimeRules() throws Exception {
		// Saffron Garden: closed on Mondays, open 17:00-02:00 on Tuesdays and Wednesdays.
		FoodTab cart = add(item("105", 0, 1, 0), 8);
		// Restaurant 105 offers no pickup, so its cart hides that tab.
		assertEquals(View.GONE, cart.findViewById(R.id.radioPickup).getVisibility());
		deliveryForm(cart, "3 Depot Street", "Chatham");
		int orders = RestaurantService.ORDERS.size();
		FontaggFeast.m_Calendar_delivery = next(Calendar.MONDAY, 19, 0);
		Screens.tap(cart.m_btnPlaceDeliveryOrder);
		assertEquals(CLOSED, ShadowToast.getTextOfLatestToast());
		// A Wednesday is a working day, but 10:00 falls outside its 17:00 to 02:00 hours.
		FontaggFeast.m_Calendar_delivery = next(Calendar.WEDNESDAY, 10, 0);
		Screens.tap(cart.m_btnPlaceDeliveryOrder);
		assertEquals("Please select a time during working hours.", ShadowToast.getTextOfLatestToast());
		assertEquals(orders, RestaurantService.ORDERS.size());
	}

	@Test
	public void aDeliveryOrderInsideTheRadiusIsSent() throws Exception {
		FoodTab cart = lemonade(6);
		// Six Lemonades at 2.50 make 15.00.
		deliveryForm(cart, "45 Elm Street", "Springfield");
		assertEquals(cart.getString(R.string.check_distance), ShadowToast.getTextOfLatestToast());
		// An address inside the radius brings up the place-order button.
		assertEquals(View.VISIBLE, cart.m_btnPlaceDeliveryOrder.getVisibility());
		FontaggFeast.m_Calendar_delivery = next(Calendar.MONDAY, 13, 0);
		Screens.tap(cart.m_btnPlaceDeliveryOrder);
		assertEquals(cart.getString(R.string.delivery_order_sent), message());
		Map<String, String> order = lastOrder();
		assertEquals("SetOrderDelivery_v3", order.get("method"));
		// deliverytime carries only the clock time, 13:00:00.
		assertEquals("45 Elm Street|Springfield|IL|13:00:00", order.get("address") + "|" + order.get("city") + "|" + order.get("state") + "|" + order.get("deliverytime"));
		// total is 6 × 2.50 = 15.00.
		assertEquals("4204|6|2.5|15.00", order.get("item_id") + "|" + order.get("item_count") + "|" + order.get("item_cost") + "|" + order.get("total"));
		ok();
		assertTrue(FontaggFeast.m_shopping_item.isEmpty());
	}

	@Test
	public void aCanadianDeliveryUsesTheTypedProvince() throws Exception {
		FoodTab cart = lemonade(6);
		// The country is chosen before the rest of the form; with Canada the state is read from
		// the typed field, so the address is checked again after typing it.
		spin(cart, R.id.sp_country_delivery, "Canada");
		deliveryForm(cart, "45 Elm Street", "Springfield");
		type(cart, R.id.et_state_delivery, "ON");
		Screens.tap(cart.findViewById(R.id.button_check_distance));
		FontaggFeast.m_Calendar_delivery = next(Calendar.MONDAY, 13, 0);
		Screens.tap(cart.m_btnPlaceDeliveryOrder);
		assertEquals(cart.getString(R.string.delivery_order_sent), message());
		assertEquals("ON", lastOrder().get("state"));
	}

	@Test
	public void deliveryNeedsAKnownAddressInsideTheRadiusAndTheMinimumAmount() throws Exception {
		FoodTab cart = lemonade(1);
		String outside = cart.getString(R.string.Youraddressisoutside);
		deliveryForm(cart, "1 Nowhere Lane", "Springfield");
		assertEquals(outside, ShadowToast.getTextOfLatestToast());
		// Reset so that the second refusal is seen as a new toast, not the one left over from the
		// first.
		ShadowToast.reset();
		deliveryForm(cart, "900 Prairie Road", "Rochester");
		// A known address that is too far away gets the same toast as an unknown one.
		assertEquals(outside, ShadowToast.getTextOfLatestToast());
		// After a failed check, the place-order button is hidden.
		assertEquals(View.GONE, cart.m_btnPlaceDeliveryOrder.getVisibility());
		deliveryForm(cart, "45 Elm Street", "Springfield");
		int orders = RestaurantService.ORDERS.size();
		Screens.tap(cart.m_btnPlaceDeliveryOrder);
		// One Lemonade at 2.50 is under the 15.00 minimum, so the order is stopped with a message
		// and nothing is sent.
		assertEquals("Luna Pizzeria's minimum delivery amount is 15.00. Please order something else.", message());
		assertEquals(orders, RestaurantService.ORDERS.size());
	}

	@Test
	public void aDiningRoomOrderNeedsATableAndIsSentWithIt() throws Exception {
		FoodTab cart = lemonade(1);
		Screens.tap(cart.findViewById(R.id.radioDiningIn));
		assertEquals(View.VISIBLE, cart.m_rlDiningRoom.getVisibility());
		type(cart, R.id.et_name_dining_room, "Ann Lee");
		type(cart, R.id.et_phone_dining_room, "2175550100");
		// The table location is left blank to show it is required even with the name and phone
		// filled in.
		type(cart, R.id.et_location_dining_room, "");
		Screens.tap(cart.m_btnPlaceDiningRoomOrder);
		assertEquals(cart.getString(R.string.DiningRoomfields), ShadowToast.getTextOfLatestToast());
		type(cart, R.id.et_location_dining_room, "Table 7");
		Screens.tap(cart.m_btnPlaceDiningRoomOrder);
		assertEquals(cart.getString(R.string.dining_room_order_sent), message());
		Map<String, String> order = lastOrder();
		assertEquals("SetOrder_v2|Table 7|4204", order.get("method") + "|" + order.get("table_location") + "|" + order.get("item_id"));
		assertNotEquals("0", order.get("answer"));
	}

	@Test
	public void theHistoryListsSavedOrdersReordersAndDeletesThem() throws Exception {
		// Two Lemonades, then an Iced Tea.
		for (int item = 0; item < 2; item++) {
			FoodTab cart = add(item("42", 1, 0, item), 2 - item);
			pickupForm(cart);
			FontaggFeast.m_Calendar_pickup = next(Calendar.MONDAY, 12, 30);
			Screens.tap(cart.m_btnPlacePickupOrder);
			// Confirming the sent-order dialog saves the order and empties the cart before the
			// next round.
			ok();
		}
		String date = new SimpleDateFormat("MMM d, yyyy").format(FontaggFeast.m_Calendar_pickup.getTime());
		FontaggFeast main = Screens.main("42");
		Screens.tap(main.findViewById(R.id.restaurant_info));
		InfoView info = Screens.next(main);
		Screens.tap(info.findViewById(R.id.buttonRecentOrder));
		RecentOrder history = Screens.next(info);
		ListView rows = history.getListView();
		// There is one row per saved order, and the first row's date is the day both pickups were
		// set for.
		assertEquals(2, rows.getChildCount());
		assertEquals(date, text(rows.getChildAt(0), R.id.tv_date));
		// Row 0 is the Lemonade order: 5.00 plus 0.41 tax gives 5.41.
		assertEquals("Total: 5.41", text(rows.getChildAt(0), R.id.tv_cost));
		ListAdapter orders = history.getListAdapter();
		// Row 0's view is reused for position 1 and must show the Iced Tea rather than keep the
		// Lemonade.
		assertEquals("Iced Tea", text(orders.getView(1, orders.getView(0, null, rows), rows), R.id.tv_order_title));
		// Reorder puts the saved lines back in the cart and opens it, so the subtotal is the old
		// 5.00.
		rows.getChildAt(0).findViewById(R.id.button1).performClick();
		FoodTab cart = Screens.next(history);
		assertEquals("Lemonade|4204|2", FontaggFeast.m_shopping_item.get(0).getName() + "|" + FontaggFeast.m_shopping_item.get(0).getId() + "|" + FontaggFeast.m_shopping_item.get(0).getCount());
		assertEquals("Sub Total: 5.00", text(cart, R.id.tv_pickup_subtotal));

		// From a cart opened by reorder, btnLeft goes back to the history rather than to an item
		// list.
		Screens.tap(cart.findViewById(R.id.btnLeft));
		history = Screens.next(cart);
		Screens.tap(history.findViewById(R.id.btnRight));
		rows = history.getListView();
		rows.getChildAt(0).findViewById(R.id.imageView2).performClick();
		ok();
		// The rows are built again: the one left shows the Iced Tea and reorders it.
		assertEquals(1, rows.getChildCount());
		assertEquals("Iced Tea", text(rows.getChildAt(0), R.id.tv_order_title));
		// The stored Order_42 now holds only the remaining order, the same string RecentOrder
		// keeps first in its Orders list.
		assertEquals(RecentOrder.Orders.get(0), FontaggFeast.ReadKey("Order_42"));
		rows.getChildAt(0).findViewById(R.id.button1).performClick();
		Screens.next(history);
		assertEquals("Iced Tea|4205|1", FontaggFeast.m_shopping_item.get(0).getName() + "|" + FontaggFeast.m_shopping_item.get(0).getId() + "|" + FontaggFeast.m_shopping_item.get(0).getCount());
	}
}
