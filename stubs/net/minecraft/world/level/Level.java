// Stand-in for the game's world: it keeps its entities, the water placed in it, the blocks that
// take no water and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.nautilus.ZombieNautilusVariant;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    public final Set<BlockPos> water = new HashSet<>();
    public final Set<BlockPos> solidBlocks = new HashSet<>();
    public final List<SoundEvents> sounds = new ArrayList<>();
    private final boolean clientSide;
    private final RegistryAccess registryAccess;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
        Registry<ZombieNautilusVariant> variants = new Registry<>(Registries.ZOMBIE_NAUTILUS_VARIANT);
        Registry.register(variants, Identifier.tryParse("temperate"), new ZombieNautilusVariant());
        Registry.register(variants, Identifier.tryParse("warm"), new ZombieNautilusVariant());
        this.registryAccess = new RegistryAccess(variants);
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public void playSound(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        // Only the sound is recorded here; position, source, volume and pitch are dropped.
        sounds.add(sound);
    }
}
