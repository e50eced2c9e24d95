package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;

/** Stand-in (stubs/) for Minecraft's Entity: position, rotation, dimension and Forge's entity data. */
public abstract class Entity {

    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70169_q, field_70167_r, field_70166_s;
    public float field_70177_z, field_70125_A;
    public float field_70126_B, field_70127_C;
    public int field_71093_bK;

    protected NBTTagCompound customEntityData;

    public NBTTagCompound getEntityData() {
        if (customEntityData == null) customEntityData = new NBTTagCompound();
        return customEntityData;
    }

    public float func_70047_e() {
        return 0.0F;
    }

    /** Places the entity with no movement to interpolate: the previous values match. */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70165_t = x;
        field_70167_r = field_70163_u = y;
        field_70166_s = field_70161_v = z;
        field_70126_B = field_70177_z = yaw;
        field_70127_C = field_70125_A = pitch;
    }
}
