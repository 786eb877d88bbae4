/*
 * Recomputes the circular clip on every onDraw from the current size, so a resized view needs no
 * extra handling.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image inside the largest circle centred in its bounds.
 */
public class CircleImageView extends ImageView {
	private final Path clipPath = new Path();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		clipPath.reset();
		// A 200x100 view gets a circle centred at (100, 50) with radius 50.
		clipPath.addCircle(width / 2, height / 2, Math.min(width, height) / 2, Path.Direction.CW);
		// save and restore keep the clip from affecting whatever the canvas draws after this view.
		canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
