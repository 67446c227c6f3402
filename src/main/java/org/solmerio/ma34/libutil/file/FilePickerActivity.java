/*
 * Turns FileListActivity into a picker. It returns the chosen path in the "file.name" extra with
 * RESULT_OK, or returns RESULT_CANCELED from the cancel button. Tapping the current-directory
 * label opens a dialog of preset roots: /sdcard/, a detected external card if one exists, and /.
 * Choosing one makes it both the current and the root directory, so Back stops there.
 */
package org.solmerio.ma34.libutil.file;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import org.solmerio.ma34.libutil.R;
import org.solmerio.ma34.libutil.layout.IconTextArrayItem;
import org.solmerio.ma34.libutil.shell.ShellInterface;
import org.solmerio.ma34.libutil.shell.ShellResult;

public class FilePickerActivity extends FileListActivity implements View.OnClickListener {
	private Button mBtnCancel ;
	private TextView mTvCurr ;
	
	protected String  mPresetDirPathList[] ;
	protected String  mPresetDirNameList[] ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState) ;

		// Replaces the superclass layout, which must therefore also contain libutil_curr_dir and
		// libutil_IconList for getDirList.
		setContentView(R.layout.libutil_file_picker) ;
		mBtnCancel = findViewById(R.id.libutil_flie_cancel) ;
		mBtnCancel.setOnClickListener(this) ;
		mTvCurr = findViewById(R.id.libutil_curr_dir) ;
		mTvCurr.setOnClickListener(this);
		mTvCurr.setTextColor(Color.BLUE) ;

		mSelectedDir = "/sdcard/";
		// Back stops at /sdcard/ even if onResume later changes mSelectedDir from the intent.
		mRootDir = mSelectedDir ;
		String extSdPath = ExtStorage.getExtoragePath() ;
    	ArrayList<String> list = new ArrayList<String>();
    	list.add("/sdcard/") ;
    	if(extSdPath!=null){
    		// The probe result has no trailing slash, unlike the other entries; getDirList adds
    		// one when it is chosen.
    		list.add(extSdPath) ;
    	}
    	list.add("/");
    	
    	mPresetDirPathList = new String[list.size()];
    	mPresetDirNameList = new String[list.size()];
      	for(int i=0;i<list.size();i++){
      		mPresetDirPathList[i] = list.get(i);
      		// Display names equal the paths, so the dialog shows the raw paths.
      		mPresetDirNameList[i] = list.get(i);
      	}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	@Override
	protected void onFileClick(IconTextArrayItem listitem) {
		super.onFileClick(listitem);
		Intent data = new Intent();
		Bundle bundle= new Bundle();
		// mSelectedDir already ends in a slash, so the name appends directly.
		bundle.putString("file.name", mSelectedDir+listitem.getTextNoStyle());
		data.putExtras(bundle);
		this.setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v == mTvCurr){
	        new AlertDialog.Builder(this)
        				.setIcon(R.drawable.ic_launcher)
        				.setTitle("Select Directory")
        				.setSingleChoiceItems(mPresetDirNameList, 0, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mSelectedDir = mPresetDirPathList[which] ;
								mRootDir = mSelectedDir ;
								getDirList();
							}
        				}).setNegativeButton("OK", null).show();
	        
		}else if (v == mBtnCancel){
			Intent data = new Intent();

			setResult(RESULT_CANCELED, data);

			finish();
		}
	}
	/**
	 * Same probe as ExtStorage.checkExtStorage, but through a shell created as NORMAL instead of
	 * ROOTED.
	 */
	boolean checkExtStorage(String mountPoint){
		boolean ret = false ;
		ShellInterface sh = new ShellInterface(ShellInterface.NORMAL);
		try {
			String cmd = "df "+mountPoint+" && echo OK";
			ShellResult res = sh.busybox(cmd);
			if(res.stdout.endsWith("OK")){
				ret = true ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sh.shutdown();
		return ret ;
	}


}
