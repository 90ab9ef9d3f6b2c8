package com.bravetor.cli.command;

import com.bravetor.cli.configuration.TomlDefaultProvider;

import java.util.concurrent.Callable;

import picocli.CommandLine.Mixin;
import picocli.CommandLine.Model.CommandSpec;

/**
 * Command {@code mmm run} that launches the project on the BraveTor Simulator.
 */
@picocli.CommandLine.Command(
		name = "run",
		description = "Run the BraveTor Application project on the Simulator",
		optionListHeading = "@|italic Execute Easyant target 'simulator:run': mmm --targets=simulator:run|@%n",
		defaultValueProvider = TomlDefaultProvider.class)
public class RunSimulatorCommand implements Callable<Integer> {
	
	/**
	 * Injected by picocli framework.
	 */
	@picocli.CommandLine.Spec
	private CommandSpec commandSpec;

	@Mixin
	private EasyantOptions options;
	
	
	@Override
	public Integer call() {
		
		// Configure Easyant to compile and run the project on the Simulator
		options.setTargets("abstract-compile:compile,simulator:run");
		
		// Configure Easyant to use the Virtual Device for simulation only
		options.addCommandLineProperty("virtual.device.sim.only", "SET");

		// In verbose mode both loggers are left out, so the full Ant and simulator output is
		// shown.
		if (!options.isVerbose()) {
			// Configure Ant command to process simulator logs with MMM logger (for some processing and filtering)
			options.addCommandLineArg("-logger");
			// The logger class name must directly follow "-logger" as a separate argument.
			options.addCommandLineArg("com.bravetor.cli.ant.LaunchSimulatorLogger");

			// Configure Easyant BraveTor Simulator to process simulator logs with MMM logger (for some processing and filtering)

			final String mmmJarPath = new StringBuilder()
					.append(System.getenv("MMM_HOME"))
					.append("/lib/mmm-cli.jar")
					.toString();
			// Puts the CLI jar, found under MMM_HOME, on the launcher classpath so the simulator's
			// Ant can load SimulatorLogger.
			options.addCommandLineProperty("platform-launcher.ant.additional.classpath", mmmJarPath);
			// "-quiet" goes with the custom logger so only its filtered output is printed.
			options.addCommandLineProperty("launch.properties.ant",
					"-logger com.bravetor.cli.ant.SimulatorLogger -quiet");

		}

		// Launch Easyant command
		final EasyantCommand easyantCommand = new EasyantCommand(commandSpec, options);
		// These banners print before Easyant starts, ahead of any build output.
		System.out.println("BraveTor Simulator is being launched. Relax and enjoy...");
		System.out.println("=============== [ Initializing Easyant ] ===============");
		return easyantCommand.execute();
	}

	
	public CommandSpec getCommandSpec() {
		return commandSpec;
	}

	public EasyantOptions getOptions() {
		return options;
	}

}
