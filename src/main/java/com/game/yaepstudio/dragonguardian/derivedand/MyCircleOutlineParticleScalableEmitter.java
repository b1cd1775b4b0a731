/*
 * Scales the circle emitter's radii by the global scale, and scales the centre when it is later
 * moved with setCenter. The constructors pass the centre through unchanged, so a centre given at
 * construction is in screen units, while setCenter takes unscaled units.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;

public class MyCircleOutlineParticleScalableEmitter extends CircleOutlineParticleEmitter {

	public MyCircleOutlineParticleScalableEmitter(float pCenterX, float pCenterY, float pRadius) {
		super(pCenterX, pCenterY, MyDotaActivity.m_dScale*pRadius);
	}

	public MyCircleOutlineParticleScalableEmitter(float pCenterX, float pCenterY, float pRadiusX, float pRadiusY) {
		super(pCenterX, pCenterY, MyDotaActivity.m_dScale*pRadiusX, MyDotaActivity.m_dScale*pRadiusY);
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		super.setCenter(pCenterX*MyDotaActivity.m_dScale, pCenterY*MyDotaActivity.m_dScale);
	}
}
