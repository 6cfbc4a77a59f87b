/*
 * Runs the single editing screen of a badge-photo maker. The user picks a photo from the gallery
 * or camera, adjusts badge, background, text, theme, brightness, effect and textures through
 * dialogs, then saves the rendered result as a JPEG. Most settings live twice: in an activity
 * field that onSaveInstanceState writes to the Bundle, and in the ThemeComp tc that
 * BadgeCreator.createBadge renders, so each setting dialog updates both and then calls updateIV to
 * redraw. Photos arrive asynchronously through onActivityResult and the Picasso target, and the
 * crop step round-trips through fileTemp. Banner and interstitial ads load in onCreate, and the
 * interstitial is shown after the success dialog of a save is closed.
 */
package com.bradano.badgephotoprofile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bradano.badgephotoprofile.color.AmbilWarnaDialog;
import com.bradano.badgephotoprofile.color.AmbilWarnaDialog.OnAmbilWarnaListener;
import com.bradano.badgephotoprofile.crop.CropImage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MainActivity extends Activity {
	
	/**
	 * Shows the rendered badge; only updateIV and the Picasso placeholder in onPrepareLoad set its
	 * image.
	 */
	private ImageView iv;
	/**
	 * Reloaded in onAdClosed after each show, so a fresh ad can be ready for the next completed
	 * save.
	 */
	InterstitialAd mInterstitialAd;
	/**
	 * photo is the cropped or resized picture, and every button except the photo button refuses to
	 * act while it is null; badge is the overlay bitmap, loaded from assets on a fresh start and
	 * carried across recreation in the Bundle.
	 */
	private Bitmap photo, badge;
	/**
	 * Set only when the photo came from the gallery and cleared after a camera shot; cropPhoto and
	 * a theme change use it to choose between reloading from the source uri and cropping fileTemp
	 * again.
	 */
	private Uri uriPhoto;
	/**
	 * Held in a field because Picasso keeps its targets by weak reference, so a local target could
	 * be collected before the load finishes.
	 */
	private Target targetPhoto;
	/**
	 * Theme id that BadgeCreator uses for the photo size and crop ratio; it is mirrored in
	 * tc.style.
	 */
	private String theme = Theme.STYLE01;
	
	private ImageButton photobtn, badgebtn, backgroundbtn,
						textbtn, savebtn, themebtn;
	
	/**
	 * Request codes that onActivityResult uses to tell results apart; REQ_SELECT_PICTURE and
	 * REQ_CUSTOM_BADGE both go through browsePic, so only the code decides whether a picked image
	 * becomes the photo or the badge.
	 */
	private static final int REQ_SELECT_PICTURE = 1;
	private static final int REQ_CAM      = 2;
	private static final int REQ_CROP 	  = 3;
	private static final int REQ_CUSTOM_BADGE = 4; 
	/**
	 * fileTemp is the shared scratch image: openCamera points the camera at it when external
	 * storage is mounted, cropPhoto copies gallery pictures into it, and CropImage reads from it.
	 */
	private File fileCam, fileTemp;
	
	//editor
	private static final String id_theme = "theme";
	/**
	 * Bundle keys shared by onSaveInstanceState and the restore branch of onCreate; a write and
	 * its read must use the same key, or the value restores as the Bundle default, such as 0 for
	 * an int or null for a string.
	 */
	private static final String id_background = "background";
	private static final String id_text = "text";
	private static final String id_font = "font";
	private static final String id_colorFont = "color font";
	private static final String id_sizeFont = "size font";
	private static final String id_brightness = "brightness";
	private static final String id_efekPhoto = "efek photo";
	private static final String id_texturePhoto = "texture photo";
	private static final String id_textureBackground = "texture background";
	private static final String id_textureFull = "texture full";
	
	//savemode
	private static final String id_uriPhoto = "uri photo";
	/**
	 * Bitmaps go into the Bundle as Parcelables, so photo and badge come back on recreation
	 * without reloading from their sources.
	 */
	private static final String id_photo = "photo";
	private static final String id_badge = "badge";
	
	/**
	 * Starting values for a fresh start only; on restore, every one of these is overwritten from
	 * the Bundle.
	 */
	private int background = Color.parseColor("#0c4ff8");
	private ThemeComp tc;
	private String text = "TEXT HERE";
	private String font = "Arial";
	private int    colorFont = Color.parseColor("#00a1f1");
	private int    sizeFont = 48;
	private String efekPhoto = EfekPhoto.NORMAL;
	/**
	 * Texture asset names, where null means no texture. The texture dialogs keep textureFull
	 * exclusive with texturePhoto and textureBackground by clearing one side whenever the other is
	 * set.
	 */
	private String texturePhoto;
	private String textureBackground;
	private String textureFull;
	/**
	 * Kept as the raw seekbar progress; the preview divides it by 100, so the default of 100 gives
	 * a factor of 1.0.
	 */
	private int    brightness = 100; // range 0 - 200
	
	/**
	 * Finds views and attaches listeners, then picks the scratch file locations, then either
	 * restores the full state from the Bundle or loads the default badge.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//set orientasi potrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//banner dan interstitial ad
		AdView mAdView = findViewById(R.id.admainView);
		// The banner gets one request per creation; the interstitial below is handled separately
		// through its listener.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(HelperUI.interstial_id);
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		// First load, so an ad may be ready by the time the first save finishes; show() is only
		// ever called after isLoaded() returns true.
		requestNewInterstitial();
		
		// The views must be found before the init methods below attach click listeners to them.
		photobtn      = findViewById(R.id.photoBtn);
		badgebtn      = findViewById(R.id.badgeBtn);
		backgroundbtn = findViewById(R.id.backgroundBtn);
		textbtn       = findViewById(R.id.textBtn);
		savebtn       = findViewById(R.id.saveBtn);
		themebtn      = findViewById(R.id.themeBtn);
		iv            = findViewById(R.id.mainImageView);
		
		//init all button
		initPhotoBtn();
		initBadgeBtn();
		initBackgroundBtn();
		initTextBtn();
		initSaveBtn();
		initThemeBtn();
		
		// Created before the restore branch because that branch copies every setting into it; on a
		// fresh start tc keeps whatever ThemeComp's constructor gives it.
		tc = new ThemeComp();
		
		// Receives the gallery photo after Picasso has resized and center-cropped it.
		// onBitmapLoaded stores it as photo and redraws, while onPrepareLoad shows the loading
		// placeholder in the meantime. A failed load leaves photo as it was.
		targetPhoto =  new Target() {
			@Override
			public void onBitmapFailed(Drawable arg0) {
			}

			@Override
			public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom arg1) {
				photo = bm; 
				updateIV();
			}

			@Override
			public void onPrepareLoad(Drawable arg0) {
				iv.setImageDrawable(arg0);
			}
		};
		
		// Scratch files go to external storage when it is mounted and to app-private storage
		// otherwise; openCamera repeats the same mounted check when it chooses the camera's output
		// uri.
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)) {
			fileCam   	  = new File(Environment.getExternalStorageDirectory(),"tmp_makerapp_cam.jpg");
			fileTemp      = new File(Environment.getExternalStorageDirectory(),"tmp_makerapp.jpg");
		}else {
			fileCam       = new File(getFilesDir(),"tmp_makerapp_cam.jpg");	
			fileTemp	  = new File(getFilesDir(),"tmp_makerapp.jpg");	
		}	
		
		// Only this path copies the fields into tc; each key read here mirrors one written in
		// onSaveInstanceState.
		if (savedInstanceState != null) { // load mode
			
			photo   = savedInstanceState.getParcelable(id_photo);
			uriPhoto = savedInstanceState.getParcelable(id_uriPhoto);
			badge   = savedInstanceState.getParcelable(id_badge);
			theme   = savedInstanceState.getString(id_theme);
			background = savedInstanceState.getInt(id_background);
			text       = savedInstanceState.getString(id_text);
			font       = savedInstanceState.getString(id_font);
			colorFont  = savedInstanceState.getInt(id_colorFont);
			sizeFont   = savedInstanceState.getInt(id_sizeFont);
			brightness = savedInstanceState.getInt(id_brightness);
			efekPhoto  = savedInstanceState.getString(id_efekPhoto);
			texturePhoto = savedInstanceState.getString(id_texturePhoto);
			textureBackground = savedInstanceState.getString(id_textureBackground);
			textureFull  = savedInstanceState.getString(id_textureFull);
			
			//update model
			tc.background = background;
			tc.text       = text;
			tc.font       = font;
			tc.colorFont  = colorFont;
			tc.sizeFont   = sizeFont;
			tc.brightness = brightness;
			tc.efekPhoto  = efekPhoto;
			tc.texturePhoto     = texturePhoto;
			tc.textureBackground = textureBackground;
			tc.textureFull        = textureFull;
			tc.style              = theme;
		} else {			
			//buat load default badge pertama kali krn badge blm ada
			badge = BitmapEncoder.getAssetBitmap(getApplicationContext(), "default/badge.png");
		}
	}
	
	/**
	 * Each call requests a new interstitial; it runs at startup and again whenever a shown ad is
	 * closed.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Writes every value that onCreate restores; tc itself is not saved, because it is rebuilt
	 * from these fields.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(id_photo, photo);
		outState.putParcelable(id_uriPhoto, uriPhoto);
		outState.putParcelable(id_badge, badge);
		outState.putString(id_theme, theme);
		outState.putInt(id_background, background);
		outState.putString(id_text, text);
		outState.putString(id_font, font);
		outState.putInt(id_colorFont, colorFont);
		outState.putInt(id_sizeFont, sizeFont);
		outState.putInt(id_brightness, brightness);
		outState.putString(id_efekPhoto, efekPhoto);
		outState.putString(id_texturePhoto, texturePhoto);
		outState.putString(id_textureBackground, textureBackground);
		outState.putString(id_textureFull, textureFull);
	}
	
	/**
	 * Redraws every time the screen returns to the foreground, including right after onCreate, so
	 * a restored state or a result delivered before resuming becomes visible.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		updateIV();
	}
	
	/**
	 * Only RESULT_OK is handled, so a cancelled picker, camera or crop leaves all state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == Activity.RESULT_OK) {
			// Target photo size for the current theme as width then height; the gallery branch
			// resizes to it before center-cropping.
			int[] size_photo = BadgeCreator.getSizePhoto(theme);
			
			if (requestCode == REQ_SELECT_PICTURE) {
				// The source uri is kept so that a later crop or theme change can reload the
				// original image at another size.
				uriPhoto = data.getData();
				//resize sesuai ukuran photo style lalu center crop
				Picasso.with(this).load(uriPhoto)
					.placeholder(R.drawable.loading)
					.resize(size_photo[0],size_photo[1])
					.centerCrop()
					.into(targetPhoto);
				
			} else if (requestCode == REQ_CAM) {
				// Clearing uriPhoto makes cropPhoto skip its copy step and crop fileTemp directly,
				// which is the camera's output file when external storage is mounted.
				uriPhoto = null;
				cropPhoto();	
			} else if (requestCode == REQ_CROP) {
				// CropImage was asked for return-data, so the cropped bitmap comes back in the
				// extras under "data"; when there are no extras, the current photo stays.
				final Bundle extras = data.getExtras();
				if (extras != null) {
					photo = extras.getParcelable("data");
					updateIV();
				}
			} else if (requestCode == REQ_CUSTOM_BADGE) {
				Uri uriBadge   = data.getData();
				// try-with-resources closes the stream; a failure to open or read it is only
				// logged and the previous badge is kept. The decoded image goes through
				// getResizedRatioBitmap with 250, and the full decode is recycled afterwards.
				try (InputStream is = getContentResolver().openInputStream(uriBadge)) {
					Bitmap bm = BitmapFactory.decodeStream(is);
					//resize badge; a file that isn't a decodable image keeps the current badge
					if (bm != null) badge = BitmapEncoder.getResizedRatioBitmap(bm, 250);
					
					if (bm != null && !bm.isRecycled()) bm.recycle();
					
					updateIV();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}
	}	
	
	/**
	 * The photo button is the only one that works without a photo: it opens the source picker
	 * first and the photo edit menu once a photo exists.
	 */
	private void initPhotoBtn() {
		photobtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					picPhoto();
				} else {
					setPhotoMenu();
				}
				
			}
		});
	}
	
	/**
	 * Like the background, text, save and theme buttons, this one shows the photo_not_picked
	 * warning instead of its menu while photo is null.
	 */
	private void initBadgeBtn() {
		badgebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					String msg = getResources().getString(R.string.photo_not_picked);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else {
					setBadgeMenu();
				}
				
			}
		});
	}
	
	private void initBackgroundBtn() {
		backgroundbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					String msg = getResources().getString(R.string.photo_not_picked);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else {
					setBackgroundMenu();
				}
				
			}
		});
	}
	
	private void initTextBtn() {
		textbtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					String msg = getResources().getString(R.string.photo_not_picked);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else {
					setTextMenu();
				}
				
			}
		});
	}
	
	/**
	 * Saving runs in three steps: a name dialog, an AsyncTask that renders and writes the JPEG off
	 * the UI thread, and a result dialog whose closing may show the interstitial.
	 */
	private void initSaveBtn() {
		savebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					String msg = getResources().getString(R.string.photo_not_picked);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else{
					// The name dialog opens only when getSDCardWarning returns false.
					if (!HelperUI.getSDCardWarning(MainActivity.this)) {
						
						
						//tampilkan dialog utk namai file
						final Dialog save_dialog = new Dialog(MainActivity.this);
						save_dialog.setContentView(R.layout.text_input_dialog);
						save_dialog.setTitle("sd card/" + HelperUI.folder_save + "/");
					
						final EditText et = save_dialog.findViewById(R.id.textET);
						Button btn        = save_dialog.findViewById(R.id.applyBtn);
						
						btn.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The trimmed text is the file name without an extension;
								// saveImage appends .jpg, so typing " photo1 " writes photo1.jpg.
								// Whitespace alone counts as empty and only shows the toast.
								final String file_name = et.getText().toString().trim();
								
								if (file_name.length() == 0) {
									Toast.makeText(MainActivity.this, R.string.warning_file_empty, Toast.LENGTH_LONG).show();
								} else {
									//lakukan penyimpanan pakai asynctask
									new AsyncTask<Void, Void, Void>() {
										private ProgressDialog pd_save;
										// Carries the saveImage result from the worker thread to
										// onPostExecute; it stays false unless saveImage runs and
										// succeeds.
										boolean berhasil = false;
										@Override
										protected void onPreExecute() {
											super.onPreExecute();
											save_dialog.dismiss();
											//tampilkan dialog
											pd_save = new ProgressDialog(MainActivity.this);
											pd_save.requestWindowFeature(Window.FEATURE_NO_TITLE);
									        pd_save.setMessage(getResources().getString(R.string.please_wait));
									        pd_save.setIndeterminate(true);
									        pd_save.setCancelable(true);
									        pd_save.show();
										}

										@Override
										protected Void doInBackground(Void... params) {
											try {
												// An interrupt during the 180 ms sleep skips
												// saveImage entirely, so berhasil stays false and
												// the failure warning appears.
												Thread.sleep(180);
												berhasil = saveImage(file_name);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
											return null;
										}
										
										@Override
										protected void onPostExecute(Void result) {
											super.onPostExecute(result);
											//hilangkan dialog untuk menampilkan success atau error untuk save
									        if (pd_save != null) pd_save.dismiss();
									        
									        if (berhasil) {
									        	//tampilkan dialog success
									        	AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
									        	builder.setTitle(R.string.success);
												builder.setMessage(getResources().getString(R.string.creation_success));
												builder.setCancelable(true);
												builder.setIcon(R.drawable.bradano_small);
												// OK calls cancel() rather than dismiss(), so the
												// cancel listener below runs both for OK and for the
												// back key, since the dialog is cancelable.
												builder.setPositiveButton("OK",
														new DialogInterface.OnClickListener() {
															public void onClick(
																	DialogInterface dialog,
																	int id) {
																dialog.cancel();
															}
														});
												//listen dialog sukses di tutup
												builder.setOnCancelListener( new DialogInterface.OnCancelListener() {
													// The interstitial appears only if one has finished
													// loading; otherwise nothing shows and no new
													// request is made for this save.
													@Override
													public void onCancel(DialogInterface arg0) {
														//tampilkan ad
														if (mInterstitialAd.isLoaded()) {
															mInterstitialAd.show();
													    }
													}
												});

												AlertDialog dialog_sukses = builder.create();
												if (!pd_save.isShowing()) {
													dialog_sukses.show();
												}
									        } else {
									        	// A failed JPEG write, a failed file open and an
									        	// interrupted sleep all end in the same
									        	// creation_failed warning.
									        	HelperUI.setWarningMessage(getResources().getString(R.string.creation_failed), MainActivity.this);
									        }
										}
										
										
									}.execute((Void[]) null);
								
								}
								
							}
						});
						save_dialog.show();
					}
				}
				
			}
		});
	}
	
	private void initThemeBtn() {
		themebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (photo == null) {
					String msg = getResources().getString(R.string.photo_not_picked);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else {	
					setStyleDialog();
				}
				
			}
		});
	}
	
	/**
	 * Builds a two-entry chooser; the click handler depends on this order, with index 0 opening
	 * the gallery and any other index opening the camera.
	 */
	private void picPhoto() {
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		CustomOption co = new CustomOption();
		co.title = getResources().getString(R.string.browse_gallery);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.open);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.open_camera);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.camera);
		list_co.add(co);

		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(getResources().getString(R.string.select_photo));
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//pemilihan sumber pic
				if (which == 0) //gallery
					browsePic(REQ_SELECT_PICTURE);
				else 		//camera
					openCamera();
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Opens a chooser over any app that returns an image; the request code passed in is what later
	 * decides how the result is used.
	 */
	private void browsePic(int req) {
		Intent picker = new Intent();
		picker.setType("image/*");
		picker.setAction(Intent.ACTION_GET_CONTENT);

		startActivityForResult(Intent.createChooser(picker, "Select Picture"), req);
	}
	
	/**
	 * Asks the camera app to write to fileTemp when external storage is mounted, or to
	 * InternalStorageContentProvider.CONTENT_URI otherwise; the REQ_CAM result then goes to
	 * cropping. If no camera app exists, the failure is only logged.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			Uri mImageCaptureUri = null;
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				mImageCaptureUri = Uri.fromFile(fileTemp);
			} else {
				mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT,mImageCaptureUri);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, REQ_CAM);
		} catch (ActivityNotFoundException e) {
			Log.d("MainActivity", "cannot take picture", e);
		}
	}
	
	/**
	 * CropImage takes a file path, so a gallery uri is first copied into fileTemp in 1024-byte
	 * chunks; if that copy fails, no crop starts. The crop aspect comes from the theme's ratio and
	 * the output size from its photo size, so both must be read for the current theme.
	 */
	private void cropPhoto() {
		// A gallery photo is copied from its source uri, so cropping starts from the original
		// image and not from the already resized photo bitmap; a camera photo is expected to be in
		// fileTemp already, so there is no copy.
		if (uriPhoto != null) {
			try (InputStream inputStream = getContentResolver().openInputStream(uriPhoto);
					FileOutputStream fileOutputStream = new FileOutputStream(fileTemp)) {
				byte[] buffer = new byte[1024];
				int bytesRead = 0;
				while((bytesRead = inputStream.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, bytesRead);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}

		}
		
		// For example, if the theme reports ratio {1, 1} and size {500, 500}, the crop frame is
		// square and the result is scaled to 500 by 500.
		int[] size_photo = BadgeCreator.getSizePhoto(theme);
		int[] ratio      = BadgeCreator.getRatioPhoto(theme);
		Intent intent = new Intent(this, CropImage.class);
		
		intent.putExtra("image-path", fileTemp.getPath());
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded",true);
		intent.putExtra("aspectX", ratio[0]);
		intent.putExtra("aspectY", ratio[1]);
		intent.putExtra("outputX", size_photo[0]);
		intent.putExtra("outputY", size_photo[1]);
		// Makes CropImage return the bitmap in the result extras, which onActivityResult reads
		// under "data" for REQ_CROP.
		intent.putExtra("return-data",true); 
		
		startActivityForResult(intent, REQ_CROP);
	}
	
	/**
	 * The list order is the contract for the switch below: positions 1 to 4 open crop, brightness,
	 * effect and texture, and position 0 falls to the default branch, which picks a new photo.
	 */
	private void setPhotoMenu() {
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		CustomOption co = new CustomOption();
		
		co.title = getResources().getString(R.string.change_photo);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.menu_photo);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.set_photo);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.crop);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.brightness);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.brightness);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.effect);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.effect);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.texture);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.texture_semi);
		list_co.add(co);
		
		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.edit_photo);
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 1:
						cropPhoto();
						break;
					case 2:
						setBrightnessDialog();
						break;
					case 3:
						prepareEffectPhoto();
						break;
					case 4:
						setTexturePhotoDialog();
						break;
					default:
						picPhoto();
						break;	
				}
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Position 0, through the default branch, and positions 1 and 2 open the asset grids for the
	 * folders country, soccer and techent; position 3 picks a badge image through browsePic with
	 * REQ_CUSTOM_BADGE.
	 */
	private void setBadgeMenu() {
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		CustomOption co = new CustomOption();
		
		co.title = getResources().getString(R.string.emblem_country);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.emblem);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.soccer_club);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.soccer);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.tech_entertainment);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.tech_ent);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.choose_from_gallery);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.badge_gallery);
		list_co.add(co);
		
		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.select_badge);
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 1:
						setBadgeDialog("soccer",getResources().getString(R.string.soccer_club));
						break;
					case 2:
						setBadgeDialog("techent",getResources().getString(R.string.tech_entertainment));
						break;
					case 3:
						browsePic(REQ_CUSTOM_BADGE);
						break;
					default:
						setBadgeDialog("country",getResources().getString(R.string.emblem_country));
						break;	
				}
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Position 0 opens the color picker, position 1 the background texture grid, and any other
	 * position the full texture grid.
	 */
	private void setBackgroundMenu() {
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		CustomOption co = new CustomOption();
		
		co.title = getResources().getString(R.string.background_color);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.select_color);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.texture_background);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.texture_semi);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.texture_full);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.texture);
		list_co.add(co);
		
		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.background_color);
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 0:
						setColorBackgroundDialog();
						break;
					case 1:
						setTextureBackgroundDialog();
						break;
					default:
						setTextureFullDialog();
						break;	
				}
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Position 0, through the default branch, edits the text; positions 1, 2 and 3 open the font,
	 * size and color dialogs.
	 */
	private void setTextMenu() {
		ArrayList<CustomOption> list_co = new ArrayList<CustomOption>();
		CustomOption co = new CustomOption();
		
		co.title = getResources().getString(R.string.edit_text);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.pen);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.font);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.font);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.text_size);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.font_size);
		list_co.add(co);
		
		co = new CustomOption();
		co.title = getResources().getString(R.string.text_color);
		co.icon  = ContextCompat.getDrawable(this, R.drawable.font_color);
		list_co.add(co);
		
		
		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.text);
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case 1:
						setFontDialog();
						break;
					case 2:
						setTextSizeDialog();
						break;
					case 3:
						setColorTextDialog();
						break;
					default:
						setTextDialog();
						break;	
				}
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	
	/**
	 * Previews brightness live on the copy returned by getResizedRatioBitmap with 250 and commits
	 * only when the button is pressed; closing the dialog any other way keeps the old value.
	 */
	private void setBrightnessDialog() {
		//ubah ke bmp yg lebih kecil untuk preview
		final Bitmap bm = BitmapEncoder.getResizedRatioBitmap(photo, 250);
		final Dialog brighness_dialog = new Dialog(this);
		brighness_dialog.setContentView(R.layout.seekbar_dialog);
		brighness_dialog.setTitle(R.string.brightness);
		
		final ImageView brighnessIV = brighness_dialog.findViewById(R.id.sbImageView);
		final SeekBar   brightnessSB = brighness_dialog.findViewById(R.id.sbSeekbar);
		Button brighness_btn        = brighness_dialog.findViewById(R.id.sbBtn);
		
		// Progress becomes a float factor by dividing by 100, so progress 150 gives 1.5f, with the
		// other factor held at 1f. Drawing once here also covers the case where setProgress below
		// does not change the value and fires no callback.
		brighnessIV.setImageBitmap(BitmapEncoder.changeContrastBrightness(bm, (float)brightness/100, 1f));
		
		brightnessSB.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				brighnessIV.setImageBitmap(BitmapEncoder.changeContrastBrightness(bm, (float)progress/100, 1f));
			}
		});
		
		brighness_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the raw progress from 0 to 200, not the float factor, in both the field
				// and tc.
				brightness = brightnessSB.getProgress();
				tc.brightness = brightness;
				updateIV();
				brighness_dialog.dismiss();
			}
		});
		
		// The max is set before the progress because, with the default max of 100, a stored
		// brightness of 150 would be clamped to 100. The listener is already attached, so a
		// changed progress also redraws the preview.
		brightnessSB.setMax(200);
		brightnessSB.setProgress(brightness);
		brighness_dialog.show();
	}
	
	/**
	 * Builds the effect previews in the background behind a progress dialog, and opens the grid
	 * only if the build completed.
	 */
	private void prepareEffectPhoto() {
		
		new AsyncTask<Void, Void, Void>() {
			
			private ProgressDialog pd_effect;
			private ArrayList<GridItem> list_item;
			boolean selesai = false;
	
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
		
				pd_effect = new ProgressDialog(MainActivity.this);
				pd_effect.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        pd_effect.setMessage(getResources().getString(R.string.please_wait));
		        pd_effect.setIndeterminate(true);
		        pd_effect.setCancelable(true);
		        pd_effect.show();
			}
	
			@Override
			protected Void doInBackground(Void... params) {
				try {
					// An interrupt during the 300 ms sleep leaves selesai false, so the dialog is
					// closed and no grid opens.
					Thread.sleep(300);
					list_item = getListEffect();
					selesai = true;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
		        if (pd_effect != null) pd_effect.dismiss();
		        
		        if (selesai) setEffectPhotoDialog(list_item);
			}
					
		}.execute((Void[]) null);
	}
	
	/**
	 * Builds 18 grid items from one copy of the photo returned by getResizedRatioBitmap with 120.
	 * In each item, gbr is the preview with the effect applied, fileName is the label shown and
	 * isi is the EfekPhoto key that a grid click stores. The first entry uses the copy unfiltered
	 * for the normal option.
	 */
	private ArrayList<GridItem> getListEffect() {
		//ubah ke bmp yg lebih kecil untuk preview
		final Bitmap bm = BitmapEncoder.getResizedRatioBitmap(photo, 120);
		ArrayList<GridItem> list_grid = new ArrayList<GridItem>();
		GridItem item;
		
		item = new GridItem();
		item.gbr      = Bitmap.createBitmap(bm);
		item.fileName = getResources().getString(R.string.normal);
		item.isi      = EfekPhoto.NORMAL;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.greyscaleBitmap(bm);
		item.fileName = getResources().getString(R.string.greyscale);
		item.isi      = EfekPhoto.GREYSCALE;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.invertBitmap(bm);
		item.fileName = getResources().getString(R.string.invert);
		item.isi      = EfekPhoto.INVERT;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.invertGreyscale(bm);
		item.fileName = getResources().getString(R.string.invert_bw);
		item.isi      = EfekPhoto.INVERT_BW;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.doContrast(bm, 85.0);
		item.fileName = getResources().getString(R.string.contrast);
		item.isi      = EfekPhoto.CONTRAS;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.applyBlackFilter(bm);
		item.fileName = getResources().getString(R.string.noise_black);
		item.isi      = EfekPhoto.NOISE_BLACK;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.applyFleaEffect(bm);
		item.fileName = getResources().getString(R.string.noise_color);
		item.isi      = EfekPhoto.NOISE_COLOR;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.emboss(bm);
		item.fileName = getResources().getString(R.string.emboss);
		item.isi      = EfekPhoto.EMBOSS;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.rgbTobgrBitmap(bm);
		item.fileName = getResources().getString(R.string.swap_color);
		item.isi      = EfekPhoto.SWAP_COLOR;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = BitmapEncoder.polaroidBitmap(bm);
		item.fileName = getResources().getString(R.string.polaroid);
		item.isi      = EfekPhoto.POLAROID;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.SKETCH);
		item.fileName = getResources().getString(R.string.sketch);
		item.isi      = EfekPhoto.SKETCH;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.SEPIA_RED);
		item.fileName = getResources().getString(R.string.sepia_red);
		item.isi      = EfekPhoto.SEPIA_RED;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.SEPIA_BLUE);
		item.fileName = getResources().getString(R.string.sepia_blue);
		item.isi      = EfekPhoto.SEPIA_BLUE;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.SEPIA_YELLOW);
		item.fileName = getResources().getString(R.string.sepia_yellow);
		item.isi      = EfekPhoto.SEPIA_YELLOW;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.WARM_RED);
		item.fileName = getResources().getString(R.string.warm_red);
		item.isi      = EfekPhoto.WARM_RED;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.WARM_BLUE);
		item.fileName = getResources().getString(R.string.warm_blue);
		item.isi      = EfekPhoto.WARM_BLUE;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.WARM_GREEN);
		item.fileName = getResources().getString(R.string.warm_green);
		item.isi      = EfekPhoto.WARM_GREEN;
		list_grid.add(item);
		
		item = new GridItem();
		item.gbr      = EfekPhoto.getPhotoEffect(bm, EfekPhoto.TINT);
		item.fileName = getResources().getString(R.string.tint);
		item.isi      = EfekPhoto.TINT;
		list_grid.add(item);
		
		return list_grid;
	}
	
	/**
	 * A click stores only the chosen effect key in the field and in tc; updateIV then re-renders
	 * the full photo with the new tc.efekPhoto.
	 */
	private void setEffectPhotoDialog(final ArrayList<GridItem> list_grid) {
		GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.grid_item_layout, list_grid);
		final Dialog efek_dialog = new Dialog(MainActivity.this);
		
		efek_dialog.setContentView(R.layout.grid_layout);
		efek_dialog.setTitle(R.string.effect);
		GridView gv = efek_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				efekPhoto = list_grid.get(position).isi;
				tc.efekPhoto = efekPhoto;
				updateIV();
				efek_dialog.dismiss();
			}
		});
		efek_dialog.show();
	}
	
	/**
	 * Grid position 0 is handled as no texture. Any other pick stores that entry's fileName and
	 * clears textureFull, which keeps photo and full textures exclusive; picking none leaves
	 * textureFull as it was.
	 */
	private void setTexturePhotoDialog() {
		final ArrayList<GridItem> list_grid = BitmapEncoder.getListTexture(getApplicationContext());
		GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.grid_item_layout, list_grid);
		final Dialog texture_dialog = new Dialog(MainActivity.this);
		
		texture_dialog.setContentView(R.layout.grid_layout);
		texture_dialog.setTitle(R.string.texture_photo);
		GridView gv = texture_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position == 0) { // none
					texturePhoto = null;
				} else {
					texturePhoto = list_grid.get(position).fileName;
					//reset texture full krn kalau texture photo di set texture full reset
					textureFull  = null;
					tc.textureFull = null;
				}	
				tc.texturePhoto = texturePhoto;
				texture_dialog.dismiss();
				updateIV();
			}
		});
		texture_dialog.show();
	}
	
	/**
	 * Same rules as the photo texture dialog, applied to the background: choosing a texture clears
	 * textureFull, while choosing none leaves it.
	 */
	private void setTextureBackgroundDialog() {
		final ArrayList<GridItem> list_grid = BitmapEncoder.getListTexture(getApplicationContext());
		GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.grid_item_layout, list_grid);
		final Dialog texture_dialog = new Dialog(MainActivity.this);
		
		texture_dialog.setContentView(R.layout.grid_layout);
		texture_dialog.setTitle(R.string.texture_photo);
		GridView gv = texture_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position == 0) { // none
					textureBackground = null;
				} else {
					textureBackground = list_grid.get(position).fileName;
					//reset texture full krn kalau back texture photo di set texture full reset
					textureFull  = null;
					tc.textureFull = null;
				}	
				tc.textureBackground = textureBackground;
				texture_dialog.dismiss();
				updateIV();
			}
		});
		texture_dialog.show();
	}
	
	/**
	 * The reverse rule: any choice here, including none, clears both the photo and background
	 * textures before the full texture is stored.
	 */
	private void setTextureFullDialog() {
		final ArrayList<GridItem> list_grid = BitmapEncoder.getListTexture(getApplicationContext());
		GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.grid_item_layout, list_grid);
		final Dialog texture_dialog = new Dialog(MainActivity.this);
		
		texture_dialog.setContentView(R.layout.grid_layout);
		texture_dialog.setTitle(R.string.texture_full);
		GridView gv = texture_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (position == 0) { // none
					textureFull = null;
				} else {
					textureFull = list_grid.get(position).fileName;
				}	
				//reset back texture and texture photo kalau texture full dipilih texture yg lain reset
				texturePhoto = null;
				tc.texturePhoto = null;
				textureBackground = null;
				tc.textureBackground = null;
				tc.textureFull = textureFull;
				texture_dialog.dismiss();
				updateIV();
			}
		});
		texture_dialog.show();
	}
	
	/**
	 * Lists the badges of one asset folder. A click loads the matching large image and replaces
	 * badge; for example, folder soccer with fileName club01 loads badge/soccer/big/club01.png.
	 * badge is not part of tc, so it reaches createBadge as its own argument.
	 */
	private void setBadgeDialog(final String folder, String title) {
		final ArrayList<GridItem> list_grid = BitmapEncoder.getListBadge(this, folder);
		GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.grid_item_layout, list_grid);
		final Dialog badge_dialog = new Dialog(MainActivity.this);
		
		badge_dialog.setContentView(R.layout.grid_layout);
		badge_dialog.setTitle(title);
		GridView gv = badge_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				String path_badge = "badge/"+folder+"/big/"+list_grid.get(position).fileName+".png";
				badge = BitmapEncoder.getAssetBitmap(MainActivity.this, path_badge);
				badge_dialog.dismiss();
				updateIV();
			}
		});
		badge_dialog.show();
	}
	
	/**
	 * The picker opens at the current background color; cancel changes nothing, and OK stores the
	 * color in both the field and tc.
	 */
	private void setColorBackgroundDialog() {
		AmbilWarnaDialog color_dialog = new AmbilWarnaDialog(this, background, new OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
            
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                background = color;
                tc.background = color;
                updateIV();
            }
    	});
		color_dialog.show();
	}
	
	/**
	 * Prefills the current text from tc with the cursor at the end; whatever is typed, including
	 * an empty string, is stored untrimmed.
	 */
	private void setTextDialog() {
		final Dialog text_dialog = new Dialog(this);
		text_dialog.setContentView(R.layout.text_dialog_layout);
		text_dialog.setTitle(R.string.edit_text);
		
		final EditText et = text_dialog.findViewById(R.id.inputET);
		Button btn = text_dialog.findViewById(R.id.okTextBtn);
		
		//update text dan set cursor end
		et.setText(tc.text);
		et.setSelection(tc.text.length());
		
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				text = et.getText().toString();
				tc.text = text;
				text_dialog.dismiss();
				updateIV();
			}
		});
		text_dialog.show();
	}
	
	/**
	 * The picked option's title becomes the font name, so the titles returned by getListFont
	 * double as the font identifiers placed in tc.
	 */
	private void setFontDialog() {
		
		final ArrayList<CustomOption> list_co = HelperUI.getListFont(this);
	
		CustomOptionAdapter adapter = new CustomOptionAdapter( getApplicationContext(), list_co);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle(R.string.text);
		
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				font = list_co.get(which).title.toString();
				tc.font = font;
				updateIV();
			}
		});
		// Create the AlertDialog object and show it
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Prefills the current size. Empty input and 0 both show the warning and keep the dialog open;
	 * any other parsed integer becomes the font size.
	 */
	private void setTextSizeDialog() {
		final Dialog text_size_dialog = new Dialog(this);
		text_size_dialog.setContentView(R.layout.text_size_dialog);
		text_size_dialog.setTitle(R.string.text_size);
		
		final EditText et = text_size_dialog.findViewById(R.id.fontSizeET);
		Button btn        = text_size_dialog.findViewById(R.id.fontSizeBtn);
		
		et.setText(Integer.toString(tc.sizeFont));
		et.setSelection(Integer.toString(tc.sizeFont).length());
		
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String text_input = et.getText().toString().trim();
				
				if (text_input.length() == 0) {
					String msg = getResources().getString(R.string.warning_text_size);
					HelperUI.setWarningMessage(msg, MainActivity.this);
				} else {
					int text_size = Integer.parseInt(text_input);
					if (text_size == 0) {
						String msg = getResources().getString(R.string.warning_text_size);
						HelperUI.setWarningMessage(msg, MainActivity.this);
					} else {
						sizeFont = text_size;
						tc.sizeFont = sizeFont;
						text_size_dialog.dismiss();
						updateIV();
					}
				}
			}
		});
		
		text_size_dialog.show();
	}
	
	private void setColorTextDialog() {
		AmbilWarnaDialog color_dialog = new AmbilWarnaDialog(this, colorFont, new OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {}
            
            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
              colorFont = color;
              tc.colorFont = color;
              updateIV();
            }
    	});
		color_dialog.show();
	}
	
	/**
	 * Applying a different theme resets the font size to that theme's default, reloads or re-crops
	 * the photo at the new theme's size, and swaps the theme button icon; picking the current
	 * theme again only closes the dialog.
	 */
	private void setStyleDialog() {
		final ArrayList<GridItem> list_style = BadgeCreator.getListStyle(getApplicationContext());
		GridViewAdapter gridAdapter = new GridViewAdapter(this, R.layout.grid_item_layout, list_style);
		final Dialog style_dialog = new Dialog(this);
		
		style_dialog.setContentView(R.layout.grid_layout);
		style_dialog.setTitle(R.string.theme);
		GridView gv = style_dialog.findViewById(R.id.gridView);
		gv.setAdapter(gridAdapter);
		
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				GridItem item = list_style.get(position);
				
				if (!item.fileName.equalsIgnoreCase(tc.style)) { //kalau berbeda style, baru di update
					theme = item.fileName;
					// Theme font defaults: STYLE05 and STYLE06 use 32, STYLE07 to STYLE10 use 30,
					// and every other theme uses 48. Any size the user set earlier is overwritten.
					tc.style = theme;
					
					//reset default textsize sesuai style
					if (tc.style.equalsIgnoreCase(Theme.STYLE05) || tc.style.equalsIgnoreCase(Theme.STYLE06)) {
						tc.sizeFont = 32;
						sizeFont = 32;
					} else if (tc.style.equalsIgnoreCase(Theme.STYLE07) || tc.style.equalsIgnoreCase(Theme.STYLE08) ||
							   tc.style.equalsIgnoreCase(Theme.STYLE09) || tc.style.equalsIgnoreCase(Theme.STYLE10)) {
						tc.sizeFont = 30;
						sizeFont = 30;
					} else {
						tc.sizeFont = 48;
						sizeFont = 48;
					}
					
					//muat ulang photo sesuai ukuran style baru, atau langsung ke crop image
					if (uriPhoto != null) {
						// A gallery photo is reloaded from its uri at the new theme's size and
						// center-cropped, and the target replaces photo when loading finishes.
						int[] size_photo = BadgeCreator.getSizePhoto(theme);
						Picasso.with(MainActivity.this).load(uriPhoto)
							.placeholder(R.drawable.loading)
							.resize(size_photo[0],size_photo[1])
							.centerCrop()
							.into(targetPhoto);
					} else {
						// A camera photo has no uri, so it goes back through the crop screen with
						// the new theme's ratio and size.
						cropPhoto();
					}
					
					// The icon chain covers STYLE01 to STYLE10; any other id leaves the previous
					// icon in place.
					if (theme.equalsIgnoreCase(Theme.STYLE01))
						themebtn.setImageResource(R.drawable.theme01);
					else if (theme.equalsIgnoreCase(Theme.STYLE02))
						themebtn.setImageResource(R.drawable.theme02);
					else if (theme.equalsIgnoreCase(Theme.STYLE03))
						themebtn.setImageResource(R.drawable.theme03);
					else if (theme.equalsIgnoreCase(Theme.STYLE04))
						themebtn.setImageResource(R.drawable.theme04);
					else if (theme.equalsIgnoreCase(Theme.STYLE05))
						themebtn.setImageResource(R.drawable.theme05);
					else if (theme.equalsIgnoreCase(Theme.STYLE06))
						themebtn.setImageResource(R.drawable.theme06);
					else if (theme.equalsIgnoreCase(Theme.STYLE07))
						themebtn.setImageResource(R.drawable.theme07);
					else if (theme.equalsIgnoreCase(Theme.STYLE08))
						themebtn.setImageResource(R.drawable.theme08);
					else if (theme.equalsIgnoreCase(Theme.STYLE09))
						themebtn.setImageResource(R.drawable.theme09);
					else if (theme.equalsIgnoreCase(Theme.STYLE10))
						themebtn.setImageResource(R.drawable.theme10);
				}
				style_dialog.dismiss();
			}
		});
		style_dialog.show();
	}
	
	/**
	 * Renders the full badge from photo, badge and tc, then writes it as a JPEG at quality 100 to
	 * "<external storage>/<HelperUI.folder_save>/<fileName>.jpg". An existing file with the same
	 * name is overwritten. The result is true unless the JPEG can't be written or opening or writing
	 * the file throws.
	 */
	private boolean saveImage(String fileName) {
		boolean berhasil = true;
		Bitmap bm = BadgeCreator.createBadge(getApplicationContext(), photo, badge, tc);
		//tmpt file akan disimpan dalam direktori HelperUI.folder_save
		File dir = new File (Environment.getExternalStorageDirectory() + "/" + HelperUI.folder_save);
		if (!dir.exists()) {
			dir.mkdir();
		} else if (!dir.isDirectory()) {
			dir.mkdir();
		}
		File f = new File(Environment.getExternalStorageDirectory(), "/" + HelperUI.folder_save + "/"+fileName+".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			// compress reports false when the bitmap cannot be written, and that value becomes the
			// result.
			berhasil = bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			
		    // The rendered bitmap is used only for this file, so it is recycled once it has been
		    // written.
		    if (bm != null && !bm.isRecycled()) bm.recycle();
		} catch (FileNotFoundException e ) {
			e.printStackTrace();
			berhasil = false;
		} catch (IOException e) {
			e.printStackTrace();
			berhasil = false;
		}
		return berhasil;
	}

	/**
	 * The single redraw point: every setting change ends here and rebuilds the whole badge from
	 * photo, badge and tc. With no photo, the theme_default01 drawable is shown instead.
	 */
	private void updateIV() {
		if (photo == null) iv.setImageResource(R.drawable.theme_default01);
		else {
			iv.setImageBitmap(BadgeCreator.createBadge(this, photo, badge, tc));
		}
	}
}
