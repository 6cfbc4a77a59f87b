package com.bradano.badgephotoprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the option lists: the option's icon and its title in colorText, drawn in the option's
 * font when one is set (the font list shows each font in itself).
 */
public class CustomOptionAdapter extends ArrayAdapter<CustomOption> {

	public CustomOptionAdapter(Context context, ArrayList<CustomOption> list) {
		super(context, R.layout.option_row_layout, R.id.optionTitle, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		CustomOption co = getItem(position);
		ImageView icon = row.findViewById(R.id.optionIcon);
		TextView title = row.findViewById(R.id.optionTitle);
		icon.setImageDrawable(co.icon);
		title.setText(co.title);
		title.setTextColor(co.colorText);
		if (co.font != null) title.setTypeface(co.font);
		return row;
	}
}
