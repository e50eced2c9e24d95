package cpw.mods.fml.common.eventhandler;

/** Stand-in (stubs/) for FML's event base class. */
public class Event {
}
