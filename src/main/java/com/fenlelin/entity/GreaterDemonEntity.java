/*
 * Base for boss mobs that show a red progress bar to each tracking player, except players pledged
 * to this demon's patron in DemonPledges. Tracking start and stop keep the player set, and every
 * server tick refreshes the bar's name and health fraction and decides visibility for each tracked
 * player again. pledgeChanged applies a pledge at once instead of waiting for the tick. Death and
 * removal both clear the bar's players and the set.
 */
package com.fenlelin.entity;

import com.fenlelin.world.DemonPledges;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.BossInfo;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraft.world.server.ServerWorld;

public abstract class GreaterDemonEntity extends MonsterEntity implements Pledgeable {
	private final Set<ServerPlayerEntity> tracking = new HashSet<>();
	private final ServerBossInfo boss = new ServerBossInfo( this.func_145748_c_(), BossInfo.Color.RED, BossInfo.Overlay.PROGRESS );

	protected GreaterDemonEntity( EntityType<? extends GreaterDemonEntity> type, World world ) {
		super( type, world );
		this.boss.func_186741_a( false );
	}

	/**
	 * Non-finite input or a maximum of 0 or less gives 0; otherwise the ratio is clamped, so
	 * 150/100 gives 1 and -5/100 gives 0.
	 */
	public static float healthFraction( float health, float maximum ) {
		if( !Float.isFinite( health ) || !Float.isFinite( maximum ) || maximum <= 0.0F ) return 0.0F;
		return Math.max( 0.0F, Math.min( 1.0F, health / maximum ) );
	}

	public static boolean showBar( boolean tracked, boolean alive, boolean pledged ) {
		return tracked && alive && !pledged;
	}

	private void refresh( ServerPlayerEntity player ) {
		if( !( this.field_70170_p instanceof ServerWorld ) ) return;
		// Outside a server world nothing changes, since pledges are only read from ServerWorld.
		boolean pledged = DemonPledges.get( (ServerWorld)this.field_70170_p ).has( player.func_110124_au(), this.patron() );
		// The player is added to the bar only if still tracked, the demon is alive and not
		// removed, and no pledge exists; otherwise it is taken off.
		if( showBar( this.tracking.contains( player ), this.func_70089_S() && !this.field_70128_L, pledged ) ) {
			this.boss.func_186760_a( player );
		} else {
			this.boss.func_186761_b( player );
		}
	}

	@Override
	public void func_184178_b( ServerPlayerEntity player ) {
		super.func_184178_b( player );
		this.tracking.add( player );
		this.refresh( player );
	}

	@Override
	public void func_184203_c( ServerPlayerEntity player ) {
		super.func_184203_c( player );
		this.tracking.remove( player );
		this.boss.func_186761_b( player );
	}

	@Override
	public void pledgeChanged( PlayerEntity player, boolean pledged ) {
		if( player instanceof ServerPlayerEntity ) this.refresh( (ServerPlayerEntity)player );
	}

	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		if( this.field_70170_p.field_72995_K ) return;
		this.boss.func_186739_a( this.func_145748_c_() );
		this.boss.func_186735_a( healthFraction( this.func_110143_aJ(), this.func_110138_aP() ) );
		// Iterates over a copy because players are removed from the set during the loop.
		for( ServerPlayerEntity player : new ArrayList<>( this.tracking ) ) {
			// Players that fail the first check or are in another world leave both the set and the
			// bar.
			if( player.func_193105_t() || player.field_70170_p != this.field_70170_p ) {
				this.tracking.remove( player );
				this.boss.func_186761_b( player );
			} else {
				this.refresh( player );
			}
		}
	}

	@Override
	public void func_70645_a( DamageSource source ) {
		this.boss.func_201360_b();
		this.tracking.clear();
		super.func_70645_a( source );
	}

	@Override
	public void func_70106_y() {
		this.boss.func_201360_b();
		this.tracking.clear();
		super.func_70106_y();
	}
}
