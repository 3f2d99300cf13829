/*
 * Covers trading: TradeEconomy's settings, defaults, gold rolls, prices and range checks, then
 * TradeProductionRules read from a nested table and validated against a registry. It also covers
 * SettlementTrading.recordedExports arithmetic and the interface defaults a provider inherits. The
 * helpers build valid tables, copy maps with one key replaced or removed, fake registries that
 * know only listed "group:id" pairs, and productions where each source yields honey only.
 */
package garleren.mod.api;

import static garleren.mod.api.Host.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import org.junit.jupiter.api.Test;

class TradeTest {
    /**
     * A valid collection row: honey, made at an apiary, from flowers.
     */
    static final Map<String, Object> HONEY = Map.of("resource", "honey", "stations", List.of("apiary"),
            "anyInput", List.of("flowers"));
    /**
     * The assertions below bear out gold 250 to 2500, a buy multiplier of 1.25 and a sell
     * multiplier of 0.5; travel defaults to 2 days.
     */
    final TradeEconomy economy = new TradeEconomy(new TravelRules(2, Map.of()), 250, 2500, 15, 100,
            0.35, 1.25, 0.5);

    static Map<String, Object> table(Object... rows) {
        return Map.of("woodcutting", true, "gathering", false, "digging", true, "collections", List.of(rows));
    }

    /**
     * Returns a mutable copy; a null value removes the key, so a table can be built with one key
     * missing.
     */
    static Map<String, Object> with(Map<String, Object> map, String key, Object value) {
        Map<String, Object> copy = new HashMap<>(map);
        if (value == null) copy.remove(key); else copy.put(key, value);
        return copy;
    }

    /**
     * names is fixed and entries is always empty, so a lookup succeeds only through find, for a
     * listed "group:id".
     */
    static RegistryAccess registry(String... known) {
        return new RegistryAccess() {
            public Set<String> names() { return Set.of("resources", "placeables"); }
            public List<Definition> entries(String group) { return List.of(); }
            public Optional<Definition> find(String group, String id) {
                return List.of(known).contains(group + ":" + id)
                        ? Optional.of(new Definition(id, Map.of())) : Optional.empty();
            }
        };
    }

    /**
     * The kind fills both leading fields, so passing "packed" or "gathered" decides whether the
     * source counts.
     */
    static SettlementTrading.Source source(String kind, double cycles, double honey) {
        return new SettlementTrading.Source(kind, kind, "workers", cycles, Map.of("honey", honey), Map.of());
    }

    /**
     * Honey and wax are both tracked, so wax appears as 0 when no source makes it.
     */
    static Map<String, Integer> exports(int maximum, SettlementTrading.Source... sources) {
        return SettlementTrading.recordedExports(new SettlementTrading.Production(List.of(sources),
                Map.of(), Set.of("honey", "wax"), Map.of(), Set.of(), 2, 10), maximum);
    }

    @Test
    void tradeEconomyReadsItsSettingsAndDefaults() {
        ModSettings settings = new ModSettings(Map.of("seasonalGoldMin", 100, "seasonalGoldMax", 200,
                "maximumExports", 20, "maximumEstimate", 500, "workstationUtilization", 0.5,
                "buyPriceMultiplier", 2.0, "sellPriceMultiplier", 0.5, "defaultTravelDays", 3,
                "travelDays.SNOW", 4));
        TradeEconomy set = new TradeEconomy(settings);
        settings.requireAllRead();
        // Buy is 10 × 2.0 = 20 and sell 10 × 0.5 = 5; SNOW has its own 4, and SWAMP gets the
        // default 3.
        assertEquals(List.of(100, 200, 20, 500, 20, 5, 4, 3), List.of(set.seasonalGold(0),
                set.seasonalGold(1_000_000), set.maximumExports(), set.maximumEstimate(),
                set.price(10, true), set.price(10, false), set.travelDays("SNOW"), set.travelDays("SWAMP")));
        assertEquals(0.5, set.utilization());
        TradeEconomy plain = new TradeEconomy(new ModSettings(Map.of()));
        // The defaults are gold 250–2500, 15 exports, an estimate of 100,000, prices left at 10,
        // and 2 travel days.
        assertEquals(List.of(250, 2500, 15, 100_000, 10, 10, 2), List.of(plain.seasonalGold(0),
                plain.seasonalGold(1_000_000), plain.maximumExports(), plain.maximumEstimate(),
                plain.price(10, true), plain.price(10, false), plain.travelDays("SNOW")));
        assertEquals(0.35, plain.utilization());
    }

    @Test
    void seasonalGoldSpansTheRangeAndRefusesOtherRolls() {
        assertEquals(250, economy.seasonalGold(0));
        // The mapping is linear: 250 + 2250 × 500,000 / 1,000,000 = 1375.
        assertEquals(1375, economy.seasonalGold(500_000));
        assertEquals(2500, economy.seasonalGold(1_000_000));
        refused(() -> economy.seasonalGold(-1), () -> economy.seasonalGold(1_000_001));
    }

