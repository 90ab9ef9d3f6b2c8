/*
 * Prepares a new project by setting JVM-wide system properties for skeleton and project defaults,
 * then selecting the Easyant target skeleton:generate on the shared options. It hands those
 * options to an EasyantCommand and returns that command's exit code.
 */
package com.bravetor.cli.command;

import com.bravetor.cli.configuration.TomlDefaultProvider;

import java.util.concurrent.Callable;

import picocli.CommandLine.Mixin;
import picocli.CommandLine.Model.CommandSpec;

/**
 * Command {@code mmm init}.
 */
@picocli.CommandLine.Command(
		name = "init",
		description = "Create a new project",
		defaultValueProvider = TomlDefaultProvider.class)
public class InitCommand implements Callable<Integer> {
	
	/**
	 * Injected by picocli framework.
	 */
	@picocli.CommandLine.Spec
	private CommandSpec commandSpec;

	@Mixin
	private EasyantOptions options;
	
	
	public InitCommand() {
		
	}
	
	/**
	 * Builds the command without picocli injection; call() dereferences options, so it must not be
	 * null.
	 */
	public InitCommand(final CommandSpec commandSpec, final EasyantOptions options) {
		this.commandSpec = commandSpec;
		this.options = options;
	}

	
	/**
	 * The properties are set before the EasyantCommand is created, and they remain set for the
	 * rest of the JVM.
	 */
	@Override
	public Integer call() {
		// Set default skeleton and project system properties for Easyant
		System.setProperty("skeleton.default.organisation", "com.fenreren.easyant.skeletons");
		System.setProperty("skeleton.default.module", "bravetor-javalib");
		System.setProperty("skeleton.default.revision", "+");
		
		System.setProperty("project.default.organisation", "com.mycompany");
		System.setProperty("project.default.module", "myproject");
		System.setProperty("project.default.revision", "0.1.0");
		
		// Configure Easyant to execute skeleton
		options.setTargets("skeleton:generate");

		// Launch Easyant command
		final EasyantCommand easyantCommand = new EasyantCommand(commandSpec, options);
		return easyantCommand.execute();
	}
	
	public CommandSpec getCommandSpec() {
		return commandSpec;
	}

	public EasyantOptions getOptions() {
		return options;
	}

}
