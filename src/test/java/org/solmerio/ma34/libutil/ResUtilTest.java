/*
 * Tests ResUtil, which copies a raw resource into a file named by the caller at the path
 * getRawFilePath reports. The folder icon drawable serves as the resource, and the written file is
 * compared byte for byte with the resource. The second test shows the version gate: after
 * saveCurrentversion, a new ResUtil reports isUpadate false, and raw2file then leaves an existing
 * file alone unless the force flag is true.
 */
package org.solmerio.ma34.libutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResUtilTest {
	private final Context con = RuntimeEnvironment.getApplication();
	private final int id = R.drawable.libutil_ic_file_folder;

	/**
	 * Reads the resource through Resources so the expected bytes do not depend on ResUtil's own
	 * copying.
	 */
	private byte[] resource() throws Exception {
		return con.getResources().openRawResource(id).readAllBytes();
	}

	@Test
	public void raw2fileExtractsTheResource() throws Exception {
		ResUtil res = new ResUtil(con);
		assertEquals("tool", res.raw2file(id, "tool", ResUtil.FILE_TYPE_EXECUTABLE));
		File file = new File(res.getRawFilePath("tool"));
		assertArrayEquals(resource(), Files.readAllBytes(file.toPath()));
		// The executable type must set the execute bit for others too, not only for the owner.
		assertTrue(Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_EXECUTE));
	}

	@Test
	public void savedVersionKeepsTheFileUnlessForced() throws Exception {
		ResUtil first = new ResUtil(con);
		// With no saved version the application counts as needing an update, so this first
		// extraction writes the file.
		assertTrue(first.isUpadate());
		first.raw2file(id, "data");
		first.saveCurrentversion();

		ResUtil next = new ResUtil(con);
		assertFalse(next.isUpadate());
		File file = new File(next.getRawFilePath("data"));
		// Marker text makes a skipped copy visible: the non-forced call keeps "old", and only the
		// forced call restores the resource bytes.
		Files.write(file.toPath(), "old".getBytes());
		next.raw2file(id, "data");
		assertEquals("old", new String(Files.readAllBytes(file.toPath())));
		next.raw2file(id, "data", ResUtil.FILE_TYPE_NORMAL, true);
		assertArrayEquals(resource(), Files.readAllBytes(file.toPath()));
	}
}
