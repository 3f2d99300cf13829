/*
 * Typed reader over a mod's settings map that records which keys were never read. Every accessor
 * removes its key from the unread set first, even when the key is absent and the fallback is used,
 * or when validation then throws. requireAllRead, called after all reads, rejects any leftover
 * keys and lists them in sorted order.
 */
package garleren.mod.api;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class ModSettings {
	private final Map<String, Object> values;
	private final Set<String> unread;

	public ModSettings(Map<String, Object> values) {
		this.values = Map.copyOf(values);
		this.unread = new TreeSet<>(values.keySet());
	}

	/** Accepts only integral numbers within the given bounds. */
	public int integer(String key, int fallback, int min, int max) {
		// Reuses decimal for bounds and finiteness, then demands a whole number: 3.0 returns 3,
		// while 3.5 throws.
		double value = decimal(key, fallback, min, max);
		if (value != (int) value) throw new IllegalArgumentException("Expected integer setting: " + key);
		return (int) value;
	}

	public double decimal(String key, double fallback, double min, double max) {
		unread.remove(key);
		// A missing key yields the fallback, which must pass the same checks as a stored value.
		Object v = values.getOrDefault(key, fallback);
		if (!(v instanceof Number n) || n.doubleValue() < min || n.doubleValue() > max || !Double.isFinite(n.doubleValue()))
			throw new IllegalArgumentException("Invalid numeric setting: " + key);
		return n.doubleValue();
	}

	public boolean flag(String key, boolean fallback) {
		unread.remove(key);
		Object v = values.getOrDefault(key, fallback);
		if (!(v instanceof Boolean)) throw new IllegalArgumentException("Invalid boolean setting: " + key);
		return (Boolean) v;
	}

	public String text(String key, String fallback) {
		unread.remove(key);
		Object v = values.getOrDefault(key, fallback);
		// Text must be non-blank, at most 256 characters long and without leading or trailing
		// whitespace.
		if (!(v instanceof String s) || s.isBlank() || s.length() > 256 || !s.equals(s.trim()))
			throw new IllegalArgumentException("Invalid text setting: " + key);
		return s;
	}

	public Set<String> ids(String key, String fallback) {
		Set<String> ids = new LinkedHashSet<>();
		// The -1 limit keeps trailing empty pieces, so a,b, yields an empty id that fails the
		// pattern; a repeat such as a,a throws too.
		for (String id : text(key, fallback).split(",", -1))
			if (!id.matches("[a-z][a-z0-9_:]*") || !ids.add(id))
				throw new IllegalArgumentException("Invalid identifier list: " + key);
		return Set.copyOf(ids);
	}

	public void requireAllRead() {
		if (!unread.isEmpty()) throw new IllegalArgumentException("Unknown mod settings: " + unread);
	}
}
