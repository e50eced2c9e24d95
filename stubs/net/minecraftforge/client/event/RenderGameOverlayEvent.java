package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.ScaledResolution;

/** Stand-in (stubs/) for Forge's overlay event: the host posts Post with ALL once per frame. */
public class RenderGameOverlayEvent extends Event {

    /**
     * Only ALL exists here, where Forge's enum has one value for each HUD element.
     */
    public enum ElementType { ALL }

    public final float partialTicks;
    public final ScaledResolution resolution;
    public final ElementType type;

    private RenderGameOverlayEvent(float partialTicks, ScaledResolution resolution, ElementType type) {
        this.partialTicks = partialTicks;
        this.resolution = resolution;
        this.type = type;
    }

    public static class Post extends RenderGameOverlayEvent {
        public Post(float partialTicks, ScaledResolution resolution, ElementType type) {
            super(partialTicks, resolution, type);
        }
    }
}
