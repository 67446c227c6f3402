/*
 * Drives one long-lived "sh" process. Commands go to its stdin, and two InputReader threads copy
 * stdout and stderr into byte buffers. runCommand waits until the ":RET=" marker it echoes after
 * each command appears. Root is gained by running su candidates inside the same process, which
 * then becomes a nested root shell, so shutdown exits twice. WriteLock guards the buffers and
 * ReadLock carries wait/notify between readers and runCommand. Each call resets the shared
 * buffers, so commands on one instance must not overlap.
 */
package org.solmerio.ma34.libutil.shell;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.BrokenBarrierException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *	ShellInterface class [interface to sh]
 *
 */
public class ShellInterface {
	
	private static final String TAG = "ShellInterface";
	
	public final static boolean NORMAL = false;
	public final static boolean ROOTED = true;

	public static String busybox = "";
	
	public boolean rooted;
	/**
	 * Static, so it is shared by all instances: it holds the su command that last gave uid 0, or
	 * null after a failed search.
	 */
	private static String shell;
	
	/**
	 * For "uid=0(root) gid=0(root)" group 1 is "0", and only that value counts as root.
	 */
	private static final Pattern UID_PATTERN =
	Pattern.compile("^uid=(\\d+).*?");
	
	private final static String[] SU_COMMANDS = {
		"su",
		"/system/xbin/su",
		"/system/bin/.df/.df_user",
		"/system/usr/we-need-root/su-backup",
		"/system/xbin/superuser_su"
	};

	private final static String[] TEST_COMMANDS = {
		"id",
		"/system/xbin/id",
		"/system/bin/id"
	};


	private final static String TEMP_SU_SHELL = "/system/xbin/superuser_su";
	
	private static ShellInterface singleInstance = null;
	
	
	Process process;
	DataOutputStream toProcess;
	InputReader inpreader, errreader;

	final Object ReadLock = new Object();
	final Object WriteLock = new Object();
	ByteArrayOutputStream inpbuffer = new ByteArrayOutputStream();
	ByteArrayOutputStream errbuffer = new ByteArrayOutputStream();
	
	
	/**
	 * Root is requested only if the process started, and rootRequest's result is dropped, so
	 * callers check isRooted.
	 */
	public ShellInterface(boolean rootReq) {
		if( this.startShell() && rootReq ) {
			this.rootRequest();
		}
	}
	
	public ShellInterface() { this(NORMAL); }


	private boolean startShell() {
		boolean ret = true;
		
		try {
			this.process = Runtime.getRuntime().exec("sh");
			this.toProcess = new DataOutputStream(this.process.getOutputStream());
			this.inpreader = new InputReader(this.process.getInputStream(), inpbuffer);
			this.errreader = new InputReader(this.process.getErrorStream(), errbuffer);
			Thread.sleep(10);
			this.inpreader.start();
			this.errreader.start();
		} catch (Exception ex) {
			ret = false;
		}
		
		return ret;
	}
	
	private boolean checkSu() {
		ShellResult res;
		
		// Each candidate runs inside the current shell. On success, later commands run in su's
		// shell, which is confirmed by uid 0 from `id`.
		for( String command: SU_COMMANDS ) {
			try {
				res = this.runCommand(command);
				if( res.exit_value == 0 && isRootUid() ) {
					shell = command;
					return true;
				}
			} catch(Exception ex) { }
		}
		
		shell = null;
		return false;
	}
	
	
	public boolean isRootUid() {
		ShellResult res;
		
		for (String command: TEST_COMMANDS) {
			try {
				res = this.runCommand(command);
				if( res.exit_value == 0 ) {
					Matcher matcher = UID_PATTERN.matcher(res.stdout);
					if(matcher.matches()) { //Group 1 contains the uid
						if ("0".equals(matcher.group(1))) {
							return true;
						}
					}
				}
			} catch(Exception ex) { }
		}
		return false;
	}

	/**
	 * Probes with a temporary non-root shell that is always shut down afterwards.
	 */
	public static boolean isSuAvailable() {
		ShellInterface sh = new ShellInterface();
		boolean ret = sh.checkSu();
		sh.shutdown();
		return ret;
	}

	
	/**
	 * When the shell already has uid 0, no su candidate is tried.
	 */
	public boolean rootRequest() {
		if( !isRootUid() ) {
			return checkSu();
		} else {
			return true;
		}
	}
	
