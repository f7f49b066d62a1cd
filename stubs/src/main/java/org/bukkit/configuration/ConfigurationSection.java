// Stand-in for the Bukkit server API, not the real one: only what FutureStaffMode calls (see README).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A map of values read from YAML; a key missing from it falls back to the plugin's default. */
public class ConfigurationSection {
	protected final Map<String, Object> values;
	protected final Map<String, Object> defaults;

	public ConfigurationSection(Map<String, Object> values, Map<String, Object> defaults) {
		this.values = values;
		this.defaults = defaults;
	}

	/**
	 * A path is one literal key here, so a dotted path does not walk into nested sections. A key
	 * set to null also hides its default, unlike Bukkit, where setting null removes the key.
	 */
	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	@SuppressWarnings("unchecked")
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = values.get(path);
		Object def = defaults.get(path);
		if (!(value instanceof Map)) {
			if (!(def instanceof Map)) {
				return null;
			}
			value = new LinkedHashMap<String, Object>();
			values.put(path, value);
		}
		return new ConfigurationSection((Map<String, Object>) value,
				def instanceof Map ? (Map<String, Object>) def : Collections.<String, Object>emptyMap());
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object value = get(path);
		if (value instanceof List) {
			for (Object item : (List<?>) value) {
				list.add(String.valueOf(item));
			}
		}
		return list;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
