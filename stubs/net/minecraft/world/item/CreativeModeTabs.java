// Stand-in for the game's creative tab keys.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES =
            new ResourceKey<>(Identifier.tryParse("creative_mode_tab"), Identifier.tryParse("tools_and_utilities"));
}
