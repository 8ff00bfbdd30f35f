// Stand-in for Minecraft's BlockAttachedEntity, with Entity's getWorld and getFacing.
package net.minecraft;

public abstract class class_9691 {
    private final class_1937 world;
    private class_2338 attachedBlockPos;

    protected class_9691(class_1299<? extends class_9691> type, class_1937 world) { this.world = world; }
    protected class_9691(class_1299<? extends class_9691> type, class_1937 world, class_2338 attachedBlockPos) { this(type, world); this.attachedBlockPos = attachedBlockPos; }
    public class_1937 method_37908() { return world; }
    public class_2338 method_59940() { return attachedBlockPos; }
    public abstract class_2350 method_58149();
}
