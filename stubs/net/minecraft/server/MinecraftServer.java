// Stand-in for the game's net.minecraft.server.MinecraftServer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;


import net.minecraft.advancements.AdvancementManager;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.loot.LootPredicateManager;
import net.minecraft.loot.LootTableManager;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

// What the mod asks of the server: its worlds by key, players, loot tables, recipes, advancements, templates, commands.
// The start-up and the main loop live elsewhere; func_71217_p is one server tick.
public class MinecraftServer implements ICommandSource {
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final LootPredicateManager lootPredicateManager = new LootPredicateManager();
    private final LootTableManager lootTableManager = new LootTableManager(lootPredicateManager);
    private final RecipeManager recipeManager = new RecipeManager();
    private final AdvancementManager advancementManager = new AdvancementManager(lootPredicateManager);
    private final TemplateManager templateManager = new TemplateManager();
    private Commands commands;
    private boolean pvp = true;
    private int tickCounter;

    public void addWorld(ServerWorld world) { worlds.put(world.func_234923_W_(), world); }

    public ServerWorld func_71218_a(RegistryKey<World> key) { return worlds.get(key); }

    public ServerWorld func_241755_D_() { return worlds.get(World.field_234918_g_); }

    /**
     * Returns a copy, so a world added during a tick is not visited by that tick; the game returns
     * a live view of its map.
     */
    public Iterable<ServerWorld> func_212370_w() { return new ArrayList<>(worlds.values()); }

    public PlayerList func_184103_al() { return playerList; }

    public LootTableManager func_200249_aQ() { return lootTableManager; }

    public RecipeManager func_199529_aN() { return recipeManager; }

    public AdvancementManager func_191949_aK() { return advancementManager; }

    public TemplateManager func_240792_aT_() { return templateManager; }

    // Made on first use, so the command registration event reaches listeners registered by then.
    public Commands func_195571_aL() {
        if (commands == null) commands = new Commands(Commands.EnvironmentType.DEDICATED);
        return commands;
    }

    // The console: messages go to standard output.
    @Override public void func_145747_a(ITextComponent message, UUID sender) { System.out.println(message.getString()); }

    @Override public boolean func_195039_a() { return true; }

    @Override public boolean func_195040_b() { return true; }

    @Override public boolean func_195041_r_() { return true; }

    public CommandSource func_195573_aH() {
        ServerWorld overworld = func_241755_D_();
        Vector3d pos = Vector3d.func_237489_a_(overworld == null ? BlockPos.field_177992_a : overworld.func_241135_u_());
        return new CommandSource(this, pos, Vector2f.field_189974_a, overworld, 4, "Server", new StringTextComponent("Server"), this, null);
    }

    public boolean func_71219_W() { return pvp; }

    public void func_71188_g(boolean pvp) { this.pvp = pvp; }

    public GameRules func_200252_aR() { return func_241755_D_().func_82736_K(); }

    public boolean func_175579_a(ServerWorld world, BlockPos pos, PlayerEntity player) { return false; }

    /**
     * This method posts the start and end server tick events, ticks every world and then each
     * player's connection. The game's tick also autosaves, sends time updates and wraps each
     * world's tick in Forge's world tick events, none of which this method does.
     */
    public void func_71217_p(BooleanSupplier hasTimeLeft) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        tickCounter++;
        for (ServerWorld world : func_212370_w()) world.func_72835_b(hasTimeLeft);
        for (ServerPlayerEntity player : new ArrayList<>(playerList.func_181057_v())) player.field_71135_a.func_73660_a();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }
}
