/*
 * Callback contract for a mod's colony logic: only update must be implemented, and every other
 * hook defaults to doing nothing or returning an empty list, an empty map or false. restore takes
 * and save returns a plain string map, so an extension's persisted state is limited to string
 * pairs.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Map;

public interface ColonyExtension {
    default void restore(Map<String, String> state) {}
    default Map<String, String> save() { return Map.of(); }
    void update(ColonyContext context);
    default void onConversation(ColonyContext context, int first, int second) {}
    default void onWorkFinished(ColonyContext context, ColonyWork.Job job) {}
    default void onEvent(ColonyContext context, ColonyEvent event) {}
    default List<ColonyPanel> panels(ColonyContext.View world) { return List.of(); }
    default void onPanelAction(ColonyContext context, String panelId, String actionId) {}
    default boolean providesAffinities() { return false; }
    default List<ColonyAffinity> affinities(ColonyContext.View world) { return List.of(); }
    default List<ColonyContext.Mood> moods(ColonyContext.View world, ColonyContext.Person citizen) {
        return List.of();
    }
}
