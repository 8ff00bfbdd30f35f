/*
 * Runs Main.run with iron in the frame and dirt plus three iron in the hopper, then expects the
 * three iron in the hopper east of it and the dirt in the hopper below.
 */
package pelleria.hopperframe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_2338;
import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

class HopperFrameTest {
    @Test
    void framedHopperPushesIronAndHopperBelowTakesDirt() {
        var iron = "minecraft:iron_ingot";
        var world = Main.run(iron, "minecraft:dirt", iron, iron, iron);
        assertEquals("[1 " + iron + ", 1 " + iron + ", 1 " + iron + "]", Main.items(world.method_8321(new class_2338(1, 1, 0))));
        assertEquals("[1 minecraft:dirt]", Main.items(world.method_8321(new class_2338(0, 0, 0))));
    }
}
