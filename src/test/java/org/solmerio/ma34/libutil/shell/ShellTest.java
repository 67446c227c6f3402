/*
 * Checks ShellInterface and the command helpers built on it against a real shell process.
 * runCommand returns a ShellResult carrying stdout and exit_value, and success() follows the exit
 * status. Each test that makes its own ShellInterface calls shutdown at the end, while getInstance
 * hands out one shared instance.
 */
package org.solmerio.ma34.libutil.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void runCommandGivesOutputAndExitStatus() throws Exception {
		ShellInterface sh = new ShellInterface();
		ShellResult ok = sh.runCommand("echo hello");
		assertEquals("hello", ok.stdout);
		assertTrue(ok.success());
		// ls on a missing path exits with 1, the value the test expects.
		ShellResult failed = sh.runCommand("ls /no/such/dir");
		assertEquals(1, (int) failed.exit_value);
		assertFalse(failed.success());
		// FNF runs in the same shell without waiting.
		sh.FNF("X=5");
		assertEquals("5", sh.runCommand("echo $X").stdout);
		// With "echo" as the busybox prefix, busybox prints back the command it was given, showing
		// how the prefix is joined to the arguments. The finally block restores the empty prefix
		// so later tests are not affected.
		ShellInterface.setBusybox("echo");
		try {
			assertEquals("ls -l", sh.busybox("ls -l").stdout);
		} finally {
			ShellInterface.setBusybox("");
		}
		sh.shutdown();
	}

	@Test
	public void rootIsGrantedHere() {
		assertTrue(ShellInterface.isSuAvailable());
		ShellInterface sh = ShellInterface.getInstance();
		assertSame(sh, ShellInterface.getInstance());
		assertTrue(sh.isRooted());
	}

	@Test
	public void sysCmdWorksOnFiles() throws Exception {
		ShellInterface sh = new ShellInterface();
		String d = tmp.getRoot().getPath();
		assertTrue(SysCmd.echo(sh, "data", d + "/a").success());
		assertTrue(SysCmd.mkdir(sh, d + "/x/y").success());
		assertTrue(SysCmd.cp(sh, d + "/a", d + "/x/y/b").success());
		// mv is the only helper here called without a shell instance.
		assertTrue(SysCmd.mv(d + "/x/y/b", d + "/c").success());
		// Given two paths, cat copies the first file into the second; given one, it returns the
		// content as stdout.
		assertTrue(SysCmd.cat(sh, d + "/c", d + "/e").success());
		assertEquals("data", SysCmd.cat(sh, d + "/e").stdout);
		// md5sum output starts with the digest and a space, followed by the path.
		assertTrue(SysCmd.md5sum(sh, d + "/e").stdout.startsWith("6137cde4893c59f76f005a8123d8e8e6 "));
		assertTrue(SysCmd.rm(sh, d + "/x", "-r").success());
		assertFalse(new File(d, "x").exists());
		assertFalse(new File(d, "x/y/b").exists());
		sh.shutdown();
	}

	@Test
	public void getpropGivesWhatSetpropStored() throws Exception {
		ShellInterface sh = new ShellInterface();
		// A fresh value on each run means a property left over from an earlier run cannot pass the
		// check.
		String val = String.valueOf(System.nanoTime());
		PropCmd.setprop(sh, "libutil.test", val);
		assertEquals(val, PropCmd.getprop(sh, "libutil.test").stdout);
		sh.shutdown();
	}
}
