package garleren.mod.api;

public record KeyboardShortcut(String id, String labelKey, KeyboardShortcut.Command command, int key, int modifiers, String legacyBinding) {
	public enum Command { SETTLEMENT_MAP, COLONY_PANELS }

	public KeyboardShortcut {
		// The id must be namespace:name, such as mymod:open_map, the label key must then start
		// with mods.mymod., modifiers must fit in 0 to 15, and the legacy binding is empty or one
		// lowercase identifier.
		if (id == null || !id.matches("[a-z][a-z0-9_]*:[a-z][a-z0-9_]*") ||
				labelKey == null || !labelKey.startsWith("mods." + id.split(":")[0] + ".") ||
				command == null || !bindable(key) || modifiers < 0 || modifiers > 0xF ||
				legacyBinding == null || !legacyBinding.matches("(?:[a-z][a-z0-9_]*)?"))
			throw new IllegalArgumentException("Invalid mod keyboard shortcut");
	}

	/** Key codes that may be bound to a shortcut. */
	private static boolean bindable(int key) {
		// A fixed set of ranges plus the codes 161, 162 and 348: 65 passes, 97 fails.
		return key >= 32 && key <= 96 || key == 161 || key == 162 ||
			key >= 256 && key <= 269 || key >= 280 && key <= 284 ||
			key >= 290 && key <= 314 || key >= 320 && key <= 336 || key == 348;
	}
}
