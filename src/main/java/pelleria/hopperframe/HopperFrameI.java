/*
 * Declares accessors for a filter map that holds item stacks under string names.
 */
package pelleria.hopperframe;

import java.util.HashMap;

import net.minecraft.class_1799;

public interface HopperFrameI {
    HashMap<String, class_1799> hopper$getFilter();
    void hopper$setFilter(String name, class_1799 stack);
    void hopper$removeFilter(String name);
}
