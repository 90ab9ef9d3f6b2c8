package com.bravetor.cli.command;

import com.bravetor.cli.easyant.EasyantRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import picocli.CommandLine.Model.CommandSpec;

/**
 * Turns the Easyant options of a command into Easyant's command line and runs Easyant.
 */
public class EasyantCommand {

	private final EasyantOptions options;

	/**
	 * The calling command's spec is not needed to build the Easyant command line.
	 */
	public EasyantCommand(final CommandSpec commandSpec, final EasyantOptions options) {
		this.options = options;
	}

	/**
	 * Runs Easyant with "-verbose" when verbose, the properties as "-Dname=value", the added
	 * arguments, then each target. Easyant exits the JVM with the build's status; 0 is returned
	 * only if it comes back.
	 */
	public Integer execute() {
		final List<String> args = new ArrayList<>();
		if (options.isVerbose()) {
			args.add("-verbose");
		}
		// The -D arguments come in the order the properties were added.
		options.getCommandLineProperties().forEach((name, value) -> args.add("-D" + name + "=" + value));
		args.addAll(options.getCommandLineArgs());
		if (options.getTargets() != null) {
			// Targets keep the given order; split drops trailing empty strings, so "clean," gives
			// one target, but "a,,b" passes an empty one.
			args.addAll(Arrays.asList(options.getTargets().split(",")));
		}
		new EasyantRunner().execute(args);
		return 0;
	}

}
