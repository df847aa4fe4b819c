/*
 * Checks release. A captured nautilus is put back into the level when its bucket is used on the
 * top face of block 0 63 0 through Game.release, which returns the first entity the use added. The
 * roundTrip helper captures and releases one mob with a fresh player holding a water bucket, so
 * each round trip starts from the same state. The level's water set and solidBlocks set show where
 * water was placed and which blocks refuse it.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.GameStart;

import java.nio.file.Path;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.nautilus.ZombieNautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReleaseTest {
    @TempDir
    Path world;

    @Test
    void theBucketReleasesTheSameNautilusIntoWaterAtTheNextBlock() {
        ServerLevel level = Game.level(world);
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        Nautilus captured = GameStart.tamedNautilus(level, player);
        Game.capture(player, captured);

        // Clicking the top face of 0 63 0 targets 0 64 0, one step UP, for both the water and the
        // mob.
        Nautilus released = assertInstanceOf(Nautilus.class, Game.release(player));

        assertEquals(Set.of(new BlockPos(0, 64, 0)), level.water);
        // X is the block centre, 0.5. Y is 64, the bottom of the target block.
        assertEquals(0.5, released.getX());
        assertEquals(64, released.getY());
        // The UUID is the same, so the released mob keeps the captured mob's identity and its
        // owner-record key.
        assertEquals(captured.getUUID(), released.getUUID());
        assertEquals("Shelly", released.getCustomName().getString());
        assertTrue(released.isTame());
        // The owner resolves to the live player object, not just to a matching UUID.
        assertSame(player, released.getOwner());
        assertTrue(released.getItemBySlot(EquipmentSlot.SADDLE).is(Items.SADDLE));
        // The armor item is restored from its stored id.
        assertSame(captured.getItemBySlot(EquipmentSlot.BODY).getItem(), released.getItemBySlot(EquipmentSlot.BODY).getItem());
        assertEquals(12f, released.getHealth());
        assertEquals(20f, released.getMaxHealth());
        // The mob is marked persistent, so the game will not despawn it.
        assertTrue(released.isPersistenceRequired());
        // After the release the hand holds an empty bucket.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.BUCKET));
    }

    @Test
    void babyZombieAndCoralNautilusesComeBackAsTheyWent() {
        ServerLevel level = Game.level(world);
        Nautilus baby = new Nautilus(EntityTypes.NAUTILUS, level);
        // A baby at age -1000 with its age locked; both values must come back unchanged.
        baby.setAge(-1000);
        baby.bucket_of_nautilus$setAgeLocked(true);
        // A baby nautilus goes into the baby bucket.
        Nautilus releasedBaby = (Nautilus) roundTrip(level, baby, ModItems.BABY_NAUTILUS_BUCKET.get());
        assertEquals(-1000, releasedBaby.getAge());
        assertTrue(releasedBaby.isAgeLocked());

        ZombieNautilus zombie = new ZombieNautilus(EntityTypes.ZOMBIE_NAUTILUS, level);
        // A zombie nautilus with no variant set comes back as temperate.
        assertEquals("temperate", variantOf(roundTrip(level, zombie, ModItems.ZOMBIE_NAUTILUS_BUCKET.get())));

        ZombieNautilus coral = new ZombieNautilus(EntityTypes.ZOMBIE_NAUTILUS, level);
        // This one gets the warm variant from the level's registry, so it must go into the coral
        // bucket and come back warm.
        coral.setVariant(level.registryAccess().lookupOrThrow(Registries.ZOMBIE_NAUTILUS_VARIANT).get(Identifier.tryParse("warm")).orElseThrow());
        assertEquals("warm", variantOf(roundTrip(level, coral, ModItems.CORAL_ZOMBIE_NAUTILUS_BUCKET.get())));
    }

    /**
     * Adds the mob, captures it with a fresh player holding a water bucket, checks the bucket
     * item, releases the mob and requires the same class and UUID.
     */
    private static AgeableMob roundTrip(ServerLevel level, AgeableMob nautilus, Item expectedBucket) {
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        level.addFreshEntity(nautilus);
        Game.capture(player, nautilus);
        assertSame(expectedBucket, player.getItemInHand(InteractionHand.MAIN_HAND).getItem());
        // The released mob must be an instance of the captured mob's own class.
        AgeableMob released = assertInstanceOf(nautilus.getClass(), Game.release(player));
        assertEquals(nautilus.getUUID(), released.getUUID());
        return released;
    }

    private static String variantOf(AgeableMob zombie) {
        // Returns the path of the variant's registry key, such as warm.
        return ((ZombieNautilus) zombie).getVariant().unwrapKey().orElseThrow().identifier().getPath();
    }

    @Test
    void aBlockThatRefusesWaterMovesTheWaterOneFurther() {
        ServerLevel level = Game.level(world);
        // Block 0 64 0, just above the clicked face, is made solid.
        level.solidBlocks.add(new BlockPos(0, 64, 0));
        // The bucket in hand has no nautilus components, since no capture is needed to test where
        // water goes.
        Player player = Game.player(level, new ItemStack(ModItems.NAUTILUS_BUCKET.get()));

        Game.release(player);

        // The water moves one more step up, to 0 65 0.
        assertEquals(Set.of(new BlockPos(0, 65, 0)), level.water);
    }
}
