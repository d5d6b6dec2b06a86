/*
 * Turns the first row of a ListView into a pull-to-refresh header driven by a four-state machine.
 * onTouchEvent halves the downward drag from the list's top and passes it to setState, which pads
 * the header by that amount and swaps its arrow, spinner and text. Passing the header's own height
 * arms the release. Lifting then enters REFRESHING and calls the listener, and drags are ignored
 * until onRefreshComplete returns to IDLE.
 */
package Utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

import unnamed.ResourceIds;
import unnamed.StringResourceIds;
import unnamed.ViewIds;

/**
 * A ListView whose first row (position 0) is a pull-to-refresh header. Dragging the list down
 * from its top past the header's height and letting go calls onRefresh once; the header then
 * shows the refreshing state until onRefreshComplete.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

	private final View header;
	private final ImageView arrow;
	private final ProgressBar spinner;
	private final TextView text;
	private final TextView lastUpdated;
	private OnRefreshListener onRefreshListener;
	private int state;
	/**
	 * The Y of the ACTION_DOWN that began a drag with row 0 in view; -1 means moves are ignored.
	 */
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View container = LayoutInflater.from(context).inflate(ResourceIds.ptr_header, this, false);
		header = container.findViewById(ViewIds.ptr_id_header);
		arrow = container.findViewById(ViewIds.ptr_id_image);
		spinner = container.findViewById(ViewIds.ptr_id_spinner);
		text = container.findViewById(ViewIds.ptr_id_text);
		lastUpdated = container.findViewById(ViewIds.ptr_id_last_updated);
		// False makes the header row unselectable; setState(IDLE) then hides it until a drag.
		addHeaderView(container, null, false);
		setState(IDLE, 0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * Returns the header to rest and notes the time of this refresh.
	 */
	public void onRefreshComplete() {
		lastUpdated.setText(getContext().getString(StringResourceIds.ptr_last_updated,
				DateFormat.getTimeFormat(getContext()).format(new Date())));
		lastUpdated.setVisibility(View.VISIBLE);
		setState(IDLE, 0);
	}

	private void setState(int newState, int pull) {
		state = newState;
		header.setVisibility(state == IDLE ? View.GONE : View.VISIBLE);
		// The top padding is what grows the header with the finger; REFRESHING drops it so the
		// header rests at its natural height.
		header.setPadding(0, state == REFRESHING ? 0 : pull, 0, 0);
		arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		arrow.setRotation(state == RELEASE ? 180 : 0);
		spinner.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		text.setText(state == REFRESHING ? StringResourceIds.ptr_refreshing
				: state == RELEASE ? StringResourceIds.ptr_release_to_refresh : StringResourceIds.ptr_pull_to_refresh);
	}

	private int releaseDistance() {
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// Subtracts the drag padding set by setState, leaving the natural height: measured 100
		// with pull 40 gives 60.
		return header.getMeasuredHeight() - header.getPaddingTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY >= 0 && state != REFRESHING) {
				// Half the finger travel, never negative: a 150px drag gives 75, past a 60px
				// header, so RELEASE; moving back to the start gives 0 and IDLE.
				int pull = (int) Math.max(0, (event.getY() - downY) / 2);
				setState(pull == 0 ? IDLE : pull > releaseDistance() ? RELEASE : PULL, pull);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL is treated as UP, so an armed pull still refreshes; REFRESHING is left
			// untouched.
			if (state == RELEASE) {
				setState(REFRESHING, 0);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (state == PULL) {
				setState(IDLE, 0);
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(event);
	}
}
