// Stand-in for the game's nautilus.
package net.minecraft.world.entity.animal.nautilus;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Nautilus extends TamableAnimal {
    public Nautilus(EntityTypes type, Level level) {
        // The type is ignored here.
        super(level);
    }
}
