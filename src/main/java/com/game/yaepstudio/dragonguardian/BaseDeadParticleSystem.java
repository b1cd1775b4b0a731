/*
 * Pairs a particle system with a float counter that starts at zero.
 */
package com.game.yaepstudio.dragonguardian;

import org.anddev.andengine.entity.particle.ParticleSystem;

public class BaseDeadParticleSystem 
{
	public ParticleSystem m_ParticleSystem=null;
	public float m_fEndLifeCount=0;
}
