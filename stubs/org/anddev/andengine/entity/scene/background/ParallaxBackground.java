// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.entity.scene.background;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

public class ParallaxBackground extends ColorBackground {
	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	protected float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	/**
	 * This stub only keeps the entities, whereas AndEngine draws each shape repeated across the
	 * camera, shifted by the parallax value times its factor.
	 */
	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {
		private final float mParallaxFactor;
		private final Shape mShape;

		public ParallaxEntity(final float pParallaxFactor, final Shape pShape) {
			this.mParallaxFactor = pParallaxFactor;
			this.mShape = pShape;
		}
	}
}
