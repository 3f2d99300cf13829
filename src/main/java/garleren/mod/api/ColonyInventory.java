/*
 * Lists storage ids, reads a Stock holding an unmodifiable copy of its contents, and moves an
 * amount of one resource between two stores, returning a boolean result.
 */
package garleren.mod.api;

import java.util.List;
import java.util.Map;

public interface ColonyInventory {
    List<String> stores();
    Stock stock(String storageId);
    boolean transfer(String fromStorageId, String toStorageId, String resourceKey, int amount);

    record Stock(String key, Map<String, Integer> contents, int slots) {
        public Stock { contents = Map.copyOf(contents); }
    }
}
