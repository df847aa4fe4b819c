/*
 * Declares the nautilus data component types stored on bucket stacks and registers them when the
 * data component registry fires its RegisterEvent. register only attaches the listener; the static
 * fields stay null until onRegister runs, so code reading them, such as the tooltip handler and
 * the creative tab builder, must run after registration. Every type is built with only a
 * persistent codec, so its value is saved with the item stack. Each component is keyed by the mod
 * id plus a fixed path.
 */
package org.tordania.bucket_of_nautilus;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModComponents {
    /**
     * Assigned only inside onRegister; before that event every one of these fields is null.
     */
    public static DataComponentType<String> NAUTILUS_TYPE;
    public static DataComponentType<String> NAUTILUS_UUID;
    public static DataComponentType<String> NAUTILUS_CUSTOM_NAME;
    public static DataComponentType<Boolean> NAUTILUS_SADDLE;
    public static DataComponentType<String> NAUTILUS_ARMOR;
    /**
     * Negative values count ticks until a baby grows up, as the tooltip handler reads them.
     */
    public static DataComponentType<Integer> NAUTILUS_AGE;
    public static DataComponentType<Boolean> NAUTILUS_TAMED;
    public static DataComponentType<String> NAUTILUS_OWNER_UUID;
    public static DataComponentType<String> NAUTILUS_OWNER_NAME;
    public static DataComponentType<Float> NAUTILUS_HEALTH;
    public static DataComponentType<Float> NAUTILUS_MAX_HEALTH;
    public static DataComponentType<Boolean> NAUTILUS_AGE_LOCKED;

    private ModComponents() {
    }

    /**
     * Attaches the listener to the mod bus; it must be called during mod construction, before
     * registry events fire.
     */
    public static void register(IEventBus modBus) {
        modBus.addListener(ModComponents::onRegister);
    }

    private static void onRegister(RegisterEvent event) {
        // RegisterEvent fires once per registry, so this filter runs the body only for the data
        // component registry and registers each id a single time.
        if (event.getRegistryKey() != Registries.DATA_COMPONENT_TYPE) return;

        final String modid = BucketofNautilusMain.MODID;
        // tryParse returns null for a malformed id instead of throwing; each string here is the
        // lowercase mod id joined to a lowercase path.
        Identifier idType = Identifier.tryParse(modid + ":nautilus_type");
        Identifier idUuid = Identifier.tryParse(modid + ":nautilus_uuid");
        Identifier idName = Identifier.tryParse(modid + ":nautilus_custom_name");
        Identifier idSaddle = Identifier.tryParse(modid + ":nautilus_saddle");
        Identifier idArmor = Identifier.tryParse(modid + ":nautilus_armor");
        Identifier idAge = Identifier.tryParse(modid + ":nautilus_age");
        Identifier idTamed = Identifier.tryParse(modid + ":nautilus_tamed");
        Identifier idOwnerUuid = Identifier.tryParse(modid + ":nautilus_owner_uuid");
        Identifier idOwnerName = Identifier.tryParse(modid + ":nautilus_owner_name");
        Identifier idHealth = Identifier.tryParse(modid + ":nautilus_health");
        Identifier idMaxHealth = Identifier.tryParse(modid + ":nautilus_max_health");
        Identifier idAgeLocked = Identifier.tryParse(modid + ":nautilus_age_locked");

        NAUTILUS_TYPE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idType, builder(Codec.STRING));
        NAUTILUS_UUID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idUuid, builder(Codec.STRING));
        NAUTILUS_CUSTOM_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idName, builder(Codec.STRING));
        NAUTILUS_SADDLE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idSaddle, builder(Codec.BOOL));
        NAUTILUS_ARMOR = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idArmor, builder(Codec.STRING));
        NAUTILUS_AGE = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idAge, builder(Codec.INT));
        // Registration order differs from field order; saved data refers to each component by its
        // id, not by its position.
        NAUTILUS_AGE_LOCKED = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idAgeLocked, builder(Codec.BOOL));
        NAUTILUS_TAMED = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idTamed, builder(Codec.BOOL));
        NAUTILUS_OWNER_UUID = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idOwnerUuid, builder(Codec.STRING));
        NAUTILUS_OWNER_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idOwnerName, builder(Codec.STRING));
        NAUTILUS_HEALTH = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idHealth, builder(Codec.FLOAT));
        NAUTILUS_MAX_HEALTH = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, idMaxHealth, builder(Codec.FLOAT));
    }

    /**
     * Builds a type with only a persistent codec, so values are written and read with the stack on
     * save and load; the codecs in use are STRING, BOOL, INT and FLOAT.
     */
    private static <T> DataComponentType<T> builder(Codec<T> codec) {
        return DataComponentType.<T>builder().persistent(codec).build();
    }

    /**
     * Has an empty body; a call has no effect beyond loading the class.
     */
    public static void init() {}
}
