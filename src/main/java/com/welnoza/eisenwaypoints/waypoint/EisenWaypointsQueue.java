/*
 * Defers waypoint changes from packet handlers to the server tick. Each enqueue method wraps one
 * WaypointService call in a job tagged with a username. The tick handler later drains the shared
 * queue in order and runs each job against the player found online under that name.
 */
package com.welnoza.eisenwaypoints.waypoint;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side queue that defers waypoint mutations to the start of the next server tick.
 * Jobs are keyed by username and run against the player if they are still online.
 */
public class EisenWaypointsQueue {

    private interface Job {
        void run(EntityPlayerMP player);
    }

    private static final class QueuedJob {
        final String username;
        final Job job;

        QueuedJob(String username, Job job) {
            this.username = username;
            this.job = job;
        }
    }

    /**
     * A concurrent queue lets producers on other threads add jobs while the tick handler polls
     * them; FIFO order keeps one player's requests in the order they arrived.
     */
    private static final Queue<QueuedJob> PENDING = new ConcurrentLinkedQueue<QueuedJob>();

    public static void enqueue(String username, Job job) {
        PENDING.add(new QueuedJob(username, job));
    }

    public static void enqueueToggle(String username, final String id, final boolean enabled) {
        enqueue(username, new Job() {
            @Override
            public void run(EntityPlayerMP player) {
                WaypointService.toggle(player, id, enabled);
            }
        });
    }

    public static void enqueueCreate(String username, final String name) {
        enqueue(username, new Job() {
            @Override
            public void run(EntityPlayerMP player) {
                WaypointService.createAtCurrentPosition(player, name);
            }
        });
    }

    public static void enqueueDelete(String username, final String id) {
        enqueue(username, new Job() {
            @Override
            public void run(EntityPlayerMP player) {
                WaypointService.delete(player, id);
            }
        });
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire a START and an END phase; the filter makes the queue drain once per
        // tick.
        if (event.phase != TickEvent.Phase.START) return;
        QueuedJob queued;
        // The loop runs until poll returns null, so jobs added during the drain may also run in
        // this same tick.
        while ((queued = PENDING.poll()) != null) {
            MinecraftServer server = MinecraftServer.func_71276_C();
            // Without a server the job is discarded, not requeued.
            if (server == null) continue;
            EntityPlayerMP player = server.func_71203_ab().func_152612_a(queued.username);
            // A player who logged out before the tick loses the job; it is dropped rather than
            // kept for later.
            if (player == null) continue;
            queued.job.run(player);
        }
    }
}
