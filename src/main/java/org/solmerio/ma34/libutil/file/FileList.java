/*
 * Lists directory entries by running ls through the shared ShellInterface instance, then builds
 * File objects from the names. GetFileListNoSort runs ls -Q, splits the output into lines and
 * strips the quotes. GetFileList drops hidden entries and sorts directories first, then by path
 * ignoring case. GetRandomFileList shuffles the entries instead of sorting them, and GetFileNum
 * counts output lines. Shell failures give null or 0 rather than an exception.
 */
package org.solmerio.ma34.libutil.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.solmerio.ma34.libutil.shell.ShellInterface;
import org.solmerio.ma34.libutil.shell.ShellResult;

public class FileList
{
	public static File[] GetFileList(String strPath)
	{
		String[] dList = GetFileListNoSort(strPath);
		if (dList != null) {
			ArrayList	alist = new ArrayList();
			
			// Create data instance
			final class Data
			{
				public Data(File data)	{ _data = data; }
				public File getFile() { return this._data; }
				private File	_data;				
				public int Compare(Data cmp) {
					int	nRet = 0;
					String str1 = _data.getAbsolutePath();
					String str2 = cmp.getFile().getAbsolutePath();
					// Directories precede files; two of the same kind compare absolute paths
					// ignoring case, so "A.txt" precedes "b.txt".
					if (cmp == null || cmp.getFile() == null || this._data == null)
					{
						nRet = 0;
					}
					else if (this._data.isDirectory() == cmp.getFile().isDirectory())
					{
						nRet = str1.compareToIgnoreCase(str2);
					}
					else
					{
						nRet = (this._data.isDirectory() ? -1 : 1);
					}
					return	nRet;
				}
			}
			
			// Pack Data
			for (int i = 0; i < dList.length; i++)
			{
				// Names arrive already unquoted from GetFileListNoSort, so this has no further
				// effect.
				dList[i] = dList[i].replace("\"", "").trim();
				File tmpFileName = new File(strPath, dList[i]);
				// On Unix, isHidden is true for names starting with a dot.
				if(!tmpFileName.isHidden()) {
					alist.add(new Data(tmpFileName));
				}
			}
			
			// sort
			Object[]	aObject = alist.toArray();
			
			final class DataComparator implements Comparator
			{
				@Override
				public int compare(Object arg0, Object arg1) {
					return ((Data)arg0).Compare((Data)arg1);
				}
			}
			Arrays.sort(aObject, new DataComparator());
			
			// Unpack
			File[] afTmp = new File[aObject.length];
			
			for (int i = 0; i < aObject.length; i++){
				afTmp[i] = ((Data)aObject[i]).getFile();
			}
			
			return	afTmp;
		}
		
		return	null;
	}
	public static int GetFileNum(String strPath)
	{
		int num = 0 ;
		
		try {
			ShellInterface sh = ShellInterface.getInstance() ;
			String wc =  ShellInterface.busybox+" wc -l ";
			String cmd = "ls "+shellQuote(strPath)+" | "+wc ;
			ShellResult res = sh.busybox(cmd) ;
			String numStr = res.stdout ;
			// parseInt does not trim, so any output it rejects leaves num at 0.
			num = Integer.parseInt(numStr);
		} catch (Exception e) {
		}
		return num ;
	}
	public static File[] GetRandomFileList(String strPath)
	{
		String[] dList = GetFileListNoSort(strPath);
		if (dList != null) {
			ArrayList<File>	alist = new ArrayList<File>();
			
			// Pack Data
			int i ;
			for (i = 0; i < dList.length; i++) {
				File tmpFile = new File(strPath, dList[i]);
				if(!tmpFile.isHidden()) {
					alist.add(tmpFile);
				}
			}
			
			// shuffle
			Collections.shuffle(alist);

			
			File[] retFiles = null ;
			
			// Returns null rather than an empty array when every entry is hidden; GetFileList
			// returns an empty array in that case.
			if(alist.size() != 0){
				retFiles = new File[alist.size()];
				
				for(i=0;i<alist.size();i++){
					retFiles[i] = alist.get(i);
				}
			}
			
			return	retFiles ;
		}
		
		return	null;
	}
	private static String[] GetFileListNoSort(String strPath)
	{
		String	aFiles = "";
		String[] dList = null;
		try
		{
			ShellInterface sh = ShellInterface.getInstance() ;
			String cmd = "ls -Q "+shellQuote(strPath) ;
			ShellResult res = sh.busybox(cmd) ;
			// A nonzero exit or an exception leaves aFiles empty, so the method returns null.
			if(res.exit_value == 0){
				aFiles = res.stdout ;
			}

		}catch(Exception e){
		}
		if ("".equals(aFiles) ) {
			return	null;
		}
		else
		{
			dList = aFiles.split("\n");
			// Output made only of newlines splits to length 0, because split drops trailing empty
			// strings.
			if (dList.length == 0) {
				return	null;
			}
			else
			{
				for (int i = 0; i < dList.length; i++) {
					// ls -Q wraps each name in double quotes; this removes them and surrounding
					// whitespace.
					dList[i] = dList[i].replace("\"", "").trim();
				}
			}
		}
		
		return	dList;
	}
	// Wraps a path in single quotes so the shell takes it literally
	private static String shellQuote(String path)
	{
		// Example: it's becomes 'it'\''s'; a null path becomes 'null'.
		return "'" + String.valueOf(path).replace("'", "'\\''") + "'";
	}
}
