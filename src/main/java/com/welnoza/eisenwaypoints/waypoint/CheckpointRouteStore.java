package com.welnoza.eisenwaypoints.waypoint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registro em memoria das rotas de checkpoint, persistido em routes.json no
 * diretorio de configuracao.
 */
public final class CheckpointRouteStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Type LIST_TYPE = new TypeToken<List<CheckpointRoute>>() {
    }.getType();

    /**
     * Keys are lowercased ids, so lookups ignore case. Insertion order is kept, so save writes
     * routes in load and creation order.
     */
    private static final Map<String, CheckpointRoute> ROUTES = new LinkedHashMap<String, CheckpointRoute>();

    private static File file;

    private CheckpointRouteStore() {
    }

    /** Carrega routes.json. */
    public static void load(File configDir) {
        // The path is set even when the file is missing, so a later save() creates it. Clearing
        // first keeps a reload from leaving stale routes.
        file = new File(configDir, "routes.json");
        ROUTES.clear();

        if (!file.exists()) {
            return;
        }

        Reader reader = null;
        boolean unreadable = false;
        try {
            reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            List<CheckpointRoute> list = GSON.fromJson(reader, LIST_TYPE);
            if (list != null) {
                for (CheckpointRoute route : list) {
                    // Entries without an id are dropped. Null point lists become empty so callers
                    // can use size() and isEmpty(). Ids that differ only by case collide, and the
                    // later one wins.
                    if (route != null && route.id != null) {
                        if (route.points == null) {
                            route.points = new ArrayList<CheckpointRoute.Point>();
                        }
                        ROUTES.put(route.id.toLowerCase(), route);
                    }
                }
            }
        } catch (Exception e) {
            // Read or parse errors are logged, not rethrown. The store is left empty if parsing
            // fails, and the file is moved aside once closed, replacing an earlier backup, so the
            // next save doesn't overwrite it.
            System.err.println("[EisenWaypoints] Failed to read routes.json, moved to routes.json.bak: " + e);
            unreadable = true;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (unreadable) {
            // An earlier backup is removed first, because renameTo fails on Windows when the target
            // exists, and the file would then be overwritten by the next save.
            File backup = new File(configDir, "routes.json.bak");
            backup.delete();
            file.renameTo(backup);
        }
    }

    /** Salva routes.json. */
    public static void save() {
        // Does nothing before load() has set the file.
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();

        Writer writer = null;
        try {
            // Overwrites the file in place.
            writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            GSON.toJson(new ArrayList<CheckpointRoute>(ROUTES.values()), LIST_TYPE, writer);
        } catch (IOException e) {
            System.err.println("[EisenWaypoints] Failed to save routes.json: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static CheckpointRoute get(String id) {
        return id == null ? null : ROUTES.get(id.toLowerCase());
    }

    public static List<CheckpointRoute> all() {
        return new ArrayList<CheckpointRoute>(ROUTES.values());
    }

    /**
     * Id must not be null. Returns false if a route exists with the same id ignoring case.
     */
    public static boolean create(String id, String name) {
        if (ROUTES.containsKey(id.toLowerCase())) {
            return false;
        }
        ROUTES.put(id.toLowerCase(), new CheckpointRoute(id, name));
        save();
        return true;
    }

    public static boolean delete(String id) {
        // Saves only when a route was actually removed.
        boolean removed = ROUTES.remove(id.toLowerCase()) != null;
        if (removed) {
            save();
        }
        return removed;
    }
}
