package org.tordania.bucket_of_nautilus;

import example.GameStart;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/** The mod, loaded once as the game loads it, and the scenes that the tests play in. */
final class Game {
    static final IEventBus MOD_BUS = GameStart.load();

    private Game() {
    }

    static ServerLevel level(Path world) {
        return new ServerLevel(new MinecraftServer(world));
    }

    static Player player(Level level, ItemStack held) {
        Player player = new Player(level, "Steve");
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        level.addFreshEntity(player);
        return player;
    }

    /** The game's result for the click, or null when the game goes on with its own interaction. */
    static InteractionResult capture(Player player, Entity target) {
        PlayerInteractEvent.EntityInteractSpecific click = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, target));
        return click.isCanceled() ? click.getCancellationResult() : null;
    }

    /** Uses the held bucket on the top of block 0 63 0 and returns what appeared in the world. */
    static Entity release(Player player) {
        int before = player.level().entities.size();
        player.getItemInHand(InteractionHand.MAIN_HAND).getItem()
                .useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        return player.level().entities.size() > before ? player.level().entities.get(before) : null;
    }
}
