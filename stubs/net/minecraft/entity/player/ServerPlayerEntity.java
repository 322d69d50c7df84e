// Stand-in for the game's net.minecraft.entity.player.ServerPlayerEntity (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

import net.minecraft.advancements.PlayerAdvancements;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.nbt.ListNBT;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.stats.ServerStatisticsManager;
import net.minecraft.stats.Stat;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayerEntity extends PlayerEntity {
    public ServerPlayNetHandler field_71135_a;
    public final MinecraftServer field_71133_b;
    public final PlayerInteractionManager field_71134_c;
    private final ServerStatisticsManager stats;
    private final PlayerAdvancements advancements = new PlayerAdvancements(this);
    private final List<ITextComponent> messages = new ArrayList<>();
    private RegistryKey<World> respawnDimension = World.field_234918_g_;
    private BlockPos respawnPosition;
    private boolean disconnected;
    private int currentWindowId;

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile, PlayerInteractionManager interactionManager) {
        super(world, world.func_241135_u_(), world.func_242107_v(), profile);
        interactionManager.field_73090_b = this;
        this.field_71134_c = interactionManager;
        this.field_71133_b = server;
        // The game takes stats and advancements from the server's player list; here each instance
        // builds its own.
        this.stats = new ServerStatisticsManager(server, null);
        this.field_71135_a = new ServerPlayNetHandler(server, null, this);
    }

    @Override public boolean func_184812_l_() { return field_71134_c.func_73081_b() == GameType.CREATIVE; }
    @Override public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }
    public ServerWorld func_71121_q() { return (ServerWorld) field_70170_p; }
    public PlayerAdvancements func_192039_O() { return advancements; }
    public void func_71113_k() {}
    public ServerStatisticsManager func_147099_x() { return stats; }
    @Override public void func_71064_a(Stat<?> stat, int amount) { stats.func_150871_b(this, stat, amount); }

    /**
     * Nothing in this stub sets the flag, so this always gives false; the game's flag turns true
     * once the player disconnects.
     */
    public boolean func_193105_t() { return disconnected; }
    // A riding player's input as the client's input packet delivers it (setEntityActionState).
    public void func_110430_a(float strafe, float forward, boolean jumping, boolean sneaking) {
        if (!func_184218_aH()) return;
        if (strafe >= -1.0F && strafe <= 1.0F) field_70702_br = strafe;
        if (forward >= -1.0F && forward <= 1.0F) field_191988_bg = forward;
        field_70703_bu = jumping;
        func_226284_e_(sneaking);
    }
    // Taking over from the old player at a respawn: inventory and experience when nothing is lost or keepInventory holds,
    // health and food only when nothing is lost; then Forge's Clone event.
    public void func_193104_a(ServerPlayerEntity that, boolean keepEverything) {
        if (keepEverything || field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c) || that.func_175149_v()) {
            field_71071_by.func_70443_b(that.field_71071_by.func_70442_a(new ListNBT()));
            field_71071_by.field_70461_c = that.field_71071_by.field_70461_c;
            field_71068_ca = that.field_71068_ca;
            field_71067_cb = that.field_71067_cb;
            field_71106_cc = that.field_71106_cc;
        }
        if (keepEverything) { func_70606_j(that.func_110143_aJ()); field_71100_bB = that.field_71100_bB; }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(this, that, !keepEverything));
    }
    public RegistryKey<World> func_241141_L_() { return respawnDimension; }
    public BlockPos func_241140_K_() { return respawnPosition; }
    /**
     * Angle, forced and sendMessage are ignored here; the game also stores the angle and forced
     * flag.
     */
    public void func_242111_a(RegistryKey<World> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = dimension;
        respawnPosition = pos;
    }

    // Messages are recorded (the stand-in server prints them).
    public List<ITextComponent> getMessages() { return messages; }
    @Override public void func_146105_b(ITextComponent message, boolean actionBar) { messages.add(message); }

    // The server syncs the open menu (detectAndSendChanges) on each of its player's ticks.
    @Override
    public void func_70071_h_() {
        field_71070_bA.func_75142_b();
        super.func_70071_h_();
    }

    @Override
    public OptionalInt func_213829_a(INamedContainerProvider provider) {
        if (provider == null) return OptionalInt.empty();
        if (field_71070_bA != field_71069_bz) func_71053_j();
        currentWindowId = currentWindowId % 100 + 1;
        Container container = provider.createMenu(currentWindowId, field_71071_by, this);
        // The game also sends the open-window packet, adds the player as listener and posts
        // Forge's PlayerContainerEvent.Open.
        if (container == null) return OptionalInt.empty();
        field_71070_bA = container;
        return OptionalInt.of(currentWindowId);
    }

    @Override
    public void func_71053_j() {
        field_71070_bA.func_75134_a(this);
        super.func_71053_j();
    }
}
