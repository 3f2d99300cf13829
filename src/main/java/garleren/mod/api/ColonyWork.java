package garleren.mod.api;

import java.util.List;

/**
 * Job queue access for mods: plan a placeable, queue a gathering action at a position, and look
 * up, reprioritise or cancel jobs by queue and id. Crafting, hauling and zone planning throw
 * UnsupportedOperationException unless an implementation overrides them.
 */
public interface ColonyWork {
    enum Queue { WORK, CONSTRUCTION }
    enum Facing { SOUTH, NORTH, WEST, EAST }
    Job planPlaceable(String definitionId, ColonyContext.Position anchor, Facing facing, int priority);
    default Crafting craftingRequest(String recipeId, int batches) { throw new UnsupportedOperationException("Crafting API unavailable"); }
    default Crafting crafting(String recipeId) { throw new UnsupportedOperationException("Crafting API unavailable"); }
    default Job haulPlaceable(long placeableId, String destination, int priority) { throw new UnsupportedOperationException("Hauling API unavailable"); }

    default List<Job> planZone(String definitionId, List<ColonyContext.Position> tiles, int priority) { throw new UnsupportedOperationException("Zone API unavailable"); }

    record Crafting(String recipeId, int batches, int minimumStock, boolean infinite) {}

    enum Action { GATHERING, MINING, DIGGING, WOODCUTTING, HARVESTING }

    /**
     * A job's id is used together with its queue, as get, setPriority and cancel all take both;
     * citizenId is boxed and so may be null.
     */
    record Job(Queue queue, long id, String kind, String status, ColonyContext.Position position,
            int priority, Integer citizenId, String definitionId) {}

    List<Job> at(ColonyContext.Position position);

    Job get(Queue queue, long id);

    Job queue(Action action, ColonyContext.Position position, int priority);

    Job setPriority(Queue queue, long id, int priority);

    boolean cancel(Queue queue, long id);
}
