package garleren.mod.api;

/** A particle shape that a mod registers by id; the host game reads it. */
public interface ParticleShape {}
