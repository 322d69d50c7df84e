// Stand-in for the game's net.minecraft.command.arguments.EntitySelector (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.command.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.vector.Vector3d;

public class EntitySelector {
    private final char kind;
    private final String name;
    private final UUID uuid;
    private final boolean playersOnly;

    EntitySelector(char kind, String name, UUID uuid, boolean playersOnly) { this.kind = kind; this.name = name; this.uuid = uuid; this.playersOnly = playersOnly; }

    public boolean func_197346_a() { return kind == 'p' || kind == 'r' || kind == 's' || kind == 0; }
    public boolean func_197351_b() { return playersOnly; }

    public ServerPlayerEntity func_197347_c(CommandSource source) throws CommandSyntaxException {
        List<ServerPlayerEntity> list = func_197342_d(source);
        if (list.size() != 1) throw EntityArgument.field_197103_f.create();
        return list.get(0);
    }
    /**
     * The game refuses selectors to sources below permission level 2; this stub makes no
     * permission check.
     */
    public List<ServerPlayerEntity> func_197342_d(CommandSource source) throws CommandSyntaxException {
        List<ServerPlayerEntity> all = new ArrayList<>(source.func_197028_i().func_184103_al().func_181057_v());
        switch (kind) {
            case 's':
                return source.func_197022_f() instanceof ServerPlayerEntity ? Collections.singletonList((ServerPlayerEntity) source.func_197022_f()) : Collections.emptyList();
            case 'a':
            // Here '@e' gives only players, unlike the game, which returns every matching entity.
            case 'e':
                return all;
            case 'r':
                if (all.isEmpty()) return all;
                return Collections.singletonList(all.get(new java.util.Random().nextInt(all.size())));
            case 'p': {
                Vector3d pos = source.func_197036_d();
                List<ServerPlayerEntity> near = new ArrayList<>(source.func_197023_e() == null ? all : source.func_197023_e().func_217369_A());
                near.sort(Comparator.comparingDouble(p -> p.func_70092_e(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c)));
                return near.isEmpty() ? near : Collections.singletonList(near.get(0));
            }
            default: {
                ServerPlayerEntity p = uuid != null ? source.func_197028_i().func_184103_al().func_177451_a(uuid)
                        : source.func_197028_i().func_184103_al().func_152612_a(name);
                return p == null ? Collections.emptyList() : Collections.singletonList(p);
            }
        }
    }
}
