// Stand-in for the game's net.minecraftforge.common.util.FakePlayer (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

/** A server player that is in no player list: takes no damage, does not tick, ignores messages. */
public class FakePlayer extends ServerPlayerEntity {
    public FakePlayer(ServerWorld world, GameProfile name) {
        super(world.func_73046_m(), world, name, new PlayerInteractionManager(world));
    }

    @Override
    public void func_146105_b(ITextComponent chatComponent, boolean actionBar) {
    }

    @Override
    public boolean func_180431_b(DamageSource source) {
        return true;
    }

    @Override
    public void func_70645_a(DamageSource source) {
    }

    @Override
    public void func_70071_h_() {
    }
}
