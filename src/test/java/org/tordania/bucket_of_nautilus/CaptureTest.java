/*
 * Checks capture end to end. Each test builds a ServerLevel on its own temp folder, adds a player
 * holding a stack, and sends a right-click through Game.capture, which posts the game's
 * entity-interact event and reports the cancellation result. The assertions then read the player's
 * hand and inventory, the level's entity and sound lists, and the owner records that
 * NautilusOwnerDatabase keeps per world. Records written in one level are found again by a second
 * level opened on the same folder, and the last test relies on that to see a deletion.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.GameStart;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaptureTest {
    /**
     * JUnit makes a fresh empty folder for each test method, so owner records and files never
     * carry over between tests.
     */
    @TempDir
    Path world;

    @Test
    void aTamedNautilusGoesIntoTheBucketWithItsStateAndOwnerRecord() {
        ServerLevel level = Game.level(world);
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        // The nautilus is named Shelly, saddled, in iron armor, at 12 of 20 health and owned by
        // this player, which fixes every expected value below.
        Nautilus nautilus = GameStart.tamedNautilus(level, player);

        // SUCCESS is the cancellation result the mod set. Game.capture gives null when the event
        // was left uncancelled.
        assertEquals(InteractionResult.SUCCESS, Game.capture(player, nautilus));

        assertFalse(level.entities.contains(nautilus));
        ItemStack bucket = player.getItemInHand(InteractionHand.MAIN_HAND);
        // The water bucket in the main hand is swapped for the nautilus bucket, and the mob's
        // state is split over one component per field.
        assertSame(ModItems.NAUTILUS_BUCKET.get(), bucket.getItem());
        assertEquals("nautilus", bucket.get(ModComponents.NAUTILUS_TYPE));
        assertEquals(nautilus.getUUID().toString(), bucket.get(ModComponents.NAUTILUS_UUID));
        assertEquals("Shelly", bucket.get(ModComponents.NAUTILUS_CUSTOM_NAME));
        assertEquals(true, bucket.get(ModComponents.NAUTILUS_TAMED));
        assertEquals(player.getUUID().toString(), bucket.get(ModComponents.NAUTILUS_OWNER_UUID));
        assertEquals("Steve", bucket.get(ModComponents.NAUTILUS_OWNER_NAME));
        assertEquals(true, bucket.get(ModComponents.NAUTILUS_SADDLE));
        // Armor is kept as the armor item's namespaced registry id, not as a stack.
        assertEquals("minecraft:iron_nautilus_armor", bucket.get(ModComponents.NAUTILUS_ARMOR));
        assertEquals(12f, bucket.get(ModComponents.NAUTILUS_HEALTH));
        assertEquals(20f, bucket.get(ModComponents.NAUTILUS_MAX_HEALTH));
        // This adult was never age-locked, so the flag is stored as false rather than left out.
        assertEquals(false, bucket.get(ModComponents.NAUTILUS_AGE_LOCKED));
        // The list and its order are exact: the fill sound first, then the nautilus sound, and
        // nothing else is played.
        assertEquals(List.of(SoundEvents.BUCKET_FILL, SoundEvents.NAUTILUS_AMBIENT), level.sounds);
        // The owner is also written to the per-world owner records, keyed by the nautilus UUID.
        assertEquals("Steve", NautilusOwnerDatabase.get(level).get(nautilus.getUUID()).ownerName);
    }

    @Test
    void creativeKeepsTheWaterBucketAndThrowsTheCopyWhenTheInventoryIsFull() {
        ServerLevel level = Game.level(world);
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        player.creative = true;
        Game.capture(player, new Nautilus(EntityTypes.NAUTILUS, level));
        // There is room in the inventory, so the first creative capture puts the nautilus bucket
        // into slot 0 and nothing is thrown.
        assertSame(ModItems.NAUTILUS_BUCKET.get(), player.getInventory().getItem(0).getItem());
        // This fills the inventory with empty buckets. add returns false once no slot can take
        // one, which ends the empty loop.
        while (player.getInventory().add(new ItemStack(Items.BUCKET))) {
        }

        // The second capture finds no free slot, so the copy has to be dropped into the world.
        Game.capture(player, new Nautilus(EntityTypes.NAUTILUS, level));

        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.WATER_BUCKET));
        // The index is 1 because Game.player added the player at index 0, and neither nautilus in
        // this test was ever added to the level, so the thrown item is the only other entity.
        ItemEntity thrown = (ItemEntity) level.entities.get(1);
        assertSame(ModItems.NAUTILUS_BUCKET.get(), thrown.getItem().getItem());
        assertEquals(0.5, thrown.getY());
        assertEquals(0.7, thrown.getZ());
    }

    @Test
    void spectatorsOtherItemsOtherEntitiesAndTheClientChangeNothing() {
        ServerLevel level = Game.level(world);
        Player spectator = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        spectator.spectator = true;
        Player holdingBucket = Game.player(level, new ItemStack(Items.BUCKET));
        // A Level built with true serves as the client side in this test, and clicks there must
        // change nothing.
        Level client = new Level(true);
        Player onClient = Game.player(client, new ItemStack(Items.WATER_BUCKET));

        assertUnchanged(spectator, new Nautilus(EntityTypes.NAUTILUS, level));
        assertUnchanged(holdingBucket, new Nautilus(EntityTypes.NAUTILUS, level));
        // A plain Mob clicked with a water bucket, because only nautiluses may be captured.
        assertUnchanged(Game.player(level, new ItemStack(Items.WATER_BUCKET)), new Mob(level));
        assertUnchanged(onClient, new Nautilus(EntityTypes.NAUTILUS, client));
    }

    /**
     * Adds the target to its level, clicks it once, and requires that the click is not SUCCESS,
     * that the target is still in the level, and that the hand holds the very same stack, not
     * emptied. Checking identity and non-emptiness together catches both a replaced stack and one
     * shrunk in place.
     */
    private static void assertUnchanged(Player player, Mob target) {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        target.level().addFreshEntity(target);
        // assertNotEquals lets both null (event not cancelled) and any other result pass.
        assertNotEquals(InteractionResult.SUCCESS, Game.capture(player, target));
        assertTrue(target.level().entities.contains(target));
        assertSame(held, player.getItemInHand(InteractionHand.MAIN_HAND));
        assertFalse(held.isEmpty());
    }

    @Test
    void anUntamedCaptureRemovesAStaleOwnerRecord() {
        ServerLevel level = Game.level(world);
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        Nautilus nautilus = new Nautilus(EntityTypes.NAUTILUS, level);
        // Plants an owner record, under a random owner named Alex, for a nautilus that is not
        // tamed.
        NautilusOwnerDatabase.get(level).put(nautilus.getUUID(), UUID.randomUUID(), "Alex");

        Game.capture(player, nautilus);

        // An untamed capture still stores the tamed flag, as false.
        assertEquals(false, player.getItemInHand(InteractionHand.MAIN_HAND).get(ModComponents.NAUTILUS_TAMED));
        // A second level on the same folder must not find the record, which shows the removal
        // reached the stored records.
        assertNull(NautilusOwnerDatabase.get(Game.level(world)).get(nautilus.getUUID()));
    }
}
