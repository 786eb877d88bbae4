/*
 * Relative layout whose height is set equal to its measured width.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
	public SquareRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context) {
		super(context);
	}
	
	// Makes the height equal to the measured width
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {    
	    // getDefaultSize takes the spec's size for AT_MOST and EXACTLY and 0 for UNSPECIFIED, so
	    // an unbounded width gives a 0 by 0 layout.
	    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));    

	    int childWidthSize = getMeasuredWidth();    
	    int childHeightSize = getMeasuredHeight();    
	    // Example: a width spec of at most 480 becomes exactly 480, and the same spec is used for
	    // height, so the children are measured into 480 by 480.
	    widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);    
	    
	    heightMeasureSpec = widthMeasureSpec;
	    
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec); 
	}
}
