package cpw.mods.fml.common.event;

/** Stand-in (stubs/) for FML's init event. */
public class FMLInitializationEvent {
}
