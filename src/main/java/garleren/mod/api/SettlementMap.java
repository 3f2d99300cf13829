/*
 * Provider of settlement-map content for a world: the locations it offers with their exports and
 * recruits, optional factions, and travel days per location id. supports says whether the provider
 * applies to a given world.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface SettlementMap {
    record Location(String stageId, String nameKey, String descriptionKey,
            Map<String, Integer> exports, List<Recruit> recruits, boolean useSettlementName) {
        /**
         * The five-argument form defaults useSettlementName to true.
         */
        public Location(String stageId, String nameKey, String descriptionKey, Map<String, Integer> exports,
                List<Recruit> recruits) { this(stageId, nameKey, descriptionKey, exports, recruits, true); }
        public Location { exports = Map.copyOf(exports); recruits = List.copyOf(recruits); }
    }
    record Recruit(String id, String archetypeId, int gold, int perSeason, String requiredStage) {}
    record Faction(String id, String nameKey, String descriptionKey, String biome,
            double x, double y, int travelDays, Map<String, Integer> exports,
            List<Recruit> recruits, Set<String> refusedResources,
            int buyFromPlayerPercent, int initialGold, int seasonalGold) {
        /**
         * Exports, recruits and refused resources are stored as unmodifiable copies.
         */
        public Faction {
            exports = Map.copyOf(exports); recruits = List.copyOf(recruits);
            refusedResources = Set.copyOf(refusedResources);
        }
    }
    boolean supports(SettlementTrading.World world);
    List<Location> locations(SettlementTrading.World world);
    /**
     * No factions unless overridden.
     */
    default List<Faction> factions(SettlementTrading.World world) { return List.of(); }
    int travelDays(String locationId);
}
