// Stand-in for the AndEngine GLES1 engine: draws nothing; keeps the bookkeeping the game reads.
package org.anddev.andengine.entity.particle.initializer;

/**
 * This stub only stores the ranges, whereas AndEngine's initializer gives each new particle a
 * random velocity between them.
 */
public class VelocityInitializer implements IParticleInitializer {
	private float mMinVelocityX;
	private float mMaxVelocityX;
	private float mMinVelocityY;
	private float mMaxVelocityY;

	public VelocityInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}

	public void setVelocityX(final float pVelocityX) {
		this.mMinVelocityX = pVelocityX;
		this.mMaxVelocityX = pVelocityX;
	}

	public void setVelocityY(final float pVelocityY) {
		this.mMinVelocityY = pVelocityY;
		this.mMaxVelocityY = pVelocityY;
	}
}
