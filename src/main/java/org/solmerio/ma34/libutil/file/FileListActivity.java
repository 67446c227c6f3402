/*
 * Base activity that browses directories in a ListView, using FileList for sorted listings and a
 * MyFileFiltter to turn each File into an icon and a label. mSelectedDir holds the current
 * directory as an absolute path ending in a slash, and clicks append the item text to it.
 * Directories reload the list, while files go to onFileClick and onFileLongClick for subclasses to
 * override. Back moves to the parent until mRootDir or "/" is reached. onCreate sets defaults, and
 * onResume reads a start directory from the intent and builds the list.
 */
package org.solmerio.ma34.libutil.file;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.solmerio.ma34.libutil.R;
import org.solmerio.ma34.libutil.layout.IconTextArrayAdapter;
import org.solmerio.ma34.libutil.layout.IconTextArrayItem;
import org.solmerio.ma34.libutil.shell.ShellInterface;

public class FileListActivity extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	private static final String TAG = "FileListActivity";
	/**
	 * Full path of the last clicked or long-clicked item.
	 */
	protected String selectedItem = "";
	protected String mSelectedDir = "";
	protected String mRootDir = "/" ;
	protected List<IconTextArrayItem> mItems;
	protected boolean mAnimRun ;
	protected ShellInterface vt;
	
	/**
	 * Default filter; getDirList applies whatever setmCurrentFilter last set.
	 */
	protected MyFileFiltter mFilterBootAnimOnly;
	private MyFileFiltter mCurrentFilter;

	public void setmCurrentFilter(MyFileFiltter filter) {
		this.mCurrentFilter = filter;
	} 

	static Drawable icon_dir = null ;
    static Drawable icon_file = null ;
    
 	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false ;
		// Example: "/sdcard/music/" goes to "/sdcard" through getParent; the match against
		// mRootDir is an exact string compare, so mRootDir needs the same trailing-slash form as
		// mSelectedDir.
		if(keyCode == KeyEvent.KEYCODE_BACK && !mRootDir.equals(mSelectedDir) && !"/".equals(mSelectedDir)){
			File tmpFile = new File(mSelectedDir) ;
			getDirList(tmpFile.getParent());
			ret = true ;
		}else{
			Log.v(TAG,"onKeyDown:") ;
			ret = super.onKeyDown(keyCode, event) ;
		}
		return ret;
	}

	/**
	 * Hook run at the end of onCreate, after the defaults are set, so subclasses can override
	 * them.
	 */
	protected void initApp(){
    	
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        vt = ShellInterface.getInstance();
        if(vt == null){
        	// finish only schedules closing; the rest of onCreate still runs.
        	finish();
        }
        
        mFilterBootAnimOnly = new DefaltFilter(this);
        setmCurrentFilter(mFilterBootAnimOnly);
		setContentView(R.layout.libutil_flielist) ;
    	
		mSelectedDir = "/sdcard/";
    	
    	initApp() ;
    	Log.v(TAG, "onCreate():"+mSelectedDir);

    }
    protected void getDirList(){
    	getDirList(mSelectedDir);
    }
    /**
     * Rebuilds the list for path. mSelectedDir becomes absolute with a trailing slash ("/sdcard"
     * becomes "/sdcard/", "/" stays "/") so item names can be appended directly.
     */
    protected void getDirList(String path){
    	Log.v(TAG, "getDirList():"+path);
    	mItems = new ArrayList<IconTextArrayItem>();
    	TextView tv = findViewById(R.id.libutil_curr_dir);
    	// Shows the path as passed, not the normalized mSelectedDir.
    	tv.setText(path);
    	File[] aFiles;
    	File tmpFile = new File(path);
    	mSelectedDir = tmpFile.getAbsolutePath() ;
    	if(!"/".equals(mSelectedDir)){
    		mSelectedDir = mSelectedDir+"/" ;
    	}
    	try
    	{
    		// An empty or unlistable directory yields null; iterating it throws, the empty catch
    		// absorbs it, and the list shows no items.
    		aFiles = FileList.GetFileList(path);
        	
            for(File file : aFiles){
            	FiltterRes res =mCurrentFilter.doFiltter(file);
                // A filter that returns null hides that entry.
                if(res!=null){
                	mItems.add(new IconTextArrayItem(res.icon, res.type, res.item));
                }
            }
    	}
    	catch(Exception e)
    	{
    	}
    	
        ListAdapter adapter = new IconTextArrayAdapter(
        						FileListActivity.this, R.layout.libutil_listitem, mItems);
        ListView listView = findViewById(R.id.libutil_IconList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }
    /**
     * Hooks accepting every file; they are not called within this class.
     */
    protected boolean dirFilter(File file)
    {
    	return true;
    }
    protected boolean fileFilter(File file)
    {
    	return true;
    }
	@Override
    protected void onResume(){
    	super.onResume();
    	Log.v(TAG, "onResume()");
    	
    	// When the extra is absent, toString throws and the catch keeps the current mSelectedDir;
    	// when it is present, every resume returns to that directory.
    	CharSequence strValue = getIntent().getCharSequenceExtra("String Value");
    	try {
    		mSelectedDir = strValue.toString() ;
    	} catch (Exception e) {
		}
    	getDirList(mSelectedDir);
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IconTextArrayItem listitem = (IconTextArrayItem) parent.getItemAtPosition(position);
		// Directory items carry a trailing slash from DefaltFilter, so the joined path ends with
		// one.
		String item = listitem.getTextNoStyle() ;
		selectedItem = mSelectedDir + item ;
		File file = new File(selectedItem);
		Log.v(TAG, "click item : "+selectedItem);
 		// Decides by checking the real file, not the item's type.
 		if(file.isDirectory()){
			getDirList(selectedItem);
		}else{
			onFileClick(listitem);
		}
	}

	protected void onFileClick(IconTextArrayItem listitem) {
	}
	protected void onFileLongClick(IconTextArrayItem listitem) {
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		String msg = "ItemLongClick : Item" + (position + 1);
		Log.v("OnItemLongClick", msg);
		
		IconTextArrayItem listitem = (IconTextArrayItem) parent.getItemAtPosition(position);
		String item = listitem.getTextNoStyle() ;
		selectedItem = mSelectedDir + item ;
		File file = new File(selectedItem);
 		if(!file.isDirectory()){
			onFileLongClick(listitem);
		}
		// Returns false, so the long click is reported as not consumed.
		return false;
	}
}
