package me.zenderel.android.views;

import android.app.Activity;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Shows the given backgrounds one after another in an image view, fading each in, for as long
 * as the activity is not finishing.
 */
public class BackgroundSlider implements Runnable {
	private static final long INTERVAL_MILLIS = 5000;

	final Activity activity;
	final ImageView imageView;
	final int[] images;
	int current = 0;
	final Handler handler = new Handler();

	public BackgroundSlider(Activity activity, ImageView imageView, int[] images) {
		this.activity = activity;
		this.imageView = imageView;
		this.images = images;
	}

	/**
	 * Shows the first background and schedules the next.
	 */
	public void start() {
		imageView.setImageResource(images[current]);
		handler.postDelayed(this, INTERVAL_MILLIS);
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		current = (current + 1) % images.length;
		imageView.setImageResource(images[current]);
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(1000);
		imageView.startAnimation(fadeIn);
		handler.postDelayed(this, INTERVAL_MILLIS);
	}
}
