/*
 * Lists City entries in a spinner by their name. The closed view and the dropdown rows both
 * inflate spinner_dropdown_item, whose root must be a TextView for the casts to hold. Both reuse
 * convertView when one is given, so they show the same single line of text.
 */
package me.zenderel.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

import me.zenderel.android.R;
import me.zenderel.android.utils.location.City;

public class CitySpinnerAdapter extends ArrayAdapter<City> implements
		SpinnerAdapter {

	private Context context;

	public CitySpinnerAdapter(Context context, List<City> list) {
		super(context, R.layout.spinner_dropdown_item, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;

		if (convertView == null) {
			view = (TextView) LayoutInflater.from(this.context).inflate(
					R.layout.spinner_dropdown_item, null);
		} else {
			view = (TextView) convertView;
		}

		// No view holder is needed because the row itself is the TextView.
		view.setText(getItem(position).name);

		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		TextView view;

		if (convertView == null) {
			view = (TextView) LayoutInflater.from(this.context).inflate(
					R.layout.spinner_dropdown_item, null);
		} else {
			view = (TextView) convertView;
		}

		view.setText(getItem(position).name);

		return view;
	}
}
