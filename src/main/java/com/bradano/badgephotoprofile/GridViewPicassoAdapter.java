package com.bradano.badgephotoprofile;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Cells of the collection: each saved file's thumbnail, loaded by Picasso from the save folder,
 * and its name.
 */
public class GridViewPicassoAdapter extends ArrayAdapter<String> {

	private int layoutResourceId;

	public GridViewPicassoAdapter(Context context, int layoutResourceId, ArrayList<String> list) {
		super(context, layoutResourceId, list);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			cell = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		String name = getItem(position);
		File f = new File(Environment.getExternalStorageDirectory() + "/" + HelperUI.folder_save + "/" + name);
		Picasso.with(getContext()).load(f)
			.placeholder(R.drawable.loading)
			.resize(200, 200)
			.centerCrop()
			.into((ImageView) cell.findViewById(R.id.itemImage));
		((TextView) cell.findViewById(R.id.itemText)).setText(name);
		return cell;
	}
}
