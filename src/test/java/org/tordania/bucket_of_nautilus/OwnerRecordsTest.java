/*
 * Checks that owner records are kept in the world folder and read back. One test captures a tamed
 * nautilus, opens a second ServerLevel on the same folder as a restart, and releases a bucket that
 * carries no owner fields, so the owner can come only from the records. The other test writes
 * owner_data.json by hand with good and bad entries and loads it.
 */
package org.tordania.bucket_of_nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import example.GameStart;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OwnerRecordsTest {
    @TempDir
    Path world;

    @Test
    void aNewServerFindsTheOwnerAndGivesItBackToABucketWithoutOwnerFields() {
        ServerLevel level = Game.level(world);
        Player player = Game.player(level, new ItemStack(Items.WATER_BUCKET));
        Nautilus nautilus = GameStart.tamedNautilus(level, player);
        Game.capture(player, nautilus);

        ServerLevel restarted = Game.level(world);
        assertEquals(player.getUUID().toString(), NautilusOwnerDatabase.get(restarted).get(nautilus.getUUID()).ownerUuid);

        // A hand-made bucket with only the UUID and the tamed flag; no owner UUID or owner name is
        // set.
        ItemStack bucket = new ItemStack(ModItems.NAUTILUS_BUCKET.get());
        bucket.set(ModComponents.NAUTILUS_UUID, nautilus.getUUID().toString());
        bucket.set(ModComponents.NAUTILUS_TAMED, true);
        TamableAnimal released = (TamableAnimal) Game.release(Game.player(restarted, bucket));
        // The owner must be the first player, found in the records through the nautilus UUID.
        assertEquals(player.getUUID(), released.getOwnerReference().getUUID());
    }

    @Test
    void anOwnerFileThatDoesNotParseLoadsAsFarAsItCan() throws Exception {
        UUID first = UUID.randomUUID();
        UUID third = UUID.randomUUID();
        // This is the path under the world folder that the records are read from.
        Path file = world.resolve("data/bucket_of_nautilus/owner_data.json");
        Files.createDirectories(file.getParent());
        // Three entries: a complete record, the bare number 42, and one with only a nautilus UUID.
        Files.writeString(file, "{\"entries\": [{\"nautilusUuid\": \"" + first + "\", \"ownerUuid\": \"" + UUID.randomUUID()
                + "\", \"ownerName\": \"Alex\"}, 42, {\"nautilusUuid\": \"" + third + "\"}]}");

        NautilusOwnerDatabase db = NautilusOwnerDatabase.get(Game.level(world));

        // The good first entry is kept even though the later entries are malformed.
        assertEquals("Alex", db.get(first).ownerName);
        // An entry without owner fields gives no record.
        assertNull(db.get(third));
    }
}
