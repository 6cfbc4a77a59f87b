/*
 * Exposes one private file through a content URI so that another app can write into it. openFile
 * ignores the URI it is given and always opens getFilesDir()/TEMP_FILE with the caller's mode, and
 * getType always reports JPEG. Query, insert, update and delete do nothing: they return null or
 * zero.
 */
package com.bradano.badgephotoprofile;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Where the camera writes when external storage is not mounted: CONTENT_URI opens the file that
 * MainActivity uses as fileTemp in that case, getFilesDir()/tmp_makerapp.jpg.
 */
public class InternalStorageContentProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.bradano.badgephotoprofile.provider/");
	private static final String TEMP_FILE = "tmp_makerapp.jpg";

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File f = new File(getContext().getFilesDir(), TEMP_FILE);
		// parseMode turns mode strings such as "r", "w" or "rw" into open flags. If the file can't
		// be opened, the caller gets FileNotFoundException.
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
