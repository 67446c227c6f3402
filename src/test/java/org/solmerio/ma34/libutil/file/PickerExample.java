/*
 * Runs the file picker the way a host app would. Host starts FilePickerActivity with the start
 * directory in the "String Value" extra and reads the chosen path from the "file.name" extra of a
 * RESULT_OK reply. Results do not pass between activities on their own here, so the test builds
 * the picker from the recorded intent and clicks its first file row. It then hands the picker's
 * result code and intent back to Host by hand, printing every listed row and the picked path.
 */
package org.solmerio.ma34.libutil.file;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.solmerio.ma34.libutil.R;
import org.solmerio.ma34.libutil.layout.IconTextArrayItem;

/**
 * The README's example: a host app picks a file in the directory given as -Ddir. Left out of the
 * test run; the README's command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerExample {
	public static class Host extends Activity {
		String picked;

		void pick(String dir) {
			Intent intent = new Intent(this, FilePickerActivity.class);
			intent.putExtra("String Value", dir);
			// Request code 1 is never checked in onActivityResult; any RESULT_OK reply is taken.
			startActivityForResult(intent, 1);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// A canceled pick leaves picked null.
			if (resultCode == RESULT_OK) {
				picked = data.getStringExtra("file.name");
			}
		}
	}

	@Test
	public void pickAFile() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		host.pick(System.getProperty("dir"));

		// Robolectric opens no screen itself: start the picker and click its first file.
		Intent started = shadowOf(host).getNextStartedActivity();
		FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, started).setup().get();
		ListView list = picker.findViewById(R.id.libutil_IconList);
		int first = -1;
		for (int i = 0; i < list.getCount(); i++) {
			String text = ((IconTextArrayItem) list.getItemAtPosition(i)).getTextNoStyle();
			System.out.println("listed: " + text);
			// Directory rows end with a slash, so the first row without one is a file; if the
			// directory holds no file, first stays -1.
			if (first < 0 && !text.endsWith("/")) {
				first = i;
			}
		}
		list.performItemClick(null, first, first);
		shadowOf(host).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		System.out.println("picked: " + host.picked);
	}
}
