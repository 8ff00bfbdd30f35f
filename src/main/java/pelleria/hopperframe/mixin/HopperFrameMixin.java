/*
 * Gives each hopper block entity a filter map, keyed by direction name, and saves it in the
 * hopper's NBT with one key per direction. While the hopper's insert runs, its getStack calls
 * report every slot whose item fails the filter as empty, so only matching items are pushed. When
 * a hopper extracts from the block above it and that block is a filtered hopper, the extracting
 * hopper skips a matching slot whenever the upper hopper could push one of its own filtered items
 * onward.
 */
package pelleria.hopperframe.mixin;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1263;
import net.minecraft.class_1278;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2614;
import net.minecraft.class_2615;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pelleria.hopperframe.HopperFrameI;

@Mixin(class_2614.class)
public abstract class HopperFrameMixin implements HopperFrameI {
    /**
     * Keys are the names from method_10151 of a direction, the same keys used in NBT and by the
     * item frame side; an empty stack as a value stands for a frame that holds nothing.
     */
    @Unique
    public HashMap<String, class_1799> filter = new HashMap<>();
    @Override
    public HashMap<String, class_1799> hopper$getFilter() { return this.filter; }
    @Override
    public void hopper$setFilter(String name, class_1799 stack) { filter.put(name, stack.method_7972()); }
    @Override
    public void hopper$removeFilter(String name) { filter.remove(name); }

    @Inject(
            at = @At("HEAD"),
            method = "readNbt")
    protected void readNbt(class_2487 nbt, class_7225.class_7874 registryLookup, CallbackInfo ci) {
        // Runs before the vanilla read, and since the map is not cleared first, entries for
        // directions missing from the NBT keep their current values.
        for(class_2350 dir : class_2350.values()) {
            var nbt_item = nbt.method_10580(dir.method_10151());
            if(nbt_item != null)
                if(nbt_item.method_10714().equals("EMPTY")) {
                    filter.put(dir.method_10151(), class_1799.field_8037);
                } else {
                    // When the stored item cannot be parsed the Optional is empty, and that
                    // direction is skipped.
                    Optional<class_1799> item = class_1799.method_57360(registryLookup, nbt_item);
                    item.ifPresent(itemStack -> filter.put(dir.method_10151(), itemStack));
                }
        }
    }

    @Inject(
            at = @At("HEAD"),
            method = "writeNbt")
    protected void writeNbt(class_2487 nbt, class_7225.class_7874 registryLookup, CallbackInfo ci) {
        // An empty stack is written as the string marker "EMPTY" instead of being encoded, and
        // readNbt turns that marker back into the empty stack.
        for(Map.Entry<String, class_1799> entry : filter.entrySet()) {
            var dir = entry.getKey();
            if(entry.getValue().method_7960()) {
                nbt.method_10582(dir, "EMPTY");
            } else {
                var nbt_item = entry.getValue().method_57358(registryLookup);
                nbt.method_10566(dir, nbt_item);
            }
        }
    }

