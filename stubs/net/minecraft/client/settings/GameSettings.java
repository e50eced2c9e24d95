package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (stubs/) for Minecraft's settings: fov 70, HUD shown, the key bindings. */
public class GameSettings {

    public float field_74334_X = 70.0F;
    public boolean field_74319_N;
    public List<KeyBinding> field_74324_K = new ArrayList<KeyBinding>();
}
