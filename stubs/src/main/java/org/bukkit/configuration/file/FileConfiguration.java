// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A plugin's config.yml: its values, over the defaults that the plugin jar ships. */
public class FileConfiguration extends ConfigurationSection {
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) {
		// An unreadable config.yml throws here, unlike Bukkit, which logs it and starts empty.
		super(file.exists() ? read(file) : new LinkedHashMap<String, Object>(), read(defaults));
	}

	private static Map<String, Object> read(File file) {
		try (InputStream in = new FileInputStream(file)) {
			return read(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) {
		Map<String, Object> map = in == null ? null : new Yaml().<Map<String, Object>>load(in);
		return map == null ? new LinkedHashMap<String, Object>() : map;
	}

	/** The stand-in keeps its one option, copyDefaults, on the configuration itself. */
	public FileConfiguration options() {
		return this;
	}

	/** With true, save() writes every default that has no value of its own as well. */
	public FileConfiguration copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}

	/**
	 * Failure throws UncheckedIOException, unlike Bukkit's checked IOException.
	 */
	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), new Yaml(options).dump(copyDefaults ? merge(values, defaults) : values)
					.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> values, Map<String, Object> defaults) {
		Map<String, Object> merged = new LinkedHashMap<String, Object>(defaults);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object def = merged.get(entry.getKey());
			merged.put(entry.getKey(), entry.getValue() instanceof Map && def instanceof Map
					? merge((Map<String, Object>) entry.getValue(), (Map<String, Object>) def) : entry.getValue());
		}
		return merged;
	}
}
