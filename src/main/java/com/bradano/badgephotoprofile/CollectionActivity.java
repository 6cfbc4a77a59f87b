/*
 * Lists the .jpg files in the app's save folder on external storage as a grid, and a long press on
 * one opens a menu to share it, pass it to a "set as" chooser, or delete it after a confirmation.
 * onCreate reads the folder once through getListItem and gives that list to the grid adapter.
 * setMenu turns the chosen row into a call to shareImage, setAs or delImage. Each of these
 * rebuilds the full path from HelperUI.folder_save and the bare file name. A successful delete
 * also removes the name through the adapter, so the grid matches the folder without a reload.
 */
package com.bradano.badgephotoprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class CollectionActivity extends Activity {

	/**
	 * Bare file names, not paths, in the order the folder listing returned them; a grid position
	 * indexes straight into this list, so it must stay the list the adapter shows.
	 */
	private ArrayList<String> listItem;
	private GridView gv;	
	private GridViewPicassoAdapter gvAdapter;
	private ImageButton backbtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{				
		super.onCreate(savedInstanceState); 		
		setContentView(R.layout.collection_layout);
		
		//lock orientation portrait	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
		
		//admob
		AdView mAdView = findViewById(R.id.collectionAdView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		
		backbtn = findViewById(R.id.backBtn);
		backbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		});
		
		gv = findViewById(R.id.collectionGridView);		
		listItem = getListItem();
		// The adapter gets the same list object, so the names shown and the names setMenu looks up
		// come from one source.
		gvAdapter = new GridViewPicassoAdapter(this, R.layout.grid_item_layout, listItem); 		
		gv.setAdapter(gvAdapter);
		
		gv.setOnItemLongClickListener(new OnItemLongClickListener(){
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				setMenu(position);
				
				// Returning false leaves the long press unconsumed; no item click listener is set,
				// so nothing else reacts to it.
				return false;
			}			
		});

	}
	
	/**
	 * The three options are added in a fixed order: share at 0, set as at 1, delete at 2. The
	 * switch below depends on this order, so adding or moving an option means changing both
	 * places.
	 */
	private void setMenu(int selected){
		
		final String fileName = listItem.get(selected);
		
		//set custom menu
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		
		CustomOption co1 = new CustomOption();
		co1.title = this.getResources().getString(R.string.share);
		co1.icon = ContextCompat.getDrawable(this,R.drawable.share);		
		list_co.add(co1);
		
		CustomOption co2 = new CustomOption();
		co2.title = this.getResources().getString(R.string.set_as);
		co2.icon = ContextCompat.getDrawable(this,R.drawable.set_profil);		
		list_co.add(co2);
		
		CustomOption co3 = new CustomOption();
		co3.title = this.getResources().getString(R.string.delete);
		co3.icon = ContextCompat.getDrawable(this,R.drawable.del);		
		list_co.add(co3);
		
		CustomOptionAdapter adapter = new CustomOptionAdapter(getApplicationContext(), list_co);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(fileName);		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
                // which is the row index in the option list: 1 runs set as, 2 runs delete, and
                // every other value, including 0, falls to share.
                switch (which) {
                case 1:
                	setAs(fileName);
                	break;
                case 2:
                	delImage(fileName);
                	break;
                default:
                	shareImage(fileName);
                	break;
                }
		
			}
			
		});
		
		AlertDialog alert = builder.create();
        alert.show();

	}
	
	private void shareImage(String fileImage){
		
		// The path is the external storage root, then folder_save, then the name; for example
		// "sampledev badge photo/photo1.jpg" under the root.
		File f_share = new File(Environment.getExternalStorageDirectory(), HelperUI.folder_save + "/" + fileImage);
	
		Intent share_intent = new Intent(Intent.ACTION_SEND);
    	share_intent.setType("image/*");
    	// The chosen app receives a file Uri that points directly at that path.
    	Uri uri_share = Uri.fromFile(f_share);
    	share_intent.putExtra(Intent.EXTRA_STREAM, uri_share);
    	String share_text = this.getResources().getString(R.string.share) + " " + fileImage;
    	startActivity(Intent.createChooser(share_intent, share_text));		
	}
	
	private void setAs(String fileImage){
		
		File f_set = new File(Environment.getExternalStorageDirectory(), HelperUI.folder_save + "/" + fileImage);
		
		//call system media to set image
		Intent set_intent = new Intent(Intent.ACTION_ATTACH_DATA);
		set_intent.addCategory(Intent.CATEGORY_DEFAULT);
		Uri uri_set = Uri.fromFile(f_set);
		// setData clears the type and setType clears the data, so both are set in one call to keep
		// both.
		set_intent.setDataAndType(uri_set, "image/*"); 
		// The type is also sent as a "mimeType" extra for receivers that read the extra instead of
		// the intent type.
		set_intent.putExtra("mimeType", "image/*"); 
		String text_set = this.getResources().getString(R.string.set_as);
		startActivity(Intent.createChooser(set_intent, text_set));		
	}
	
	private void delImage(final String fileImage){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getResources().getString(R.string.delete_picture) + " " + fileImage + "?");
		builder.setCancelable(true);
		builder.setPositiveButton(this.getResources().getString(R.string.yes),
                new DialogInterface.OnClickListener() {                	
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  
		        	  File f_img = new File(Environment.getExternalStorageDirectory(), HelperUI.folder_save + "/" + fileImage);
		  			  // delete returns false when the file is already gone or cannot be removed;
		  			  // only a true result changes the grid.
		  			  boolean isDel = f_img.delete();
		  			 
		  			  if(isDel){
		  				  //remove existing image from list
		  				  gvAdapter.remove(fileImage);
		  				  Toast.makeText(CollectionActivity.this, R.string.file_deleted, Toast.LENGTH_SHORT).show();
		  			  } else {
		  				  Toast.makeText(CollectionActivity.this, R.string.file_not_deleted, Toast.LENGTH_SHORT).show();
		  			  }
		        }		          
        });
		
		// A null listener means "no" just closes the dialog and leaves the file alone.
		builder.setNegativeButton(this.getResources().getString(R.string.no), null);
		
		AlertDialog dialog = builder.create();
		dialog.show();		
	}
	
	//get list item from folder
	private ArrayList<String> getListItem(){
		
		ArrayList<String> list_item = new ArrayList<String>();
		
		File folder = new File(Environment.getExternalStorageDirectory() + "/" + HelperUI.folder_save);
		File[] files = folder.listFiles();
		
		//folder missing or unreadable
		if(files == null){
			// listFiles returns null when the folder is missing, is not a directory, or cannot be
			// read; an empty list then gives an empty grid instead of a crash.
			return list_item;
		}
		
		for(int i=0;i<files.length;i++){
			
			// The match ignores case, so "A.JPG" is listed, while ".jpeg" or ".png" files are
			// skipped; the names are not sorted.
			if(files[i].getName().toLowerCase().endsWith(".jpg")){
				list_item.add(files[i].getName());
			}
			
		}		
		
		return list_item;
	}	
	
}
