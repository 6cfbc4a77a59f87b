package com.bradano.badgephotoprofile;

import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Cells of the collection: each saved file's thumbnail, loaded by Picasso from the save folder,
 * and its name.
 */
public class GridViewPicassoAdapter extends ArrayAdapter<String> {

	public GridViewPicassoAdapter(Context context, int layoutResourceId, ArrayList<String> list) {
		super(context, layoutResourceId, R.id.itemText, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates the cell and writes the name into itemText
		View cell = super.getView(position, convertView, parent);
		String name = getItem(position);
		File f = new File(Environment.getExternalStorageDirectory() + "/" + HelperUI.folder_save + "/" + name);
		Picasso.with(getContext()).load(f)
			.placeholder(R.drawable.loading)
			.resize(200, 200)
			.centerCrop()
			.into((ImageView) cell.findViewById(R.id.itemImage));
		return cell;
	}
}
