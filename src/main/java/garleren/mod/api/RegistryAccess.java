/*
 * Read access to groups of definitions, each an id plus a deep, unmodifiable copy of JSON-shaped
 * values. entries returns a group's definitions and find looks one up by group and id.
 */
package garleren.mod.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public interface RegistryAccess {
	record Definition(String id, Map<String, Object> values) {
		public Definition {
			Objects.requireNonNull(id, "id");
			Objects.requireNonNull(values, "values");
			// Blank ids throw; the values are then frozen so that later changes to the caller's
			// map do not show through.
			if (id.isBlank()) throw new IllegalArgumentException("Blank definition identity");
			@SuppressWarnings("unchecked")
			Map<String, Object> copied = (Map<String, Object>) freeze(values);
			values = copied;
		}
		/** Deep-copies JSON-shaped data into unmodifiable collections. */
		private static Object freeze(Object value) {
			// Null and immutable scalars are kept as they are.
			if (value == null || value instanceof String || value instanceof Boolean ||
					value instanceof Integer || value instanceof Long) return value;
			// Doubles pass only when finite; NaN, infinities and other number types such as Float
			// reach the final throw.
			if (value instanceof Double number && Double.isFinite(number)) return number;
			if (value instanceof List<?> list) {
				List<Object> copy = new ArrayList<>();
				list.forEach(child -> copy.add(freeze(child)));
				return Collections.unmodifiableList(copy);
			}
			if (value instanceof Map<?,?> map) {
				Map<String, Object> copy = new LinkedHashMap<>();
				map.forEach((key, child) -> {
					// Any non-string key, such as an Integer, makes the whole freeze throw.
					if (!(key instanceof String text))
						throw new IllegalArgumentException("JSON object keys must be strings");
					copy.put(text, freeze(child));
				});
				return Collections.unmodifiableMap(copy);
			}
			throw new IllegalArgumentException("Registry values must be finite JSON data");
		}
	}

	Set<String> names();
	List<Definition> entries(String group);
	Optional<Definition> find(String group, String id);
}
