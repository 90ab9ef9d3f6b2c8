/*
 * main lets picocli parse the arguments and fill the options, taking defaults from
 * TomlDefaultProvider. It then runs the matching subcommand or, for the root, call. The exit code
 * that picocli returns is passed to System.exit. This covers help output and usage errors too,
 * since Easyant itself exits the JVM after a build.
 */
package com.bravetor.cli.command;

import com.bravetor.cli.configuration.TomlDefaultProvider;

import java.util.concurrent.Callable;

import picocli.CommandLine;
import picocli.CommandLine.Mixin;
import picocli.CommandLine.Model.CommandSpec;

/**
 * Root command {@code mmm}, which executes any Easyant targets: {@code mmm --targets=t1,t2}.
 */
@picocli.CommandLine.Command(
		name = "mmm",
		description = "Build, publish and run BraveTor Application projects with Easyant",
		subcommands = { InitCommand.class, PublishCommand.class, RunSimulatorCommand.class,
				CommandLine.HelpCommand.class },
		defaultValueProvider = TomlDefaultProvider.class)
public class MmmCommand implements Callable<Integer> {

	/**
	 * Injected by picocli framework.
	 */
	@picocli.CommandLine.Spec
	private CommandSpec commandSpec;

	// Adds the --targets and -v options of EasyantOptions to this command.
	@Mixin
	private EasyantOptions options;

	// With usageHelp, picocli prints the usage and returns without calling call.
	@picocli.CommandLine.Option(
			names = { "-h", "--help" },
			usageHelp = true,
			description = "Show this help message and exit.")
	private boolean helpRequested;

	@Override
	public Integer call() {
		final EasyantCommand easyantCommand = new EasyantCommand(commandSpec, options);
		return easyantCommand.execute();
	}

	public static void main(final String[] args) {
		System.exit(new CommandLine(new MmmCommand()).execute(args));
	}

}
