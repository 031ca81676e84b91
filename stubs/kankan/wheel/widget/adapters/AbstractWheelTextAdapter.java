// Stand-in for the android-wheel library's AbstractWheelTextAdapter, written for this project: builds the
// item view from an item layout (or a plain TextView) and puts getItemText(index) into its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter
{
	/** No resource: no item layout (a plain TextView is used) or no text view id. */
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

	public View getItem(int index, View convertView, ViewGroup parent)
	{
		if (index < 0 || index >= getItemsCount())
			return null;
		View view = convertView;
		if (view == null)
		{
			if (itemResourceId != NO_RESOURCE)
				view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			else
				view = new TextView(context);
		}
		TextView text = null;
		if (itemTextResourceId != NO_RESOURCE)
			text = (TextView) view.findViewById(itemTextResourceId);
		else if (view instanceof TextView)
			text = (TextView) view;
		if (text != null)
		{
			CharSequence s = getItemText(index);
			text.setText(s != null ? s : "");
		}
		return view;
	}
}
