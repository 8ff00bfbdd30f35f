// Stand-in for Minecraft's NbtCompound.
package net.minecraft;

public class class_2487 extends java.util.HashMap<String, class_2520> implements class_2520 {
    /**
     * This gives Java's map text, not Minecraft's SNBT.
     */
    public String method_10714() { return toString(); }
    public class_2520 method_10580(String key) { return get(key); }
    public class_2520 method_10566(String key, class_2520 element) { return put(key, element); }
    public void method_10582(String key, String value) { put(key, () -> value); }
}
