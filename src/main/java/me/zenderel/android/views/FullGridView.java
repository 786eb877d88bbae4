/*
 * Grid view that asks for as much height as all its rows need, instead of the height its parent
 * offers.
 */
package me.zenderel.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FullGridView extends GridView {

	public FullGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullGridView(Context context) {
		super(context);
	}
	
	// Measures with a very large height limit so that every row is shown
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
	    // A measure spec keeps its mode in the top two bits, so the size must fit in 30 bits;
	    // Integer.MAX_VALUE >> 2 is 536870911, which fits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
	    super.onMeasure(widthMeasureSpec, expandSpec); 
	}
}
