// Stand-in for Minecraft's World: its block entities by position.
package net.minecraft;

public class class_1937 extends java.util.LinkedHashMap<class_2338, class_2586> {
    public class_2586 method_8321(class_2338 pos) { return get(pos); }
}
