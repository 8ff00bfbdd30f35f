// Stand-in for Minecraft's HopperBlockEntity: five slots, one item each.
package net.minecraft;

public class class_2614 extends class_2586 implements class_2615 {
    private final class_1799[] items = new class_1799[5];
    public class_2350 field_49101;

    public class_2614(class_2338 pos, class_2350 facing) { super(pos); field_49101 = facing; java.util.Arrays.fill(items, class_1799.field_8037); }
    public int method_5439() { return items.length; }
    public class_1799 method_5438(int slot) { return items[slot]; }
    public class_1799 method_5434(int slot, int amount) { return items[slot].method_7971(amount); }
    public void method_5447(int slot, class_1799 stack) { items[slot] = stack; }
    public double method_11266() { return pos.x() + 0.5; }
    public double method_11264() { return pos.y() + 0.5; }
    public double method_11265() { return pos.z() + 0.5; }
    /**
     * Both save methods do nothing in this stub, so no items reach the compound; Minecraft's
     * hopper reads and writes its items there.
     */
    public void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}
    public void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    public static void method_31692(class_1937 world, class_2338 pos, class_2614 hopper) {
        if (!method_11246(world, pos, hopper))
            method_11241(world, hopper);
    }

    public static boolean method_11246(class_1937 world, class_2338 pos, class_2614 hopper) {
        var inventory = method_11255(world, pos, hopper);
        if (inventory != null && !method_11258(inventory, hopper.field_49101.method_10153()))
            for (int i = 0; i < hopper.method_5439(); i++)
                if (!hopper.method_5438(i).method_7960() && move(hopper, i, inventory))
                    return true;
        return false;
    }

    public static boolean method_11241(class_1937 world, class_2615 hopper) {
        var pos = class_2338.method_49637(hopper.method_11266(), hopper.method_11264() + 1.0, hopper.method_11265());
        if (world.method_8321(pos) instanceof class_1263 inventory)
            for (int i = 0; i < inventory.method_5439(); i++)
                if (method_11261(hopper, inventory, i, class_2350.DOWN))
                    return true;
        return false;
    }

    public static boolean method_11261(class_2615 hopper, class_1263 inventory, int slot, class_2350 side) {
        return !inventory.method_5438(slot).method_7960() && move(inventory, slot, hopper);
    }

    private static boolean move(class_1263 from, int slot, class_1263 to) {
        for (int i = 0; i < to.method_5439(); i++)
            if (to.method_5438(i).method_7960()) {
                to.method_5447(i, from.method_5434(slot, 1));
                return true;
            }
        return false;
    }

    public static class_1263 method_11255(class_1937 world, class_2338 pos, class_2614 hopper) {
        return world.method_8321(pos.method_10079(hopper.field_49101, 1)) instanceof class_1263 inventory ? inventory : null;
    }
    /**
     * These three give fixed answers: no inventory is ever full, every insert is allowed and no
     * stacks merge, where Minecraft checks the slots and items.
     */
    public static boolean method_11258(class_1263 inventory, class_2350 side) { return false; }
    public static boolean method_11244(class_1263 inventory, class_1799 stack, int slot, class_2350 side) { return true; }
    public static boolean method_11254(class_1799 first, class_1799 second) { return false; }
}
