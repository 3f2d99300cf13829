/*
 * Holds three inspection flags; the two-flag constructor sets sampleBuildables false.
 */
package garleren.mod.api;

public record WorldInspection(boolean units, boolean zones, boolean sampleBuildables) {
    public WorldInspection(boolean units, boolean zones) { this(units, zones, false); }
}
