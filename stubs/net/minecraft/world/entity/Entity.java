// Stand-in for the game's entity: UUID, custom name, position and the world it is in.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Component customName;
    private double x;
    private double y;
    private double z;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component customName) {
        this.customName = customName;
    }

    public Component getName() {
        // Without a custom name this gives the class's simple name, where the game gives the
        // entity type's name.
        return hasCustomName() ? customName : Component.literal(getClass().getSimpleName());
    }

    public void discard() {
        level.entities.remove(this);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /** Every entity here faces south (+Z). */
    public Vec3 getViewVector(float partialTick) {
        return new Vec3(0, 0, 1);
    }
}
