/*
 * Immutable result of one command: the 0/1 code chosen by runCommand, stdout with the marker
 * stripped and trimmed, and raw stderr.
 */
package org.solmerio.ma34.libutil.shell;

public class ShellResult {
	public final Integer exit_value;
	public final String stdout;
	public final String stderr;

	ShellResult(Integer code_in, String stdout_in, String stderr_in){
		this.exit_value = code_in;
		/* Remove the trailing :RET=1 / :RET=0 mark & newline of "stdout" */
		String regex = ":RET=[0-9].*(\n)+";
		this.stdout = stdout_in == null ? null : stdout_in.replaceAll(regex,"").trim();
		this.stderr = stderr_in;
	}
	ShellResult(Integer code_in){
		this(code_in, null, null);
	}
	
	/**
	 * A null code, as from the one-argument constructor, counts as failure.
	 */
	public boolean success() {
		return (this.exit_value != null
			&& this.exit_value == 0);
	}
}
