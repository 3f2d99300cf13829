/*
 * Gives colony extensions a read-only View of citizens, homes and the calendar, snapshots of
 * settlement and production data, and calls that change the colony: modify, spawnCivilian,
 * assignHome and the seeded dailyRoll. notifyPlayer, inventory and work throw
 * UnsupportedOperationException unless an implementation overrides them, so callers must be ready
 * for that. The nested records are value objects, and most of them replace their list and map
 * components with unmodifiable copies, which also rejects null elements.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public interface ColonyContext {
    SettlementTrading.World settlement();
    SettlementTrading.Production production();
    View view();
    boolean modify(int citizenId, Modifiers modifiers);

    int spawnCivilian(int colorVariant, boolean female, int startAge);
    boolean assignHome(int citizenId, long homeId);
    int dailyRoll(String salt, int citizenId);
    default boolean notifyPlayer(ColonyNotice notice) {
        throw new UnsupportedOperationException("Notification API unavailable");
    }
    default ColonyInventory inventory() {
        throw new UnsupportedOperationException("Inventory API unavailable");
    }
    default ColonyWork work() {
        throw new UnsupportedOperationException("Work API unavailable");
    }
    record Status(String key, List<String> arguments) {
        public Status { arguments = List.copyOf(arguments); }
    }
    record Person(int id, String name, boolean female, boolean living, boolean civilian,
            boolean soldier, boolean hero, Position position, String household, boolean needsBed) {}
    record Position(int x, int y, int z) {}
    record Bed(long id, List<Position> tiles) {
        public Bed { tiles = List.copyOf(tiles); }
        /** True when any tile of the other bed is an orthogonal neighbour on the same level. */
        public boolean adjacentTo(Bed other) {
            // Needs a different bed id and two tiles on the same z whose Manhattan distance is
            // exactly 1: (2,3,0) and (3,3,0) match, the diagonal (3,4,0) gives 2 and does not, and
            // a null or same-id bed gives false.
            return other != null && id != other.id && tiles.stream().anyMatch(a ->
                other.tiles.stream().anyMatch(b -> a.z == b.z
                    && Math.abs(a.x - b.x) + Math.abs(a.y - b.y) == 1));
        }
    }
    record Home(long id, String kind, int area, List<Integer> residents, List<Bed> beds, Map<Integer, Long> bedAssignments) {
        public Home { residents = List.copyOf(residents); beds = List.copyOf(beds); bedAssignments = Map.copyOf(bedAssignments); }
    }
    interface View {
        int day();
        int daysPerYear();
        int daysPerSeason();
        List<Person> citizens();
        Person citizen(int id);
        List<Home> homes();
        Home home(long id);
        Home homeOf(int citizenId);
        List<Person> nearby(Position center, int radius);
    }

    record Modifiers(boolean canWork, boolean consumesFood, boolean needsBed, double scale,
            String visualArchetype, String household, long preferredBed, List<Status> statuses,
            boolean permitsProfession,
            int allAttributesBonus) {
        /** Defaults matching an unmodified citizen. */
        public static final Modifiers NONE = new Modifiers(true, true, true, 1.0, "", "", 0L, List.of());
        /**
         * Shorter form for callers that ignore the later fields: permitsProfession becomes true
         * and allAttributesBonus 0, as in NONE.
         */
        public Modifiers(boolean canWork, boolean consumesFood, boolean needsBed, double scale,
                String visualArchetype, String household, long preferredBed, List<Status> statuses) {
            this(canWork, consumesFood, needsBed, scale, visualArchetype, household, preferredBed,
                statuses, true, 0);
        }
        public Modifiers {
            Objects.requireNonNull(visualArchetype);
            Objects.requireNonNull(household);
            // Copied before the size check, so the limit of 8 applies to the stored list.
            statuses = List.copyOf(statuses);
            // Allowed ranges are a finite scale from 0.25 to 2.0, a preferredBed of zero or more
            // (NONE uses 0), at most 8 statuses and a bonus from 0 to 100.
            if (!Double.isFinite(scale) || scale < .25 || scale > 2.0 || preferredBed < 0 || statuses.size() > 8
                    || allAttributesBonus < 0 || allAttributesBonus > 100) throw new IllegalArgumentException("Invalid citizen modifiers");
        }
    }
    record Mood(String labelKey, double amount, String stackingKey) {
        public Mood { Objects.requireNonNull(labelKey); Objects.requireNonNull(stackingKey);
            // The label must be non-blank and the amount finite with a magnitude of at most 100,
            // so -100 passes and 100.5 fails; stackingKey only has to be non-null.
            if (labelKey.isBlank() || !Double.isFinite(amount) || Math.abs(amount) > 100)
                throw new IllegalArgumentException("Invalid mod happiness source"); }
    }
}
