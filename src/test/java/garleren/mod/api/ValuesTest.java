/*
 * Checks the bounds on panel, notice, shortcut, housing policy and registry definition values.
 * Each constructor throws IllegalArgumentException on a violation, and NullPointerException for a
 * null enum. The accepted cases sit exactly at the limits: 64-character panel ids, 128 rows, 16
 * actions, 256-character keys and arguments, and 8 arguments. Definitions are expected to be deep,
 * ordered, unmodifiable copies.
 */
package garleren.mod.api;

import static garleren.mod.api.Host.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import garleren.mod.api.ColonyPanel.Action;
import garleren.mod.api.ColonyPanel.Message;
import garleren.mod.api.ColonyPanel.Row;
import garleren.mod.api.RegistryAccess.Definition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;
import org.junit.jupiter.api.Test;

class ValuesTest {
    static final Message TITLE = new Message("panel.hive", List.of("3"));
    static final Row ROW = new Row(TITLE, new Message("panel.value", List.of()));

    /**
     * The ids a0, a1 and so on are distinct, so the count limit is tested apart from the duplicate
     * check.
     */
    static List<Action> actions(int count) {
        return IntStream.range(0, count).mapToObj(i -> new Action("a" + i, TITLE, true)).toList();
    }

    /**
     * The command is fixed to COLONY_PANELS; the tests vary every other field.
     */
    static KeyboardShortcut shortcut(String id, String label, int key, int modifiers, String legacy) {
        return new KeyboardShortcut(id, label, KeyboardShortcut.Command.COLONY_PANELS, key, modifiers, legacy);
    }

    @Test
    void panelsHoldMessagesRowsAndActions() {
        ColonyPanel panel = new ColonyPanel("hive_1", TITLE, List.of(ROW, ROW), List.of(new Action("harvest", TITLE, true)));
        assertEquals(List.of(ROW, ROW), panel.rows());
        assertEquals("harvest", panel.actions().get(0).id());
        // The largest accepted panel: a 64-character id, 128 rows and 16 actions.
        new ColonyPanel("a".repeat(64), TITLE, Collections.nCopies(128, ROW), actions(16));
        new Message("k".repeat(256), Collections.nCopies(8, "v".repeat(256)));
    }

    @Test
    void panelsRefuseBadIdsLimitsDuplicateActionsAndLongMessages() {
        // The refused cases are an uppercase id, a leading digit, 65 characters, a hyphen in an
        // action id, 129 rows, 17 actions, the same action twice, a blank key, a 257-character
        // key, nine arguments, and a 257-character argument.
        refused(() -> new ColonyPanel("Hive", TITLE, List.of(), List.of()),
                () -> new ColonyPanel("1hive", TITLE, List.of(), List.of()),
                () -> new ColonyPanel("a".repeat(65), TITLE, List.of(), List.of()),
                () -> new Action("harvest-all", TITLE, true),
                () -> new ColonyPanel("hive", TITLE, Collections.nCopies(129, ROW), List.of()),
                () -> new ColonyPanel("hive", TITLE, List.of(), actions(17)),
                () -> new ColonyPanel("hive", TITLE, List.of(), List.of(actions(1).get(0), actions(1).get(0))),
                () -> new Message(" ", List.of()), () -> new Message("k".repeat(257), List.of()),
                () -> new Message("k", Collections.nCopies(9, "v")), () -> new Message("k", List.of("v".repeat(257))));
    }

    @Test
    void noticesKeepTheirArgumentsWithinBounds() {
        // The list grows after construction, yet the notice keeps eight arguments, so it holds its
        // own copy; a null focus is accepted.
        List<String> arguments = new ArrayList<>(Collections.nCopies(8, "v".repeat(256)));
        ColonyNotice notice = new ColonyNotice("k".repeat(256), arguments, null, ColonyNotice.Tone.DANGER);
        arguments.add("late");
        assertEquals(8, notice.arguments().size());
        ColonyContext.Position focus = new ColonyContext.Position(1, 2, 0);
        refused(() -> new ColonyNotice(" ", List.of(), focus, ColonyNotice.Tone.NEUTRAL),
                () -> new ColonyNotice("k".repeat(257), List.of(), focus, ColonyNotice.Tone.NEUTRAL),
                () -> new ColonyNotice("k", Collections.nCopies(9, "v"), focus, ColonyNotice.Tone.NEUTRAL),
                () -> new ColonyNotice("k", List.of("v".repeat(257)), focus, ColonyNotice.Tone.NEUTRAL));
        // A null tone throws NullPointerException, not IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> new ColonyNotice("k", List.of(), focus, null));
    }

