/*
 * Grid adapter that shows one cell per string in the array it is given, labelled with that string
 * and given an icon chosen by comparing the label text.
 */
package com.ex.feedmilltest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Its length is the cell count, and each position indexes the label shown.
	 */
	private final String[] iconText;


	public ImageAdapter(Context context, String[] iconText) {
		this.context = context;
		this.iconText = iconText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new cell on every call and does not reuse convertView.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View gridView = inflater.inflate(R.layout.gridlable, parent, false);

		// set value into textview
		TextView textView = (TextView) gridView
				.findViewById(R.id.grid_item_label);
		textView.setText(iconText[position]);

		// set image based on selected text
		ImageView imageView = (ImageView) gridView
				.findViewById(R.id.grid_item_image);

		String label = iconText[position];

		// Labels are compared exactly and case-sensitively; "Dash Bord" and "Production Manager"
		// share the same drawable.
		if (label.equals("Premix/Formula")) {
			imageView.setImageResource(R.drawable.wheat);
		} else if (label.equals("Business Report")) {
			imageView.setImageResource(R.drawable.reports);
		} 
		else if (label.equals("Dash Bord")) {
			imageView.setImageResource(R.drawable.dash3);
		}
		else if (label.equals("Consumption")) {
			imageView.setImageResource(R.drawable.diesel);
		}
		else if (label.equals("Production Manager")) {
			imageView.setImageResource(R.drawable.dash3);
		}

		else {
			// A label not listed above keeps the inflated view, with no icon.
			imageView.setImageDrawable(null);
		}

		return gridView;
	}

	@Override
	public int getCount() {
		return iconText.length;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null here, and getItemId always returns 0, so click handlers must work
		// from the position, as GridActivity does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
