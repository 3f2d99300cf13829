/*
 * Mod entry point: register receives the ModContext used to register providers.
 */
package garleren.mod.api;

public interface GameMod {
	void register(ModContext context);
}
