// Plays the loader's and the game's part, as NeoForge and the game would: it loads the mod, then
// sets one scene and posts the game's events. The mod's own classes do all the work.
package example;

import com.mojang.datafixers.util.Either;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.tordania.bucket_of_nautilus.BucketofNautilusMain;
import org.tordania.bucket_of_nautilus.ClientTooltipHandler;

public final class GameStart {
    private GameStart() {
    }

    /** Loads the mod as NeoForge does on a client, and returns its mod bus. */
    public static IEventBus load() {
        IEventBus modBus = BusBuilder.builder().build();
        new BucketofNautilusMain(modBus);
        // Only the data component and item registries get a RegisterEvent here, data components
        // first; NeoForge fires one for every registry.
        modBus.post(new RegisterEvent(Registries.DATA_COMPONENT_TYPE));
        modBus.post(new RegisterEvent(Registries.ITEM));
        // Only common setup runs here; on a real client NeoForge also fires FMLClientSetupEvent,
        // which is never posted.
        modBus.post(new FMLCommonSetupEvent());
        // ClientTooltipHandler is a client @EventBusSubscriber.
        NeoForge.EVENT_BUS.register(ClientTooltipHandler.class);
        return modBus;
    }

    /** A named, saddled, armored, hurt nautilus tamed by the owner, in the owner's world. */
    public static Nautilus tamedNautilus(Level level, Player owner) {
        Nautilus nautilus = new Nautilus(EntityTypes.NAUTILUS, level);
        nautilus.setTame(true, true);
        nautilus.setOwnerReference(EntityReference.of(owner.getUUID()));
        nautilus.setCustomName(Component.literal("Shelly"));
        nautilus.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
        nautilus.setItemSlot(EquipmentSlot.BODY, new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.tryParse("iron_nautilus_armor"))));
        nautilus.setHealth(12);
        level.addFreshEntity(nautilus);
        return nautilus;
    }

    public static void main(String[] args) throws Exception {
        IEventBus modBus = load();

        BuildCreativeModeTabContentsEvent tab = modBus.post(new BuildCreativeModeTabContentsEvent(
                CreativeModeTabs.TOOLS_AND_UTILITIES, List.of(new ItemStack(Items.TADPOLE_BUCKET))));
        System.out.println("Tools & Utilities tab:");
        tab.getParentEntries().forEach(stack -> System.out.println("  " + stack));

        Path world = Path.of("target", "world");
        Files.deleteIfExists(world.resolve("data/bucket_of_nautilus/owner_data.json"));
        ServerLevel level = new ServerLevel(new MinecraftServer(world));
        Player player = new Player(level, "Steve");
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        level.addFreshEntity(player);
        Nautilus nautilus = tamedNautilus(level, player);
        System.out.println("Steve right-clicks " + nautilus.getUUID() + " with a water bucket");
        PlayerInteractEvent.EntityInteractSpecific click = NeoForge.EVENT_BUS.post(
                new PlayerInteractEvent.EntityInteractSpecific(player, InteractionHand.MAIN_HAND, nautilus));
        System.out.println("Result: " + click.getCancellationResult() + ", the game's own interaction "
                + (click.isCanceled() ? "is skipped" : "goes on"));
        ItemStack bucket = player.getItemInHand(InteractionHand.MAIN_HAND);
        System.out.println("Steve holds: " + bucket);

        List<Either<FormattedText, TooltipComponent>> tooltip = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(bucket, tooltip));
        System.out.println("Tooltip:");
        tooltip.forEach(line -> System.out.println("  " + line.left().map(FormattedText::getString).orElse("")));

        System.out.println("Steve uses the bucket on the top of block 0 63 0");
        bucket.getItem().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP));
        for (Entity entity : level.entities) {
            if (entity instanceof Nautilus released) {
                System.out.println("Released: " + released.getClass().getSimpleName() + " at " + released.getX() + " " + released.getY() + " " + released.getZ()
                        + ", name " + released.getName().getString() + ", UUID " + released.getUUID()
                        + ", owner " + released.getOwner().getName().getString() + ", saddle " + released.getItemBySlot(EquipmentSlot.SADDLE)
                        + ", armor " + released.getItemBySlot(EquipmentSlot.BODY) + ", health " + released.getHealth() + "/" + released.getMaxHealth());
            }
        }
        System.out.println("Water at: " + level.water);
        System.out.println("Steve holds: " + player.getItemInHand(InteractionHand.MAIN_HAND));
        Path records = level.getServer().getWorldPath(LevelResource.ROOT).resolve("data/bucket_of_nautilus/owner_data.json");
        System.out.println("Owner records in " + records + ":\n" + Files.readString(records));
    }
}