    @Test
    void priceRoundsHalfUpByDirectionWithinZeroToTheCap() {
        // 10 × 1.25 = 12.5 rounds up to 13; 10 × 0.5 = 5 stays 5.
        assertEquals(13, economy.price(10, true));
        assertEquals(5, economy.price(10, false));
        // A negative base clamps to 0. 100,000 × 1.25 = 125,000, which is capped at 100,000.
        assertEquals(0, economy.price(-10, true));
        assertEquals(100_000, economy.price(100_000, true));
    }

    @Test
    void economyRulesStayWithinTheirRanges() {
        TravelRules travel = new TravelRules(2, Map.of());
        // The refused cases are a minimum over the maximum, 65 exports, NaN utilization, and a
        // multiplier of 101; the settings path checks the minimum against the maximum too.
        refused(() -> new TradeEconomy(travel, 300, 200, 15, 100, 0.35, 1, 1),
                () -> new TradeEconomy(travel, 0, 200, 65, 100, 0.35, 1, 1),
                () -> new TradeEconomy(travel, 0, 200, 15, 100, Double.NaN, 1, 1),
                () -> new TradeEconomy(travel, 0, 200, 15, 100, 0.35, 101, 1),
                () -> new TradeEconomy(new ModSettings(Map.of("seasonalGoldMin", 300, "seasonalGoldMax", 200))));
    }

    @Test
    void productionRulesReadATableAndValidateAgainstRegistries() {
        TradeProductionRules rules = TradeProductionRules.read(table(HONEY));
        assertEquals(new TradeProductionRules(true, false, true, List.of(new TradeProductionRules
                .CollectionInput("honey", Set.of("apiary"), Set.of("flowers")))), rules);
        rules.validate(registry("resources:honey", "resources:flowers", "placeables:apiary"));
    }

    @Test
    void productionTablesNeedExactKeysAndDistinctValidIds() {
        // Each table breaks one rule: not a map, an extra "mining" key, a missing or non-boolean
        // "digging", an extra row key, a duplicate row, a duplicate station, empty stations, and
        // an uppercase resource.
        for (Object table : List.of("table", with(table(HONEY), "mining", true), with(table(HONEY), "digging", null),
                with(table(HONEY), "digging", "yes"), table(with(HONEY, "note", "x")), table(HONEY, HONEY),
                table(with(HONEY, "stations", List.of("apiary", "apiary"))),
                table(with(HONEY, "stations", List.of())), table(with(HONEY, "resource", "Honey"))))
            refused(() -> TradeProductionRules.read(table));
    }

    @Test
    void validateNamesTheFirstUnknownResourceInputOrStation() {
        TradeProductionRules rules = TradeProductionRules.read(table(HONEY));
        // Each registry lacks one id. In the station case, apiary exists only under "resources",
        // so the group must match too.
        Map<String, RegistryAccess> cases = Map.of(
                "Unknown collection resource: honey", registry("resources:flowers", "placeables:apiary"),
                "Unknown collection input: flowers", registry("resources:honey", "placeables:apiary"),
                "Unknown collection station: apiary", registry("resources:honey", "resources:flowers", "resources:apiary"));
        cases.forEach((message, registries) -> assertEquals(message, assertThrows(
                IllegalArgumentException.class, () -> rules.validate(registries)).getMessage()));
    }

    @Test
    void recordedExportsCountPackedSourcesOnly() {
        // Packed gives 2.5 × 3.0 = 7.5, floored to 7; the gathered source is ignored, and wax
        // stays 0.
        assertEquals(Map.of("honey", 7, "wax", 0), exports(100, source("packed", 2.5, 3.0), source("gathered", 4, 1)));
    }

    @Test
    void recordedExportsAreFlooredAfterSummingAndClamped() {
        // Summing before flooring gives 0.5 + 0.5 = 1; flooring each source first would give 0.
        assertEquals(1, exports(100, source("packed", 1, 0.5), source("packed", 1, 0.5)).get("honey"));
        // 7.5 floors to 7, then the maximum of 5 caps it.
        assertEquals(5, exports(5, source("packed", 2.5, 3.0)).get("honey"));
        // A negative total, or a negative maximum, yields 0.
        assertEquals(0, exports(100, source("packed", 2, -3.0)).get("honey"));
        assertEquals(0, exports(-3, source("packed", 2, 3.0)).get("honey"));
        // The output is 1,000,000, yet the result is 100,000 even though the maximum passed is
        // 200,000, so a fixed ceiling applies.
        assertEquals(100_000, exports(200_000, source("packed", 1_000_000, 1)).get("honey"));
    }

    @Test
    void tradingProvidersInheritTheDefaults() {
        // Host.of runs the defaults, so every value here is an inherited default.
        SettlementTrading trading = Host.of(SettlementTrading.class, new ArrayList<>());
        assertEquals(15, trading.maximumExports());
        assertNull(trading.productionRules());
        assertTrue(trading.configurableExports(null));
        assertEquals(List.of(), trading.markets(null));
        assertEquals(40, trading.price("honey", 40, true));
        // accepts is false for ids in the given set and true for the rest.
        assertFalse(trading.accepts("honey", Set.of("honey")));
        assertTrue(trading.accepts("wax", Set.of("honey")));
    }
}
