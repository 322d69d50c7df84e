// Stand-in for the game's net.minecraft.command.CommandSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.math.vector.Vector2f;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.server.ServerWorld;

public class CommandSource {
    public static final SimpleCommandExceptionType field_197039_a = new SimpleCommandExceptionType(new TranslationTextComponent("permissions.requires.player"));
    private final ICommandSource source;
    private final Vector3d pos;
    private final ServerWorld world;
    private final int permissionLevel;
    private final ITextComponent displayName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSource(ICommandSource source, Vector3d pos, Vector2f rotation, ServerWorld world, int permissionLevel, String name,
            ITextComponent displayName, MinecraftServer server, Entity entity) {
        this.source = source; this.pos = pos; this.world = world; this.permissionLevel = permissionLevel;
        this.displayName = displayName; this.server = server; this.entity = entity;
    }

    public boolean func_197034_c(int level) { return permissionLevel >= level; }
    public Vector3d func_197036_d() { return pos; }
    public ServerWorld func_197023_e() { return world; }
    public Entity func_197022_f() { return entity; }
    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (!(entity instanceof ServerPlayerEntity)) throw field_197039_a.create();
        return (ServerPlayerEntity) entity;
    }
    public MinecraftServer func_197028_i() { return server; }

    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        // Unlike the game's, this source cannot be silenced, so accepted feedback is sent every
        // time.
        if (source.func_195039_a()) source.func_145747_a(message, Util.field_240973_b_);
        Object console = server;
        // Only the server itself is told; the game also sends this grey italic notice to online
        // operators, depending on game rules.
        if (allowLogging && source.func_195041_r_() && console != source && console instanceof ICommandSource)
            ((ICommandSource) console).func_145747_a(new TranslationTextComponent("chat.type.admin", displayName, message)
                    .func_240701_a_(TextFormatting.GRAY, TextFormatting.ITALIC), Util.field_240973_b_);
    }
    public void func_197021_a(ITextComponent message) {
        if (source.func_195040_b())
            source.func_145747_a(new net.minecraft.util.text.StringTextComponent("").func_230529_a_(message).func_240699_a_(TextFormatting.RED), Util.field_240973_b_);
    }
}
