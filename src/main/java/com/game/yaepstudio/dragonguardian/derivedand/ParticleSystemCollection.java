/*
 * Bundles a particle system, its emitter and the initializers and modifiers attached to it, so
 * code that built the effect can later reach in and change one of them, such as a velocity,
 * without searching the system. All fields are public and filled by the caller.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class ParticleSystemCollection {
	public ParticleSystem particleSystem;
	public BaseParticleEmitter particleEmitter;

	public ColorInitializer m_ColorInit;
	public AlphaInitializer m_AlphaInit;
	public VelocityInitializer m_Velocity;
	public ScaleModifier m_Scale;
	public ColorModifier m_Color;
	public AlphaModifier m_Alpha;
	public ExpireModifier m_Expire;
	public AccelerationInitializer m_Acceleration;
	public RotationInitializer m_Rotation;
	
	/**
	 * Requires particleSystem to be set. Children are detached first, then the system leaves its
	 * parent, so nothing stays attached to a removed system.
	 */
	public void DestroyObject() {
		particleSystem.detachChildren();
		particleSystem.detachSelf();
	}
}
