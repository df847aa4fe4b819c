// Stand-in for the game's resource key: an identifier within a registry.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier identifier) {
}
