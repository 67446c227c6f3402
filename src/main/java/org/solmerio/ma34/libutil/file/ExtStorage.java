/*
 * Finds a mounted external SD card by probing fixed mount points in array order through a ROOTED
 * shell, and returns the first one that passes, or null.
 */
package org.solmerio.ma34.libutil.file;

import android.util.Log;

import org.solmerio.ma34.libutil.shell.ShellInterface;
import org.solmerio.ma34.libutil.shell.ShellResult;

public class ExtStorage {
	private static final String TAG = "ExtStorage";
	private static final String EXT_ST_SD_PATH[] = {
		"/storage/extSdCard",
		"/storage/sdcard1",
		"/extSdCard",
		"/storage/external_SD",
	} ;
	public static String getExtoragePath(){
		String extSdPath = null ;
		for(int i=0;i<EXT_ST_SD_PATH.length;i++){
			// The first match wins, so array order sets priority.
			if(checkExtStorage(EXT_ST_SD_PATH[i])){
				extSdPath = EXT_ST_SD_PATH[i] ;
				break;
			}
		}
		Log.w(TAG,"ExtStorage:"+extSdPath);

		return extSdPath ;
	}
	private static boolean checkExtStorage(String mountPoint){
		boolean ret = false ;
		ShellInterface sh = new ShellInterface(ShellInterface.ROOTED);
		try {
			// echo runs only if df succeeds, so the OK suffix marks success.
			String cmd = "df "+mountPoint+" && echo OK";
			ShellResult res = sh.busybox(cmd);
			if(res.stdout.endsWith("OK")){
				ret = true ;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A fresh shell per probe, shut down even after an exception.
		sh.shutdown();
		return ret ;
	}
	

}
