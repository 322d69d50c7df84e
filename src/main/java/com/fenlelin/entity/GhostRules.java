/*
 * Static rules for GhostEntity: clamping the skin index to 0..4, whether a block offset wards the
 * ghost, when a charge may start or re-aim, and the squared melee reach.
 */
package com.fenlelin.entity;

public final class GhostRules {
	public static int skin( int skin ) { return skin >= 0 && skin < 5 ? skin : 0; }

	public static boolean ward( int dx, int dy, int dz, boolean salt, boolean litCandelabra ) {
		// A lit candelabra anywhere in the 8-block cube wards; salt needs horizontal offsets under
		// 4.
		return Math.abs( (long)dx ) <= 8L && Math.abs( (long)dy ) <= 8L && Math.abs( (long)dz ) <= 8L
			&& ( litCandelabra || salt && Math.abs( (long)dx ) < 4L && Math.abs( (long)dz ) < 4L );
	}

	public static boolean charge( double squaredDistance ) {
		return squaredDistance > 4.0D && Double.isFinite( squaredDistance );
	}

	public static boolean retarget( double squaredDistance ) {
		return squaredDistance >= 0.0D && squaredDistance < 12.0D;
	}

	public static double reach( float entityWidth, float targetWidth ) {
		return entityWidth * 2.0F * entityWidth * 2.0F + targetWidth;
	}

	private GhostRules() {}
}
