// Stand-in for the game's namespaced identifier.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier tryParse(String text) {
        int colon = text.indexOf(':');
        // ":path" gives null here; the game reads it as minecraft.
        String namespace = colon < 0 ? "minecraft" : text.substring(0, colon);
        String path = text.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new Identifier(namespace, path) : null;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
