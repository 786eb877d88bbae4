/*
 * Keeps a SettingSwitch's animating flag set while an animation runs; when it ends, it commits the
 * opened or closed state and restores the thumb background.
 */
package me.zenderel.android.views;

import android.animation.Animator;

class PanelAnimatorListener implements Animator.AnimatorListener {
	final SettingSwitch panel;
	final boolean opening;
	
	PanelAnimatorListener(SettingSwitch s, boolean open) {
		this.panel = s;
		this.opening = open;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		panel.animating = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		panel.animating = false;
		// A cancelled animator also calls onAnimationEnd, so cancelling still commits the target
		// state.
		panel.updateState(false, opening);
		panel.thumb.setBackgroundResource(panel.thumbBackground);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}
}
