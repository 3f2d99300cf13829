/*
 * Trading provider contract for a world: it says whether it supports the world, estimates exports
 * from a Production snapshot, and supplies markets, travel days, seasonal gold and prices. The
 * defaults allow 15 exports, return no production rules and no markets, keep base prices and
 * refuse resources the settlement itself exports. recordedExports is a static helper that turns
 * packed production into whole seasonal amounts.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public interface SettlementTrading {
    record World(String id, String name, String biome, int day, int daysPerSeason,
            String campaignStage, String campaignProfile, Set<String> completedStages) {
        public World { completedStages = Set.copyOf(completedStages); }
    }
    record Production(List<Source> sources, Map<String, Integer> stock, Set<String> selectedExports,
            Map<String, Integer> minimumStocks, Set<String> freeInputs, int workers,
            int daysPerSeason) {
        public Production { sources = List.copyOf(sources); stock = Map.copyOf(stock);
            selectedExports = Set.copyOf(selectedExports); minimumStocks = Map.copyOf(minimumStocks);
            freeInputs = Set.copyOf(freeInputs); }
    }
    record Source(String id, String kind, String capacityKey, double cyclesPerSeason,
            Map<String, Double> outputs, Map<String, Integer> inputs) {
        public Source { outputs = Map.copyOf(outputs); inputs = Map.copyOf(inputs); }
    }
    record Market(String id, String nameKey, String biome, Map<String, Integer> exports,
            String sourceStage, int initialGold) {
        public Market { exports = Map.copyOf(exports); }
    }
    boolean supports(World world);
    boolean includesSavedTowns(World world);
    default int maximumExports() { return 15; }
    default TradeProductionRules productionRules() { return null; }
    Map<String, Integer> estimate(World world, Production production);

    /**
     * Seasonal output of each selected export from packed sources, rounded down and clamped
     * to the given maximum.
     */
    static Map<String, Integer> recordedExports(Production production, int maximum) {
        // Sorted while being built, then returned as an unmodifiable copy.
        Map<String, Integer> out = new TreeMap<>();
        for (String id : production.selectedExports()) {
            // Only sources of kind packed count, each adding its cycles per season times its
            // output of this export: 2.5 × 3.0 plus 1.0 × 0.4 gives 7.9.
            double raw = production.sources().stream().filter(source -> "packed".equals(source.kind()))
                    .mapToDouble(source -> source.cyclesPerSeason() * source.outputs().getOrDefault(id, 0.0))
                    .sum();
            // The maximum is first clamped to 0..100000, then the floored amount to that range:
            // 7.9 with maximum 5 records 5, a negative maximum records 0, and exports with no
            // packed output record 0.
            out.put(id, (int) Math.clamp(Math.floor(raw), 0, Math.clamp(maximum, 0, 100_000)));
        }
        return Map.copyOf(out);
    }
    default boolean configurableExports(World world) { return true; }
    default List<Market> markets(World world) { return List.of(); }
    int travelDays(String marketId);
    int seasonalGold(int quarters);
    /**
     * By default buying is ignored and the base value is returned.
     */
    default int price(String resourceId, int baseValue, boolean buying) {
        return baseValue;
    }
    default boolean accepts(String resourceId, Set<String> productionExports) {
        return !productionExports.contains(resourceId);
    }
}
