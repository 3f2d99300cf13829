/*
 * Turns an untyped table with exactly four keys into three boolean flags plus a list of collection
 * rules. The record and CollectionInput constructors enforce shape limits. validate is a separate
 * step that needs a RegistryAccess and looks up every referenced id.
 */
package garleren.mod.api;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public record TradeProductionRules(
        boolean woodcutting, boolean gathering, boolean digging,
        List<TradeProductionRules.CollectionInput> collections) {
    public TradeProductionRules {
        // The copy rejects null entries; at most 64 rules are allowed, and no two may name the
        // same resource.
        collections = List.copyOf(collections);
        if (collections.size() > 64 || collections.stream().map(CollectionInput::resource)
                .distinct().count() != collections.size())
            throw new IllegalArgumentException("Duplicate or excessive collection rules");
    }

    public static TradeProductionRules read(Object value) {
        // Keys must match exactly, so an extra or missing key rejects the whole table.
        if (!(value instanceof Map<?, ?> data)
                || !data.keySet().equals(Set.of("woodcutting", "gathering", "digging", "collections"))
                || !(data.get("collections") instanceof List<?> rows))
            throw new IllegalArgumentException("Invalid production rules table");
        List<CollectionInput> result = new ArrayList<>();
        for (Object row : rows) {
            // Each row needs exactly the keys resource, stations and anyInput, with resource a
            // String.
            if (!(row instanceof Map<?, ?> item)
                    || !item.keySet().equals(Set.of("resource", "stations", "anyInput"))
                    || !(item.get("resource") instanceof String resource))
                throw new IllegalArgumentException("Invalid collection rule");
            result.add(new CollectionInput(resource, identifiers(item.get("stations")),
                    identifiers(item.get("anyInput"))));
        }
        return new TradeProductionRules(flag(data, "woodcutting"), flag(data, "gathering"),
                flag(data, "digging"), result);
    }

    public void validate(RegistryAccess registries) {
        for (CollectionInput rule : collections) {
            // Checks run in the order resource, inputs, then stations, and stop at the first
            // unknown id; stations are looked up among placeables, the rest among resources.
            if (registries.find("resources", rule.resource()).isEmpty())
                throw new IllegalArgumentException("Unknown collection resource: " + rule.resource());
            for (String id : rule.anyInput())
                if (registries.find("resources", id).isEmpty())
                    throw new IllegalArgumentException("Unknown collection input: " + id);
            for (String id : rule.stations())
                if (registries.find("placeables", id).isEmpty())
                    throw new IllegalArgumentException("Unknown collection station: " + id);
        }
    }

    private static boolean flag(Map<?, ?> data, String key) {
        if (!(data.get(key) instanceof Boolean value)) throw new IllegalArgumentException("Expected production flag: " + key);
        return value;
    }

    private static Set<String> identifiers(Object value) {
        // More than 64 entries, or a value that is not a list, fails here.
        if (!(value instanceof List<?> values) || values.size() > 64) throw new IllegalArgumentException("Expected identifier list");
        Set<String> result = new LinkedHashSet<>();
        for (Object entry : values) {
            // add returns false on a repeat, so a list like ["a","a"] is rejected rather than
            // merged.
            if (!(entry instanceof String id) || !result.add(id)) throw new IllegalArgumentException("Invalid or duplicate identifier");
        }
        // The returned set is immutable and does not keep list order.
        return Set.copyOf(result);
    }

    public record CollectionInput(String resource, Set<String> stations, Set<String> anyInput) {
        public CollectionInput {
            stations = Set.copyOf(stations);
            anyInput = Set.copyOf(anyInput);
            // anyInput may be empty, but a rule with no stations is rejected.
            if (stations.isEmpty()) throw new IllegalArgumentException("Collection needs infrastructure");
            ArrayList<String> ids = new ArrayList<>(stations);
            // The resource is checked along with stations and inputs, so a resource such as "Oak"
            // fails the lowercase pattern.
            ids.addAll(anyInput); ids.add(resource);
            // Every referenced id must be a lowercase identifier.
            if (ids.stream().anyMatch(id -> !id.matches("[a-z][a-z0-9_:]*"))) throw new IllegalArgumentException("Invalid collection reference");
        }
    }
}
