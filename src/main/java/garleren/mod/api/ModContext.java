/*
 * Registration surface a mod receives in GameMod.register: it registers maps, trading, colony
 * extensions, housing, equipment transforms and particle shapes, and reads data tables and
 * settings. Newer calls default to throwing UnsupportedOperationException naming the Content API
 * level they require, unless the implementation overrides them.
 */
package garleren.mod.api;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

public interface ModContext {
    void registerSettlementMap(SettlementMap provider);
    Object dataTable(String group);
    void registerSettlementTrading(SettlementTrading provider);
    /**
     * Defers work until a RegistryAccess exists, which is then passed to the callback.
     */
    void onRegistriesReady(Consumer<RegistryAccess> ready);
    Map<String, Object> settings();
    /**
     * Takes a factory rather than an instance, so new extension objects can be obtained from it.
     */
    void registerColonyExtension(Supplier<ColonyExtension> factory);
    void registerHousingPolicy(HousingPolicy policy);
    void registerEquipmentTransform(String equipmentResourceId, EquipmentTransform transform);
    void registerParticleShape(String id, ParticleShape shape);
    default void registerSettlementTradeCore(SettlementTradeCore core) {
        throw new UnsupportedOperationException("Trading cores require Content API 9");
    }
    /**
     * Looks up a core that another mod registered, by that mod's id.
     */
    default SettlementTradeCore requireSettlementTradeCore(String modId) {
        throw new UnsupportedOperationException("Trading cores require Content API 9");
    }
    default void registerWorldInspection(WorldInspection inspection) {
        throw new UnsupportedOperationException("World inspection requires Content API 10");
    }
    default void registerKeyboardShortcut(KeyboardShortcut shortcut) {
        throw new UnsupportedOperationException("Keyboard shortcuts require Content API 14");
    }
    default void registerManualTradeReservations(boolean enabled) {
        throw new UnsupportedOperationException("Reservation policies require Content API 15");
    }
    default void registerTradeFilter(Predicate<String> filter) {
        throw new UnsupportedOperationException("Trade filters require Content API 15");
    }
}
