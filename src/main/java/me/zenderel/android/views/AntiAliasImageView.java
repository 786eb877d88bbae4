/*
 * Draws its image through a canvas filter that turns on anti-aliasing and bitmap filtering,
 * smoothing edges and scaled bitmaps; in every other way it acts as a plain ImageView.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AntiAliasImageView extends ImageView {
	/**
	 * The first argument 0 clears no paint flags; the second sets both flags on every paint used.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public AntiAliasImageView(Context context) {
		super(context);
	}
	
	public AntiAliasImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AntiAliasImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Set before the superclass draws, so the image drawing uses it.
		canvas.setDrawFilter(drawFilter);
		super.onDraw(canvas);
	}
}
