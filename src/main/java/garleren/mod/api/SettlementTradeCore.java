/*
 * Pairs an economy with production rules; a null in either throws NullPointerException naming that
 * component.
 */
package garleren.mod.api;

import java.util.Objects;

public record SettlementTradeCore(TradeEconomy economy, TradeProductionRules productionRules) {
	public SettlementTradeCore {
		Objects.requireNonNull(economy, "economy");
		Objects.requireNonNull(productionRules, "productionRules");
	}
}
