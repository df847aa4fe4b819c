// Stand-in for the game's picture part of a tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
