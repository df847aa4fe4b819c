// Stand-in for the game's ageable mob: a negative age is a baby's ticks left until it grows up.
// In the game, Mixin makes AgeableMob implement AgeableMobAccessor through the mod's mixin
// config; this stand-in implements it itself.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

import org.tordania.bucket_of_nautilus.mixin.AgeableMobAccessor;

public class AgeableMob extends Mob implements AgeableMobAccessor {
    private int age;
    private boolean ageLocked;

    public AgeableMob(Level level) {
        super(level);
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBaby(boolean baby) {
        setAge(baby ? -24000 : 0);
    }

    public boolean isAgeLocked() {
        return ageLocked;
    }

    protected void setAgeLocked(boolean ageLocked) {
        this.ageLocked = ageLocked;
    }

    @Override
    public void bucket_of_nautilus$setAgeLocked(boolean locked) {
        setAgeLocked(locked);
    }
}
