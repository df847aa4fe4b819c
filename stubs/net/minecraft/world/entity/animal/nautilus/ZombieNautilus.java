// Stand-in for the game's zombie nautilus: it starts as the temperate variant of its world.
package net.minecraft.world.entity.animal.nautilus;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class ZombieNautilus extends TamableAnimal {
    private Holder<ZombieNautilusVariant> variant;

    public ZombieNautilus(EntityTypes type, Level level) {
        // The type is ignored here.
        super(level);
        variant = level.registryAccess().lookupOrThrow(Registries.ZOMBIE_NAUTILUS_VARIANT).get(Identifier.tryParse("temperate")).orElseThrow();
    }

    public Holder<ZombieNautilusVariant> getVariant() {
        return variant;
    }

    public void setVariant(Holder<ZombieNautilusVariant> variant) {
        this.variant = variant;
    }
}
