// The start: plays the game's part in the mod's four jobs.
package net.minecraft.server;

import net.minecraft.*;

public class Main {
    static class_2614 hopper(class_1937 world, class_2338 pos, class_2350 facing) {
        var hopper = new class_2614(pos, facing);
        world.put(pos, hopper);
        return hopper;
    }

    public static class_1937 run(String... args) {
        var world = new class_1937();
        var pos = new class_2338(0, 1, 0);
        var saved = hopper(world, pos, class_2350.EAST);
        var frame = new class_1533(world, new class_2338(0, 1, -1), class_2350.NORTH);
        frame.method_6894();
        frame.method_6933(new class_1799(args[0], 1), true);
        var nbt = new class_2487();
        saved.method_11007(nbt, null);
        var hopper = hopper(world, pos, class_2350.EAST);
        hopper.method_11014(nbt, null);
        hopper(world, new class_2338(1, 1, 0), class_2350.EAST);
        var below = hopper(world, new class_2338(0, 0, 0), class_2350.DOWN);
        for (int i = 1; i < args.length; i++)
            hopper.method_5447(i - 1, new class_1799(args[i], 1));
        for (int tick = 0; tick < 10; tick++) {
            class_2614.method_31692(world, pos, hopper);
            class_2614.method_31692(world, below.pos, below);
        }
        return world;
    }

    public static String items(class_2586 hopper) {
        var slots = (class_2614)hopper;
        return java.util.stream.IntStream.range(0, slots.method_5439()).mapToObj(slots::method_5438).filter(stack -> !stack.method_7960()).toList().toString();
    }

    /**
     * Unlike Minecraft's server Main, which starts a server, this only prints each hopper's items
     * after run.
     */
    public static void main(String[] args) {
        for (var entity : run(args).values())
            System.out.println("hopper at " + entity.pos + ": " + items(entity));
    }
}
