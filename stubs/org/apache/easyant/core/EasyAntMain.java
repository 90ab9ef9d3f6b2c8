/*
 * Stand-in for Apache EasyAnt's entry point and the build-type plug-ins (skeleton, compile,
 * publish, BraveTor Simulator), which no registry serves. It hands the arguments on to Apache
 * Ant with a build file of its own, whose targets stand in for the plug-ins' targets, plainly.
 */
package org.apache.easyant.core;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.apache.tools.ant.Main;

/**
 * Runs Ant on the stand-in build file, on the working directory, and exits the JVM with the
 * build's status.
 */
public class EasyAntMain {

	private static final String BUILD_FILE = """
			<project name="easyant-stand-in">
				<target name="skeleton:generate">
					<echo level="info" message="Skeleton ${skeleton.default.organisation}#${skeleton.default.module};${skeleton.default.revision}"/>
					<echo file="module.ivy"><![CDATA[<ivy-module version="2.0"><info organisation="${project.default.organisation}" module="${project.default.module}" revision="${project.default.revision}"/></ivy-module>${line.separator}]]></echo>
				</target>
				<target name="clean"><echo level="info" message="clean"/></target>
				<target name="abstract-compile:compile"><echo level="info" message="abstract-compile:compile"/></target>
				<target name="publish-local"><echo level="info" message="publish-local"/></target>
				<target name="publish-shared"><echo level="info" message="publish-shared"/></target>
				<target name="release"><echo level="info" message="release"/></target>
				<target name="simulator:run">
					<property name="launch.properties.ant" value=""/>
					<property name="platform-launcher.ant.additional.classpath" value=""/>
					<dirname property="ant.lib.dir" file="${ant.core.lib}"/>
					<java classname="org.apache.tools.ant.Main" fork="true" failonerror="true">
						<classpath>
							<fileset dir="${ant.lib.dir}" includes="ant-1*.jar ant-launcher-*.jar"/>
							<pathelement path="${platform-launcher.ant.additional.classpath}"/>
						</classpath>
						<arg line="${launch.properties.ant}"/>
						<arg value="-Dvirtual.device.sim.only=${virtual.device.sim.only}"/>
						<arg value="-f"/>
						<arg value="${ant.file}"/>
						<arg value="simulator"/>
					</java>
				</target>
				<target name="simulator">
					<echo level="info" message="Simulator running (virtual.device.sim.only=${virtual.device.sim.only})"/>
				</target>
			</project>
			""";

	public static void start(final String[] args, final Properties additionalUserProperties,
			final ClassLoader coreLoader) {
		final List<String> antArgs = new ArrayList<>();
		try {
			final File buildFile = File.createTempFile("easyant-", ".xml");
			buildFile.deleteOnExit();
			Files.writeString(buildFile.toPath(), BUILD_FILE);
			antArgs.addAll(List.of("-f", buildFile.getPath(), "-Dbasedir=" + System.getProperty("user.dir")));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		antArgs.addAll(Arrays.asList(args));
		Main.start(antArgs.toArray(new String[0]), additionalUserProperties, coreLoader);
	}

}
