/*
 * Posts RenderTooltipEvent.GatherComponents on the game bus for a hand-built baby bucket and reads
 * every collected element as plain text. Components that are left unset give no line, so each test
 * sets only what it expects to see. Max health is always 20, and age is counted in ticks.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.datafixers.util.Either;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class TooltipTest {
    @Test
    void aFullBucketShowsEveryLineInOrder() {
        ItemStack bucket = bucket(-24000, 12f);
        bucket.set(ModComponents.NAUTILUS_CUSTOM_NAME, "Shelly");
        bucket.set(ModComponents.NAUTILUS_TAMED, true);
        bucket.set(ModComponents.NAUTILUS_OWNER_NAME, "Steve");
        bucket.set(ModComponents.NAUTILUS_ARMOR, "minecraft:iron_nautilus_armor");
        bucket.set(ModComponents.NAUTILUS_SADDLE, true);

        // -24000 ticks at 20 per second is 1200 s, shown as 20:00. Health 12 is below 20, so it
        // shows with a heart. The iron armor id shows as Iron.
        assertEquals(List.of("Name: Shelly", "Tamed by Steve", "Matures in: 20:00", "Armor: Iron", "Health: 12.0 \u2764", "Saddled"),
                lines(bucket));
    }

    @Test
    void maturityShowsHoursOrNeverAndHealthOnlyBelowMax() {
        // -90000 ticks is 4500 s, or 1 h 15 min, so hours appear as 01:15:00. Health 20 equals the
        // max, so there is no health line.
        assertEquals(List.of("Matures in: 01:15:00"), lines(bucket(-90000, 20f)));
        ItemStack locked = bucket(-90000, 20f);
        locked.set(ModComponents.NAUTILUS_AGE_LOCKED, true);
        // A locked age shows NEVER instead of a time.
        assertEquals(List.of("Matures in: NEVER"), lines(locked));
    }

    private static ItemStack bucket(int age, float health) {
        ItemStack bucket = new ItemStack(ModItems.BABY_NAUTILUS_BUCKET.get());
        bucket.set(ModComponents.NAUTILUS_AGE, age);
        bucket.set(ModComponents.NAUTILUS_HEALTH, health);
        bucket.set(ModComponents.NAUTILUS_MAX_HEALTH, 20f);
        return bucket;
    }

    /**
     * orElseThrow fails the test if any element is not text.
     */
    private static List<String> lines(ItemStack stack) {
        List<Either<FormattedText, TooltipComponent>> elements = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new RenderTooltipEvent.GatherComponents(stack, elements));
        return elements.stream().map(line -> line.left().orElseThrow().getString()).toList();
    }
}
