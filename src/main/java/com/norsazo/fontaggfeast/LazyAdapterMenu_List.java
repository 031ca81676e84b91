/*
 * A LazyAdapter with the same binding under its own type, used for the restaurant list rows.
 */
package com.norsazo.fontaggfeast;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/**
 * The LazyAdapter of the restaurant lists' rows.
 */
public class LazyAdapterMenu_List extends LazyAdapter {

	public LazyAdapterMenu_List(Context context, List<HashMap<String, String>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
