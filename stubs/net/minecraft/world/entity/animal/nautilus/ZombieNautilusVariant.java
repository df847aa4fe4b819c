// Stand-in for the game's zombie nautilus variant.
package net.minecraft.world.entity.animal.nautilus;

public final class ZombieNautilusVariant {
}
