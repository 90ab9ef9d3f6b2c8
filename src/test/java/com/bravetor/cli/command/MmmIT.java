/*
 * Each test runs the packaged jar as its own JVM, in an empty project folder and with a separate
 * home folder. The test reads the merged output and the exit code. The jar must already be built
 * under target/lib, and MMM_HOME points at target.
 */
package com.bravetor.cli.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the packaged {@code mmm} as a user does, in a new project folder with a home folder of its
 * own.
 */
class MmmIT {

	/**
	 * A fresh folder for each test, so files and configuration cannot carry over between tests or
	 * come from the real home.
	 */
	@TempDir
	Path project;

	@TempDir
	Path home;

	/**
	 * Set by each call to mmm and read right after it.
	 */
	private int exitCode;

	private String mmm(final String... args) throws IOException, InterruptedException {
		final List<String> command = new ArrayList<>(List.of("java", "-Duser.home=" + home, "-jar",
				Path.of("target/lib/mmm-cli.jar").toAbsolutePath().toString()));
		command.addAll(List.of(args));
		final ProcessBuilder builder = new ProcessBuilder(command).directory(project.toFile()).redirectErrorStream(true);
		builder.environment().put("MMM_HOME", Path.of("target").toAbsolutePath().toString());
		final Process process = builder.start();
		// The output is read to its end before waitFor, so the child never blocks on a full pipe.
		final String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		exitCode = process.waitFor();
		return output;
	}

	private static void assertInOrder(final String output, final String first, final String second) {
		// The contains check is needed because indexOf returns -1 for a missing text. If second is
		// missing, its index is -1 and the check fails; for "clean: ... release:", 0 is less than
		// the later index, so it passes.
		assertTrue(output.contains(first) && output.indexOf(first) < output.indexOf(second), output);
	}

	@Test
	void initWritesModuleFromSkeleton() throws Exception {
		final String output = mmm("init");
		assertEquals(0, exitCode, output);
		assertTrue(output.contains("com.fenreren.easyant.skeletons#bravetor-javalib;+"), output);
		final String ivy = Files.readString(project.resolve("module.ivy"));
		assertTrue(ivy.contains("organisation=\"com.mycompany\" module=\"myproject\" revision=\"0.1.0\""), ivy);
	}

	@Test
	void publishRunsCleanThenPublicationTarget() throws Exception {
		String output = mmm("publish");
		assertEquals(0, exitCode, output);
		assertInOrder(output, "clean:", "publish-local:");
		output = mmm("publish", "release");
		assertEquals(0, exitCode, output);
		assertInOrder(output, "clean:", "release:");
		output = mmm("publish", "nowhere");
		// A publication target outside local, shared and release gives a usage error with status
		// 2.
		assertEquals(2, exitCode, output);
		assertTrue(output.contains("Invalid publication target \"nowhere\". Accepted values are: local, shared, release."), output);
	}

	@Test
	void targetsRunInOrder() throws Exception {
		final String output = mmm("--targets=clean,publish-shared");
		assertEquals(0, exitCode, output);
		assertInOrder(output, "clean:", "publish-shared:");
	}

	@Test
	void configurationGivesDefaultsAndWarnsOfBrokenLines() throws Exception {
		Files.createDirectories(home.resolve(".bravetor"));
		Files.writeString(home.resolve(".bravetor/.mmmconfig"), "[easyant]\ntargets = [\"clean\", \"publish-shared\"]\nverbose = true\nbroken line\n");
		final String output = mmm();
		assertEquals(0, exitCode, output);
		assertTrue(output.contains("[WARNING] - line 4:"), output);
		assertInOrder(output, "clean:", "publish-shared:");
		assertTrue(output.contains("Apache Ant(TM) version"), output);
	}

	@Test
	void runShowsSimulatorOutput() throws Exception {
		String output = mmm("run");
		assertEquals(0, exitCode, output);
		assertInOrder(output, "BraveTor Simulator is being launched. Relax and enjoy...", "[ Initializing Easyant ]");
		// The leading newline checks that the line starts with the bare message. With -v, the
		// [echo] task prefix shows instead.
		assertTrue(output.contains("\nSimulator running (virtual.device.sim.only=SET)"), output);
		assertFalse(output.contains("simulator:run:"), output);
		output = mmm("run", "-v");
		assertEquals(0, exitCode, output);
		assertTrue(output.contains("[echo] Simulator running (virtual.device.sim.only=SET)"), output);
	}

}
