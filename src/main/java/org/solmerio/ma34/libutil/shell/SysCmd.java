/*
 * Builds command lines for common file and system operations and runs them on a ShellInterface,
 * mostly behind the `busybox` prefix. Paths are wrapped in double quotes so spaces inside them
 * survive. Overloads without a shell argument open a plain non-root shell and always shut it down
 * in finally. Results follow ShellResult's 0/1 convention.
 */
package org.solmerio.ma34.libutil.shell;

/**
 *	SysCmd class
 *
 */
public class SysCmd {
	
	/**
	 * The shell opened here never requests root.
	 */
	public static ShellResult remountSystem(boolean writable) throws Exception {
		ShellInterface sh = new ShellInterface();
		try {
			return remountSystem(sh, writable);
		} finally {
			sh.shutdown();
		}
	}
	
	public static ShellResult remountSystem(ShellInterface sh, boolean writable)
				throws Exception {
		String att;
		
		if( writable ) {
			att = "rw";
		} else {
			att = "ro";
		}
		// e.g. writable true gives "mount -o rw,remount /system".
		String cmd = "mount -o "+att+",remount /system";
		return sh.busybox(cmd);
	}

	public static ShellResult cp(ShellInterface sh, String src, String dst)
				throws Exception {
		String cmd = "cp -f \""+src+"\" \""+dst+"\"";
		return sh.busybox(cmd);
	}

	public static ShellResult rm(ShellInterface sh, String src)
				throws Exception {
		return rm(sh, src, "-f");
	}
	
	/**
	 * An empty `opt` drops the option, and `opt` must not be null because equals is called on it.
	 */
	public static ShellResult rm(ShellInterface sh, String src, String opt)
				throws Exception {
		String cmd;
		
		if( !opt.equals("") ) {
			cmd = "rm "+opt+" \""+src+"\"";
		} else {
			cmd = "rm \""+src+"\"";
		}
		return sh.busybox(cmd);
	}
	
	public static ShellResult md5sum(ShellInterface sh, String src)
				throws Exception {
		String cmd = "md5sum \""+src+"\"";
		return sh.busybox(cmd);
	}
	
	public static ShellResult reboot(ShellInterface sh)
				throws Exception {
		return reboot(sh, "");
	}
	
	/**
	 * Runs directly instead of through busybox, and an empty `opt` leaves a trailing space.
	 */
	public static ShellResult reboot(ShellInterface sh, String opt)
				throws Exception {
		String cmd = "reboot "+opt;
		return sh.runCommand(cmd);
	}
	
	public static ShellResult chmod(ShellInterface sh, String path, String permission)
				throws Exception {
		String cmd = "chmod "+permission+" \""+path+"\"";
		return sh.busybox(cmd);
	}

	/**
	 * `type` is left unquoted so multi-word tests like "! -z" work, and exit 0 means the test
	 * held.
	 */
	public static ShellResult test(ShellInterface sh, String type, String val)
				throws Exception {
		String cmd = "test "+type+" \""+val+"\"";
		return sh.runCommand(cmd);
	}
	
	public static ShellResult ln(ShellInterface sh, String opt,
				String target, String out) throws Exception {
		String cmd = "ln "+opt+" \""+target+"\" \""+out+"\"";
		return sh.busybox(cmd);
	}

	public static ShellResult mv(String src, String dst)
				throws Exception {
		ShellInterface sh = new ShellInterface();
		try {
			return mv( sh, src, dst );
		} finally {
			sh.shutdown();
		}
	}

	public static ShellResult mv(ShellInterface sh, String src, String dst)
				throws Exception {
		String cmd = "mv -f \""+src+"\" \""+dst+"\"";
		return sh.busybox(cmd);
	}

	public static ShellResult cat(ShellInterface sh, String src)
				throws Exception {
		return cat(sh, src, null);
	}
	
	/**
	 * With a null or empty `dst` the content comes back in stdout. Otherwise it is redirected to
	 * `dst` and stdout stays empty.
	 */
	public static ShellResult cat(ShellInterface sh, String src, String dst)
				throws Exception {
		String cmd = "cat \""+src+"\"";
		if( dst != null && !dst.equals("") ) {
			cmd += " > \""+dst+"\"";
		}
		return sh.busybox(cmd);
	}

	public static ShellResult echo(ShellInterface sh, String val) 	
				throws Exception {
		return echo(sh, val, null);
	}
	
	public static ShellResult echo(ShellInterface sh, String val, String dst) 	
				throws Exception {
		String cmd = "echo \""+val+"\"";
		if( dst != null && !dst.equals("") ) {
			cmd += " > \""+dst+"\"";
		}
		return sh.busybox(cmd);
	}

	public static ShellResult dd(ShellInterface sh, String src, String dst, String bs)
				throws Exception {
		// `bs` is passed unquoted, e.g. "4096".
		String cmd = "dd if=\""+src+"\" of=\""+dst+"\" bs="+bs;
		return sh.busybox(cmd);
	}

	public static ShellResult mkdir(ShellInterface sh, String dir)
				throws Exception {
		// `-p` creates missing parents and succeeds when the directory already exists.
		String cmd = "mkdir -p \""+dir+"\"";
		return sh.busybox(cmd);
	}
}
