/*
 * Drives FileListActivity and FilePickerActivity through their list, buttons and dialog on a tree
 * built fresh before each test: top holds b.txt, A.txt, .hidden and sub with inner.txt. Each
 * screen starts with top's path in the "String Value" extra. rows renders every row through the
 * adapter, which also checks that each row got an icon. click finds a row by its unstyled text and
 * clicks it the way a user would.
 */
package org.solmerio.ma34.libutil.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.solmerio.ma34.libutil.R;
import org.solmerio.ma34.libutil.layout.IconTextArrayItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;

	/**
	 * Records the item passed to onFileLongClick, so a test can see which rows reach that hook.
	 */
	public static class HookedList extends FileListActivity {
		IconTextArrayItem longClicked;

		@Override
		protected void onFileLongClick(IconTextArrayItem listitem) {
			longClicked = listitem;
		}
	}

	@Before
	public void makeDir() throws Exception {
		dir = tmp.newFolder("top");
		new File(dir, "b.txt").createNewFile();
		new File(dir, "A.txt").createNewFile();
		new File(dir, ".hidden").createNewFile();
		new File(dir, "sub").mkdir();
		new File(dir, "sub/inner.txt").createNewFile();
	}

	private <T extends Activity> T start(Class<T> screen) {
		// setup carries the activity through create, start and resume, so the list is filled
		// before the test reads it.
		return Robolectric.buildActivity(screen, new Intent().putExtra("String Value", dir.getPath())).setup().get();
	}

	// The texts of the rows as the adapter draws them, each with its icon.
	private static List<String> rows(Activity screen) {
		ListView list = screen.findViewById(R.id.libutil_IconList);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			// A fresh view from the adapter, with no recycled row, renders the row the way the
			// ListView would.
			View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.libutil_ListImageView)).getDrawable());
			texts.add(((TextView) row.findViewById(R.id.libutil_ListTextView)).getText().toString());
		}
		return texts;
	}

	private static void click(ListView list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			if (((IconTextArrayItem) list.getItemAtPosition(i)).getTextNoStyle().equals(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// Fails the test at once when the wanted row is missing, rather than clicking nothing.
		throw new AssertionError(text + " is not listed");
	}

	@Test
	public void browserOpensDirectoriesAndGoesBack() {
		HookedList screen = start(HookedList.class);
		// Same order as FileList: the directory first with its trailing slash, then the files
		// without regard to case, with .hidden left out.
		assertEquals(Arrays.asList("sub/", "A.txt", "b.txt"), rows(screen));
		click(screen.findViewById(R.id.libutil_IconList), "sub/");
		assertEquals(Arrays.asList("inner.txt"), rows(screen));
		// Back returns to the parent directory, and onKeyDown reports the key as handled.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(Arrays.asList("sub/", "A.txt", "b.txt"), rows(screen));

		ListView list = screen.findViewById(R.id.libutil_IconList);
		// Position 0 is the directory row, and a long click there never reaches onFileLongClick;
		// position 2, b.txt, does.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertNull(screen.longClicked);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2);
		assertEquals("b.txt", screen.longClicked.getTextNoStyle());

		// Returning null drops a file from the list, so this filter keeps only directories and
		// takes their text and icon from DefaltFilter. getDirList has to run afterwards to rebuild
		// the list with it.
		MyFileFiltter dirsOnly = file -> file.isDirectory() ? new DefaltFilter(screen).doFiltter(file) : null;
		screen.setmCurrentFilter(dirsOnly);
		screen.getDirList();
		assertEquals(Arrays.asList("sub/"), rows(screen));
	}

	@Test
	public void pickerReturnsTheClickedFile() {
		FilePickerActivity picker = start(FilePickerActivity.class);
		click(picker.findViewById(R.id.libutil_IconList), "A.txt");
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The result is the full path, the listed directory joined with the clicked name.
		assertEquals(dir.getPath() + "/A.txt", shadowOf(picker).getResultIntent().getStringExtra("file.name"));
	}

	@Test
	public void pickerCancelGivesNoFile() {
		FilePickerActivity picker = start(FilePickerActivity.class);
		picker.findViewById(R.id.libutil_flie_cancel).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}

	@Test
	public void pickerLabelOffersPresetDirectories() {
		FilePickerActivity picker = start(FilePickerActivity.class);
		picker.findViewById(R.id.libutil_curr_dir).performClick();
		// Clicking the directory label opens a dialog of preset directories, the last of which is
		// the root.
		ListView presets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("/", presets.getItemAtPosition(presets.getCount() - 1));
		presets.performItemClick(null, presets.getCount() - 1, 0);
		// After choosing "/", the first component of the temp folder's path shows up as a
		// directory row, which proves the picker moved to the root.
		assertTrue(rows(picker).contains(dir.toPath().getName(0) + "/"));
	}
}
