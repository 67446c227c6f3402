/*
 * Compares two files by content: it runs md5sum on each through a NORMAL shell and compares the
 * digests as strings. Any exception leaves the result false, and the shell is shut down either
 * way.
 */
package org.solmerio.ma34.libutil.file;

import android.util.Log;

import org.solmerio.ma34.libutil.shell.ShellInterface;
import org.solmerio.ma34.libutil.shell.ShellResult;

public class FileUtil {
	private static final String TAG = "FileCompre";
	
	public static boolean equals(String src1 , String src2){
		boolean ret = false ;
		ShellInterface sh = new ShellInterface(ShellInterface.NORMAL) ;
		try {
			// cut keeps the first space-separated field, the digest.
			ShellResult res =sh.runCommand("md5sum " + shellQuote(src1) +" | cut -d' ' -f1"); 
			String src1_md5 = res.stdout ;
			Log.d(TAG, res.stdout);
			
			res = sh.runCommand("md5sum " + shellQuote(src2) +" | cut -d' ' -f1"); 
			String src2_md5 = res.stdout ;
			Log.d(TAG, res.stdout);
			
			ret = src1_md5.equals(src2_md5);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		sh.shutdown();
		return ret ;
	}
	// Wraps a path in single quotes so the shell takes it literally
	private static String shellQuote(String path)
	{
		// Example: it's becomes 'it'\''s'.
		return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
	}
	
}
