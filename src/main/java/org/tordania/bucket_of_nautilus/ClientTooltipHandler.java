/*
 * Client-side handler that appends nautilus details to a stack's tooltip when the stack carries
 * certain of the mod's nautilus data components. It first probes four components and returns
 * without changes when none is present. Each later section reads its own components inside its own
 * try block, so a missing or failing component drops only its own line. Lines are appended after
 * the tooltip elements already gathered, in a fixed order: name, owner, time to maturity, armor,
 * health, saddle. All values come from the static component types held by ModComponents.
 */
package org.tordania.bucket_of_nautilus;

import com.mojang.datafixers.util.Either;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

/**
 * Subscribes on the game event bus only on the physical client, where tooltips are rendered.
 */
@EventBusSubscriber(modid = BucketofNautilusMain.MODID, value = Dist.CLIENT)
public final class ClientTooltipHandler {
    private ClientTooltipHandler() {
    }

    @SubscribeEvent
    public static void onGatherTooltip(RenderTooltipEvent.GatherComponents event) {
        ItemStack stack = event.getItemStack();
        if (stack == null || stack.isEmpty()) return;

        // The flags start false, so a probe that throws below counts as the component being
        // absent.
        boolean hasName = false;
        boolean hasArmor = false;
        boolean hasSaddle = false;
        boolean hasAge = false;

        try {
            hasName = stack.has(ModComponents.NAUTILUS_CUSTOM_NAME);
            hasArmor = stack.has(ModComponents.NAUTILUS_ARMOR);
            hasSaddle = stack.has(ModComponents.NAUTILUS_SADDLE);
            hasAge = stack.has(ModComponents.NAUTILUS_AGE);
        } catch (Throwable ignored) {}

        // Name, armor, saddle and age are the trigger components; a stack with only tamed or
        // health data gets no extra lines because of this early return.
        if (!hasName && !hasArmor && !hasSaddle && !hasAge) return;

        // Adding to this list appends after the lines already present; each entry is wrapped as
        // Either.left because it is plain text rather than a TooltipComponent.
        List<Either<FormattedText, TooltipComponent>> elems = event.getTooltipElements();

        try {
            if (hasName) {
                String nameStr = stack.get(ModComponents.NAUTILUS_CUSTOM_NAME);
                // An empty stored name is treated like no name and prints nothing.
                if (nameStr != null && !nameStr.isEmpty()) {
                    Component line = Component.literal("Name: ").withStyle(ChatFormatting.YELLOW)
                            .append(Component.literal(nameStr).withStyle(ChatFormatting.GRAY));
                    elems.add(Either.left(line));
                }
            }
        } catch (Throwable ignored) {}

        try {
            // Read without a has-check: get returns null for an absent component, and the null
            // test turns that into no line.
            Boolean tamed = stack.get(ModComponents.NAUTILUS_TAMED);
            if (tamed != null && tamed) {
                String playerName = stack.get(ModComponents.NAUTILUS_OWNER_NAME);
                // Falls back to the literal Unknown when the owner name is missing or empty, so
                // the tamed flag alone still yields a line.
                if (playerName == null || playerName.isEmpty()) playerName = "Unknown";

                Component line = Component.literal("Tamed by ").withStyle(ChatFormatting.GREEN)
                        .append(Component.literal(playerName).withStyle(ChatFormatting.GRAY));

                elems.add(Either.left(line));
            }
        } catch (Throwable ignored) {}

        try {
            if (hasAge) {
                Integer nautilusAge = null;
                try {
                    nautilusAge = stack.get(ModComponents.NAUTILUS_AGE);
                } catch (Throwable ignored) {}

                // Caught separately from the age read, so a failure here leaves ageLocked null,
                // which is treated as unlocked.
                Boolean ageLocked = null;
                try {
                    ageLocked = stack.get(ModComponents.NAUTILUS_AGE_LOCKED);
                } catch (Throwable ignored) {}

                // A negative age is the number of ticks left until the baby grows up
                if (nautilusAge != null && nautilusAge < 0) {
                    // Ages of zero or more skip this whole section, so no maturity line is shown
                    // for them.
                    int ticksRemaining = -nautilusAge;

                    // At 20 ticks per second: age -24000 gives 24000 ticks, 1200 seconds, 0 hours,
                    // 20 minutes and 0 seconds, printed as 20:00; age -90000 gives 4500 seconds
                    // and prints 01:15:00.
                    int totalSeconds = ticksRemaining / 20;
                    int hours = totalSeconds / 3600;
                    int minutes = (totalSeconds % 3600) / 60;
                    int seconds = totalSeconds % 60;

                    String timeText;
                    // The hours field appears only when nonzero; minutes stay below 60 because
                    // whole hours are taken out first.
                    if (hours > 0) {
                        timeText = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                    } else {
                        timeText = String.format("%02d:%02d", minutes, seconds);
                    }

                    // A locked age shows NEVER in place of the countdown, but only for negative
                    // ages, since this check sits inside that branch.
                    if (ageLocked != null && ageLocked) {
                        Component line = Component.literal("Matures in: ").withStyle(ChatFormatting.AQUA)
                                .append(Component.literal("NEVER").withStyle(ChatFormatting.LIGHT_PURPLE));
                        elems.add(Either.left(line));
                    } else {
                        Component line = Component.literal("Matures in: ").withStyle(ChatFormatting.AQUA)
                                .append(Component.literal(timeText).withStyle(ChatFormatting.GRAY));
                        elems.add(Either.left(line));
                    }
                }
            }
        } catch (Throwable ignored) {}

        try {
            if (hasArmor) {
                String armor = stack.get(ModComponents.NAUTILUS_ARMOR);
                // Missing, empty or none in any letter case means no armor line.
                if (armor != null && !armor.isEmpty() && !"none".equalsIgnoreCase(armor)) {
                    String armorMaterial;
                    // Matching uses the lowercased id, but the default branch shows the stored
                    // string with its original case; minecraft:iron_nautilus_armor prints Iron,
                    // while an unlisted id prints exactly as stored.
                    switch (armor.toLowerCase()) {
                        case "minecraft:copper_nautilus_armor":
                            armorMaterial = "Copper";
                            break;
                        case "minecraft:iron_nautilus_armor":
                            armorMaterial = "Iron";
                            break;
                        case "minecraft:golden_nautilus_armor":
                        // Both spellings map to Gold.
                        case "minecraft:gold_nautilus_armor":
                            armorMaterial = "Gold";
                            break;
                        case "minecraft:diamond_nautilus_armor":
                            armorMaterial = "Diamond";
                            break;
                        case "minecraft:netherite_nautilus_armor":
                            armorMaterial = "Netherite";
                            break;
                        default:
                            armorMaterial = armor;
                            break;
                    }

                    Component line = Component.literal("Armor: ").withStyle(ChatFormatting.BLUE)
                            .append(Component.literal(armorMaterial).withStyle(ChatFormatting.GRAY));
                    elems.add(Either.left(line));
                }
            }
        } catch (Throwable ignored) {}

        try {
            // Unboxing these Floats throws if either component is absent, and the catch then skips
            // the health line.
            float currentHealth = stack.get(ModComponents.NAUTILUS_HEALTH);
            float maxHealth = stack.get(ModComponents.NAUTILUS_MAX_HEALTH);

            // Shown only when hurt: health 12.5 with a maximum of 20.0 prints 12.5 followed by a
            // symbol, while full or higher health adds nothing.
            if (currentHealth < maxHealth) {
                Component line = Component.literal("Health: ").withStyle(ChatFormatting.RED)
                        .append(Component.literal(currentHealth + " \u2764").withStyle(ChatFormatting.GRAY));
                elems.add(Either.left(line));
            }
        } catch (Throwable ignored) {}

        try {
            if (hasSaddle) {
                // The component must be present and true; a stored false prints nothing.
                Boolean saddled = stack.get(ModComponents.NAUTILUS_SADDLE);
                if (saddled != null && saddled) {
                    Component line = Component.literal("Saddled").withStyle(ChatFormatting.GOLD);
                    elems.add(Either.left(line));
                }
            }
        } catch (Throwable ignored) {}
    }
}
