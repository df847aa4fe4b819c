// Stand-in for the game's sounds.
package net.minecraft.sounds;

public enum SoundEvents {
    BUCKET_EMPTY, BUCKET_FILL, NAUTILUS_AMBIENT
}
