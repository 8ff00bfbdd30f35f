// Stand-in for Minecraft's ItemFrameEntity.
package net.minecraft;

public class class_1533 extends class_9691 {
    private final class_2350 facing;
    private class_1799 held = class_1799.field_8037;

    public class_1533(class_1937 world, class_2338 pos, class_2350 facing) { super(null, world, pos); this.facing = facing; }
    public class_2350 method_58149() { return facing; }
    public void method_6894() {}
    public class_1799 method_6940() { return held; }
    /**
     * update is ignored; Minecraft uses it to update comparators.
     */
    public void method_6933(class_1799 value, boolean update) { held = value; }
}
