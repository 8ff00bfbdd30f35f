// Stand-in for Minecraft's ItemStack: an item id and a count, saved as "count id".
package net.minecraft;

import java.util.Optional;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799("minecraft:air", 0);
    private final String item;
    private int count;

    public class_1799(String item, int count) { this.item = item; this.count = count; }
    public class_1799 method_7972() { return new class_1799(item, count); }
    public boolean method_7960() { return count <= 0 || item.equals("minecraft:air"); }
    public int method_7947() { return count; }
    public void method_7939(int count) { this.count = count; }
    /**
     * The maximum count is fixed at 1 here; Minecraft gives the item's own limit, often 64.
     */
    public int method_7914() { return 1; }
    public class_1799 method_7971(int amount) { amount = Math.min(amount, count); count -= amount; return new class_1799(item, amount); }
    public static boolean method_31577(class_1799 a, class_1799 b) { return a.item.equals(b.item); }
    public class_2520 method_57358(class_7225.class_7874 registries) { var s = toString(); return () -> s; }
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        var s = nbt.method_10714().split(" ");
        return Optional.of(new class_1799(s[1], Integer.parseInt(s[0])));
    }
    public String toString() { return count + " " + item; }
}
