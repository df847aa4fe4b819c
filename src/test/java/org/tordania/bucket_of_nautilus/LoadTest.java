/*
 * Checks what loading the mod registers: four bucket items, twelve nautilus_ data components and a
 * working capture listener. Loading happens once, in the static setup of Game, which runs when
 * MOD_BUS is first read by this test or by whichever test touches Game first.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void loadingRegistersTheBucketsTheComponentsAndTheCollector(@TempDir Path world) {
        // Reading MOD_BUS triggers Game's class initialisation, which runs GameStart.load once for
        // the whole run.
        assertNotNull(Game.MOD_BUS);
        for (String name : List.of("bucket_of_nautilus", "bucket_of_zombie_nautilus", "bucket_of_coral_zombie_nautilus", "bucket_of_baby_nautilus")) {
            // The registry stub gives null for an unregistered id, and assertInstanceOf fails on
            // null, so each name must be registered as a NautilusBucketItem.
            assertInstanceOf(NautilusBucketItem.class, BuiltInRegistries.ITEM.getValue(Identifier.tryParse("bucket_of_nautilus:" + name)));
        }
        for (String name : List.of("type", "uuid", "custom_name", "saddle", "armor", "age", "age_locked", "tamed",
                "owner_uuid", "owner_name", "health", "max_health")) {
            // The component name is passed as the failure message, so a missing component is named
            // in the report.
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.tryParse("bucket_of_nautilus:nautilus_" + name)), name);
        }
        ServerLevel level = Game.level(world);
        // SUCCESS here shows that the capture listener is on the game bus, not only that the items
        // exist.
        assertEquals(InteractionResult.SUCCESS,
                Game.capture(Game.player(level, new ItemStack(Items.WATER_BUCKET)), new Nautilus(EntityTypes.NAUTILUS, level)));
    }
}
