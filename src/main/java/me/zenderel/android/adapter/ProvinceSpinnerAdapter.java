/*
 * Spinner adapter that shows each Province by its name. It builds both the selected view and the
 * dropdown rows from the spinner_dropdown_item layout.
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
import me.zenderel.android.utils.location.Province;

public class ProvinceSpinnerAdapter extends ArrayAdapter<Province> implements SpinnerAdapter {

	private Context context;
	public ProvinceSpinnerAdapter(Context context, List<Province> list) {
		super(context, R.layout.spinner_dropdown_item, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		// A recycled view is reused and only its text reset. The layout's root must be a TextView
		// for either cast to succeed.
		if (convertView == null) {
			view = (TextView)LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, null);
		} else {
			view = (TextView)convertView;
		}
		view.setText(getItem(position).name);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			view = (TextView)LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, null);
		} else {
			view = (TextView)convertView;
		}
		view.setText(getItem(position).name);
		return view;
	}
}
