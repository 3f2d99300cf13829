/*
 * Hook deciding whether an equipment transformation yields its output, from its resource ids, a
 * success percent and a random-percent supplier.
 */
package garleren.mod.api;

import java.util.function.IntSupplier;

@FunctionalInterface
public interface EquipmentTransform {
	record Input(String equipmentResourceId, String baseResourceId, String essenceKey,
			String outputResourceId, int successPercent) {}

	boolean producesOutput(Input input, IntSupplier randomPercent);
}
