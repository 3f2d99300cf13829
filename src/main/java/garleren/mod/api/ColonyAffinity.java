package garleren.mod.api;

/** A bounded directed bias from one citizen toward another. */
public record ColonyAffinity(int fromCitizenId, int toCitizenId, int value) {
	public ColonyAffinity {
		// Ids must be positive and distinct, so a citizen cannot bias toward itself; value stays
		// within -100..100 inclusive.
		if (fromCitizenId <= 0 || toCitizenId <= 0 || fromCitizenId == toCitizenId
				|| value < -100 || value > 100)
			throw new IllegalArgumentException("Invalid directed citizen affinity");
	}
}
