/*
 * Turns the publication-target parameter (local, shared or release) into a comma-separated Easyant
 * target list and stores it on the shared options. It then delegates to an EasyantCommand and
 * returns that command's exit code. One fixed map feeds both picocli's completion candidates and
 * the error message, so its key order sets the order shown in both.
 */
package com.bravetor.cli.command;

import com.bravetor.cli.configuration.TomlDefaultProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import picocli.CommandLine.Mixin;
import picocli.CommandLine.Model.CommandSpec;
import picocli.CommandLine.ParameterException;

/**
 * Command {@code mmm publish}.
 */
@picocli.CommandLine.Command(
		name = "publish",
		description = "Build the project and publish the module",
		parameterListHeading = "@|italic Execute Easyant targets 'clean' and 'publish-{publication-target}': "
				+ "mmm --targets=clean,publish-{publication-target}|@%n",
		defaultValueProvider = TomlDefaultProvider.class)
public class PublishCommand implements Callable<Integer> {
	
	/**
	 * Injected by picocli framework.
	 */
	@picocli.CommandLine.Spec
	private CommandSpec commandSpec;

	@Mixin
	private EasyantOptions options;

	/**
	 * When the parameter is omitted it defaults to local, which the map resolves to
	 * clean,publish-local.
	 */
	@picocli.CommandLine.Parameters(
			paramLabel = "publication-target",
			description = "Publication target - Candidates: local (default), shared, release",
			completionCandidates = PublicationTargetCandidates.class,
			defaultValue = "local")
	private String publicationTarget;

	
	public PublishCommand() {
		
	}
	
	public PublishCommand(final CommandSpec commandSpec, final EasyantOptions options) {
		this.commandSpec = commandSpec;
		this.options = options;
	}

	
	/**
	 * For example, "mmm publish shared" sets targets to clean,publish-shared. "mmm publish foo" or
	 * a null target throws a ParameterException listing "local, shared, release", and no Easyant
	 * work runs.
	 */
	@Override
	public Integer call() {

		// Set Easyant targets according to publication target
		if ((publicationTarget != null) && PublicationTargetCandidates.targets.containsKey(publicationTarget)) {
			options.setTargets(PublicationTargetCandidates.targets.get(publicationTarget));
		} else {
			throw new ParameterException(commandSpec.commandLine(),
					String.format(
							"Invalid publication target \"%s\". Accepted values are: %s.",
							publicationTarget,
							String.join(", ", PublicationTargetCandidates.targets.keySet())));
		}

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

	
	/**
	 * Ordered candidates for the parameter completion.
	 */
	static class PublicationTargetCandidates extends ArrayList<String> {
		
		/**
		 * Map candidate as key and Easyant target(s) as value.
		 */
		static final Map<String, String> targets;
		static {
			// LinkedHashMap keeps insertion order, so the completion candidates and the
			// accepted-values message both list local, shared, release in that order.
			final Map <String, String> targetsMap = new LinkedHashMap<>();
			targetsMap.put("local", "clean,publish-local");
			targetsMap.put("shared", "clean,publish-shared");
			targetsMap.put("release", "clean,release");
			// Wrapping the map as unmodifiable means call() and the candidate list always read the
			// same three entries.
			targets = Collections.unmodifiableMap(targetsMap);
		}
		
		/**
		 * Fills this list with the map keys, which picocli offers as completion candidates for the
		 * parameter.
		 */
		PublicationTargetCandidates() { super(targets.keySet());}
	}

}
