/*
 * Provides a particle system that steps its simulation by a fixed time and can reshape particles
 * as it draws them. When mOverrideScale is set, each drawn particle takes the system's scale. When
 * m_bStatic is set, particles whose index is not a multiple of five are pinned to the emitter's
 * centre X, keeping their own Y. The particles at indexes 0, 5, 10 and so on lose half their alpha
 * on every draw, so a column of particles forms with some fading out.
 */
package com.game.yaepstudio.dragonguardian.derivedand;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.Particle;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.BaseParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ExtendedParticleSystemWithTrail extends ParticleSystem {
	
	public boolean mOverrideScale = false;
	public boolean m_bStatic = false;
	
	@Deprecated
	public ExtendedParticleSystemWithTrail(float pX, 		float pY, 		float pWidth, 		float pHeight, 
										   float pRateMinimum, 	float pRateMaximum, 	int pParticlesMaximum, 	TextureRegion pTextureRegion) 
	{
		this(new RectangleParticleEmitter(pX + pWidth * 0.5f, pY + pHeight * 0.5f, pWidth, pHeight), pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		final Particle[] particles = this.mParticles;
		// Circle and rectangle emitters both keep their centre in BaseParticleEmitter.
		final float x = ((BaseParticleEmitter) this.mParticleEmitter).getCenterX();
		final float y = POSITION_OFFSET[1];
		
		// Walks the live particles from the last to the first, adjusting each one and then drawing
		// it.
		for(int i = this.mParticlesAlive-1; i >= 0; i--) {
			if(this.mOverrideScale) {
				particles[i].setScale(this.mScaleX, this.mScaleY);
				
				if(m_bStatic)
					if(i % 5 != 0)particles[i].setPosition(particles[i].getX(), particles[i].getY());
					else particles[i].setAlpha(particles[i].getAlpha()/2);
			} else if(m_bStatic){
				// Only the X is moved to the emitter centre, so the particle keeps its vertical
				// motion along a fixed column.
				if(i % 5 != 0)particles[i].setPosition(x, particles[i].getY());
				else particles[i].setAlpha(particles[i].getAlpha()/2);
			}
			particles[i].onDraw(pGL, pCamera);
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Ignores the real elapsed time, so every frame advances the particles by 0.05 s no matter
		// how long the frame took.
		super.onManagedUpdate(0.05f);
	}
	
	public ExtendedParticleSystemWithTrail(IParticleEmitter pParticleEmitter, 
										  float pRateMinimum, float pRateMaximum, 
										  int pParticlesMaximum, 
										  TextureRegion pTextureRegion) 
	{
		super(pParticleEmitter, pRateMinimum, pRateMaximum, pParticlesMaximum, pTextureRegion);
	}
}
