package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the viewbadger library's BadgeView, which no package registry serves: a TextView
 * laid over a corner of its target. The constructor wraps the target in a FrameLayout in the
 * target's place; the badge stays hidden until show() shows it at the corner setBadgePosition chose.
 */
public class BadgeView extends TextView {
	/** Positions 1 to 5: top left, top right, bottom left, bottom right, centre. */
	private static final int[] GRAVITY = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT, Gravity.CENTER };

	private int position = 2;

	public BadgeView(Context context, View target) {
		super(context);
		setVisibility(View.GONE);
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams params = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(target);
		frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		parent.addView(frame, index, params);
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	/** Shows the badge. */
	public void show() {
		((FrameLayout.LayoutParams) getLayoutParams()).gravity = GRAVITY[position];
		setVisibility(View.VISIBLE);
		requestLayout();
	}
}
