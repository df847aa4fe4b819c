// Stand-in for the game's built-in registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new Registry<>(Registries.DATA_COMPONENT_TYPE);
    /**
     * Not defaulted: an unknown id gives null here, where the game's item registry gives air.
     */
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
}
