package com.welnoza.eisenwaypoints.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * JSON config stored as eisenwaypoints.json in the given config folder. Holds the per-player
 * active waypoint cap, the render distance and the compass switch.
 */
public class EisenWaypointsConfig {

    /**
     * Pretty printing keeps the file readable for hand editing, since load rewrites it every time.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Max number of waypoints a single player may have enabled at once. */
    public int maxActiveWaypoints = 10;

    /** Render distance in blocks. */
    public int maxRenderDistance = 256;

    /** Whether the compass strip is drawn at the top of the HUD. */
    public boolean showCompass = true;

    /**
     * Falls back to defaults when the file is absent, unreadable or parses to null. The result is
     * always written back through save.
     */
    public static EisenWaypointsConfig load(File configDir) {
        File file = new File(configDir, "eisenwaypoints.json");
        EisenWaypointsConfig config = null;
        if (file.exists()) {
            FileReader reader = null;
            try {
                reader = new FileReader(file);
                config = GSON.fromJson(reader, EisenWaypointsConfig.class);
            } catch (Exception e) {
                System.err.println("[EisenWaypoints] Failed to read eisenwaypoints.json, using defaults: " + e);
            } finally {
                if (reader != null) try { reader.close(); } catch (IOException ignored) {}
            }
        }
        // Gson returns null for an empty file, so this covers that case as well as a failed read.
        if (config == null) {
            config = new EisenWaypointsConfig();
        }
        // Always write the file back, so missing fields show up with their defaults.
        config.save(configDir);
        return config;
    }

    /**
     * Creates the folder if needed. Write failures are only logged, so callers never see an
     * exception.
     */
    public void save(File configDir) {
        configDir.mkdirs();
        File file = new File(configDir, "eisenwaypoints.json");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            GSON.toJson(this, writer);
        } catch (IOException e) {
            System.err.println("[EisenWaypoints] Failed to save eisenwaypoints.json: " + e);
        } finally {
            if (writer != null) try { writer.close(); } catch (IOException ignored) {}
        }
    }
}
