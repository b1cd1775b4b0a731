package com.game.yaepstudio.dragonguardian.derivedand;

import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * Particle system of the hero skills and towers: the trail system with its fixed step, with the
 * trail left off (m_bStatic stays false).
 */
public class ExtendedParticleSystem extends ExtendedParticleSystemWithTrail {
	public ExtendedParticleSystem(IParticleEmitter pParticleEmitter,
								  float pRateMinimum, float pRateMaximum,
								  int pParticlesMaximum,
								  TextureRegion pTextureRegion)
	{
		// Arguments pass through unchanged: pRateMinimum and pRateMaximum are particles per
		// second, and pParticlesMaximum caps the live count.
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}
}
