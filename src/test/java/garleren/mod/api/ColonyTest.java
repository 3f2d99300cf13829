/*
 * Exercises colony value types and bed adjacency, using helpers that build one-tile beds and
 * Modifiers with only the bounded fields varied. It checks that a SettlementMap location keeps its
 * own copy of exports, and that the shorter Modifiers constructor and NONE equal their full forms.
 * It checks that modifier, mood and affinity values just past their bounds throw
 * IllegalArgumentException. Beds count as adjacent when tiles touch orthogonally on one level, but
 * not diagonally, across levels, with the same id, or with null.
 */
package garleren.mod.api;

import static garleren.mod.api.Host.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import garleren.mod.api.ColonyContext.Bed;
import garleren.mod.api.ColonyContext.Modifiers;
import garleren.mod.api.ColonyContext.Mood;
import garleren.mod.api.ColonyContext.Position;
import garleren.mod.api.ColonyContext.Status;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class ColonyTest {
    /**
     * Its single argument is arbitrary; it only fills status lists to a chosen length.
     */
    static final Status STUNG = new Status("stung", List.of("3"));

    /**
     * The id matters: a bed with the same id is never adjacent, even when its tiles touch.
     */
    static Bed bed(long id, int x, int y, int z) {
        return new Bed(id, List.of(new Position(x, y, z)));
    }

    /**
     * The three leading flags and the flag after the statuses are fixed to true and both strings
     * to empty, so tests vary only scale, preferred bed, status count and bonus.
     */
    static Modifiers modifiers(double scale, long preferredBed, int statuses, int bonus) {
        return new Modifiers(true, true, true, scale, "", "", preferredBed,
                Collections.nCopies(statuses, STUNG), true, bonus);
    }

    @Test
    void settlementMapLocationsUseTheSettlementNameAndMapsAddNoFactions() {
        Map<String, Integer> exports = new HashMap<>(Map.of("honey", 5));
        SettlementMap.Location location = new SettlementMap.Location("meadow", "name", "text", exports, List.of());
        exports.put("wax", 1);
        assertTrue(location.useSettlementName());
        assertEquals(Map.of("honey", 5), location.exports());
        // factions is an interface default, so the recording host returns its empty list even for
        // a null argument.
        assertEquals(List.of(), Host.of(SettlementMap.class, new ArrayList<>()).factions(null));
    }

    @Test
    void citizensTakeModifiersMoodsStatusesAndAffinities() {
        // The eight-argument form equals the full form with true and 0 as its last two arguments.
        Modifiers modifiers = new Modifiers(false, true, true, 1.5, "bee", "hive", 2L, List.of(STUNG));
        assertEquals(new Modifiers(false, true, true, 1.5, "bee", "hive", 2L, List.of(STUNG), true, 0), modifiers);
        assertEquals(modifiers(1.0, 0, 0, 0), Modifiers.NONE);
        assertEquals(-100, new Mood("mood.stung", -100, "stung").amount());
        assertEquals(100, new ColonyAffinity(1, 2, 100).value());
    }

    @Test
    void citizenValuesStayWithinTheirBounds() {
        // These values sit exactly on the bounds and are accepted: scale 0.25 and 2.0, eight
        // statuses, bonus 100.
        modifiers(0.25, 0, 8, 100);
        modifiers(2.0, 0, 0, 0);
        // Each case is just past a bound: scale 0.2, 2.1 or NaN, bed -1, nine statuses, bonus 101
        // or -1, a blank mood id, a mood amount of NaN or 101, equal affinity ids, a first id of
        // 0, and value -101.
        refused(() -> modifiers(0.2, 0, 0, 0), () -> modifiers(2.1, 0, 0, 0), () -> modifiers(Double.NaN, 0, 0, 0),
                () -> modifiers(1, -1, 0, 0), () -> modifiers(1, 0, 9, 0), () -> modifiers(1, 0, 0, 101),
                () -> modifiers(1, 0, 0, -1), () -> new Mood(" ", 1, "k"), () -> new Mood("m", Double.NaN, "k"),
                () -> new Mood("m", 101, "k"), () -> new ColonyAffinity(1, 1, 0), () -> new ColonyAffinity(0, 2, 0),
                () -> new ColonyAffinity(1, 2, -101));
    }

    @Test
    void bedsAreAdjacentThroughOrthogonalNeighboursOnOneLevel() {
        Bed bed = bed(1, 3, 4, 0);
        assertTrue(bed.adjacentTo(bed(2, 4, 4, 0)));
        // With several tiles, a single touching pair is enough: (3,3,0) differs from (3,4,0) by
        // one in y.
        assertTrue(bed.adjacentTo(new Bed(2, List.of(new Position(9, 9, 0), new Position(3, 3, 0)))));
    }

    @Test
    void bedsAreNotAdjacentDiagonallyAcrossLevelsToThemselvesOrNull() {
        Bed bed = bed(1, 3, 4, 0);
        // (4,5) differs from (3,4) in both x and y, so it is diagonal and not adjacent.
        assertFalse(bed.adjacentTo(bed(2, 4, 5, 0)));
        assertFalse(bed.adjacentTo(bed(2, 4, 4, 1)));
        assertFalse(bed.adjacentTo(bed(2, 3, 4, 1)));
        // The tile (4,4,0) touches, but the shared id 1 makes it the same bed.
        assertFalse(bed.adjacentTo(bed(1, 4, 4, 0)));
        assertFalse(bed.adjacentTo(bed));
        assertFalse(bed.adjacentTo(null));
    }
}
