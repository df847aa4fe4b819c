/*
 * Posts BuildCreativeModeTabContentsEvent on the mod bus, as the game does when filling a tab, and
 * reads the entries the mod's listener left. The tools tab starts with only the tadpole bucket, so
 * every other entry came from the mod. A second tab key checks that another tab keeps its entries
 * as they were.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;

class CreativeTabTest {
    @Test
    void bucketsFollowTheTadpoleBucketInToolsAndUtilitiesOnly() {
        List<ItemStack> tools = Game.MOD_BUS.post(new BuildCreativeModeTabContentsEvent(
                CreativeModeTabs.TOOLS_AND_UTILITIES, List.of(new ItemStack(Items.TADPOLE_BUCKET)))).getParentEntries();
        assertEquals(List.of(Items.TADPOLE_BUCKET, ModItems.BABY_NAUTILUS_BUCKET.get(), ModItems.NAUTILUS_BUCKET.get(),
                ModItems.ZOMBIE_NAUTILUS_BUCKET.get(), ModItems.CORAL_ZOMBIE_NAUTILUS_BUCKET.get()), tools.stream().map(ItemStack::getItem).toList());
        // Index 1 is the baby bucket, which carries age -24000, the game's starting baby age.
        // TooltipTest shows that age as 20:00.
        assertEquals(-24000, tools.get(1).get(ModComponents.NAUTILUS_AGE));
        // Index 4 is the coral bucket, and it also names its type in a component.
        assertEquals("coral_zombie_nautilus", tools.get(4).get(ModComponents.NAUTILUS_TYPE));

        ResourceKey<CreativeModeTab> food =
                new ResourceKey<>(Identifier.tryParse("creative_mode_tab"), Identifier.tryParse("food_and_drinks"));
        List<ItemStack> other = List.of(new ItemStack(Items.TADPOLE_BUCKET));
        // Food and drinks keeps its single tadpole entry, so the mod adds nothing to this tab.
        assertEquals(1, Game.MOD_BUS.post(new BuildCreativeModeTabContentsEvent(food, other)).getParentEntries().size());
    }
}
