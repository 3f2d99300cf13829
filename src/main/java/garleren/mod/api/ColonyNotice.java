/*
 * Player notification with a message key, arguments, a focus position that is not null-checked,
 * and a tone.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Objects;

public record ColonyNotice(String key, List<String> arguments,
		ColonyContext.Position focus, ColonyNotice.Tone tone) {
	public enum Tone { NEUTRAL, POSITIVE, DANGER }
	public ColonyNotice {
		Objects.requireNonNull(key);
		Objects.requireNonNull(tone);
		arguments = List.copyOf(arguments);
		// The key must be non-blank and at most 256 characters, with up to 8 arguments of at most
		// 256 characters each.
		if (key.isBlank() || key.length() > 256 || arguments.size() > 8
				|| arguments.stream().anyMatch(value -> value.length() > 256)) throw new IllegalArgumentException("Mod notification exceeds message bounds");
	}
}
