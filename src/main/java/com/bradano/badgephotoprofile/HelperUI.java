/*
 * Static helpers shared by the activities. The folder and temporary file names are joined to the
 * external storage root to build paths. Other helpers show a one-button warning dialog, build a
 * bold font list from the "font" asset folder, and check whether external storage is mounted.
 * getSDCardWarning shows the warning itself, so a caller only has to check the boolean it returns.
 */
package com.bradano.badgephotoprofile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;

public class HelperUI {
	
	/**
	 * This name is relative to the external storage root; callers put "/" between the root and it,
	 * so it must not start with a separator.
	 */
	public static final String folder_save = "sampledev badge photo";
	public static final String tmp_photo = "tmp_sampledev.jpg";
	public static final String tmp_cam = "tmp_sampledev_cam.jpg";
	public static final String interstial_id = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static void setWarningMessage(String msg, Context c){
		
		AlertDialog.Builder warning = new AlertDialog.Builder(c);			
		warning.setTitle(c.getResources().getString(R.string.warning));
		warning.setMessage(msg);
		warning.setCancelable(true);
		warning.setIcon(R.drawable.warning);
		warning.setPositiveButton("OK", new DialogInterface.OnClickListener() {                	
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  
		        	  // cancel closes the dialog; the dialog can also be closed with Back, because
		        	  // it is cancelable.
		        	  dialog.cancel();
		        	  
     		}
	     });
		
		AlertDialog alert_warning = warning.create();
		alert_warning.show();		
	}
	
	public static ArrayList<CustomOption> getListFont(Context c){
		
		ArrayList<CustomOption> list_font = new ArrayList<CustomOption>();
		
		Resources res = c.getResources();
		AssetManager assets = res.getAssets();
		
	    try {
			// If listing the asset folder throws IOException, the exception is caught below and
			// the empty list is returned.
			String[] fileList = assets.list("font");
			
			for(int i=0;i<fileList.length;i++){
				
				// The suffix check is case-sensitive. For example, "Arial.ttf" gives the title
				// "Arial", while "Arial.TTF" is skipped.
				if(fileList[i].endsWith(".ttf")){
					
					CustomOption co = new CustomOption();
					co.icon = ContextCompat.getDrawable(c, R.drawable.font);
					co.title = fileList[i].replace(".ttf", "");
										
					//set font
					Typeface tf1 = Typeface.createFromAsset(c.getAssets(), "font/" + fileList[i]);
					// Each font option carries a bold style made from the face just loaded.
					Typeface boldTypeface = Typeface.create(tf1, Typeface.BOLD);
					co.font = boldTypeface;
					
					list_font.add(co);
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return list_font;
	}
	
	/**
	 * Returns true when storage is not mounted, after showing the warning. Callers should go on
	 * only when the result is false.
	 */
	public static boolean getSDCardWarning(Context c){
		
		boolean result = false;
		
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			
			String msg = c.getResources().getString(R.string.warning_sdcard);
			setWarningMessage(msg, c);
			result = true;
			
		}
		
		return result;
	}
	
}
