package me.zenderel.android.views;

import android.animation.ValueAnimator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import me.zenderel.android.R;

/**
 * An on/off switch kept in the default SharedPreferences under its name. The given view is the
 * track and its first child the thumb, which sits at the right end when on. A tap asks the
 * listener first, which can veto the change by returning false.
 */
public class SettingSwitch implements View.OnClickListener, View.OnLayoutChangeListener {

	public interface SwitchListener {
		/** Returns false to keep the switch as it is. */
		boolean onSwitchChange(String name, boolean value);
	}

	final View panel;
	final View thumb;
	final ViewGroup.MarginLayoutParams thumbParams;
	final String name;
	final SwitchListener listener;
	boolean checked;
	boolean animating = false;
	int thumbBackground;

	public SettingSwitch(View view, String name, boolean defaultValue) {
		this(view, name, defaultValue, null);
	}

	public SettingSwitch(View view, String name, boolean defaultValue, SwitchListener listener) {
		this.panel = view;
		this.thumb = ((ViewGroup) view).getChildAt(0);
		this.thumbParams = (ViewGroup.MarginLayoutParams) thumb.getLayoutParams();
		this.name = name;
		this.listener = listener;
		checked = PreferenceManager.getDefaultSharedPreferences(view.getContext())
				.getBoolean(name, defaultValue);
		updateState(false, checked);
		panel.setOnClickListener(this);
		panel.addOnLayoutChangeListener(this);
	}

	/**
	 * Stores the value and slides the thumb to it. The listener is not asked.
	 */
	public void setChecked(boolean value) {
		checked = value;
		PreferenceManager.getDefaultSharedPreferences(panel.getContext()).edit()
				.putBoolean(name, value).apply();
		updateState(true, value);
	}

	/**
	 * Puts the thumb at the end for value, either sliding it there or at once; at once also
	 * sets the thumb's colour.
	 */
	void updateState(boolean animate, boolean value) {
		int target = value ? panel.getWidth() - panel.getPaddingLeft() - panel.getPaddingRight()
				- thumb.getWidth() : 0;
		if (animate) {
			ValueAnimator animator = ValueAnimator.ofInt(thumbParams.leftMargin, target);
			animator.addUpdateListener(new MarginAnimatorUpdateListener(this));
			animator.addListener(new PanelAnimatorListener(this, value));
			animator.start();
		} else {
			thumbBackground = value ? R.color.theme_blue : R.color.dark_grey;
			thumbParams.leftMargin = target;
			thumb.setLayoutParams(thumbParams);
			thumb.setBackgroundResource(thumbBackground);
		}
	}

	@Override
	public void onClick(View v) {
		if (animating) {
			return;
		}
		if (listener == null || listener.onSwitchChange(name, !checked)) {
			setChecked(!checked);
		}
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// The on position depends on the width, which is known only after layout.
		if (!animating && right - left != oldRight - oldLeft) {
			updateState(false, checked);
		}
	}
}