    @Redirect(method = "insert",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/block/entity/HopperBlockEntity;getStack(I)Lnet/minecraft/item/ItemStack;"))
    private static class_1799 filterPushStacks(class_2614 block, int i) {
        // Inside insert, a slot whose item fails the filter reads as empty, so insert passes over
        // it.
        return getFilteredStack(block, i);
    }

    @Redirect(method = "extract(Lnet/minecraft/world/World;Lnet/minecraft/block/entity/Hopper;)Z",
              at = @At(value = "INVOKE", target = "Lnet/minecraft/block/entity/HopperBlockEntity;extract(Lnet/minecraft/block/entity/Hopper;Lnet/minecraft/inventory/Inventory;ILnet/minecraft/util/math/Direction;)Z"))
    private static boolean filterExtractableStacks(class_2615 hopper, class_1263 inventory, int i, class_2350 direction, class_1937 world) {
        // The position directly above the extracting hopper, one unit higher in y, where the
        // filtered hopper must sit for this check to apply.
        var inputPos = class_2338.method_49637(hopper.method_11266(), hopper.method_11264() + 1.0, hopper.method_11265());
        var inputBlock = world.method_8321(inputPos);
        if(inputBlock instanceof HopperFrameI inputHopper) {
            // Returning false here skips slot i only when the upper hopper has a filter, the
            // slot's item matches it, and the upper hopper could push an item to its own output.
            // Otherwise the vanilla extract runs unchanged.
            if(!inputHopper.hopper$getFilter().isEmpty() && matchFilter(inputHopper, inventory.method_5438(i)))
                if(tryInsert(world, inputPos, (class_2614)inputHopper))
                    return false;
        }
        return class_2614.method_11261(hopper, inventory, i, direction);
    }

    @Unique
    private static class_1799 getFilteredStack(class_2614 block, int i) {
        var target = block.method_5438(i);
        var hopper = (HopperFrameI)block;
        if(matchFilter(hopper, target))
            return target;
        return class_1799.field_8037;
    }

    /**
     * With no entries every item passes. Otherwise an item passes when it matches some entry, or
     * when all entries are empty stacks. For example, with north empty and east cobblestone, dirt
     * fails because the east entry clears onlyEmpty.
     */
    @Unique
    private static boolean matchFilter(HopperFrameI hopper, class_1799 target) {
        if(hopper.hopper$getFilter().isEmpty())
            return true;
        boolean onlyEmpty = true;
        for(class_1799 filter : hopper.hopper$getFilter().values()) {
            if(!filter.method_7960())
                onlyEmpty = false;
            if(class_1799.method_31577(filter, target))
                return true;
        }
        return onlyEmpty;
    }

    /**
     * Returns true once a filtered slot has an item that the output inventory could accept. The
     * output inventory is found from the hopper's position and its facing field, and the side used
     * is the opposite of that facing.
     */
    @Unique
    private static boolean tryInsert(class_1937 world, class_2338 pos, class_2614 blockEntity) {
        class_1263 inventory = class_2614.method_11255(world, pos, blockEntity);
        if (inventory != null) {
            class_2350 direction = blockEntity.field_49101.method_10153();
            if (!class_2614.method_11258(inventory, direction)) {
                for(int i = 0; i < blockEntity.method_5439(); ++i) {
                    class_1799 itemStack = getFilteredStack(blockEntity, i);
                    if (!itemStack.method_7960()) {
                        // The count is read before the one-item removal so it can be set back on
                        // the same stack object afterwards.
                        int count = itemStack.method_7947();
                        // the removed item is only probed; restoring the count undoes the removal
                        boolean success = tryTransfer(inventory, blockEntity.method_5434(i, 1), direction);
                        itemStack.method_7939(count);
                        if (success)
                            return true;
                    }
                }
            }
        }
        return false;
    }

    @Unique
    private static boolean tryTransfer(class_1263 to, class_1799 stack, @Nullable class_2350 side) {
        // A sided inventory with a known side offers only the slots it lists for that side; any
        // other inventory is tried across all of its slots.
        if (to instanceof class_1278 sidedInventory && side != null) {
            for (int i : sidedInventory.method_5494(side)) {
                // The stack is never changed in this loop, so the loop stops here only if it was
                // empty from the start.
                if (stack.method_7960())
                    break;
                if (tryTransfer(to, stack, i, side))
                    return true;
            }
        } else {
            for (int k = 0; k < to.method_5439(); k++) {
                if (stack.method_7960())
                    break;
                if (tryTransfer(to, stack, k, side))
                    return true;
            }
        }
        return false;
    }

    /**
     * Tests whether the target slot could take the stack without moving anything. It first checks
     * that the slot allows insertion, then accepts an empty slot, or a slot with a mergeable stack
     * that still has room.
     */
    @Unique
    private static boolean tryTransfer(class_1263 to, class_1799 stack, int slot, @Nullable class_2350 side) {
        class_1799 itemStack = to.method_5438(slot);
        if (class_2614.method_11244(to, stack, slot, side)) {
            boolean couldTransfer = false;
            if (itemStack.method_7960()) {
                couldTransfer = true;
            } else if (class_2614.method_11254(itemStack, stack)) {
                // Room is the smaller of the offered count and the space left below the stack's
                // limit. For example, one offered item against 63 of a 64 limit gives min(1, 1) =
                // 1 and succeeds, while a full 64 gives 0 and fails.
                couldTransfer = Math.min(stack.method_7947(), stack.method_7914() - itemStack.method_7947()) > 0;
            }
            return couldTransfer;
        }
        return false;
    }
}
