/*
 * Shared base for the list screens. A subclass sets mFrom and mTo and then calls the
 * three-argument onCreate, which binds mAdapterData to the list through a LazyAdapter and starts
 * the LoadTask. The task walks the SOAP data held in FontaggFeast and asks the activity's loadJSON
 * for one row map per entry. It publishes each row to the UI thread, where the row is appended to
 * mAdapterData and the adapter is notified. The list's scroll position survives re-creation
 * through the saved state.
 */
package com.norsazo.fontaggfeast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * Base of the screens that list rows loaded in the background: each row is a map that loadJSON
 * builds from the service data already held in FontaggFeast, bound by mFrom/mTo through a
 * LazyAdapter.
 */
public abstract class LazyActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Map keys and their matching view ids; they must be set before the three-argument onCreate,
	 * which hands them to the adapter once.
	 */
	protected String[] mFrom;
	protected int[] mTo;
	protected AbsListView mList;
	/**
	 * Subclasses may change this before the three-argument onCreate looks the list up, as
	 * LazyActivityItem does.
	 */
	protected int mListId = R.id.GridView;
	protected LazyAdapter mAdapter;
	protected ArrayList<HashMap<String, String>> mAdapterData = new ArrayList<HashMap<String, String>>();
	protected LoadTask mLoadTask;
	/**
	 * Kept from onCreate so that restoreState can read the list position once the list exists.
	 */
	private Bundle mState;

	protected abstract LoadTask newLoadTask();

	protected abstract void setTaskActivity();

	protected abstract HashMap<String, String> loadJSON(String type, int index1, int index2, int index3, int index4);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mState = savedInstanceState;
	}

	protected void onCreate(Bundle savedInstanceState, int layout, int rowLayout) {
		super.onCreate(savedInstanceState);
		mState = savedInstanceState;
		setContentView(layout);
		mList = (AbsListView) findViewById(mListId);
		mAdapter = new LazyAdapter(this, mAdapterData, rowLayout, mFrom, mTo);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);
		// Runs only after mList and its adapter are set, because it calls setSelection on the
		// list.
		restoreState();
		// A task set earlier is reused; a new one is only made when none exists.
		if (mLoadTask == null) {
			mLoadTask = newLoadTask();
		}
		// The task calls activity.loadJSON and writes activity.mAdapterData, so its activity must
		// be set before execute.
		setTaskActivity();
		// An AsyncTask can execute only once, so a task that is already running or finished is not
		// started again.
		if (mLoadTask.getStatus() == AsyncTask.Status.PENDING) {
			mLoadTask.execute();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mList != null) {
			outState.putInt("list_position", mList.getFirstVisiblePosition());
		}
	}

	/**
	 * Scrolls the list back to where it was before the screen was re-created.
	 */
	protected void restoreState() {
		if (mState != null) {
			mList.setSelection(mState.getInt("list_position"));
		}
	}

	protected void startActivityForPosition(Class<?> cls, int position) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("position", position);
		startActivity(intent);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 10 is answered with the loading error alert; any other id goes to Activity.
		if (id == 10) {
			return new AlertDialog.Builder(this)
				.setTitle(R.string.error_loading_title)
				.setMessage(R.string.error_loading_message)
				.setPositiveButton(R.string.OK, null)
				.create();
		}
		return super.onCreateDialog(id);
	}

	/**
	 * Makes one row per entry of the level that type names ("bar", "menu", "category", "item"),
	 * the row's index going into that level's slot of loadJSON; false when the data can't be read.
	 */
	public static abstract class LoadTask extends AsyncTask<String, HashMap<String, String>, Boolean> {
		public LazyActivity activity;

		/**
		 * Finds the row list for the level named by type, then builds one row per entry. The index
		 * slots below that level pick the parent at each step.
		 */
		protected Boolean loadUrl(String type, int index1, int index2, int index3, int index4) {
			int[] slots = {index1, index2, index3, index4};
			// Any type other than bar, menu or category is treated as item, level 3.
			int level = type.equals("bar") ? 0 : type.equals("menu") ? 1 : type.equals("category") ? 2 : 3;
			try {
				Vector<?> rows = FontaggFeast.m_BarObject;
				// Levels above bar start from the menu_arr of the m_MenuObject entry at index1;
				// bar rows come straight from m_BarObject.
				if (level > 0) {
					rows = (Vector<?>) ((SoapObject) FontaggFeast.m_MenuObject.elementAt(index1)).getProperty("menu_arr");
				}
				// Each deeper level takes property 3 of the entry picked by the previous slot. For
				// "category" (level 2), the rows are property 3 of menu_arr[index2].
				for (int l = 2; l <= level; l++) {
					rows = (Vector<?>) ((SoapObject) rows.elementAt(slots[l - 1])).getProperty(3);
				}
				for (int i = 0; i < rows.size(); i++) {
					// Only this level's slot changes. For example, "category" with index1=0 and
					// index2=2 calls loadJSON("category", 0, 2, i, index4) for i = 0 up to the
					// last row.
					slots[level] = i;
					publishProgress(activity.loadJSON(type, slots[0], slots[1], slots[2], slots[3]));
				}
			} catch (RuntimeException e) {
				// A bad cast or index returns false instead of ending the worker thread; rows
				// already published stay in the list.
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onProgressUpdate(HashMap<String, String>... rows) {
			// Runs on the UI thread once per publishProgress, so the list grows as each row is
			// built.
			activity.mAdapterData.add(rows[0]);
			activity.mAdapter.notifyDataSetChanged();
		}
	}
}
