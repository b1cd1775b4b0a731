/*
 * Builds one additively blended particle effect for a basic attack and keeps it at a target point.
 * The constructor loads the particle image, pairs an emitter with a trail particle system, records
 * both and each initializer and modifier in a collection entry on the inherited list, and attaches
 * the system to the shared scene. SetSkillPoint then moves every listed emitter to the destination
 * and sets each trail system's static flag depending on whether source and destination share an x
 * coordinate.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.CharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystemWithTrail;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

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

public class BasicSkillDragonTower extends CharSkill {

	public  BasicSkillDragonTower() {
		super();
		// A 64x64 atlas holds the single image, which is placed at its origin.
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       	// This global base path has to be set before createFromAsset resolves the file name and
       	// affects any later asset load.
       	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "BasicSkillParticleDragonTower.png", 0, 0);
		
		// Without loading the atlas through the texture manager the region would have nothing to
		// draw.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 
		// The loop runs once, so one emitter and one system are built.
		for (int i=0 ; i<1 ; i++){
			ParticleSystemCollection objParticle = new ParticleSystemCollection();

			// Create the particle emitter
			MyCircleOutlineParticleScalableEmitter particleEmitter 
				= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f,MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20.0f, 10.0f);
			// The emitter starts at the camera centre offset 20 on y until SetSkillPoint moves it.
			objParticle.particleEmitter = particleEmitter;
			m_listParticleCollection.add(objParticle);
			// Create the particle system with the emitter
			ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5.0f, 10.0f, 10, mParticleTextureRegion);
			// GL_SRC_ALPHA with GL_ONE adds alpha-scaled particle colour onto the frame, so
			// overlapping particles brighten.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			objParticle.particleSystem = particleSystem;
			// Add all the particle initializers to the particle system
			objParticle.m_ColorInit = new ColorInitializer	(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			// Particles start invisible and appear only as the alpha modifier acts.
			objParticle.m_AlphaInit = new AlphaInitializer(0.0f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// All velocity bounds are zero, so particles stay at their emission point.
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);

			// Add all the particle modifiers to the particle system
			objParticle.m_Scale = new ScaleModifier(1.0f, 1.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Red stays 1 while green and blue rise from 0.5 to 1 over 0 to 0.6 s, giving 0.75 at
			// 0.3 s and finishing as the particle expires.
			objParticle.m_Color = new ColorModifier(1.0f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(4.0f, 70.0f, 0.0f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			// Both lifetime bounds are 0.6 s, so every particle lives exactly that long.
			objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			MyDotaActivity.mScene.attachChild(particleSystem);
			
		}
		
	}
	
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget) {
		// The mode depends only on xDest minus xSrc; yDest only positions the emitter.
		float xDiff = ( xDest-xSrc);
		// Exact float equality: xDest 80 with xSrc 80 sets static, while xDest 90 with xSrc 80
		// gives xDiff 10 and clears it.
		if (xDiff == 0) {
			for (int i=0 ; i<m_listParticleCollection.size() ; i++){
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true ;
				// The cast holds for the entries this constructor adds, and both branches centre
				// each emitter on the destination.
				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
			}
			return ;
		}

		for (int i=0 ; i<m_listParticleCollection.size() ; i++){
			ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
			((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false ;
			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
		}
		
	}

}
