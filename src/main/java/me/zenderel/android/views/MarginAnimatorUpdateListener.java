/*
 * Moves a SettingSwitch's thumb on each animation frame by setting its left margin to the animated
 * value.
 */
package me.zenderel.android.views;

import android.animation.ValueAnimator;

class MarginAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final SettingSwitch panel;
	
	MarginAnimatorUpdateListener(SettingSwitch s) {
		this.panel = s;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Integer values, or this cast throws.
		panel.thumbParams.leftMargin = (Integer) animation.getAnimatedValue();
		panel.thumb.setLayoutParams(panel.thumbParams);
	}
}
