// Stand-in for the game's items; the item registry also knows the nautilus armors by id.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    /**
     * A plain Item here, not the game's MobBucketItem.
     */
    public static final Item TADPOLE_BUCKET = register("tadpole_bucket", new Item(new Item.Properties()));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(new Item.Properties()));
    /**
     * A plain Item here, not a BucketItem.
     */
    public static final Item BUCKET = register("bucket", new Item(new Item.Properties()));
    public static final Item SADDLE = register("saddle", new Item(new Item.Properties()));

    static {
        for (String material : new String[] {"copper", "iron", "golden", "diamond", "netherite"}) {
            register(material + "_nautilus_armor", new Item(new Item.Properties()));
        }
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.tryParse(name), item);
    }
}
