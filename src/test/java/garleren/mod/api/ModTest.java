/*
 * Drives the mod-facing API through Host.of proxies, which run interface defaults and record the
 * last argument of every other call. It shows register passing each capability to the context in
 * order, and that later capabilities' defaults throw UnsupportedOperationException naming the
 * Content API level they need. A ColonyExtension needs only update; its other hooks default to
 * empty, false, or doing nothing. Optional colony and work capabilities throw an "unavailable"
 * message on hosts that lack them.
 */
package garleren.mod.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ModTest {
    /**
     * Returns the exception's message so callers can compare the exact wording.
     */
    static String unsupported(Executable call) {
        return assertThrows(UnsupportedOperationException.class, call).getMessage();
    }

    @Test
    void aModRegistersThroughTheContextTheHostHandsIn() {
        // For registerEquipmentTransform("sword", transform) this records the transform, not the
        // id, because only the last argument is kept.
        List<Object> registered = new ArrayList<>();
        SettlementMap map = Host.of(SettlementMap.class, new ArrayList<>());
        SettlementTrading trading = Host.of(SettlementTrading.class, new ArrayList<>());
        Supplier<ColonyExtension> extensions = () -> context -> {};
        HousingPolicy policy = new HousingPolicy(Set.of("barracks"), false, true);
        // The roll succeeds when it is below successPercent; for example, 30 against 50 succeeds.
        EquipmentTransform transform = (input, roll) -> roll.getAsInt() < input.successPercent();
        ParticleShape shape = new ParticleShape() {};
        GameMod mod = context -> {
            context.registerSettlementMap(map);
            context.registerSettlementTrading(trading);
            context.registerColonyExtension(extensions);
            context.registerHousingPolicy(policy);
            context.registerEquipmentTransform("sword", transform);
            context.registerParticleShape("spark", shape);
            // This default throws, so register stops here, after the six earlier calls are already
            // recorded.
            context.registerSettlementTradeCore(new SettlementTradeCore(new TradeEconomy(new ModSettings(Map.of())),
                    new TradeProductionRules(true, true, false, List.of())));
        };
        ModContext host = Host.of(ModContext.class, registered);
        assertEquals("Trading cores require Content API 9", unsupported(() -> mod.register(host)));
        List<Object> expected = List.of(map, trading, extensions, policy, transform, shape);
        // Exactly six calls are recorded, in order; the throwing default records nothing.
        assertEquals(expected.size(), registered.size());
        for (int i = 0; i < expected.size(); i++) assertSame(expected.get(i), registered.get(i));
        // The two-argument WorldInspection leaves sampleBuildables false.
        assertFalse(new WorldInspection(true, true).sampleBuildables());
    }

    @Test
    void laterCapabilitiesNameTheirContentApiLevelAndTradeCoresNeedBothParts() {
        ModContext host = Host.of(ModContext.class, new ArrayList<>());
        // Requiring a trade core fails with the same API 9 message as registering one.
        assertEquals("Trading cores require Content API 9", unsupported(() -> host.requireSettlementTradeCore("bees")));
        assertEquals("World inspection requires Content API 10",
                unsupported(() -> host.registerWorldInspection(new WorldInspection(true, false, true))));
        assertEquals("Keyboard shortcuts require Content API 14", unsupported(() -> host.registerKeyboardShortcut(null)));
        assertEquals("Reservation policies require Content API 15",
                unsupported(() -> host.registerManualTradeReservations(true)));
        assertEquals("Trade filters require Content API 15", unsupported(() -> host.registerTradeFilter(id -> true)));
        TradeEconomy economy = new TradeEconomy(new ModSettings(Map.of()));
        // A trade core needs both parts; a null in either position throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new SettlementTradeCore(economy, null));
        assertThrows(NullPointerException.class, () -> new SettlementTradeCore(null,
                new TradeProductionRules(false, false, false, List.of())));
    }

    @Test
    void colonyExtensionsNeedOnlyUpdateAndSwitchOverEveryEvent() {
        List<ColonyContext> updated = new ArrayList<>();
        // update is the only abstract method, so a method reference is a complete extension.
        ColonyExtension extension = updated::add;
        ColonyContext context = Host.of(ColonyContext.class, new ArrayList<>());
        // The default restore accepts data without throwing; save still returns an empty map
        // afterwards.
        extension.restore(Map.of("bees", "3"));
        extension.update(context);
        assertSame(context, updated.get(0));
        assertEquals(Map.of(), extension.save());
        assertFalse(extension.providesAffinities());
        assertEquals(List.of(), extension.panels(null));
        assertEquals(List.of(), extension.affinities(null));
        assertEquals(List.of(), extension.moods(null, null));
        ColonyContext.Position at = new ColonyContext.Position(1, 2, 0);
        ColonyEvent.Actor bee = new ColonyEvent.Actor(7, "bee", "Bea", at);
        List<ColonyEvent> events = List.of(new ColonyEvent.CitizenArrived(bee, 1),
                new ColonyEvent.CitizenDied(bee, ColonyEvent.DeathCause.ATTACK, "wolf", 2),
                new ColonyEvent.CreatureDied(bee, 3, true, 3), new ColonyEvent.HomeChanged(7, 1, 2, at, 4),
                new ColonyEvent.PlaceableRemoved(9, "hive", at, false, 5));
        // The default onEvent takes each of the five event kinds without throwing.
        events.forEach(event -> extension.onEvent(context, event));
        // The switch has no default branch, so it compiles only while these five cases cover every
        // ColonyEvent; a new event kind would fail this at compile time.
        assertEquals(List.of("Bea arrived", "ATTACK", "3", "2", "hive"), events.stream().map(event -> switch (event) {
            case ColonyEvent.CitizenArrived arrived -> arrived.citizen().name() + " arrived";
            case ColonyEvent.CitizenDied died -> died.cause().name();
            case ColonyEvent.CreatureDied died -> String.valueOf(died.creditedCitizenId());
            // homeId is HomeChanged's third argument, 2 here.
            case ColonyEvent.HomeChanged moved -> String.valueOf(moved.homeId());
            case ColonyEvent.PlaceableRemoved removed -> removed.definitionId();
        }).toList());
    }

    @Test
    void optionalColonyCapabilitiesThrowOnHostsWithoutThem() {
        ColonyContext context = Host.of(ColonyContext.class, new ArrayList<>());
        ColonyWork work = Host.of(ColonyWork.class, new ArrayList<>());
        // Each optional capability's default throws its API name plus "unavailable". Both crafting
        // calls share one message.
        assertEquals("Notification API unavailable", unsupported(() -> context.notifyPlayer(null)));
        assertEquals("Inventory API unavailable", unsupported(context::inventory));
        assertEquals("Work API unavailable", unsupported(context::work));
        assertEquals("Crafting API unavailable", unsupported(() -> work.craftingRequest("mead", 1)));
        assertEquals("Crafting API unavailable", unsupported(() -> work.crafting("mead")));
        assertEquals("Hauling API unavailable", unsupported(() -> work.haulPlaceable(1, "store", 1)));
        assertEquals("Zone API unavailable", unsupported(() -> work.planZone("field", List.of(), 1)));
    }
}
