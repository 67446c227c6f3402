/*
 * Turns each File into a FiltterRes for the file list. Directories get TYPE_DIR, a trailing slash
 * and a folder icon; everything else gets TYPE_OTHER and a generic icon.
 */
package org.solmerio.ma34.libutil.file;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;

import org.solmerio.ma34.libutil.R;
import org.solmerio.ma34.libutil.shell.ShellInterface;
import org.solmerio.ma34.libutil.shell.ShellResult;

public class DefaltFilter implements MyFileFiltter {
	private static final String TAG = "DefaltFilter";
	protected static Drawable icon_dir = null ;
	protected static Drawable icon_file = null ;
	
	private ShellInterface sh = null;
	private ShellResult res = null;

	public DefaltFilter(Context con){
		// Icons are static and shared by every instance, loaded by the first constructor and
		// reused afterwards.
		if(icon_dir==null || icon_file==null ){
			icon_dir = con.getResources().getDrawable(R.drawable.libutil_ic_file_folder);
			icon_file = con.getResources().getDrawable(R.drawable.libutil_ic_file_other);
		}
	}
	@Override
	public FiltterRes doFiltter(File file) {
		FiltterRes ret=null ;
		boolean isDir = file.isDirectory();
		Log.v(TAG,"doFiltter():"+file.getPath()+"  ::"+file.isDirectory()) ;
		
		if(isDir){
			// The trailing slash lets FileListActivity append the item text to mSelectedDir and
			// get a path such as "/sdcard/music/".
			String item = file.getName()+"/";
			ret=new FiltterRes(FiltterRes.TYPE_DIR, item, icon_dir);
		}else{
			String item = file.getName();
			ret=new FiltterRes(FiltterRes.TYPE_OTHER, item, icon_file);
		}
		return ret ;
	}

}
