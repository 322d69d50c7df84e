// Stand-in for the game's net.minecraftforge.event.entity.player.BonemealEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.player;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
@Event.HasResult
public class BonemealEvent extends PlayerEvent {
    /**
     * Kept without getters; Forge's BonemealEvent has getWorld, getPos, getBlock and getStack.
     */
    private final World world;
    private final BlockPos pos;
    private final BlockState block;
    private final ItemStack stack;

    public BonemealEvent(PlayerEntity player, World world, BlockPos pos, BlockState block, ItemStack stack) {
        super(player);
        this.world = world;
        this.pos = pos;
        this.block = block;
        this.stack = stack;
    }
}
