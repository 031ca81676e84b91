// Stand-in for the android-wheel library's ArrayWheelAdapter, written for this project: a text adapter
// over an array, each item's text being String.valueOf of its element.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter
{
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items)
	{
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index)
	{
		// Out of range throws here; the library returns null.
		return String.valueOf(items[index]);
	}

	@Override
	public int getItemsCount()
	{
		return items.length;
	}
}
