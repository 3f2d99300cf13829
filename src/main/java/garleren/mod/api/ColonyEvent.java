/*
 * Closed set of colony events passed to extensions, each stamping the day it happened; being
 * sealed with only nested records, a switch over it can cover every case. Actors bundle an id,
 * definition id, display name and position.
 */
package garleren.mod.api;

public sealed interface ColonyEvent {
    int day();
    enum DeathCause { ATTACK, STARVATION, UNKNOWN }
    record Actor(int id, String definitionId, String name, ColonyContext.Position position) {}
    record CitizenArrived(Actor citizen, int day) implements ColonyEvent {}
    record CitizenDied(Actor citizen, DeathCause cause, String attackerName, int day) implements ColonyEvent {}
    record CreatureDied(Actor creature, int creditedCitizenId, boolean natural, int day) implements ColonyEvent {}
    record HomeChanged(int citizenId, long previousHomeId, long homeId,
        ColonyContext.Position position, int day) implements ColonyEvent {}
    record PlaceableRemoved(long id, String definitionId, ColonyContext.Position position,
        boolean settlementOwned, int day) implements ColonyEvent {}
}
