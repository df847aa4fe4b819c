// Stand-in for NeoForge's deferred register: it makes and registers its items when the item
// registry's RegisterEvent is posted on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static class Items {
        private final String modid;
        private final Map<DeferredItem<? extends Item>, Supplier<? extends Item>> entries = new LinkedHashMap<>();

        private Items(String modid) {
            this.modid = modid;
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory, Supplier<Item.Properties> properties) {
            DeferredItem<I> item = new DeferredItem<>(modid + ":" + name);
            // Properties go to the factory as made here; the game first gives them the item's id.
            entries.put(item, () -> factory.apply(properties.get()));
            return item;
        }

        public void register(IEventBus modBus) {
            modBus.addListener(RegisterEvent.class, this::onRegister);
        }

        @SuppressWarnings("unchecked")
        private void onRegister(RegisterEvent event) {
            if (event.getRegistryKey() != Registries.ITEM) return;
            entries.forEach((holder, factory) -> {
                Item item = Registry.register(BuiltInRegistries.ITEM, Identifier.tryParse(holder.id), factory.get());
                ((DeferredItem<Item>) holder).value = item;
            });
        }
    }
}
