package cpw.mods.fml.common.event;

import java.io.File;

/** Stand-in (stubs/) for FML's pre-init event: knows the game's config folder. */
public class FMLPreInitializationEvent {

    private final File configDir;

    public FMLPreInitializationEvent(File configDir) {
        this.configDir = configDir;
    }

    public File getModConfigurationDirectory() {
        return configDir;
    }
}
