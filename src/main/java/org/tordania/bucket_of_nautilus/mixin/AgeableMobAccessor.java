/*
 * Lets callers invoke AgeableMob's setAgeLocked by casting an AgeableMob to this interface.
 */
package org.tordania.bucket_of_nautilus.mixin;

import net.minecraft.world.entity.AgeableMob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(AgeableMob.class)
public interface AgeableMobAccessor {

    /**
     * Mixin binds this to the target method named setAgeLocked.
     */
    @Invoker("setAgeLocked")
    void bucket_of_nautilus$setAgeLocked(boolean locked);
}
