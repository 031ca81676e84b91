// Stand-in for the android-wheel library's AbstractWheelTextAdapter, written for this project: builds the
// item view from the item layout and puts getItemText(index) into its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter
{
	/** No resource yet: the item layout or text view id is set later. */
	public static final int NO_RESOURCE = 0;

	protected Context context;
	protected int itemResourceId;
	protected int itemTextResourceId;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource)
	{
		this.context = context;
		itemResourceId = itemResource;
		itemTextResourceId = itemTextResource;
	}

	public abstract int getItemsCount();

	protected abstract CharSequence getItemText(int index);

	public void setItemResource(int itemResourceId)
	{
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId)
	{
		this.itemTextResourceId = itemTextResourceId;
	}

	/**
	 * Always inflates and looks up by id, so neither resource may stay NO_RESOURCE; the library
	 * can build a plain TextView instead.
	 */
	public View getItem(int index, View convertView, ViewGroup parent)
	{
		View view = convertView;
		if (view == null)
			view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		((TextView) view.findViewById(itemTextResourceId)).setText(getItemText(index));
		return view;
	}
}
