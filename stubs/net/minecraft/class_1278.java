// Stand-in for Minecraft's SidedInventory.
package net.minecraft;

public interface class_1278 extends class_1263 {
    int[] method_5494(class_2350 side);
}
