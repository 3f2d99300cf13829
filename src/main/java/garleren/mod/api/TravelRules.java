/*
 * Maps biome names to travel days from 1 to 48, and uses a fallback for any biome not in the map.
 */
package garleren.mod.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TravelRules {
    private final Map<String, Integer> travel;
    private final int fallback;

    public TravelRules(ModSettings settings) {
        // The fallback is read first because it serves as each listed biome's default, so all
        // seven biomes always get a value.
        fallback = settings.integer("defaultTravelDays", 2, 1, 48);
        Map<String, Integer> days = new LinkedHashMap<>();
        for (String biome : List.of("MEADOWS", "RANDOM", "JUNGLE", "MIXED", "DESERT", "SNOW", "MOUNTAINS"))
            days.put(biome, settings.integer("travelDays." + biome, fallback, 1, 48));
        travel = Map.copyOf(days);
    }

    public TravelRules(int fallback, Map<String, Integer> travel) {
        this.travel = Map.copyOf(travel);
        if (fallback < 1 || fallback > 48 || this.travel.entrySet().stream().anyMatch(entry ->
                entry.getKey().isBlank() || entry.getValue() < 1 || entry.getValue() > 48)) throw new IllegalArgumentException("Invalid travel rules");
        this.fallback = fallback;
    }

    public int days(String biome) {
        // Lookup is case-sensitive: "meadows" misses "MEADOWS" and gets the fallback.
        return travel.getOrDefault(biome, fallback);
    }
}
