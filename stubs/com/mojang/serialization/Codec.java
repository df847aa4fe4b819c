// Stand-in for the game's serialization library: only the codec constants the mod names.
package com.mojang.serialization;

public final class Codec<A> {
    public static final Codec<String> STRING = new Codec<>();
    public static final Codec<Boolean> BOOL = new Codec<>();
    public static final Codec<Integer> INT = new Codec<>();
    public static final Codec<Float> FLOAT = new Codec<>();

    private Codec() {
    }
}
