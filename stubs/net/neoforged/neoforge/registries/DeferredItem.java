// Stand-in for NeoForge's handle to an item that is registered later.
package net.neoforged.neoforge.registries;

import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> {
    final String id;
    T value;

    DeferredItem(String id) {
        this.id = id;
    }

    public T get() {
        if (value == null) throw new NullPointerException("Registry object not present: " + id);
        return value;
    }
}
