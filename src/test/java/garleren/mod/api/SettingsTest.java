/*
 * Pins down ModSettings' typed readers: integer and decimal with a default and inclusive bounds,
 * flag, text, and comma-separated ids. Each throws IllegalArgumentException on the wrong kind, an
 * out-of-range or non-finite number, or malformed text. requireAllRead throws, listing in sorted
 * order the supplied keys no reader asked for. TravelRules is covered too, reading per-biome days
 * under a "travelDays." prefix and falling back to a default elsewhere.
 */
package garleren.mod.api;

import static garleren.mod.api.Host.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class SettingsTest {
    @Test
    void modSettingsReadEachKindAndPassWhenAllAreRead() {
        // Each key is read once by its own reader, so requireAllRead passes at the end.
        ModSettings settings = new ModSettings(Map.of("workers", 4, "rate", 0.5, "enabled", false,
                "name", "Harbor", "goods", "honey,ns:wax_2"));
        assertEquals(4, settings.integer("workers", 1, 0, 10));
        assertEquals(0.5, settings.decimal("rate", 1.0, 0.0, 1.0));
        assertFalse(settings.flag("enabled", true));
        assertEquals("Harbor", settings.text("name", "Town"));
        assertEquals(Set.of("honey", "ns:wax_2"), settings.ids("goods", "wood"));
        assertEquals(7, settings.integer("absent", 7, 0, 10));
        settings.requireAllRead();
    }

    @Test
    void numbersMustBeInBoundsFiniteAndOfTheirKind() {
        ModSettings settings = new ModSettings(Map.of("half", 2.5, "high", 11, "word", "yes",
                "nan", Double.NaN));
        // decimal accepts 2.5, while integer refuses it instead of rounding.
        assertEquals(2.5, settings.decimal("half", 1, 0, 10));
        refused(() -> settings.integer("half", 1, 0, 10), () -> settings.integer("high", 1, 0, 10),
                () -> settings.integer("absent", 11, 0, 10), () -> settings.decimal("word", 1, 0, 10),
                () -> settings.decimal("nan", 1, 0, 10), () -> settings.flag("word", true));
    }

    @Test
    void textAndIdListsFollowTheirRules() {
        // Each key breaks one rule: a leading space, blank text, 257 characters, a non-string, an
        // empty id between commas, a trailing comma, a repeated id, and uppercase.
        ModSettings settings = new ModSettings(Map.of("padded", " town", "blank", " ",
                "long", "x".repeat(257), "number", 5, "gap", "a,,b", "trailing", "a,", "twice", "a,a",
                "upper", "Honey"));
        // 256 characters is the longest text accepted, including as a default.
        assertEquals("x".repeat(256), settings.text("absent", "x".repeat(256)));
        refused(() -> settings.text("padded", "x"), () -> settings.text("blank", "x"),
                () -> settings.text("long", "x"), () -> settings.text("number", "x"),
                () -> settings.ids("gap", "x"), () -> settings.ids("trailing", "x"),
                () -> settings.ids("twice", "x"), () -> settings.ids("upper", "x"));
    }

    @Test
    void requireAllReadNamesUnknownKeysSorted() {
        // "failed" is read with the wrong kind and throws, yet it still counts as read: only alpha
        // and zeta are reported.
        ModSettings settings = new ModSettings(Map.of("zeta", 1, "alpha", 2, "known", 3, "failed", "x"));
        settings.integer("known", 0, 0, 5);
        refused(() -> settings.integer("failed", 0, 0, 5));
        // The unknown keys are listed sorted, whatever the map's order.
        assertEquals("Unknown mod settings: [alpha, zeta]",
                assertThrows(IllegalArgumentException.class, settings::requireAllRead).getMessage());
    }

    @Test
    void travelRulesReadListedBiomesAndFallBackForOthers() {
        // DESERT gets its own value; every other biome gets defaultTravelDays.
        TravelRules rules = new TravelRules(new ModSettings(Map.of("defaultTravelDays", 3,
                "travelDays.DESERT", 6)));
        assertEquals(6, rules.days("DESERT"));
        assertEquals(3, rules.days("SNOW"));
        assertEquals(3, rules.days("SWAMP"));
        TravelRules explicit = new TravelRules(5, Map.of("SWAMP", 9));
        assertEquals(9, explicit.days("SWAMP"));
        assertEquals(5, explicit.days("DESERT"));
    }

    @Test
    void travelDaysStayWithinOneToFortyEight() {
        // Days outside 1–48 and blank biome names are refused, through either constructor.
        refused(() -> new TravelRules(0, Map.of()), () -> new TravelRules(2, Map.of("SWAMP", 49)),
                () -> new TravelRules(2, Map.of(" ", 3)),
                () -> new TravelRules(new ModSettings(Map.of("travelDays.SNOW", 0))));
    }
}
