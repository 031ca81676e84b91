/*
 * Base of the item list. A tap on a row or on its add button first lets the subclass's onItemClick
 * record the selection. It then reads that item's cost from the menu data into
 * FontaggFeast.item_cost and opens OptionsView.
 */
package com.norsazo.fontaggfeast;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Base of the item list: a tap on a row or on its add button selects the item through
 * onItemClick, takes its cost and opens its options.
 */
public abstract class LazyActivityItem extends LazyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState, int layout, int rowLayout) {
		// Set before super.onCreate, which looks the list up by mListId.
		mListId = R.id.list_item;
		super.onCreate(savedInstanceState, layout, rowLayout);
		// Replaces the listener that super.onCreate set, so every row tap goes through openItem.
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> list, View row, int position, long id) {
				openItem(row, position);
			}
		});
	}

	/**
	 * The add button's android:onClick in item_row.
	 */
	public void addItem(View button) {
		// The button's position in the list identifies its row.
		openItem(button, mList.getPositionForView(button));
	}

	private void openItem(View row, int position) {
		// The lookup below reads FontaggFeast's selected_menu, selected_category and
		// selected_item, so onItemClick must run first.
		onItemClick(mList, row, position, position);
		// Always starts from menu entry 0, then descends through property 3 at each level by the
		// selected indices.
		Vector<?> menu = (Vector<?>) ((SoapObject) FontaggFeast.m_MenuObject.elementAt(0)).getProperty("menu_arr");
		Vector<?> category = (Vector<?>) ((SoapObject) menu.elementAt(FontaggFeast.selected_menu)).getProperty(3);
		Vector<?> item = (Vector<?>) ((SoapObject) category.elementAt(FontaggFeast.selected_category)).getProperty(3);
		String cost = ((SoapObject) item.elementAt(FontaggFeast.selected_item)).getProperty(3).toString();
		// Comma decimals are accepted, so a cost of "4,50" becomes 4.5.
		FontaggFeast.item_cost = Double.valueOf(cost.replace(",", "."));
		startActivity(new Intent(this, OptionsView.class));
	}
}
