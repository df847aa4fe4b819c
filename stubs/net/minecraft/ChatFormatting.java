// Stand-in for the game's chat colours.
package net.minecraft;

public enum ChatFormatting {
    YELLOW, GRAY, GREEN, AQUA, LIGHT_PURPLE, BLUE, RED, GOLD
}
