package me.zenderel.android.views;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * The album-type check boxes of the search filter: one per label, added to the given layout in
 * the labels' order. Type i is box i.
 */
public class FilterView {
	final CheckBox[] boxes;

	public FilterView(Context context, LinearLayout container, String[] labels) {
		boxes = new CheckBox[labels.length];
		for (int i = 0; i < labels.length; i++) {
			boxes[i] = new CheckBox(context);
			boxes[i].setText(labels[i]);
			container.addView(boxes[i]);
		}
	}

	public void setTypeChecked(int type, boolean checked) {
		boxes[type].setChecked(checked);
	}

	/**
	 * Returns a new array with one flag per type, true where its box is checked.
	 */
	public boolean[] getCheckedTypes() {
		boolean[] checked = new boolean[boxes.length];
		for (int i = 0; i < boxes.length; i++) {
			checked[i] = boxes[i].isChecked();
		}
		return checked;
	}
}
