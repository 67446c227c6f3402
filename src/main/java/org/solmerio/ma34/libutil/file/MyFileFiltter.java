/*
 * Maps a File to a list entry; FileListActivity skips null results.
 */
package org.solmerio.ma34.libutil.file;

import java.io.File;

public interface MyFileFiltter {
	
	public FiltterRes doFiltter(File file);
	
}
