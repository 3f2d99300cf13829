/*
 * Runs a mod's registration steps by hand against data a host would supply. It builds ModSettings
 * from a literal map, constructs a TradeEconomy from them, then calls requireAllRead, so that
 * check runs only after the economy has consumed its keys. It prints seasonal gold at both ends of
 * the roll range, the buy and sell price for one base value, and travel days for a listed and an
 * unlisted biome. It then reads production rules from a nested table, validates them against an
 * in-memory RegistryAccess, and prints recorded exports capped by the economy's maximum estimate.
 */
import garleren.mod.api.ModSettings;
import garleren.mod.api.RegistryAccess;
import garleren.mod.api.RegistryAccess.Definition;
import garleren.mod.api.SettlementTrading;
import garleren.mod.api.TradeEconomy;
import garleren.mod.api.TradeProductionRules;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** What a mod's register does with the settings, data table and registries the host hands in. */
public class TradeExample {
    public static void main(String[] args) {
        // As ModContext.settings() would hand them in.
        ModSettings settings = new ModSettings(Map.of("seasonalGoldMax", 4000,
                "buyPriceMultiplier", 1.25, "travelDays.DESERT", 6));
        // Every key the economy reads is consumed here; any key left out falls back to a default,
        // as TradeTest shows.
        TradeEconomy economy = new TradeEconomy(settings);
        // SettingsTest shows this throws, listing any supplied key no reader asked for, so it must
        // come after every reader.
        settings.requireAllRead();
        // Rolls run from 0 to 1,000,000 and map linearly onto the gold range: 0 gives the default
        // minimum of 250, and 1,000,000 gives the configured 4000.
        System.out.println("Seasonal gold: lowest roll " + economy.seasonalGold(0)
                + ", highest roll " + economy.seasonalGold(1_000_000));
        // Buy is 10 × 1.25 = 12.5, rounded half up to 13. Sell uses the default multiplier, which
        // leaves 10.
        System.out.println("Base value 10: buy " + economy.price(10, true) + ", sell " + economy.price(10, false));
        // DESERT has its own key, so it gives 6; SWAMP falls back to the default travel days,
        // which is 2 with no setting.
        System.out.println("Travel days: DESERT " + economy.travelDays("DESERT")
                + ", unlisted SWAMP " + economy.travelDays("SWAMP"));

        // As ModContext.dataTable(...) and onRegistriesReady would hand them in.
        Object table = Map.of("woodcutting", true, "gathering", false, "digging", true,
                "collections", List.of(Map.of("resource", "honey", "stations", List.of("apiary"),
                        "anyInput", List.of("flowers"))));
        // Validation looks up the resource and its inputs under "resources" and the station under
        // "placeables".
        Map<String, List<Definition>> definitions = Map.of(
                "resources", List.of(new Definition("honey", Map.of()), new Definition("flowers", Map.of())),
                "placeables", List.of(new Definition("apiary", Map.of())));
        RegistryAccess registries = new RegistryAccess() {
            public Set<String> names() { return definitions.keySet(); }
            public List<Definition> entries(String group) { return definitions.getOrDefault(group, List.of()); }
            // The search is linear. An unknown group yields an empty list, so find returns empty
            // instead of failing.
            public Optional<Definition> find(String group, String id) {
                return entries(group).stream().filter(definition -> definition.id().equals(id)).findFirst();
            }
        };
        // read checks the table's shape only: exact keys, types and id format, with no registry
        // lookups.
        TradeProductionRules rules = TradeProductionRules.read(table);
        // Each id in the row is registered, so this returns; an unknown one would throw
        // IllegalArgumentException naming it.
        rules.validate(registries);
        System.out.println("Validated collection rules: " + rules.collections());

        // Only the "packed" source counts: 2.5 cycles × 3.0 honey = 7.5, floored to 7. The
        // gathered meadow adds nothing.
        SettlementTrading.Production production = new SettlementTrading.Production(List.of(
                new SettlementTrading.Source("apiary", "packed", "bees", 2.5, Map.of("honey", 3.0), Map.of()),
                new SettlementTrading.Source("meadow", "gathered", "pickers", 4.0, Map.of("honey", 1.0), Map.of())),
                Map.of(), Set.of("honey"), Map.of(), Set.of(), 3, 10);
        System.out.println("Recorded exports: "
                + SettlementTrading.recordedExports(production, economy.maximumEstimate()));
    }
}
