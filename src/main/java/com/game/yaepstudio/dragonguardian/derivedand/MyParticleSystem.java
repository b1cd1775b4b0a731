/*
 * Steps a particle system by a fixed 0.005 s once enough time has built up, and on each step
 * writes a frame-rate text. The time of each call is added to m_dTotalTime. Calls that leave the
 * total under 0.005 s do nothing else.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MyParticleSystem extends ParticleSystem 
{
	/**
	 * Time built up since the last particle step, in seconds; reset to zero after each step.
	 */
	public double m_dTotalTime = 0;

	public MyParticleSystem(IParticleEmitter pParticleEmitter, 
			float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) 
	{
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	public MyParticleSystem(float pX, float pY, float pWidth, float pHeight, 
			float pRateMinimum, float pRateMaximum, int pParticlesMaximum, TextureRegion pTextureRegion) 
	{
		super(pX, pY, pWidth, pHeight, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float dUpdateTime = 0.005f;
		
		m_dTotalTime += pSecondsElapsed;		
		
		if(m_dTotalTime < dUpdateTime) return;
		
		// Divides the built-up time by one 60 Hz frame; for example, 0.02 s gives a value near
		// 1.2. MyDotaActivity.FPSText must exist before the first step.
		String fpsMessage = "FPS is = " + m_dTotalTime/0.016666667535901f;
		MyDotaActivity.FPSText.setText(fpsMessage);
		
		
		// The step is always 0.005 s, however much time built up, so the particles move at the
		// same rate no matter how long the frames take.
		super.onManagedUpdate(dUpdateTime);
		m_dTotalTime = 0;
	}
}
