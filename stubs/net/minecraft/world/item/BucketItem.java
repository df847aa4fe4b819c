// Stand-in for the game's bucket of a fluid.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }

    /** Places water at pos; false where the block there takes no water. */
    public boolean emptyContents(Player player, Level level, BlockPos pos, Object hitResult) {
        if (level.solidBlocks.contains(pos)) return false;
        level.water.add(pos);
        return true;
    }
}
