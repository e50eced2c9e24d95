package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (stubs/) for Minecraft's NBTTagList: tags of one type, in order. */
public class NBTTagList extends NBTBase {

    private final List<NBTBase> tags = new ArrayList<NBTBase>();
    private byte tagType;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        // A mismatched tag throws here, where Minecraft's list prints a warning and drops it.
        if (!tags.isEmpty() && tag.func_74732_a() != tagType) {
            throw new IllegalArgumentException("tag type " + tag.func_74732_a() + " in a list of " + tagType);
        }
        tagType = tag.func_74732_a();
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public int func_150303_d() {
        return tagType;
    }

    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }
}
