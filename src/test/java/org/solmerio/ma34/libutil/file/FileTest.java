/*
 * Exercises this package's file helpers on a JUnit temporary folder: content comparison in
 * FileUtil.equals, listing and counting in FileList, the external storage checks, and how
 * DefaltFilter turns a File into a FiltterRes. The tests pin down the listing order, with
 * directories before files and each group sorted without regard to case. Names starting with a dot
 * are dropped, and a missing directory lists as null.
 */
package org.solmerio.ma34.libutil.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solmerio.ma34.libutil.R;

@RunWith(RobolectricTestRunner.class)
public class FileTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void equalsComparesContent() throws Exception {
		File a = tmp.newFile("a");
		// Putting b in another folder shows that equals looks at the bytes, not at names or paths.
		File b = new File(tmp.newFolder("other dir"), "b");
		File c = tmp.newFile("c");
		Files.write(a.toPath(), "same".getBytes());
		Files.write(b.toPath(), "same".getBytes());
		Files.write(c.toPath(), "else".getBytes());
		assertTrue(FileUtil.equals(a.getPath(), b.getPath()));
		assertFalse(FileUtil.equals(a.getPath(), c.getPath()));
	}

	@Test
	public void fileListPutsDirectoriesFirstIgnoringCaseAndLeavesHiddenOut() throws Exception {
		String dir = tmp.getRoot().getPath();
		tmp.newFile("B.txt");
		tmp.newFile("a.txt");
		tmp.newFolder("Zdir");
		tmp.newFolder("sub");
		tmp.newFile(".hidden");
		tmp.newFolder(".hiddendir");
		File[] files = FileList.GetFileList(dir);
		String[] names = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			names[i] = files[i].getName();
		}
		// Plain string order would put Zdir before sub and B.txt before a.txt, so this order
		// proves case is ignored; .hidden and .hiddendir are absent.
		assertEquals(Arrays.asList("sub", "Zdir", "a.txt", "B.txt"), Arrays.asList(names));
		// GetRandomFileList may order entries differently but must hold the same files, so both
		// are compared as sets.
		assertEquals(new HashSet<>(Arrays.asList(files)), new HashSet<>(Arrays.asList(FileList.GetRandomFileList(dir))));
		assertEquals(4, FileList.GetFileNum(dir));
		assertNull(FileList.GetFileList(dir + "/missing"));
	}

	@Test
	public void externalCardChecksCloseTheirShells() {
		// Child processes of the test JVM are counted before and after; an unchanged count means
		// the checks left no shell running.
		long shells = ProcessHandle.current().children().count();
		assertNull(ExtStorage.getExtoragePath());
		assertTrue(new FilePickerActivity().checkExtStorage("/"));
		assertEquals(shells, ProcessHandle.current().children().count());
	}

	@Test
	public void defaltFilterTellsDirectoriesFromFiles() throws Exception {
		DefaltFilter filter = new DefaltFilter(RuntimeEnvironment.getApplication());
		FiltterRes dir = filter.doFiltter(tmp.newFolder("sub"));
		// A directory's item text ends with a slash, which the picker example relies on to tell
		// directories from files.
		assertEquals("sub/", dir.item);
		assertEquals(FiltterRes.TYPE_DIR, dir.type);
		// shadowOf reports which drawable resource the icon was created from, so the icon choice
		// is checked without comparing bitmaps.
		assertEquals(R.drawable.libutil_ic_file_folder, shadowOf(dir.icon).getCreatedFromResId());
		FiltterRes file = filter.doFiltter(tmp.newFile("a.txt"));
		assertEquals("a.txt", file.item);
		assertEquals(FiltterRes.TYPE_OTHER, file.type);
		assertEquals(R.drawable.libutil_ic_file_other, shadowOf(file.icon).getCreatedFromResId());
	}
}
