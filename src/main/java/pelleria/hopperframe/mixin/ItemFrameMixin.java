/*
 * Keeps the filter of the block entity an item frame hangs on in step with the frame, using the
 * frame's facing name as the key. Placing a frame adds an empty-stack entry for that direction.
 * Setting the held stack either replaces the entry with the new stack or removes it when both the
 * old and new stacks are empty.
 */
package pelleria.hopperframe.mixin;

import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_9691;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import pelleria.hopperframe.HopperFrameI;

@Mixin(class_1533.class)
public abstract class ItemFrameMixin extends class_9691 {
    @Shadow
    public abstract class_1799 method_6940();

    protected ItemFrameMixin(class_1299<? extends class_9691> type, class_1937 world, class_2338 attachedBlockPos) {
        super(type, world, attachedBlockPos);
    }

    protected ItemFrameMixin(class_1299<? extends class_9691> entityType, class_1937 world) {
        super(entityType, world);
    }

    @Inject(
            at = @At("HEAD"),
            method = "onPlace")
    public void setFilterOnPlace(CallbackInfo ci) {
        var block_entity = getConnectedBlockEntity();
        var facing = method_58149();
        if(block_entity instanceof HopperFrameI hopper) {
            hopper.hopper$setFilter(facing.method_10151(), class_1799.field_8037);
        }
    }

    /**
     * Runs before the held stack changes, so method_6940 still returns the previous item.
     */
    @Inject(
            at = @At("HEAD"),
            method = "setHeldItemStack(Lnet/minecraft/item/ItemStack;Z)V")
    public void changeFilter(class_1799 value, boolean update, CallbackInfo ci) {
        var block_entity = getConnectedBlockEntity();
        var facing = method_58149();
        if(block_entity instanceof HopperFrameI hopper) {
            // Removing the entry, instead of storing an empty stack, means the direction no longer
            // counts as a frame in matchFilter.
            if(method_6940().method_7960() && value.method_7960())
                hopper.hopper$removeFilter(facing.method_10151());
            else
                hopper.hopper$setFilter(facing.method_10151(), value);
        }
    }

    @Unique
    private class_2586 getConnectedBlockEntity() {
        var world = this.method_37908();
        var facing = this.method_58149();
        var frame_pos = this.method_59940();
        var block_pos = frame_pos.method_10079(facing, -1);
        return world.method_8321(block_pos);
    }
}
