/*
 * Builds a three-emitter particle effect for restoring life and moves it to the skill's
 * destination. The constructor loads one 64x64 particle texture. It then creates three emitters,
 * each driving its own particle system, and stores each emitter with its system, initializers and
 * modifiers in a ParticleSystemCollection in the inherited m_listParticleCollection. SetSkillPoint
 * spreads the emitters along x around the destination, and DestroyObject calls DestroyObject on
 * every collection.
 */
package com.game.yaepstudio.dragonguardian;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class LifeRestoreSkill extends BaseCharSkill {
	public LifeRestoreSkill (){
		BitmapTextureAtlas particleTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// The factory's base path is static, so it is set here before the asset lookup, and later
		// lookups also use it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(particleTexture, MyDotaActivity.mContext, "particle_point.png", 0, 0);
		
		// The region cannot draw until its atlas is loaded into the engine's texture manager.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(particleTexture);
		
		//Initialize particles
		for (int i=0; i < 3; i++){
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			MyCircleOutlineParticleScalableEmitter particleEmitter ;
			particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.75f, (MyDotaActivity.CAMERA_HEIGHT*0.5f)+20, 10);
			objParticle.particleEmitter = particleEmitter;
			this.m_listParticleCollection.add(objParticle);
			
			// 30 particles per second with at most 20 alive. Each particle lives 0.4 s, so about
			// 12 are alive at once and the cap is not reached.
			final ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 30, 30, 20, mParticleTextureRegion);

			
			// Additive blending adds each particle's colour to what is behind it, so overlapping
			// particles brighten.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0, 0, 1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit );
			
			objParticle.m_AlphaInit = new AlphaInitializer(0.1f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			// x velocity is 0, and y is drawn between -100 and -200 per second, which in
			// AndEngine's y-down coordinates moves particles upward.
			objParticle.m_Velocity = new VelocityInitializer( 0, 0, -100, -200);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			// Scale, alpha and expiry interact: with the 0.4 s lifetime, the 1-to-2 scale over 0.6
			// s reaches only about 1.67, and alpha falling from 0.3 to 0.03 ends near 0.12.
			objParticle.m_Scale = new ScaleModifier(1,2,0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			// Red and green held at 1 and blue at 0 over the first second, so particles show
			// yellow rather than the blue set at spawn.
			objParticle.m_Color = new ColorModifier(1, 1, 1, 1, 0, 0, 0, 1);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(0.3f, 0.03f, 0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			
		    objParticle.m_Expire = new ExpireModifier(0.4f, 0.4f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Parks the emitter at (20, 600) until SetSkillPoint moves it.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget){
		float xDiff = xDest - xSrc;
		int iStart = -50;
		
		if (xDiff == 0){
			// Trace for three emitters: the centres are xDest-50, xDest-50 and xDest, all at
			// yDest. iStart runs -50, then 0, then 100, because i % 3 adds 0, 50 and 100.
			for (int i=0; i < m_listParticleCollection.size(); i++){
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				objParticleCollection.particleEmitter.setCenter(iStart + xDest, yDest);
				if (i % 3 == 0){
					iStart = -50;
				}
				iStart += (i%3)*50;
			}
			return;
		}
		
		iStart = -50;
		for (int i=0; i < m_listParticleCollection.size(); i++){
			ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
			objParticleCollection.particleEmitter.setCenter(iStart + xDest, yDest);
			if (i % 3 == 0){
				iStart = -50;
			}
			iStart += (i%3)*50;
		}
	}
	
	@Override
	public void DestroyObject(){
		for (int i=0; i < m_listParticleCollection.size(); i++){
			m_listParticleCollection.get(i).DestroyObject();
		}
	}
}
