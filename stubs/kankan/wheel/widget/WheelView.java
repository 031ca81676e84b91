// Stand-in for the android-wheel library's WheelView, written for this project: a plain FrameLayout that
// shows its adapter's current item; a vertical drag moves the current item by one per ITEM_DP dp.
// No 3D drawing, no scrolling animation, only the members the app calls.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends FrameLayout
{
	/** Drag distance, in dp, that moves the wheel by one item. */
	private static final int ITEM_DP = 40;

	private AbstractWheelTextAdapter viewAdapter;
	private int currentItem = 0;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setViewAdapter(AbstractWheelTextAdapter viewAdapter)
	{
		this.viewAdapter = viewAdapter;
		removeAllViews();
		setCurrentItem(currentItem);
	}

	public int getCurrentItem()
	{
		return currentItem;
	}

	/** Selects item index, clamped to the adapter's range, and shows it. */
	public void setCurrentItem(int index)
	{
		// Clamps, so with 5 items an index of 7 selects 4; the library's wheel ignores an
		// out-of-range index unless it is cyclic.
		currentItem = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
		View old = getChildCount() > 0 ? getChildAt(0) : null;
		View view = viewAdapter.getItem(currentItem, old, this);
		if (view != old)
		{
			removeAllViews();
			addView(view);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			lastY = event.getY();
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			float step = ITEM_DP * getResources().getDisplayMetrics().density;
			int items = (int) ((lastY - event.getY()) / step);
			if (items != 0)
			{
				// Dragging up shows the following items, as on a real wheel.
				lastY -= items * step;
				setCurrentItem(currentItem + items);
			}
		}
		return true;
	}
}
