/*
 * Housing rule over a set of zone ids plus household-only and soldier flags; the zones are copied
 * and must be nonempty with no blank id.
 */
package garleren.mod.api;

import java.util.Set;

public record HousingPolicy(Set<String> zoneIds, boolean householdOnly,
		boolean allowSoldiers) {
	public HousingPolicy {
		zoneIds = Set.copyOf(zoneIds);
		if (zoneIds.isEmpty() || zoneIds.stream().anyMatch(String::isBlank))
			throw new IllegalArgumentException("Housing zones must be nonempty IDs");
	}
}
