/*
 * Holds the Easyant settings that picocli binds from the command line or from configuration
 * defaults, together with the properties and arguments that commands add in code. EasyantCommand
 * reads them back in a fixed order: verbose, properties, arguments, then targets. The targets stay
 * one comma-separated string until that point.
 */
package com.bravetor.cli.command;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Easyant options shared by the commands: the targets, the verbose mode, and the properties and
 * arguments that the commands add to Easyant's command line.
 */
public class EasyantOptions {

	/**
	 * Stays null when neither the option nor a default gives it, and then no target is passed to
	 * Easyant.
	 */
	@picocli.CommandLine.Option(
			names = "--targets",
			paramLabel = "<t1,t2,...>",
			description = "Easyant targets to execute, comma-separated",
			descriptionKey = "easyant.targets")
	private String targets;

	@picocli.CommandLine.Option(
			names = { "-v", "--verbose" },
			description = "Verbose Easyant output",
			descriptionKey = "easyant.verbose")
	private boolean verbose;

	/**
	 * Insertion order is kept, so the -D arguments follow the order of addition; adding a name
	 * again replaces its value but keeps its first position.
	 */
	private final Map<String, String> commandLineProperties = new LinkedHashMap<>();

	/**
	 * Order and duplicates are kept, and these follow the properties on Easyant's command line.
	 */
	private final List<String> commandLineArgs = new ArrayList<>();

	public String getTargets() {
		return targets;
	}

	public void setTargets(final String targets) {
		this.targets = targets;
	}

	public boolean isVerbose() {
		return verbose;
	}

	/**
	 * Returns the map itself, so changes made through it reach the command line.
	 */
	public Map<String, String> getCommandLineProperties() {
		return commandLineProperties;
	}

	public void addCommandLineProperty(final String name, final String value) {
		commandLineProperties.put(name, value);
	}

	public List<String> getCommandLineArgs() {
		return commandLineArgs;
	}

	public void addCommandLineArg(final String arg) {
		commandLineArgs.add(arg);
	}

}
