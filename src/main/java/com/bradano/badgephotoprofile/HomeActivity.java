package com.bradano.badgephotoprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class HomeActivity extends Activity {

	private ImageButton mainbtn, collectionbtn, ratebtn, storebtn;
	
	@Override  	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.home_layout); 
		
		//lock orientation portrait	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
				
		AdView mAdView = findViewById(R.id.adhomeView);
	    AdRequest adRequest = new AdRequest.Builder().build();	
	    mAdView.loadAd(adRequest);
		
		mainbtn = findViewById(R.id.mainBtn);
		collectionbtn = findViewById(R.id.collectionBtn);
		ratebtn = findViewById(R.id.rateBtn);
		storebtn = findViewById(R.id.storeBtn);
		
		mainbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			   Intent i_main = new Intent(getApplicationContext(), MainActivity.class);				
	    	   startActivity(i_main);
				
			}			
		});
		
		collectionbtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// sd is true when storage is not mounted; the warning has already been shown, so
				// the click then does nothing more.
				boolean sd = HelperUI.getSDCardWarning(HomeActivity.this);
				
				if(!sd){
					
				File folder = new File(Environment.getExternalStorageDirectory() + "/" + HelperUI.folder_save);
				
				// mkdir creates only the last folder under the storage root. If a plain file
				// already holds that name, mkdir fails and its result is not checked;
				// CollectionActivity then gets a null listing and shows an empty grid.
				if(!folder.exists()){
					folder.mkdir();
				} else {
					if(!folder.isDirectory()){
						folder.mkdir();
					}
				}
				  
		        Intent i_collection = new Intent(getApplicationContext(), CollectionActivity.class);				
	    	    startActivity(i_collection);
	    	    
				}  	    
			}			
		});
		
		ratebtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			    Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				
				try {
				   startActivity(myAppLinkToMarket); 
				} catch (ActivityNotFoundException e) {
				   Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.warning_rate), Toast.LENGTH_SHORT).show();
				}
			
			}			
		});
		
		storebtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
			    // The same scheme is used here for a publisher search instead of this app's detail
			    // page.
			    Uri uri = Uri.parse("market://search?q=pub:sampledev");
				Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
				
				try {
				   startActivity(myAppLinkToMarket); 
				} catch (ActivityNotFoundException e) {
				   Toast.makeText(HomeActivity.this, HomeActivity.this.getResources().getString(R.string.warning_store), Toast.LENGTH_SHORT).show();
				}
			    
			}			
		});

	}	
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
          
        // Returning true marks Back as handled, so the default finishing does not happen; every
        // other key goes to the superclass unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {            	
        	exitApp();
        	result = true;            
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
    	
        return result;
    }
    
    private void exitApp(){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(this.getResources().getString(R.string.confirm_exit));
		builder.setCancelable(true);
		builder.setPositiveButton(this.getResources().getString(R.string.yes),
             new DialogInterface.OnClickListener() {                	
		          @Override
		          public void onClick(DialogInterface dialog, int which) {
		        	  
		        	  // The activity finishes only on "yes"; "no" and cancelling just close the
		        	  // dialog.
		        	  finish();
		        	  
		     }
		          
        });
		
		builder.setNegativeButton(this.getResources().getString(R.string.no), null);		
		
		AlertDialog dialog = builder.create();
		dialog.show();
		
	}
	
}
