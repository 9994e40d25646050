// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.util.*;

public record FileConfiguration(Map<String, Object> map) {
	public String getString(String path) {
		Object value = map;
		for (String key : path.split("\\.")) {
			value = value instanceof Map<?, ?> m ? m.get(key) : null;
		}
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return Integer.parseInt(getString(path));
	}

	public void set(String path, Object value) {
		// Keeps the dotted path as one key; Bukkit nests sections instead.
		map.put(path, value);
	}
}
