/*
 * Keeps values as plain Java objects rather than NBT tags, so they can be read back only through
 * this stub's getters.
 */
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (stubs/) for Minecraft's NBTTagCompound: values by key; a missing or mistyped key
 * reads as the type's empty value.
 */
public class NBTTagCompound extends NBTBase {

    private final Map<String, Object> values = new HashMap<String, Object>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    public boolean func_74764_b(String key) {
        return values.containsKey(key);
    }

    public void func_82580_o(String key) {
        values.remove(key);
    }

    public void func_74782_a(String key, NBTBase tag) {
        values.put(key, tag);
    }

    public void func_74778_a(String key, String value) {
        values.put(key, value);
    }

    public void func_74768_a(String key, int value) {
        values.put(key, value);
    }

    public void func_74757_a(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public NBTTagCompound func_74775_l(String key) {
        Object value = values.get(key);
        return value instanceof NBTTagCompound ? (NBTTagCompound) value : new NBTTagCompound();
    }

    public NBTTagList func_150295_c(String key, int type) {
        Object value = values.get(key);
        if (value instanceof NBTTagList) {
            NBTTagList list = (NBTTagList) value;
            if (list.func_74745_c() == 0 || list.func_150303_d() == type) return list;
        }
        return new NBTTagList();
    }

    public String func_74779_i(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : "";
    }

    public int func_74762_e(String key) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    public boolean func_74767_n(String key) {
        Object value = values.get(key);
        return value instanceof Number && ((Number) value).byteValue() != 0;
    }
}
