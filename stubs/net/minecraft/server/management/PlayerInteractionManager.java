// Stand-in for the game's net.minecraft.server.management.PlayerInteractionManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.server.management;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerDestroyItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

// The player's game mode (survival unless set; setting it updates the abilities) and the server side of using and
// breaking: right-click on a block or in the air, and a finished block break.
public class PlayerInteractionManager {
    public ServerWorld field_73092_a;
    public ServerPlayerEntity field_73090_b;
    private GameType gameType = GameType.SURVIVAL;

    public PlayerInteractionManager(ServerWorld world) { this.field_73092_a = world; }

    public GameType func_73081_b() { return gameType; }

    public void func_73076_a(GameType gameType) {
        this.gameType = gameType;
        if (field_73090_b != null) gameType.func_77147_a(field_73090_b.field_71075_bZ);
    }

    public void func_73080_a(ServerWorld world) { this.field_73092_a = world; }

    // Forge's RightClickBlock event, then the item's onItemUseFirst, then the block (skipped when sneaking with something
    // in hand), and only if the block neither succeeded nor consumed, the item's onItemUse.
    public ActionResultType func_219441_a(ServerPlayerEntity player, World world, ItemStack stack, Hand hand, BlockRayTraceResult hit) {
        if (gameType == GameType.SPECTATOR) return ActionResultType.PASS;
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.func_216350_a(), hit);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemUseContext context = new ItemUseContext(player, hand, hit);
        if (!stack.func_190926_b()) {
            ActionResultType first = stack.func_77973_b().onItemUseFirst(stack, context);
            if (first != ActionResultType.PASS) return first;
        }
        boolean holding = !player.func_184614_ca().func_190926_b() || !player.func_184592_cb().func_190926_b();
        if (!(player.func_225608_bj_() && holding)) {
            ActionResultType used = world.func_180495_p(hit.func_216350_a()).func_227031_a_(world, player, hand, hit);
            if (used.func_226246_a_()) return used;
        }
        if (stack.func_190926_b()) return ActionResultType.PASS;
        ItemStack before = stack.func_77946_l();
        ActionResultType result = stack.func_77973_b().func_195939_a(context);
        if (gameType.func_77145_d()) stack.func_190920_e(before.func_190916_E());
        else if (stack.func_190926_b()) MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, before, hand));
        return result;
    }

    // Right-click in the air: Forge's RightClickItem event, then the item's onItemRightClick, its resulting stack put in the hand.
    public ActionResultType func_187250_a(ServerPlayerEntity player, World world, ItemStack stack, Hand hand) {
        if (gameType == GameType.SPECTATOR || player.func_184811_cZ().func_185141_a(stack.func_77973_b())) return ActionResultType.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        int count = stack.func_190916_E();
        ActionResult<ItemStack> result = stack.func_77973_b().func_77659_a(world, player, hand);
        ItemStack out = result.func_188398_b();
        if (out == stack && out.func_190916_E() == count) return result.func_188397_a();
        if (result.func_188397_a() == ActionResultType.FAIL) return result.func_188397_a();
        if (gameType.func_77145_d() && out.func_190916_E() < count) out.func_190920_e(count);
        player.func_184611_a(hand, out.func_190926_b() ? ItemStack.field_190927_a : out);
        if (out.func_190926_b()) MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(player, stack, hand));
        return result.func_188397_a();
    }

    // A finished break: Forge's BreakEvent may stop it; creative players take the block without drops, others drop its
    // loot (with the held tool, when the block needs none or it is the right one) and wear the tool by 1.
    public boolean func_180237_b(BlockPos pos) {
        ServerWorld world = field_73092_a;
        ServerPlayerEntity player = field_73090_b;
        BlockState state = world.func_180495_p(pos);
        if (gameType == GameType.SPECTATOR || ForgeHooks.onBlockBreakEvent(world, gameType, player, pos) == -1) return false;
        if (gameType.func_77145_d()) return world.func_217377_a(pos, false);
        ItemStack held = player.func_184614_ca();
        ItemStack tool = held.func_77946_l();
        TileEntity tile = state.hasTileEntity() ? world.func_175625_s(pos) : null;
        if (!world.func_217377_a(pos, false)) return false;
        if (player.func_234569_d_(state)) Block.func_220054_a(state, world, pos, tile, player, tool);
        held.func_222118_a(1, player, p -> MinecraftForge.EVENT_BUS.post(new PlayerDestroyItemEvent(p, tool, Hand.MAIN_HAND)));
        return true;
    }
}
