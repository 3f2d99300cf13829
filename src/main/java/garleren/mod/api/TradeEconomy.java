/*
 * Holds trade economy rules and derives values from them, such as seasonal gold and buy or sell
 * prices. The rules are built either from settings or from explicit values checked against the
 * same ranges. Travel-day lookups are passed through to the held TravelRules.
 */
package garleren.mod.api;

import java.util.Objects;

public final class TradeEconomy {
    private final TravelRules travel;
    private final int minimumGold, maximumGold, maximumExports, maximumEstimate;
    private final double utilization, buyMultiplier, sellMultiplier;

    public TradeEconomy(ModSettings settings) {
        travel = new TravelRules(settings);
        minimumGold = settings.integer("seasonalGoldMin", 250, 0, 100_000);
        // minimumGold is passed as the lower bound here, which matches the explicit constructor's
        // rule that maximumGold is never below minimumGold.
        maximumGold = settings.integer("seasonalGoldMax", 2500, minimumGold, 100_000);
        maximumExports = settings.integer("maximumExports", 15, 1, 64);
        maximumEstimate = settings.integer("maximumEstimate", 100_000, 1, 100_000);
        utilization = settings.decimal("workstationUtilization", 0.35, 0.0, 1.0);
        buyMultiplier = settings.decimal("buyPriceMultiplier", 1.0, 0.0, 100.0);
        sellMultiplier = settings.decimal("sellPriceMultiplier", 1.0, 0.0, 100.0);
    }

    public TradeEconomy(TravelRules travel, int minimumGold, int maximumGold, int maximumExports, int maximumEstimate, double utilization, double buyMultiplier, double sellMultiplier) {
        this.travel = Objects.requireNonNull(travel);
        // NaN or infinite multipliers fail as well as out-of-range values, and every failed check
        // throws the same IllegalArgumentException.
        if (minimumGold < 0 || maximumGold < minimumGold || maximumGold > 100_000 || maximumExports < 1 || maximumExports > 64 || maximumEstimate < 1 || maximumEstimate > 100_000 || !Double.isFinite(utilization) || utilization < 0 || utilization > 1 || !Double.isFinite(buyMultiplier) || buyMultiplier < 0 || buyMultiplier > 100 || !Double.isFinite(sellMultiplier) || sellMultiplier < 0 || sellMultiplier > 100)
            throw new IllegalArgumentException("Invalid economy rules");
        this.minimumGold = minimumGold;
        this.maximumGold = maximumGold;
        this.maximumExports = maximumExports;
        this.maximumEstimate = maximumEstimate;
        this.utilization = utilization;
        this.buyMultiplier = buyMultiplier;
        this.sellMultiplier = sellMultiplier;
    }

    public int travelDays(String biome) {
        return travel.days(biome);
    }

    // Maps a roll in [0, 1000000] evenly onto [minimumGold, maximumGold].
    public int seasonalGold(int roll) {
        if (roll < 0 || roll > 1_000_000) throw new IllegalArgumentException("Invalid seasonal roll");
        // The long product avoids int overflow, since up to 1000000 times 100001 is far past int
        // range. Dividing by 1000001 keeps the top roll at the maximum: with gold 250 to 2500 the
        // span is 2251, roll 1000000 gives 2250 for 2500, and roll 0 gives 250.
        return minimumGold + (int) ((long) roll * (maximumGold - minimumGold + 1) / 1_000_001L);
    }

    public int maximumExports() {
        return maximumExports;
    }

    public int maximumEstimate() {
        return maximumEstimate;
    }

    public double utilization() {
        return utilization;
    }

    public int price(int baseValue, boolean buying) {
        // A negative base counts as zero and results are capped at 100000; for example, base 40
        // with a sell multiplier of 1.5 rounds to 60.
        return Math.clamp(Math.round(Math.max(0, baseValue) * (buying ? buyMultiplier : sellMultiplier)), 0, 100_000);
    }
}
