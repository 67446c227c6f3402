/*
 * Reads and writes Android system properties by running shell commands through ShellInterface.
 * `setprop` runs on the caller's shell, while `getprop` opens and shuts down its own plain shell.
 * `getpropFile` greps property files in a fixed order on a root shell it creates only when none is
 * given. All methods are static synchronized, so calls from different threads run one at a time.
 */
package org.solmerio.ma34.libutil.shell;

import android.util.Log;

/**
 *	PropCmd class
 *
 */
public class PropCmd {
	
	private static final String TAG = "PropCmd";
	
	/**
	 * Searched in this order, and the first file whose grep output is non-empty wins.
	 */
	private static final String[] PROP_FILES = {
		"/default.prop",
		"/system/build.prop",
		"/system/default.prop",
		"/data/local.prop"
	};

	
	public static synchronized ShellResult setprop(ShellInterface sh, String prop, String val)
						throws Exception {
		String cmd = "setprop " + prop + " " + val;
		return sh.runCommand(cmd);
	}

	/**
	 * The `shell` argument is not used: a fresh non-root shell runs the command and is shut down
	 * in the finally block.
	 */
	public static synchronized ShellResult getprop(ShellInterface shell, String prop)
						throws Exception {
		ShellInterface sh = new ShellInterface();
		String cmd = "getprop " + prop;
		try {
			return sh.runCommand(cmd);
		} finally {
			sh.shutdown();
		}
	}

	public static synchronized String getpropFile(ShellInterface given, String prop)
						throws Exception {
		ShellInterface sh = given;
		ShellResult res;
		String ret = "";
		
		if( given == null ) {
			sh = new ShellInterface(ShellInterface.ROOTED);
		}
		
		try {
			for( int i=0; i < PROP_FILES.length; i++ ) {
				// `test ! -z` on the backtick output exits 0 only when grep printed at least one
				// matching line.
				res = SysCmd.test(sh, "! -z", "`grep "+prop+" "+PROP_FILES[i]+"`");
				if( res.exit_value == 0 ) {
					// Keeps the text after the first '=' of each matching line, so "ro.x=abc"
					// gives "abc". The result is "" when no file matches.
					String cmd = "grep "+prop+" "+PROP_FILES[i]+" | cut -d'=' -f2";
					res = sh.runCommand(cmd);
					ret = res.stdout;
					Log.i(TAG, "[getpropFile]"+prop+" : "+ret);
					break;
				}
			}
		} finally {
			// Only a shell created here is shut down, and a caller's shell stays open.
			if( given == null ) {
				sh.shutdown();
			}
		}
		
		return ret;
	}
}
