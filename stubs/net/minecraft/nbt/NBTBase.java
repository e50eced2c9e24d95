package net.minecraft.nbt;

/** Stand-in (stubs/) for Minecraft's NBT tag base: 9 is a list, 10 a compound. */
public abstract class NBTBase {
    public abstract byte func_74732_a();
}
