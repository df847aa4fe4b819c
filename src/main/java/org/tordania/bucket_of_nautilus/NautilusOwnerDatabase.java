/*
 * Persists a mapping from nautilus UUID to owner UUID and name as JSON, with one instance per
 * server held in a static cache. get(ServerLevel) creates the instance on first use and loads
 * owner_data.json from the world's data/bucket_of_nautilus folder. put and remove update the
 * in-memory map and rewrite the whole file. Instance methods lock on the instance, while instance
 * creation locks on CACHE.
 */
package org.tordania.bucket_of_nautilus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;

public final class NautilusOwnerDatabase {
    private static final Gson GSON =
            new GsonBuilder().setPrettyPrinting().create();

    /**
     * Keyed by the server object, and nothing in this class removes entries, so each instance
     * lives as long as the cache does.
     */
    private static final Map<Object, NautilusOwnerDatabase> CACHE = new HashMap<>();

    public static NautilusOwnerDatabase get(ServerLevel level) {
        // Keying on the server rather than the level means all dimensions of one server share one
        // database.
        Object serverKey = level.getServer(); // per-server database

        synchronized (CACHE) {
            return CACHE.computeIfAbsent(serverKey, k -> {
                Path root = level.getServer()
                        .getWorldPath(LevelResource.ROOT);

                Path file = root.resolve("data")
                        .resolve("bucket_of_nautilus")
                        .resolve("owner_data.json");

                return new NautilusOwnerDatabase(file);
            });
        }
    }

    /**
     * Gson maps these public fields by name to JSON keys, and the no-argument constructor lets
     * Gson build entries when loading.
     */
    public static final class Entry {
        public String nautilusUuid;
        public String ownerUuid;
        public String ownerName;
        /**
         * Milliseconds since the epoch when put created the entry; load keeps whatever value the
         * file holds.
         */
        public long updatedAt;

        public Entry() {}

        public Entry(String nautilusUuid, String ownerUuid, String ownerName, long updatedAt) {
            this.nautilusUuid = nautilusUuid;
            this.ownerUuid = ownerUuid;
            this.ownerName = ownerName;
            this.updatedAt = updatedAt;
        }
    }

    private final Path file;
    /**
     * Keyed by the nautilus UUID string, the same value as Entry.nautilusUuid.
     */
    private final Map<String, Entry> entries = new HashMap<>();

    private NautilusOwnerDatabase(Path file) {
        this.file = file;
        load();
    }

    public synchronized Entry get(UUID nautilusUuid) {
        // A null argument throws NullPointerException here, whereas put and remove return quietly
        // on null.
        return entries.get(nautilusUuid.toString());
    }

    public synchronized void put(UUID nautilusUuid, UUID ownerUuid, String ownerName) {
        if (nautilusUuid == null || ownerUuid == null) return;

        // A null owner name is stored as an empty string, and an existing entry for the same
        // nautilus is replaced.
        Entry entry = new Entry(
                nautilusUuid.toString(),
                ownerUuid.toString(),
                ownerName != null ? ownerName : "",
                System.currentTimeMillis()
        );

        entries.put(entry.nautilusUuid, entry);
        save();
    }

    public synchronized void remove(UUID nautilusUuid) {
        if (nautilusUuid == null) return;

        // The file is written only when an entry was actually removed.
        if (entries.remove(nautilusUuid.toString()) != null) {
            save();
        }
    }

    private void load() {
        // A missing file leaves the database empty without creating the file.
        entries.clear();

        if (!Files.exists(file)) return;

        try {
            String json = Files.readString(file, StandardCharsets.UTF_8);
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();

            JsonArray arr = root.getAsJsonArray("entries");
            if (arr == null) return;

            for (JsonElement element : arr) {
                Entry entry = GSON.fromJson(element, Entry.class);

                // Entries without a nautilus UUID are skipped, and for duplicate UUIDs the later
                // entry in the array wins.
                if (entry == null || entry.nautilusUuid == null || entry.nautilusUuid.isBlank()) {
                    continue;
                }

                entries.put(entry.nautilusUuid, entry);
            }
        } catch (Throwable t) {
            // On a parse error, entries read before the failure stay in the map and the rest are
            // lost until the next save overwrites the file.
            System.err.println("[bucket_of_nautilus] Failed to load owner database: " + t);
            t.printStackTrace();
        }
    }

    private void save() {
        try {
            // Creates the data folders on the first save.
            Files.createDirectories(file.getParent());

            JsonObject root = new JsonObject();
            JsonArray arr = new JsonArray();

            for (Entry entry : entries.values()) {
                arr.add(GSON.toJsonTree(entry));
            }

            root.add("entries", arr);

            // The whole map is serialized on each save, and TRUNCATE_EXISTING replaces the old
            // contents.
            Files.writeString(
                    file,
                    GSON.toJson(root),
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            );
        } catch (IOException e) {
            // Only IOException is caught here, so other exceptions reach the caller of put or
            // remove.
            System.err.println("[bucket_of_nautilus] Failed to save owner database: " + e);
            e.printStackTrace();
        }
    }
}
