/*
 * Registers four single-stack bucket items that all use NautilusBucketItem, and places them in the
 * Tools and Utilities creative tab. Items go through a DeferredRegister that register attaches to
 * the mod bus, and register also adds the tab listener. When that tab is built, each bucket stack
 * is tagged with a type string in NAUTILUS_TYPE, and the baby stack also gets a starting age. The
 * four stacks are then inserted as a chain after the vanilla tadpole bucket.
 */
package org.tordania.bucket_of_nautilus;

import java.util.function.Supplier;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    /**
     * Holds the item entries until ITEMS.register hooks it to the mod bus; the DeferredItem fields
     * below resolve only after that registration has run.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(BucketofNautilusMain.MODID);

    /**
     * stacksTo(1) makes each bucket unstackable; the four items differ only by registry name.
     */
    public static final DeferredItem<NautilusBucketItem> NAUTILUS_BUCKET = ITEMS.registerItem(
            "bucket_of_nautilus",
            NautilusBucketItem::new,
            () -> new Item.Properties().stacksTo(1)
    );

    public static final DeferredItem<NautilusBucketItem> ZOMBIE_NAUTILUS_BUCKET = ITEMS.registerItem(
            "bucket_of_zombie_nautilus",
            NautilusBucketItem::new,
            () -> new Item.Properties().stacksTo(1)
    );

    public static final DeferredItem<NautilusBucketItem> CORAL_ZOMBIE_NAUTILUS_BUCKET = ITEMS.registerItem(
            "bucket_of_coral_zombie_nautilus",
            NautilusBucketItem::new,
            () -> new Item.Properties().stacksTo(1)
    );

    public static final DeferredItem<NautilusBucketItem> BABY_NAUTILUS_BUCKET = ITEMS.registerItem(
            "bucket_of_baby_nautilus",
            NautilusBucketItem::new,
            () -> new Item.Properties().stacksTo(1)
    );

    private ModItems() {
    }

    public static void register(IEventBus modBus) {
        ITEMS.register(modBus);
        modBus.addListener(ModItems::onBuildCreativeContents);
    }

    /**
     * The supplier is resolved only when the tab is built, after items are registered. A null type
     * leaves NAUTILUS_TYPE unset, and any failure while setting it still returns the plain stack.
     */
    private static ItemStack createNautilusBucketStack(Supplier<? extends Item> itemSupplier, String type) {
        ItemStack stack = new ItemStack(itemSupplier.get());
        try {
            if (type != null) stack.set(ModComponents.NAUTILUS_TYPE, type);
        } catch (Throwable ignored) {
        }
        return stack;
    }

    private static void onBuildCreativeContents(BuildCreativeModeTabContentsEvent event) {
        // Every other tab is left untouched.
        if (event.getTabKey() != CreativeModeTabs.TOOLS_AND_UTILITIES) {
            return;
        }

        // Used only as the anchor for the first insert, so the baby bucket lands right after the
        // vanilla tadpole bucket.
        ItemStack tadpoleBucket = new ItemStack(Items.TADPOLE_BUCKET);

        ItemStack babyStack = createNautilusBucketStack(() -> BABY_NAUTILUS_BUCKET.get(), "baby_nautilus");
        try {
            // -24000 ticks is the remaining growth time, which the tooltip shows as Matures in:
            // 20:00.
            babyStack.set(ModComponents.NAUTILUS_AGE, -24000);
        } catch (Throwable ignored) {
        }

        ItemStack normalStack = createNautilusBucketStack(() -> NAUTILUS_BUCKET.get(), "nautilus");
        ItemStack zombieStack = createNautilusBucketStack(() -> ZOMBIE_NAUTILUS_BUCKET.get(), "zombie_nautilus");
        ItemStack coralStack = createNautilusBucketStack(() -> CORAL_ZOMBIE_NAUTILUS_BUCKET.get(), "coral_zombie_nautilus");

        // Each insert anchors on the stack placed by the previous call, so these calls must keep
        // this order to build the chain tadpole, baby, normal, zombie, coral.
        event.insertAfter(
                tadpoleBucket,
                babyStack,
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
        );

        event.insertAfter(
                babyStack,
                normalStack,
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
        );

        event.insertAfter(
                normalStack,
                zombieStack,
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
        );

        event.insertAfter(
                zombieStack,
                coralStack,
                CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS
        );
    }
}
