/*
 * Keeps the app's version code, version name and SDK level alongside the values saved in default
 * shared preferences. It copies raw resources into the app's private files directory when they are
 * missing or when the app or platform has changed. The constructor reads both the current and the
 * saved values. Every raw2file overload funnels into the four-argument form, which copies bytes
 * through getfile and in2file. saveCurrentversion writes the current values, so later comparisons
 * are made against them.
 */
package org.solmerio.ma34.libutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class ResUtil {
	private static final String TAG = "ResUtil";
	/**
	 * Null until the public constructor runs; a subclass using the protected no-argument
	 * constructor must set mCon and mPref itself before calling any method.
	 */
	protected Context mCon = null;
	protected int mCurrVersionCode;
	protected String mCurrVersionName;
	protected int mLastVersionCode;
	protected String mLastVersionName;
	protected int mCurrSdkVersionCode;
	protected int mLastSdkVersionCode;
	
	protected SharedPreferences mPref = null;
	
	public static final int FILE_TYPE_NORMAL = 0;
	public static final int FILE_TYPE_EXECUTABLE = 1;
	public static final int FILE_TYPE_ZIP = 2;
	
	protected ResUtil(){
	}
	public ResUtil(Context con){
		mCon = con ;
		try {
			PackageInfo packageInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), PackageManager.GET_META_DATA);
			mCurrVersionCode = packageInfo.versionCode;
			mCurrVersionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to code 1; mCurrVersionName is left null in this case.
			mCurrVersionCode = 1;
		}
		mPref = PreferenceManager.getDefaultSharedPreferences(con);
		// A default of 0 means that on a first run any current code of 1 or more counts as newer,
		// so raw2file extracts.
		mLastVersionCode = mPref.getInt("current_ver", 0);
		mLastVersionName = mPref.getString("current_verName", "");
		
		mCurrSdkVersionCode = Build.VERSION.SDK_INT;
		// Saved SDK level defaults to 9 when nothing has been stored yet.
		mLastSdkVersionCode = mPref.getInt("current_sdk", 9);
	}

	/**
	 * Until this runs, raw2file keeps re-extracting on every call, because the saved values still
	 * differ from the current ones.
	 */
	public void saveCurrentversion(){
		SharedPreferences.Editor ed = mPref.edit();
		ed.putInt("current_ver", mCurrVersionCode);
		ed.putInt("current_sdk", mCurrSdkVersionCode) ;
		ed.putString("current_verName", mCurrVersionName);
		ed.commit() ;
	}
	public String getRawFilePath(String filename){
		// Same directory that openFileOutput writes into, since both resolve under getFilesDir.
		return mCon.getFilesDir().getAbsolutePath()+"/"+filename ;
	}

	public String raw2file(int srcid, String filename) throws Exception{
		return raw2file(srcid,filename, FILE_TYPE_NORMAL ,false);
	}
	public String raw2file(int srcid, String filename ,int filetype) throws Exception{
		return raw2file(srcid,filename, filetype ,false);
	}
	public String raw2file(int srcid, String filename ,int filetype, boolean forceUpdate) throws Exception{
		File file = new File(getRawFilePath(filename)) ;
		// Example: saved code 3 and current code 4 extracts; equal codes with the SDK changing
		// from 28 to 29 extracts; otherwise it extracts only when the file is missing or
		// forceUpdate is set.
		if(mCurrVersionCode > mLastVersionCode  || !file.exists()||
				mCurrSdkVersionCode != mLastSdkVersionCode || forceUpdate){
			getfile(mCon, srcid, filename);
			// filetype is tested as bit flags; FILE_TYPE_ZIP has no effect here, and ownerOnly
			// false grants execute and read to everyone.
			if((filetype & FILE_TYPE_EXECUTABLE )!= 0){
				file.setExecutable(true, false) ;
				file.setReadable(true, false) ;
			}
		}
		// Returns the bare filename; getRawFilePath gives the absolute path.
		return filename ;
	}
	/**
	 * Unlike raw2file, also treats a changed version name as an update, and ignores a current code
	 * lower than the saved one.
	 */
	public boolean isUpadate(){
		return (mCurrVersionCode > mLastVersionCode  ||
				!mCurrVersionName.equals(mLastVersionName) ||
				mCurrSdkVersionCode != mLastSdkVersionCode) ;
	}
	public void getfile(Context ctx, int id, String filename) throws Exception {

		Log.i(TAG,"file extract:"+filename) ;
		InputStream from = ctx.getResources().openRawResource(id);
		in2file(ctx, from, filename);
	}

	/**
	 * Copies in 1 KB chunks and closes both streams on success; on any failure it closes them
	 * quietly and rethrows the original exception.
	 */
	private void in2file(Context ctx, InputStream in, String filename) throws Exception {
		final int bufsize = 1024;
		final byte buf[] = new byte[bufsize];
		int readSize = 0;
		OutputStream out = null;
		try {
			// MODE_PRIVATE replaces any existing contents of the file.
			out = ctx.openFileOutput(filename, Context.MODE_PRIVATE);
			while (true) {
				readSize = in.read(buf);
				// read returns -1 at end of stream; a 0 result also ends the copy.
				if (readSize <= 0)
					break;
				out.write(buf, 0, readSize);
			}
			out.close();
			in.close();

		} catch (Exception e) {

			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (Exception e2) {
			}
			throw e;
		}
	}

}