	public boolean isRooted() {
		//this -> running process
		return isRootUid();
	}
	
	
	/**
	 * Lazily creates one shared rooted shell, and nothing here shuts it down.
	 */
	public static synchronized ShellInterface getInstance() {
		if( singleInstance == null ) {
			singleInstance = new ShellInterface(ROOTED);
		}
		return singleInstance;
	}
	

	public static synchronized void setBusybox(String path) {
		busybox = path;
	}
	

	/**
	 * With the default empty `busybox`, the command runs as a plain shell command with a leading
	 * space.
	 */
	public ShellResult busybox(String command) throws Exception {
		return runCommand(busybox+" "+command);
	}
	

	public ShellResult runCommand(String command) throws Exception {
		ShellResult res;
		byte[] inpbyte, errbyte;
		String inp, err, fullCommand;
		boolean doWait;
		
		// Clear output buffers
		synchronized( this.WriteLock ) {
			this.inpbuffer.reset();
			this.errbuffer.reset();
		}
		
		// The echo prints the command's exit status, e.g. a successful `ls` is followed by
		// ":RET=0".
		fullCommand = command+"\n"+"echo :RET=$?"+"\n";
		
		try {
			this.toProcess.write(fullCommand.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException ex) {
			this.toProcess.writeBytes(fullCommand);
		}
		this.toProcess.flush();
		
		// The marker check and the wait both happen while holding ReadLock, and readers notify
		// under ReadLock, so a notify cannot slip in between the check and wait().
		while(true) {
			synchronized ( this.ReadLock ) {
				synchronized ( this.WriteLock ) {
					inpbyte = this.inpbuffer.toByteArray();
					doWait = !new String(inpbyte).contains(":RET=");
				}
				if( doWait ) {
					this.ReadLock.wait();
				}
			}
			
			synchronized ( this.WriteLock ) {
				inpbyte = this.inpbuffer.toByteArray();
				errbyte = this.errbuffer.toByteArray();
				inp = new String(inpbyte);
				err = new String(errbyte);
				
				// Any status other than 0 is reported as 1, e.g. exit 127 becomes 1. The reader's
				// ":RET=EOF" means a stream closed and ends the wait with BrokenBarrierException.
				if( inp.contains(":RET=") ) {
					if( inp.contains(":RET=EOF") ||
							err.contains(":RET=EOF") ) {
						throw new BrokenBarrierException();
					} else if( inp.contains(":RET=0") ) {
						res = new ShellResult(0, inp, err);
					} else {
						res = new ShellResult(1, inp, err);
					}
					break;
				}
			}
		}
		
		return res;
	}
	

	/**
	 * Writes a line without the marker and returns without waiting for output.
	 */
	public void FNF(String command) throws Exception {
		this.toProcess.writeBytes(command+"\n");
		this.toProcess.flush();
	}
	

	public void shutdown() {
		try {
			// A uid-0 shell is taken to be su nested in sh, so one extra exit leaves su before sh
			// itself exits.
			if( this.isRootUid() ) {
				this.FNF("exit"); //first Shell
				Thread.sleep(20);
			}
			this.FNF("exit");
			Thread.sleep(20);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			this.inpreader.interrupt();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			this.errreader.interrupt();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		try {
			this.toProcess.close();
			this.process.destroy();
		} catch(IOException ioe) {
			ioe.printStackTrace();
		}
	}
	

	/**
	 * Copies one stream into its buffer in chunks of up to 1024 bytes and wakes waiters after each
	 * chunk. At end of stream it appends ":RET=EOF" so a waiting runCommand wakes instead of
	 * blocking forever.
	 */
	public class InputReader extends Thread {
		InputStream is;
		ByteArrayOutputStream baos;

		public InputReader(InputStream inputstream, ByteArrayOutputStream baos) {
			this.is = inputstream;
			this.baos = baos;
		}

		@Override
		public void run()  {
			try {
				int read;
				byte[] buf = new byte[1024];
				while(true) {
					read = this.is.read(buf);
					if( read < 0 ) {
						break;
					} else if( read > 0 ) {
						synchronized ( ShellInterface.this.WriteLock ) {
							this.baos.write(buf, 0, read);
						}
						synchronized ( ShellInterface.this.ReadLock ) {
							ShellInterface.this.ReadLock.notifyAll();
						}
					}
				}
				
				synchronized ( ShellInterface.this.WriteLock ) {
					buf = ":RET=EOF".getBytes();
					this.baos.write(buf);
				}
				synchronized ( ShellInterface.this.ReadLock ) {
					ShellInterface.this.ReadLock.notifyAll();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
