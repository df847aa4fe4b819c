// Stand-in for the game's reference to an entity by UUID.
package net.minecraft.world.entity;

import java.util.UUID;

public final class EntityReference<T> {
    private final UUID uuid;

    private EntityReference(UUID uuid) {
        this.uuid = uuid;
    }

    public static <T> EntityReference<T> of(UUID uuid) {
        return new EntityReference<>(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }
}