    @Test
    void keyboardShortcutsTakeBindableKeysAndTheirNamespacesLabels() {
        // The accepted keys lie in the ranges 32–96, 161–162, 256–269, 280–284, 290–314, 320–336
        // and 348; modifiers up to 15 are accepted.
        for (int key : new int[] {32, 96, 161, 162, 256, 269, 280, 284, 290, 314, 320, 336, 348})
            assertEquals(key, shortcut("foo:map", "mods.foo.map", key, 15, "open_map").key());
        // An empty legacy binding is accepted. The label needs the "mods.<namespace>." prefix but
        // not the id's own path.
        assertEquals("", shortcut("foo:map", "mods.foo.other", 77, 0, "").legacyBinding());
    }

    @Test
    void keyboardShortcutsRefuseBadIdsLabelsKeysModifiersAndBindings() {
        // The refused cases are an id without a namespace, an uppercase namespace, a label for
        // another namespace, a label with nothing after its namespace, modifiers of 16 or -1, an
        // uppercase binding, and a null command.
        refused(() -> shortcut("map", "mods.map.x", 77, 0, ""), () -> shortcut("Foo:map", "mods.Foo.x", 77, 0, ""),
                () -> shortcut("foo:map", "mods.bar.map", 77, 0, ""), () -> shortcut("foo:map", "mods.foo", 77, 0, ""),
                () -> shortcut("foo:map", "mods.foo.map", 77, 16, ""), () -> shortcut("foo:map", "mods.foo.map", 77, -1, ""),
                () -> shortcut("foo:map", "mods.foo.map", 77, 0, "Open"),
                () -> new KeyboardShortcut("foo:map", "mods.foo.map", null, 77, 0, ""));
        // Each key lies one step outside an accepted range.
        for (int key : new int[] {31, 97, 160, 163, 255, 270, 279, 285, 289, 315, 319, 337, 347, 349})
            refused(() -> shortcut("foo:map", "mods.foo.map", key, 0, ""));
    }

    @Test
    void housingPoliciesNeedNonblankZones() {
        assertEquals(Set.of("barracks"), new HousingPolicy(Set.of("barracks"), true, false).zoneIds());
        // An empty zone set, or any blank zone id, is refused.
        refused(() -> new HousingPolicy(Set.of(), true, false), () -> new HousingPolicy(Set.of("barracks", " "), true, false));
    }

    @Test
    @SuppressWarnings("unchecked")
    void definitionsAreDeepUnmodifiableCopiesInOrder() {
        // The values mix a mutable list, a null, a long and a nested map to test copying, ordering
        // and immutability together.
        List<Object> tags = new ArrayList<>(List.of("sweet"));
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("z", 1);
        values.put("a", 2L);
        values.put("tags", tags);
        values.put("none", null);
        values.put("nested", Map.of("x", 1.5, "y", true));
        Definition definition = new Definition("honey", values);
        tags.add("sticky");
        values.put("late", 1);
        // Insertion order and the null-valued key are kept, and the key added later is absent.
        assertEquals(List.of("z", "a", "tags", "none", "nested"), List.copyOf(definition.values().keySet()));
        assertEquals(List.of("sweet"), definition.values().get("tags"));
        assertThrows(UnsupportedOperationException.class, () -> definition.values().put("x", 1));
        // Nested lists are unmodifiable too, not just the outer map.
        assertThrows(UnsupportedOperationException.class, () -> ((List<Object>) definition.values().get("tags")).add("x"));
    }

    @Test
    void definitionsRefuseBlankIdsNonStringKeysAndNonFiniteNumbers() {
        // The refused cases are a blank id, a non-string nested key, a float instead of a double,
        // NaN inside a list, and either infinity.
        refused(() -> new Definition(" ", Map.of()), () -> new Definition("d", Map.of("m", Map.of(1, "x"))),
                () -> new Definition("d", Map.of("f", 1.5f)), () -> new Definition("d", Map.of("n", List.of(Double.NaN))),
                () -> new Definition("d", Map.of("i", Double.POSITIVE_INFINITY)),
                () -> new Definition("d", Map.of("i", Double.NEGATIVE_INFINITY)));
    }
}
