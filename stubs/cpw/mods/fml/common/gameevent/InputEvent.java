package cpw.mods.fml.common.gameevent;

import cpw.mods.fml.common.eventhandler.Event;

/** Stand-in (stubs/) for FML's input events: KeyInputEvent follows a key press with no screen open. */
public class InputEvent extends Event {

    public static class KeyInputEvent extends InputEvent {
    }
}
