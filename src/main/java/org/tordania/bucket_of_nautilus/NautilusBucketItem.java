/*
 * Releases a nautilus stored in a filled bucket item when the bucket is used on a block, and does
 * the work on the server side only. useOn reads a variant key and per-entity data components from
 * the held stack, then places water. It builds a fresh entity through createEntityForType and
 * restores name, UUID, tame/owner state, equipment, age, growth lock and health, each step inside
 * its own try so that one failure does not stop the rest. Owner fields missing from the stack are
 * filled from NautilusOwnerDatabase, keyed by the nautilus UUID, and the database is then
 * refreshed or pruned. Only after all restoration is the entity added to the level, after which
 * sounds play and non-creative players get an empty bucket back.
 */
package org.tordania.bucket_of_nautilus;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.nautilus.Nautilus;
import net.minecraft.world.entity.animal.nautilus.ZombieNautilus;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

import org.tordania.bucket_of_nautilus.mixin.AgeableMobAccessor;

public class NautilusBucketItem extends Item {

    public NautilusBucketItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level world = ctx.getLevel();
        // The client call returns SUCCESS and changes nothing; water placement, spawning and
        // replacing the stack happen only in the server call that follows.
        if (world.isClientSide()) return InteractionResult.SUCCESS;
        ServerLevel serverWorld = (ServerLevel) world;
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();
        // The release target is the block next to the clicked face, e.g. clicking the top face of
        // a block at (10, 64, 10) gives (10, 65, 10).
        BlockPos pos = ctx.getClickedPos().relative(ctx.getClickedFace());

        // read stored nautilus type
        String type = stack.has(ModComponents.NAUTILUS_TYPE) ? stack.get(ModComponents.NAUTILUS_TYPE) : "nautilus";

        // place water source like vanilla bucket (best-effort)
        try {
            // Reuses the water bucket's placement logic so the released nautilus lands in water.
            // If that position refuses the water, one more block along the same face is tried, and
            // the nautilus is released there if it takes the water.
            BucketItem emptyBucket = (BucketItem) Items.WATER_BUCKET;
            boolean placed = emptyBucket.emptyContents(player, world, pos, null);
            if (!placed) {
                BlockPos alt = pos.relative(ctx.getClickedFace());
                if (emptyBucket.emptyContents(player, world, alt, null)) pos = alt;
            }
        } catch (Throwable t) {
            // A failure while placing water is only printed, so the nautilus is still spawned at
            // pos even if no water was placed.
            t.printStackTrace();
        }

        Entity spawned = createEntityForType(type, serverWorld);
        // createEntityForType returns null only when constructing the entity throws, and the stack
        // then stays filled because the method returns before the hand is changed.
        if (spawned == null) return InteractionResult.FAIL;

        // Restore custom name if present
        try {
            String nameStr = stack.get(ModComponents.NAUTILUS_CUSTOM_NAME);
            // An absent or empty stored name leaves the entity unnamed, and a stored name is
            // applied as literal text.
            if (nameStr != null && !nameStr.isEmpty()) {
                spawned.setCustomName(Component.literal(nameStr));
            }
        } catch (Throwable ignored) {}

        // Restore original nautilus UUID if present
        try {
            String uuidStr = stack.get(ModComponents.NAUTILUS_UUID);
            if (uuidStr != null && !uuidStr.isEmpty()) {
                // A malformed string makes fromString throw, and the catch below swallows it, so
                // the entity keeps the UUID it was constructed with.
                UUID uuid = UUID.fromString(uuidStr);
                // This runs before addFreshEntity, so the entity joins the level under its stored
                // identity, which is the same key NautilusOwnerDatabase uses.
                restoreEntityUuid(spawned, uuid);
            }
        } catch (Throwable ignored) {}

