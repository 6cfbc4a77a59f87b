package com.bradano.badgephotoprofile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Cells of the effect, texture, badge and style grids: the item's picture gbr and its label
 * fileName.
 */
public class GridViewAdapter extends ArrayAdapter<GridItem> {

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<GridItem> list) {
		super(context, layoutResourceId, R.id.itemText, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = super.getView(position, convertView, parent);
		GridItem item = getItem(position);
		((ImageView) cell.findViewById(R.id.itemImage)).setImageBitmap(item.gbr);
		((TextView) cell.findViewById(R.id.itemText)).setText(item.fileName);
		return cell;
	}
}
