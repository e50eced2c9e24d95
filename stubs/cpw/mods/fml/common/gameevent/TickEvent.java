package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/** Stand-in (stubs/) for FML's tick events: each server tick posts START, then END. */
public class TickEvent extends Event {

    public enum Phase { START, END }

    public final Phase phase;

    private TickEvent(Phase phase) {
        this.phase = phase;
    }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) {
            super(phase);
        }
    }
}