        // Restore tamed state, owner if present
        try {
            NautilusOwnerDatabase db = NautilusOwnerDatabase.get(serverWorld);

            // The UUID is parsed again here on its own, so a bad value only disables the database
            // lookup and write-back, not the tame flag.
            UUID nautilusUuid = null;
            String nautilusUuidStr = stack.get(ModComponents.NAUTILUS_UUID);
            if (nautilusUuidStr != null && !nautilusUuidStr.isEmpty()) {
                try {
                    nautilusUuid = UUID.fromString(nautilusUuidStr);
                } catch (Throwable ignored) {}
            }

            String ownerName = stack.get(ModComponents.NAUTILUS_OWNER_NAME);
            String ownerUuidStr = stack.get(ModComponents.NAUTILUS_OWNER_UUID);

            // Fallback to server-side database if item no longer stores owner data
            if ((ownerName == null || ownerName.isEmpty() || ownerUuidStr == null || ownerUuidStr.isEmpty()) && nautilusUuid != null) {
                NautilusOwnerDatabase.Entry cached = db.get(nautilusUuid);
                if (cached != null) {
                    if (ownerName == null || ownerName.isEmpty()) ownerName = cached.ownerName;
                    if (ownerUuidStr == null || ownerUuidStr.isEmpty()) ownerUuidStr = cached.ownerUuid;
                }
            }

            // The tame branch and every database write below apply only when the spawned entity is
            // a TamableAnimal.
            if (spawned instanceof TamableAnimal tame) {
                Boolean isTame = stack.get(ModComponents.NAUTILUS_TAMED);
                if (Boolean.TRUE.equals(isTame)) {
                    tame.setTame(true, true);

                    if (ownerUuidStr != null && !ownerUuidStr.isEmpty()) {
                        try {
                            UUID ownerUuid = UUID.fromString(ownerUuidStr);

                            // createOwnerReference returns null when no matching factory exists,
                            // and the entity then stays tamed with no owner set.
                            EntityReference<LivingEntity> ref = createOwnerReference(ownerUuid);
                            if (ref != null) {
                                tame.setOwnerReference(ref);
                                System.out.println("Owner restored via EntityReference: " + ownerUuid);
                            } else {
                                System.out.println("[bucket_of_nautilus] Could not create owner reference from UUID: " + ownerUuid);
                            }

                            // Re-populate the database for future restorations
                            if (nautilusUuid != null) {
                                // Each successful release rewrites the entry with a new timestamp
                                // and saves the whole database file.
                                db.put(nautilusUuid, ownerUuid, ownerName != null ? ownerName : "");
                            }
                        } catch (Throwable t) {
                            System.err.println("[bucket_of_nautilus] Failed to restore owner:");
                            t.printStackTrace();
                        }
                    }
                } else if (nautilusUuid != null) {
                    // A stack whose tamed flag is false or absent drops any cached owner for this
                    // nautilus UUID, so a later release cannot bring back a stale owner.
                    db.remove(nautilusUuid);
                }
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to extract owner of the nautilus: " + t);
            t.printStackTrace();
        }

        // Restore saddle / armor (best-effort)
        try {
            // Saddle and armor are restored only on a LivingEntity, and each component read is
            // guarded on its own.
            if (spawned instanceof LivingEntity living) {
                Boolean saddled = null;
                try {
                    saddled = stack.get(ModComponents.NAUTILUS_SADDLE);
                } catch (Throwable ignored) {}
                if (Boolean.TRUE.equals(saddled)) {
                    try {
                        living.setItemSlot(EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
                    } catch (Throwable t1) {
                        try {
                            // If setItemSlot throws, a public method named equipStack with the
                            // same arguments is looked up by reflection and invoked, and any
                            // failure there is ignored.
                            java.lang.reflect.Method m = living.getClass().getMethod("equipStack", EquipmentSlot.class, ItemStack.class);
                            m.invoke(living, EquipmentSlot.SADDLE, new ItemStack(Items.SADDLE));
                        } catch (Throwable ignored) {}
                    }
                }

                // Armor restore — stored as an item identifier string (e.g. "minecraft:*_nautilus_armor")
                String armor = null;
                try {
                    armor = stack.get(ModComponents.NAUTILUS_ARMOR);
                } catch (Throwable ignored) {}
                // A missing value, or "none" in any letter case, means no armor is equipped.
                if (armor != null && !"none".equalsIgnoreCase(armor)) {
                    // tryParse returns null for malformed identifiers, so a bad stored string
                    // skips armor without logging.
                    Identifier parsed = Identifier.tryParse(armor);
                    if (parsed != null) {
                        try {
                            Item armorItem = BuiltInRegistries.ITEM.getValue(parsed);
                            if (armorItem != null) {
                                try {
                                    // Armor goes in the BODY slot, while the saddle goes in the
                                    // SADDLE slot.
                                    living.setItemSlot(EquipmentSlot.BODY, new ItemStack(armorItem));
                                } catch (Throwable t1) {
                                    try {
                                        java.lang.reflect.Method m = living.getClass().getMethod("equipStack", EquipmentSlot.class, ItemStack.class);
                                        m.invoke(living, EquipmentSlot.BODY, new ItemStack(armorItem));
                                    } catch (Throwable ignored) {}
                                }
                            }
                        } catch (Throwable t) {
                            System.err.println("[bucket_of_nautilus] Failed to find/apply armor item: " + armor);
                            t.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}

        // Restore age for nautilus-like entities (baby variants)
        try {
            // Age is restored only for "baby_nautilus" stacks, so the other types keep the age
            // given at construction.
            if ("baby_nautilus".equals(type)) {
                if (spawned instanceof AgeableMob ageableSpawned) {
                    Integer ageVal = null;
                    try {
                        ageVal = stack.get(ModComponents.NAUTILUS_AGE);
                    } catch (Throwable ignored) {}
                    if (ageVal != null) {
                        // The stored value replaces the age that setBaby(true) set in
                        // createEntityForType.
                        ageableSpawned.setAge(ageVal);
                        System.err.println("[bucket_of_nautilus] restored age=" + ageVal + " for spawned nautilus");
                    }
                }
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to restore nautilus age: " + t);
            t.printStackTrace();
        }

        // Restore baby growth lock (used for baby nautilus)
        try {
            // The accessor cast depends on a mixin applying AgeableMobAccessor to AgeableMob; if
            // it does not, the ClassCastException is caught and logged.
            if ("baby_nautilus".equals(type) && spawned instanceof AgeableMob ageableMob) {
                // A stack without the lock component restores an unlocked baby.
                boolean ageLocked = stack.getOrDefault(ModComponents.NAUTILUS_AGE_LOCKED, false);
                ((AgeableMobAccessor) ageableMob).bucket_of_nautilus$setAgeLocked(ageLocked);
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to restore age lock:");
            t.printStackTrace();
        }

        // Restore health
        try {
            // Health applies only to Mob entities; if reading or setting it fails, the entity
            // keeps its default health and is still spawned.
            if (spawned instanceof Mob mob) {
                // set max health first so the restored health is not clamped
                float maxhealth = stack.get(ModComponents.NAUTILUS_MAX_HEALTH);
                mob.getAttribute(Attributes.MAX_HEALTH).setBaseValue(maxhealth);

                float health = stack.get(ModComponents.NAUTILUS_HEALTH);
                mob.setHealth(health);
                System.err.println("[bucket_of_nautilus] Restored health=" + health + " for spawned nautilus");
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to restore nautilus health: " + t);
            t.printStackTrace();
        }

        // --- End Entity Restoration ---

        // spawn onto the clicked position (slightly offset)
        spawned.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Persistence keeps the released mob from being removed by natural despawning.
        if (spawned instanceof Mob mob) mob.setPersistenceRequired();
        // UUID, owner and equipment are all set before the entity joins the level. If it cannot
        // join, the filled bucket is kept.
        if (!serverWorld.addFreshEntity(spawned)) return InteractionResult.FAIL;

        // A null player argument sends both sounds to every nearby player, including the user.
        world.playSound(null, pos, SoundEvents.BUCKET_EMPTY, SoundSource.PLAYERS, 1F, 1F);
        world.playSound(null, pos, SoundEvents.NAUTILUS_AMBIENT, SoundSource.NEUTRAL, 1F, 1F);
        // Creative players keep the filled bucket.
        if (player != null && !player.isCreative()) {
            player.setItemInHand(ctx.getHand(), new ItemStack(Items.BUCKET));
        }
        // SUCCESS_SERVER marks the action as handled on the server.
        return InteractionResult.SUCCESS_SERVER;
    }

    /**
     * Maps the stored type key to a new entity: the two zombie keys pick a variant,
     * "baby_nautilus" gives a baby, and any other key, including "nautilus", gives an adult
     * Nautilus. Any exception during construction yields null.
     */
    private Entity createEntityForType(String type, ServerLevel world) {
        try {
            switch (type) {
                case "zombie_nautilus":
                    ZombieNautilus z = new ZombieNautilus(EntityTypes.ZOMBIE_NAUTILUS, world);
                    // The bare key "temperate" parses to an identifier in the default minecraft
                    // namespace before the registry lookup.
                    setZombieNautilusVariantIfPossible(z, world, "temperate");
                    return z;
                case "coral_zombie_nautilus":
                    ZombieNautilus zc = new ZombieNautilus(EntityTypes.ZOMBIE_NAUTILUS, world);
                    setZombieNautilusVariantIfPossible(zc, world, "warm");
                    return zc;
                case "baby_nautilus":
                    Nautilus n = new Nautilus(EntityTypes.NAUTILUS, world);
                    n.setBaby(true);
                    return n;
                default:
                    return new Nautilus(EntityTypes.NAUTILUS, world);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /**
     * A missing registry throws and is caught and logged; a missing entry is logged, and in both
     * cases the entity keeps its default variant.
     */
    private void setZombieNautilusVariantIfPossible(Entity entity, ServerLevel world, String variantKey) {
        if (!(entity instanceof ZombieNautilus zn)) return;
        try {
            var registry = world.registryAccess().lookupOrThrow(Registries.ZOMBIE_NAUTILUS_VARIANT);
            Identifier id = Identifier.tryParse(variantKey);
            if (id == null) return;
            var maybeHolder = registry.get(id);
            if (maybeHolder.isPresent()) {
                zn.setVariant(maybeHolder.get());
            } else {
                System.err.println("[bucket_of_nautilus] Variant not found: " + variantKey);
            }
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] Failed to set zombie nautilus variant: " + variantKey);
            t.printStackTrace();
        }
    }

    /**
     * Looks up a public setUUID(UUID) by reflection and invokes it; any failure silently leaves
     * the current UUID.
     */
    private void restoreEntityUuid(Entity entity, UUID uuid) {
        try {
            java.lang.reflect.Method m = entity.getClass().getMethod("setUUID", UUID.class);
            m.invoke(entity, uuid);
        } catch (Throwable ignored) {}
    }

    @SuppressWarnings("unchecked")
    private static EntityReference<LivingEntity> createOwnerReference(UUID uuid) {
        try {
            // look for a static single-UUID factory on EntityReference
            for (java.lang.reflect.Method m : EntityReference.class.getMethods()) {
                if (!java.lang.reflect.Modifier.isStatic(m.getModifiers())) continue;
                if (m.getParameterCount() != 1) continue;
                if (m.getParameterTypes()[0] != UUID.class) continue;

                Object ref = m.invoke(null, uuid);
                if (ref instanceof EntityReference<?> er) {
                    return (EntityReference<LivingEntity>) er;
                }
            }
            return null;
        } catch (Throwable t) {
            System.err.println("[bucket_of_nautilus] createOwnerReference failed: " + t);
            return null;
        }
    }
}
