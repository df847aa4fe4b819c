// Stand-in for the game's player: hands, inventory and game mode.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative;
    public boolean spectator;
    private final String name;
    private final Inventory inventory = new Inventory();

    public Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean isCreative() {
        return creative;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The thrower flag is ignored and the item starts at the feet, not just below eye height.
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    public SoundSource getSoundSource() {
        return SoundSource.PLAYERS;
    }
}
