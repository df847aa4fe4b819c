// Stand-in for the game's tamable animal: a tame flag and a reference to its owner.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends AgeableMob {
    private boolean tame;
    private EntityReference<LivingEntity> ownerReference;

    public TamableAnimal(Level level) {
        super(level);
    }

    public boolean isTame() {
        return tame;
    }

    public void setTame(boolean tame, boolean applyTamingSideEffects) {
        this.tame = tame;
    }

    public EntityReference<LivingEntity> getOwnerReference() {
        return ownerReference;
    }

    public void setOwnerReference(EntityReference<LivingEntity> ownerReference) {
        this.ownerReference = ownerReference;
    }

    /** The owner when it is in this world, else null. */
    public LivingEntity getOwner() {
        if (ownerReference == null) return null;
        for (Entity entity : level().entities) {
            if (entity instanceof LivingEntity living && entity.getUUID().equals(ownerReference.getUUID())) return living;
        }
        return null;
    }
}
