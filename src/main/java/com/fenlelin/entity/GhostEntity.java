/*
 * Defines a hostile flying mob whose goals hand target points to its own move controller, which
 * pushes velocity straight toward each point instead of pathing. WanderGoal picks nearby air
 * blocks and ChargeGoal dives at the current target's eyes, with the shared charging flag keeping
 * a charge alive until a hit lands. The summoner UUID is never accepted as a target, and every 60
 * ticks a live entity read from the summoning player becomes the ghost's target. Spectral ghosts
 * count down lifeTime and then vanish, and any ghost drops its target when a salt barrier or lit
 * candelabra wards it. The numeric rules live in GhostRules.
 */
package com.fenlelin.entity;

import com.fenlelin.block.CandleBlock;
import com.fenlelin.registry.ModBlocks;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.controller.MovementController;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.merchant.villager.VillagerEntity;
import net.minecraft.entity.monster.AbstractIllagerEntity;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.monster.WitchEntity;
import net.minecraft.entity.passive.IronGolemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.state.Property;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class GhostEntity extends MonsterEntity {
	/**
	 * Synced values: the skin index, kept in 0..4 through GhostRules.skin, and the spectral flag
	 * that gates lifetime expiry, drops and one of the reward values.
	 */
	private static final DataParameter<Integer> SKIN = EntityDataManager.func_187226_a( GhostEntity.class, DataSerializers.field_187192_b );
	private static final DataParameter<Boolean> SPECTRAL = EntityDataManager.func_187226_a( GhostEntity.class, DataSerializers.field_187198_h );
	/**
	 * Remaining ticks for a spectral ghost. It is tested before it is decremented, so a value of 3
	 * sees 3, 2, 1 and is removed on the tick that sees 0, four ticks in all.
	 */
	private int lifeTime;
	/**
	 * Player excluded from every target path and polled for targets to adopt; null means no
	 * summoner.
	 */
	private UUID summoner;
	/**
	 * Set by ChargeGoal when a charge starts and cleared on a hit or on stop; ChargeGoal keeps
	 * running only while it is true.
	 */
	private boolean charging;

	public GhostEntity( EntityType<? extends GhostEntity> type, World world ) {
		super( type, world );
		this.field_70728_aV = 35;
		// All move requests from the goals go through GhostMoveControl, which turns them into
		// direct velocity changes.
		this.field_70765_h = new GhostMoveControl();
		// These two settings are applied again after loading and before every travel step, so they
		// hold whatever the superclass state does.
		this.func_189654_d( true );
		this.field_70145_X = true;
	}

	public static AttributeModifierMap.MutableAttribute attributes() {
		return MonsterEntity.func_234295_eP_()
			.func_233815_a_( Attributes.field_233818_a_, 10.0D )
			.func_233815_a_( Attributes.field_233823_f_, 4.0D )
			.func_233815_a_( Attributes.field_233819_b_, 16.0D )
			.func_233815_a_( Attributes.field_233821_d_, 0.25D )
			.func_233815_a_( Attributes.field_233822_e_, 0.25D )
			.func_233815_a_( Attributes.field_233820_c_, 1.0D );
	}

	@Override
	protected void func_70088_a() {
		super.func_70088_a();
		// Defaults before spawn or load set real values: skin 0, not spectral.
		this.field_70180_af.func_187214_a( SKIN, 0 );
		this.field_70180_af.func_187214_a( SPECTRAL, false );
	}

	/**
	 * Reads through the clamp, so an out-of-range synced value comes back as 0.
	 */
	public int skin() { return GhostRules.skin( this.field_70180_af.func_187225_a( SKIN ) ); }
	public boolean spectral() { return this.field_70180_af.func_187225_a( SPECTRAL ); }

	@Override
	public ILivingEntityData func_213386_a( IServerWorld world, DifficultyInstance difficulty, SpawnReason reason, ILivingEntityData data, CompoundNBT tag ) {
		// New spawns get a random skin 0..4; loaded ghosts take theirs from the tag instead.
		this.field_70180_af.func_187227_b( SKIN, this.field_70146_Z.nextInt( 5 ) );
		return super.func_213386_a( world, difficulty, reason, data, tag );
	}

	@Override
	public void func_213281_b( CompoundNBT tag ) {
		super.func_213281_b( tag );
		tag.func_74768_a( "skin", this.skin() );
		tag.func_74757_a( "spectral", this.spectral() );
		tag.func_74768_a( "lifeTimeTick", this.lifeTime );
		// A missing summoner is saved as an empty string so the key always exists; loading hands
		// the string to FeuerwurmRules.summoner.
		tag.func_74778_a( "summoner", this.summoner == null ? "" : this.summoner.toString() );
	}

	@Override
	public void func_70037_a( CompoundNBT tag ) {
		super.func_70037_a( tag );
		// The saved skin is clamped again, so a tag value of 9 loads as 0.
		this.field_70180_af.func_187227_b( SKIN, GhostRules.skin( tag.func_74762_e( "skin" ) ) );
		this.field_70180_af.func_187227_b( SPECTRAL, tag.func_74767_n( "spectral" ) );
		// Negative saved values become 0, which makes a spectral ghost vanish on its next server
		// tick.
		this.lifeTime = Math.max( 0, tag.func_74762_e( "lifeTimeTick" ) );
		this.summoner = FeuerwurmRules.summoner( tag.func_74779_i( "summoner" ) );
		// Applied again after the superclass has read its own state from the tag.
		this.func_189654_d( true );
		this.field_70145_X = true;
	}

	@Override
	protected void func_184651_r() {
		// Lower numbers win, so ChargeGoal at 1 takes the MOVE flag ahead of WanderGoal at 3
		// whenever both could start.
		this.field_70714_bg.func_75776_a( 0, new SwimGoal( this ) );
		this.field_70714_bg.func_75776_a( 1, new ChargeGoal() );
		this.field_70714_bg.func_75776_a( 3, new WanderGoal() );
		this.field_70714_bg.func_75776_a( 3, new LookRandomlyGoal( this ) );
		this.field_70714_bg.func_75776_a( 2, new LookAtGoal( this, PlayerEntity.class, 3.0F, 1.0F ) );
		// Targeting runs retaliation first, then players, then villagers, illagers, witches and
		// iron golems; both predicates skip the summoner by UUID.
		this.field_70715_bh.func_75776_a( 0, new HurtByTargetGoal( this ) );
		this.field_70715_bh.func_75776_a( 1, new NearestAttackableTargetGoal<>( this, PlayerEntity.class, 10, true, false, e -> !e.func_110124_au().equals( this.summoner ) ) );
		this.field_70715_bh.func_75776_a( 2, new NearestAttackableTargetGoal<>( this, LivingEntity.class, 10, false, false, e -> !e.func_110124_au().equals( this.summoner )
			&& ( e instanceof VillagerEntity || e instanceof AbstractIllagerEntity || e instanceof WitchEntity || e instanceof IronGolemEntity ) ) );
	}

	@Override
	public void func_70624_b( LivingEntity target ) {
		// Any target set through this method that is the summoner becomes null, which covers
		// retaliation and the periodic summoner sync as well.
		super.func_70624_b( target != null && target.func_110124_au().equals( this.summoner ) ? null : target );
	}

	/**
	 * Scans the 17x17x17 cube around the block position, 4913 blocks, and returns at the first one
	 * GhostRules.ward accepts. For example, salt at offset (3, -6, 0) wards the ghost, salt at (4,
	 * 0, 0) does not, and a lit candelabra at (8, 8, 8) does.
	 */
	private boolean warded() {
		BlockPos center = this.func_233580_cy_();
		for( BlockPos pos : BlockPos.func_218278_a( center.func_177982_a( -8, -8, -8 ), center.func_177982_a( 8, 8, 8 ) ) ) {
			// Positions outside heights 0..255 or not loaded are skipped before their state is
			// read.
			if( pos.func_177956_o() < 0 || pos.func_177956_o() >= 256 || !this.field_70170_p.func_175667_e( pos ) ) continue;
			BlockState state = this.field_70170_p.func_180495_p( pos );
			// A candle counts only if its block reports itself as a candelabra and its LIT
			// property is true.
			boolean candle = state.func_177230_c() instanceof CandleBlock && ( (CandleBlock)state.func_177230_c() ).isCandelabra()
				&& state.func_177229_b( CandleBlock.LIT );
			if( GhostRules.ward( pos.func_177958_n() - center.func_177958_n(), pos.func_177956_o() - center.func_177956_o(),
				pos.func_177952_p() - center.func_177952_p(), state.func_203425_a( ModBlocks.SALT_BARRIER.get() ), candle ) ) return true;
		}
		return false;
	}

	private boolean loaded( AxisAlignedBB box ) {
		// True only when the whole block area between the box's minimum and maximum corners is
		// loaded.
		return this.field_70170_p.func_175707_a( new BlockPos( box.field_72340_a, box.field_72338_b, box.field_72339_c ),
			new BlockPos( box.field_72336_d, box.field_72337_e, box.field_72334_f ) );
	}

	@Override
	public void func_213352_e( Vector3d input ) {
		this.func_189654_d( true );
		this.field_70145_X = true;
		// On the server, if the box stretched by the current motion reaches into an area that is
		// not loaded, motion is zeroed before the travel step runs.
		if( !this.field_70170_p.field_72995_K && !this.loaded( this.func_174813_aQ().func_191194_a( this.func_213322_ci() ) ) ) this.func_213317_d( Vector3d.field_186680_a );
		super.func_213352_e( input );
	}

	@Override public boolean func_70617_f_() { return false; }
	@Override public boolean func_225503_b_( float distance, float multiplier ) { return false; }
	@Override public boolean func_70648_aU() { return true; }
	/**
	 * Refuses two specific effect types and otherwise defers to the superclass.
	 */
	@Override public boolean func_70687_e( EffectInstance effect ) { return effect.func_188419_a() != Effects.field_76436_u && effect.func_188419_a() != Effects.field_82731_v && super.func_70687_e( effect ); }
	@Override public boolean func_213397_c( double distance ) { return !this.func_145818_k_(); }
	@Override public int func_70641_bl() { return 6; }
	@Override protected boolean func_230282_cS_() { return !this.spectral() && super.func_230282_cS_(); }

	/**
	 * Spectral ghosts return 0 here instead of the superclass value.
	 */
	@Override
	protected int func_70693_a( PlayerEntity player ) { return this.spectral() ? 0 : super.func_70693_a( player ); }

	@Override
	protected void func_213333_a( DamageSource source, int looting, boolean recentlyHit ) {
		// The superclass drop call is skipped entirely for spectral ghosts.
		if( !this.spectral() ) super.func_213333_a( source, looting, recentlyHit );
	}

	@Override
	public void func_70636_d() {
		// Server-side checks run in a fixed order, and each removal returns at once so later steps
		// never act on a removed ghost. Because the ward check comes last, on tick 120, a multiple
		// of both 60 and 20, a target just adopted from the summoner is cleared straight away if
		// the ghost is warded.
		super.func_70636_d();
		if( this.field_70170_p.field_72995_K ) return;
		if( this.spectral() && this.lifeTime-- <= 0 ) {
			( (ServerWorld)this.field_70170_p ).func_195598_a( ParticleTypes.field_197601_L, this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), 20, 0.3, 0.3, 0.3, 0 );
			this.func_70106_y();
			return;
		}
		if( BlackDogRules.vanishes( this.field_70170_p.func_72935_r(), this.field_70170_p.func_72896_J(), this.func_145818_k_() ) ) {
			this.func_70106_y();
			return;
		}
		if( this.summoner != null && this.field_70173_aa % 60 == 0 ) {
			PlayerEntity owner = this.field_70170_p.func_217371_b( this.summoner );
			if( owner != null ) {
				// Prefers the first entity read from the owner and falls back to the second; it is
				// adopted only when alive and not this ghost, and it passes through the summoner
				// filter above.
				LivingEntity target = owner.func_70643_av() != null ? owner.func_70643_av() : owner.func_110144_aD();
				if( target != null && target != this && target.func_70089_S() ) this.func_70624_b( target );
			}
		}
		if( this.field_70173_aa % 20 == 0 && this.warded() ) this.func_70624_b( null );
	}

	private final class GhostMoveControl extends MovementController {
		GhostMoveControl() { super( GhostEntity.this ); }

		@Override
		public void func_75641_c() {
			// Only MOVE_TO requests move the ghost; in any other state velocity is left as it is.
			if( this.field_188491_h != MovementController.Action.MOVE_TO ) return;
			Vector3d delta = new Vector3d( this.field_75646_b - GhostEntity.this.func_226277_ct_(), this.field_75647_c - GhostEntity.this.func_226278_cu_(),
				this.field_75644_d - GhostEntity.this.func_226281_cx_() );
			double distance = delta.func_72433_c();
			// A destination block that is not loaded cancels the request and zeroes velocity.
			if( !GhostEntity.this.field_70170_p.func_175667_e( new BlockPos( this.field_75646_b, this.field_75647_c, this.field_75644_d ) ) ) {
				this.field_188491_h = MovementController.Action.WAIT;
				GhostEntity.this.func_213317_d( Vector3d.field_186680_a );
				return;
			}
			// Once closer than the size value taken from the bounding box, the request ends and
			// velocity is halved, so the ghost drifts to a stop rather than halting dead.
			if( distance < GhostEntity.this.func_174813_aQ().func_72320_b() ) {
				this.field_188491_h = MovementController.Action.WAIT;
				GhostEntity.this.func_213317_d( GhostEntity.this.func_213322_ci().func_186678_a( 0.5D ) );
			} else {
				// Adds 0.05 times speed along the unit direction each update. With speed 0.25 and
				// distance 5 the scale is 0.0025, a push of length 0.0125; a charge at speed 1.0
				// adds 0.05 per update.
				GhostEntity.this.func_213317_d( GhostEntity.this.func_213322_ci().func_178787_e( delta.func_186678_a( 0.05D * this.field_75645_e / distance ) ) );
				LivingEntity target = GhostEntity.this.func_70638_az();
				double x = target == null ? GhostEntity.this.func_213322_ci().field_72450_a : target.func_226277_ct_() - GhostEntity.this.func_226277_ct_();
				double z = target == null ? GhostEntity.this.func_213322_ci().field_72449_c : target.func_226281_cx_() - GhostEntity.this.func_226281_cx_();
				// Faces the target if there is one, otherwise the direction of motion; atan2 gives
				// radians, 57.295776 converts to degrees, and the second rotation field is set to
				// match.
				GhostEntity.this.field_70177_z = -(float)MathHelper.func_181159_b( x, z ) * 57.295776F;
				GhostEntity.this.field_70761_aq = GhostEntity.this.field_70177_z;
			}
		}
	}

	private final class WanderGoal extends Goal {
		WanderGoal() { this.func_220684_a( EnumSet.of( Goal.Flag.MOVE ) ); }

		@Override
		public boolean func_75250_a() {
			// Starts only when the controller has no pending move, and then with a 1 in 7 chance.
			return !GhostEntity.this.field_70765_h.func_75640_a() && GhostEntity.this.field_70146_Z.nextInt( 7 ) == 0;
		}

		@Override
		public boolean func_75253_b() { return false; }

		@Override
		public void func_75246_d() {
			// Up to three tries at offsets of -7..7 horizontally and -3..3 vertically. The first
			// loaded air block becomes the destination at its centre at speed 0.25; if all three
			// fail, nothing moves.
			for( int i = 0; i < 3; i++ ) {
				BlockPos pos = GhostEntity.this.func_233580_cy_().func_177982_a( GhostEntity.this.field_70146_Z.nextInt( 15 ) - 7,
					GhostEntity.this.field_70146_Z.nextInt( 7 ) - 3, GhostEntity.this.field_70146_Z.nextInt( 15 ) - 7 );
				if( !GhostEntity.this.field_70170_p.func_175667_e( pos ) || !GhostEntity.this.field_70170_p.func_175623_d( pos ) ) continue;
				GhostEntity.this.field_70765_h.func_75642_a( pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, 0.25D );
				// Without a target the look control turns toward the same point, so the ghost
				// looks where it drifts.
				if( GhostEntity.this.func_70638_az() == null ) GhostEntity.this.func_70671_ap().func_75650_a( pos.func_177958_n() + 0.5D,
					pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D, 180.0F, 20.0F );
				return;
			}
		}
	}

	private final class ChargeGoal extends Goal {
		ChargeGoal() { this.func_220684_a( EnumSet.of( Goal.Flag.MOVE ) ); }

		@Override
		public boolean func_75250_a() {
			LivingEntity target = GhostEntity.this.func_70638_az();
			// Needs a target, no pending move, a 1 in 7 roll and a squared distance above 4, that
			// is more than 2 blocks away.
			return target != null && !GhostEntity.this.field_70765_h.func_75640_a()
				&& GhostEntity.this.field_70146_Z.nextInt( 7 ) == 0 && GhostRules.charge( GhostEntity.this.func_70068_e( target ) );
		}

		@Override
		public boolean func_75253_b() {
			// Ends when the controller finishes, a hit clears charging, or the target is gone or
			// dead.
			return GhostEntity.this.field_70765_h.func_75640_a() && GhostEntity.this.charging
				&& GhostEntity.this.func_70638_az() != null && GhostEntity.this.func_70638_az().func_70089_S();
		}

		@Override
		public void func_75249_e() {
			LivingEntity target = GhostEntity.this.func_70638_az();
			if( target != null ) {
				Vector3d eyes = target.func_174824_e( 1.0F );
				// Aims at the target's eye position at speed 1.0, the full push in
				// GhostMoveControl.
				GhostEntity.this.field_70765_h.func_75642_a( eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c, 1.0D );
				GhostEntity.this.charging = true;
			}
		}

		@Override
		public void func_75251_c() { GhostEntity.this.charging = false; }

		@Override
		public void func_75246_d() {
			LivingEntity target = GhostEntity.this.func_70638_az();
			if( target == null ) return;
			double distance = GhostEntity.this.func_70068_e( target );
			// Compares squared distances. With widths 0.6 and 0.6, reach is 1.2 * 1.2 + 0.6 =
			// 2.04, a hit inside about 1.43 blocks; clearing charging then ends the goal at its
			// next continue check.
			if( distance <= GhostRules.reach( GhostEntity.this.func_213311_cf(), target.func_213311_cf() ) ) {
				GhostEntity.this.func_70652_k( target );
				GhostEntity.this.charging = false;
			} else if( GhostRules.retarget( distance ) ) {
				Vector3d eyes = target.func_174824_e( 1.0F );
				GhostEntity.this.field_70765_h.func_75642_a( eyes.field_72450_a, eyes.field_72448_b, eyes.field_72449_c, 1.0D );
			}
		}
	}
}
