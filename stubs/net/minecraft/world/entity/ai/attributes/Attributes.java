// Stand-in for the game's entity attributes.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
    MAX_HEALTH
}
