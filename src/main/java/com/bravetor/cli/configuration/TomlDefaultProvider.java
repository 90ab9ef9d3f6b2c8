package com.bravetor.cli.configuration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.tomlj.Toml;
import org.tomlj.TomlParseResult;

import picocli.CommandLine;

/**
 * Picocli default values come from ~/.bravetor/.mmmconfig, looked up by each option's description
 * key.
 */
public class TomlDefaultProvider implements CommandLine.IDefaultValueProvider {

	private static final String CONFIG_FILE_PATH = ".bravetor/.mmmconfig";

	private Path tomlSettingsFilePath;
	private Map<String, String> tomlSettings;

	@Override
	public String defaultValue(CommandLine.Model.ArgSpec argSpec) throws Exception {
		tomlSettings = getSettings();
		// A missing file, empty settings or an absent key all yield null, so the provider supplies
		// no default.
		return tomlSettings != null && !tomlSettings.isEmpty() ? tomlSettings.get(argSpec.descriptionKey()) : null;
	}

	/**
	 * Get the settings united in a single map
	 * 
	 * @return Map<String, String> of names as keys and values.
	 */
	public Map<String, String> getSettings() {
		// Loads once. A missing file caches an empty map, so the file is not checked again.
		if (tomlSettings == null) {
			tomlSettings = loadSettings();
		}
		return tomlSettings;
	}

	/**
	 * Get the full path to the configuration file.
	 * 
	 * @return a {@link Path} object to the file, or {@code null} if the file does
	 *         not exist or cannot be read.
	 */
	public Path getSettingsFilePath() {
		return tomlSettingsFilePath;
	}

	private Map<String, String> loadSettings() {
		Map<String, String> settings = new HashMap<String, String>();

		try {

			// Get the config file path
			File f = new File(System.getProperty("user.home"), CONFIG_FILE_PATH);

			if (f.exists() && f.canRead()) {
				tomlSettingsFilePath = f.toPath();
				
				TomlParseResult settingsResult = Toml.parse(tomlSettingsFilePath);
				// Parse errors only warn, and the keys that parsed are still used.
				if (settingsResult.hasErrors()) {

				    System.out.println("[WARNING] Invalid lines found in configuration file " + f.getAbsolutePath());

				    settingsResult.errors().forEach(error -> 
				    	System.out.println("[WARNING] - line " + error.position().line() + ": " + error.getMessage())
				    );

				}
				
				// Keys are flattened to dotted form, e.g. "b" in table [a] becomes "a.b". Values of any type
				// are read as text, and the items of an array are joined with commas.
				settingsResult.dottedKeySet().stream().forEach(setting -> settings.put(setting, settingsResult.isArray(setting)
						? settingsResult.getArray(setting).toList().stream().map(String::valueOf).collect(Collectors.joining(","))
						: String.valueOf(settingsResult.get(setting))));
				
			}
		} catch (IOException e) {
			// Read failure leaves the map empty, so no defaults apply.
			System.out.println("[ERROR] Cannot read MMM configuration file");
			e.printStackTrace();
		}
		return settings;
	}

}
