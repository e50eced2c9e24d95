package cpw.mods.fml.relauncher;

/** Stand-in (stubs/) for FML's Side. */
public enum Side { CLIENT, SERVER }
