/*
 * Keeps a player's waypoints as a list of compounds inside the player's entity data. Every public
 * operation reads the whole list into fresh Waypoint objects through getWaypoints, changes that
 * copy, and writes the whole list back through save. Because of this, a Waypoint returned here is
 * detached, and editing it changes nothing until it is passed back through a saving method.
 */
package com.welnoza.eisenwaypoints.waypoint;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

/**
 * Persistence for a player's waypoints, stored in the player's entity data under
 * "PlayerPersisted" / "EisenWaypoints" / "Waypoints".
 */
public final class PlayerWaypointData {

    private static final String PERSISTED_ROOT = "PlayerPersisted";
    private static final String NAMESPACE = "EisenWaypoints";
    private static final String WAYPOINTS = "Waypoints";

    private PlayerWaypointData() {}

    /**
     * The root and namespace compounds are fetched first and attached only when their key was
     * absent, so that a newly made empty compound becomes part of the entity data and later writes
     * to the returned namespace are kept.
     */
    static NBTTagCompound namespace(EntityPlayer player) {
        NBTTagCompound entityData = player.getEntityData();
        NBTTagCompound persisted = entityData.func_74775_l(PERSISTED_ROOT);
        if (!entityData.func_74764_b(PERSISTED_ROOT)) entityData.func_74782_a(PERSISTED_ROOT, persisted);
        NBTTagCompound ns = persisted.func_74775_l(NAMESPACE);
        if (!persisted.func_74764_b(NAMESPACE)) persisted.func_74782_a(NAMESPACE, ns);
        return ns;
    }

    public static List<Waypoint> getWaypoints(EntityPlayer player) {
        NBTTagCompound ns = namespace(player);
        NBTTagList list = ns.func_150295_c(WAYPOINTS, 10);
        List<Waypoint> result = new ArrayList<Waypoint>();
        for (int i = 0; i < list.func_74745_c(); i++) {
            // Entries decode in stored order, so the list order is creation order, with updates
            // keeping their position.
            result.add(fromNbt(list.func_150305_b(i)));
        }
        return result;
    }

    /**
     * Each save replaces the entire stored list with a newly built one.
     */
    private static void save(EntityPlayer player, List<Waypoint> waypoints) {
        NBTTagList list = new NBTTagList();
        for (Waypoint w : waypoints) list.func_74742_a(toNbt(w));
        namespace(player).func_74782_a(WAYPOINTS, list);
    }

    /**
     * Matches by id and replaces the first match in place; with no match the waypoint is appended.
     * The incoming enabled flag is overwritten by the stored one, so re-adding an enabled waypoint
     * with enabled=false leaves it enabled.
     */
    public static void addOrUpdate(EntityPlayer player, Waypoint waypoint) {
        List<Waypoint> waypoints = getWaypoints(player);
        for (int i = 0; i < waypoints.size(); i++) {
            if (waypoints.get(i).id.equals(waypoint.id)) {
                // Keep the stored enabled state when updating an existing waypoint.
                waypoint.enabled = waypoints.get(i).enabled;
                waypoints.set(i, waypoint);
                save(player, waypoints);
                return;
            }
        }
        waypoints.add(waypoint);
        save(player, waypoints);
    }

    public static boolean remove(EntityPlayer player, String id) {
        List<Waypoint> waypoints = getWaypoints(player);
        boolean removed = false;
        // Walking backward keeps indexes valid after each removal, so every entry with a duplicate
        // id is removed, not only the first.
        for (int i = waypoints.size() - 1; i >= 0; i--) {
            if (waypoints.get(i).id.equals(id)) {
                waypoints.remove(i);
                removed = true;
            }
        }
        // Nothing is written when no id matched.
        if (removed) save(player, waypoints);
        return removed;
    }

    public static int countEnabled(EntityPlayer player) {
        int count = 0;
        for (Waypoint w : getWaypoints(player)) if (w.enabled) count++;
        return count;
    }

    /**
     * Returns the first match, decoded as a detached copy, or null when no waypoint has that id.
     */
    public static Waypoint find(EntityPlayer player, String id) {
        for (Waypoint w : getWaypoints(player)) if (w.id.equals(id)) return w;
        return null;
    }

    /**
     * Applies the max-active cap. Returns an error message to show the player, or null on
     * success.
     */
    public static String setEnabled(EntityPlayer player, String id, boolean enabled, int maxActive) {
        List<Waypoint> waypoints = getWaypoints(player);
        Waypoint target = null;
        // An unknown id returns an error message and leaves storage untouched.
        for (Waypoint w : waypoints) if (w.id.equals(id)) { target = w; break; }
        if (target == null) return "§cWaypoint não encontrado.";

        // The cap is only checked when a disabled waypoint is being turned on. With maxActive 10
        // and 10 already enabled, enabling an 11th returns the error and nothing is saved;
        // disabling, or enabling one that is already on, skips the check.
        if (enabled && !target.enabled) {
            int active = 0;
            for (Waypoint w : waypoints) if (w.enabled) active++;
            if (active >= maxActive) {
                return "§cVocê já tem " + maxActive + " waypoints ativos. Desative algum antes de ativar outro.";
            }
        }
        target.enabled = enabled;
        // The list is saved even when the flag did not change.
        save(player, waypoints);
        return null;
    }

    private static NBTTagCompound toNbt(Waypoint w) {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("id", w.id);
        tag.func_74778_a("name", w.name);
        tag.func_74768_a("x", w.x);
        tag.func_74768_a("y", w.y);
        tag.func_74768_a("z", w.z);
        tag.func_74768_a("dimension", w.dimension);
        tag.func_74768_a("color", w.color);
        tag.func_74757_a("enabled", w.enabled);
        // The source is stored by its enum constant name.
        tag.func_74778_a("source", w.source.name());
        return tag;
    }

    private static Waypoint fromNbt(NBTTagCompound tag) {
        Waypoint w = new Waypoint();
        w.id = tag.func_74779_i("id");
        w.name = tag.func_74779_i("name");
        w.x = tag.func_74762_e("x");
        w.y = tag.func_74762_e("y");
        w.z = tag.func_74762_e("z");
        w.dimension = tag.func_74762_e("dimension");
        w.color = tag.func_74762_e("color");
        w.enabled = tag.func_74767_n("enabled");
        String src = tag.func_74779_i("source");
        // A stored name that matches no constant falls back to PLAYER instead of failing the whole
        // load.
        try {
            w.source = Waypoint.Source.valueOf(src);
        } catch (IllegalArgumentException e) {
            w.source = Waypoint.Source.PLAYER;
        }
        return w;
    }
}
