/*
 * Captures nautilus and zombie nautilus entities into bucket items when a player uses a water
 * bucket on them, on the server only. register() attaches onEntityInteract to the NeoForge event
 * bus. The handler first classifies the target with determineNautilusType and picks the bucket
 * with itemForType. It then copies identity, ownership, equipment, age and health into data
 * components on the new stack, removes the entity and hands the bucket over. Owner data is kept in
 * a NautilusOwnerDatabase bound to the ServerLevel: it is written when an owner UUID is found and
 * cleared for untamed targets. Each capture step has its own try, so a failure in one step still
 * leaves the data written by the other steps on the stack.
 */
package org.tordania.bucket_of_nautilus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.nautilus.ZombieNautilus;
import net.minecraft.world.entity.animal.nautilus.ZombieNautilusVariant;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class NautilusBucketCollector {

    private NautilusBucketCollector() {}

    /**
     * Each call adds the listener to the bus again.
     */
    public static void register() {
        NeoForge.EVENT_BUS.addListener(NautilusBucketCollector::onEntityInteract);
    }

    private static void onEntityInteract(PlayerInteractEvent.EntityInteractSpecific event) {
        Level level = event.getLevel();
        // On the client the event only gets a PASS result and is not cancelled, so the capture
        // itself runs once, on the server side.
        if (level.isClientSide()) {
            event.setCancellationResult(InteractionResult.PASS);
            return;
        }

        Entity target = event.getTarget();
        // For any other entity, held item or a spectator, the handler returns without touching the
        // event, so other handlers and the normal interaction still run.
        if (!(target instanceof Nautilus) && !(target instanceof ZombieNautilus)) {
            return;
        }

        Player player = event.getEntity();
        InteractionHand hand = event.getHand();
        ItemStack held = player.getItemInHand(hand);
        if (!held.is(Items.WATER_BUCKET)) {
            return;
        }

        if (player.isSpectator()) {
            return;
        }

        String type = determineNautilusType(target);
        if (type == null) {
            // unknown entity type  do nothing
            return;
        }

        // Create the correct bucket item stack based on determined type
        Item bucketItem = itemForType(type);
        // The type string here is one of the four values determineNautilusType returns, and each
        // of them maps to its own bucket in itemForType.
        ItemStack bucketStack = new ItemStack(bucketItem);

        // Save type, uuid and custom name
        try {
            bucketStack.set(ModComponents.NAUTILUS_TYPE, type);
        } catch (Throwable ignored) {}

        try {
            UUID uuid = target.getUUID();
            if (uuid != null) {
                // The UUID is stored as its string form rather than as a UUID value.
                bucketStack.set(ModComponents.NAUTILUS_UUID, uuid.toString());
            }
        } catch (Throwable ignored) {}
        try {
            if (target.hasCustomName() && target.getCustomName() != null) {
                bucketStack.set(ModComponents.NAUTILUS_CUSTOM_NAME, target.getCustomName().getString());
            }
        } catch (Throwable ignored) {}

        // Server-world owner storage
        ServerLevel serverLevel = (ServerLevel) level;
        // The database is tied to this server level, so owner data survives after the entity is
        // discarded below.
        NautilusOwnerDatabase db = NautilusOwnerDatabase.get(serverLevel);
        UUID nautilusUuid = target.getUUID();

        // Tamed / owner extraction
        String ownerName = "";
        String ownerUuidStr = "";
        try {
            // The owner is resolved in order. A loaded owner entity gives both name and UUID.
            // Failing that, the owner reference is read reflectively, which gives only a UUID. A
            // missing name is then taken from an earlier database entry. For example, if the owner
            // is offline, getOwner returns null, the UUID comes from the reference and the name
            // comes from the cached entry.
            if (target instanceof TamableAnimal tame && tame.isTame()) {
                // try to read owner entity
                try {
                    LivingEntity owner = tame.getOwner();
                    if (owner != null) {
                        ownerName = owner.getName().getString();
                        ownerUuidStr = owner.getUUID().toString();
                    }
                } catch (Throwable ignored) {
                    // fallback: try owner reference
                }

                // fallback: read owner UUID via reflection from owner reference
                if (ownerUuidStr.isEmpty()) {
                    try {
                        Object ref = tame.getOwnerReference();
                        UUID extracted = extractUuidFromReference(ref);
                        if (extracted != null) ownerUuidStr = extracted.toString();
                    } catch (Throwable ignored) {}
                }

                // fallback: check server DB (maybe entity has UUID but not entity owner)
                if (ownerName.isEmpty()) {
                    NautilusOwnerDatabase.Entry cached = db.get(nautilusUuid);
                    if (cached != null && cached.ownerName != null && !cached.ownerName.isEmpty()) {
                        ownerName = cached.ownerName;
                    }
                }

                // If we have an owner UUID, ensure server DB persists mapping
                if (!ownerUuidStr.isEmpty()) {
                    try {
                        // ownerName can still be empty here when neither the live owner nor the
                        // database supplied one.
                        db.put(nautilusUuid, UUID.fromString(ownerUuidStr), ownerName);
                    } catch (Throwable t) {
                        System.err.println("[bucket_of_nautilus] Failed to write owner database entry:");
                        t.printStackTrace();
                    }
                }

                // finally set bucket fields
                bucketStack.set(ModComponents.NAUTILUS_TAMED, true);
                bucketStack.set(ModComponents.NAUTILUS_OWNER_NAME, ownerName);
                bucketStack.set(ModComponents.NAUTILUS_OWNER_UUID, ownerUuidStr);
            } else {
                // Not tamed: mark false and remove any stale owner entry from DB
                bucketStack.set(ModComponents.NAUTILUS_TAMED, false);
                // An untamed target keeps no database entry, so a later lookup for this UUID finds
                // nothing.
                db.remove(nautilusUuid); // clean up entry that might be stale
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to save tamed/owner data: " + t);
            t.printStackTrace();
            // Any failure in this block leaves the bucket marked as untamed.
            bucketStack.set(ModComponents.NAUTILUS_TAMED, false);
        }

        // Save saddle/armor
        try {
            if (target instanceof LivingEntity living) {
                boolean hasSaddle = !living.getItemBySlot(EquipmentSlot.SADDLE).isEmpty();
                bucketStack.set(ModComponents.NAUTILUS_SADDLE, hasSaddle);

                ItemStack armor = living.getItemBySlot(EquipmentSlot.BODY);
                if (!armor.isEmpty()) {
                    // The armor is stored as its registry id string. "none" stands for both an
                    // empty body slot and an item with no registry key.
                    Identifier id = BuiltInRegistries.ITEM.getKey(armor.getItem());
                    bucketStack.set(ModComponents.NAUTILUS_ARMOR, id != null ? id.toString() : "none");
                } else {
                    bucketStack.set(ModComponents.NAUTILUS_ARMOR, "none");
                }
            } else {
                bucketStack.set(ModComponents.NAUTILUS_SADDLE, false);
                bucketStack.set(ModComponents.NAUTILUS_ARMOR, "none");
            }
        } catch (Throwable ignored) {
            try {
                bucketStack.set(ModComponents.NAUTILUS_SADDLE, false);
                bucketStack.set(ModComponents.NAUTILUS_ARMOR, "none");
            } catch (Throwable ignored2) {}
        }

        // Save baby age (if baby)
        try {
            // The age is only saved when the target was classified as a baby, which
            // determineNautilusType bases on a negative age. A growing baby at age -24000, for
            // example, stores -24000.
            if ("baby_nautilus".equals(type) && target instanceof AgeableMob ageable) {
                int ageVal = ageable.getAge();
                bucketStack.set(ModComponents.NAUTILUS_AGE, ageVal);
                System.err.println("[bucket_of_nautilus] saved age=" + ageVal + " for nautilus");
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to save nautilus age: " + t);
            t.printStackTrace();
        }

        try {
            // Unlike the age, the lock flag is saved for every ageable target, adults included.
            if (target instanceof AgeableMob ageable) {
                // If the mob has an "aging lock" (it is not growing), save it
                boolean ageLocked = ageable.isAgeLocked();
                bucketStack.set(ModComponents.NAUTILUS_AGE_LOCKED, ageLocked);
                System.err.println("[bucket_of_nautilus] Saved age lock status: " + ageLocked);
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to save age lock: " + t);
            t.printStackTrace();
        }

        //Зберегти поточне значення HP, і максимальне
        try {
            // Both the current and the maximum health are kept as floats, so a wounded nautilus
            // with 12 of 30 HP stores 12.0 and 30.0.
            if (target instanceof Mob mob) {
                // current HP
                float health = mob.getHealth();
                float maxhealth = mob.getMaxHealth();

                bucketStack.set(ModComponents.NAUTILUS_HEALTH, health);
                bucketStack.set(ModComponents.NAUTILUS_MAX_HEALTH, maxhealth);

                System.err.println("[bucket_of_nautilus] Saved current health =" + health + " and max health ="+maxhealth + " for nautilus");
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to save health: " + t);
            t.printStackTrace();
        }

        // Remove entity and give bucket
        target.discard();

        // Звуки
        level.playSound(null, player.blockPosition(), SoundEvents.BUCKET_FILL, player.getSoundSource(), 1.0F, 1.0F);
        level.playSound(null, player.blockPosition(), SoundEvents.NAUTILUS_AMBIENT, player.getSoundSource(), 1.0F, 1.0F);

        // Give bucket to player
        if (!player.isCreative()) {
            held.shrink(1);
            if (player.getItemInHand(hand).isEmpty()) {
                player.setItemInHand(hand, bucketStack);
            } else {
                if (!player.getInventory().add(bucketStack)) {
                    player.drop(bucketStack, false);
                }
            }
        } else {
            // In creative the held water bucket is left untouched and a copy of the new bucket is
            // given instead.
            if (!player.getInventory().add(bucketStack.copy())) {
                // A full inventory spawns the bucket in front of the player. Looking straight
                // along +x gives look (1,0,0), so the item appears 0.7 blocks ahead and 0.5 up,
                // moving 0.18 forward and 0.08 upward.
                Vec3 look = player.getViewVector(1.0F);
                ItemEntity itemEntity = new ItemEntity(level,
                        player.getX() + look.x * 0.7,
                        player.getY() + 0.5 + look.y * 0.7,
                        player.getZ() + look.z * 0.7,
                        bucketStack.copy());
                itemEntity.setDefaultPickUpDelay();
                itemEntity.setDeltaMovement(look.x * 0.18, 0.08, look.z * 0.18);
                level.addFreshEntity(itemEntity);
            }
        }

        // SUCCESS is reported, and the game's own interaction cancelled, only after the bucket has
        // been given. Every earlier return leaves the event unchanged.
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }

    /** Try to extract UUID from an owner reference (or similar) reflectively. */
    private static UUID extractUuidFromReference(Object ref) {
        if (ref == null) return null;
        try {
            // 1) try any no-arg methods that return UUID
            for (Method m : ref.getClass().getMethods()) {
                if (m.getParameterCount() == 0 && UUID.class.equals(m.getReturnType())) {
                    Object value = m.invoke(ref);
                    if (value instanceof UUID) return (UUID) value;
                }
            }
            // 2) try fields directly (private fields included after setAccessible)
            for (Field field : ref.getClass().getDeclaredFields()) {
                if (UUID.class.equals(field.getType())) {
                    field.setAccessible(true);
                    Object value = field.get(ref);
                    if (value instanceof UUID) return (UUID) value;
                }
            }
        } catch (Throwable ignored) {}
        return null;
    }

    /**
     * Determine the string identifier for a target entity.
     * Use runtime checks and try to inspect variant keys if we can.
     */
    private static String determineNautilusType(Entity entity) {
        try {
            if (entity instanceof Nautilus nautilus) {
                try {
                    if (nautilus.getAge() < 0) {
                        return "baby_nautilus";
                    }
                    // else adult nautilus
                    return "nautilus";
                } catch (Throwable t) {
                    System.err.println("[bucket_of_nautilus] failed to read age for nautilus: " + t);
                    return "nautilus";
                }
            }

            if (entity instanceof ZombieNautilus zne) {
                // Try to find a variant key
                try {
                    Holder<ZombieNautilusVariant> variant = zne.getVariant();
                    Optional<ResourceKey<ZombieNautilusVariant>> keyOpt = variant.unwrapKey();
                    if (keyOpt.isPresent()) {
                        Identifier id = keyOpt.get().identifier();
                        String path = id.getPath();
                        if (path.contains("warm")) {
                            return "coral_zombie_nautilus";
                        } else {
                            return "zombie_nautilus";
                        }
                    }

                } catch (Throwable t) {
                    System.err.println("[bucket_of_nautilus] determineNautilusType error: " + t);
                }

                return "zombie_nautilus";
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return null;
    }

    /**
     * Any string other than the four known types falls back to the plain nautilus bucket.
     */
    private static Item itemForType(String type) {
        return switch (type) {
            case "nautilus" -> ModItems.NAUTILUS_BUCKET.get();
            case "zombie_nautilus" -> ModItems.ZOMBIE_NAUTILUS_BUCKET.get();
            case "coral_zombie_nautilus" -> ModItems.CORAL_ZOMBIE_NAUTILUS_BUCKET.get();
            case "baby_nautilus" -> ModItems.BABY_NAUTILUS_BUCKET.get();
            default -> ModItems.NAUTILUS_BUCKET.get();
        };
    }
}
