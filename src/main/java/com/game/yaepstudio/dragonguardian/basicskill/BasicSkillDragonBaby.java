/*
 * Creates three identical additively blended particle systems for a basic attack and keeps them on
 * one point. The constructor loads a shared texture, then for each system pairs a new emitter with
 * a trail particle system, stores both with their initializers and modifiers in a collection
 * entry, and attaches the system to the shared scene. SetSkillPoint later moves all three emitters
 * together and sets every trail system's static flag from the horizontal offset between source and
 * destination.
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

public class BasicSkillDragonBaby extends CharSkill{
	
	public BasicSkillDragonBaby() {
		super();
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       	// The static base path must be set before createFromAsset reads the image, and it remains
       	// set for later loads.
       	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "BasicSkillParticleDragonBaby.png", 0, 0);
		
		// The atlas must be loaded by the texture manager before particles using this region can
		// draw.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 
		// Three passes build three independent emitter and system pairs with identical settings;
		// since SetSkillPoint gives them all the same centre, their particles overlap.
		for (int i=0 ; i<3 ; i++){
			ParticleSystemCollection objParticle = new ParticleSystemCollection();

			// Create the particle emitter
			MyCircleOutlineParticleScalableEmitter particleEmitter 
				= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f,MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20.0f, 10.0f);
			objParticle.particleEmitter = particleEmitter;
			// Each entry goes on the inherited list so SetSkillPoint can reach its emitter and
			// system.
			m_listParticleCollection.add(objParticle);
			// Create the particle system with the emitter
			ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5.0f, 10.0f, 20, mParticleTextureRegion);
			// Source alpha times source colour is added onto the frame, so the three overlapping
			// systems brighten where particles coincide.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			objParticle.particleSystem = particleSystem;
			// Add all the particle initializers to the particle system
			objParticle.m_ColorInit = new ColorInitializer	(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			// Zero starting alpha hides new particles until the alpha modifier acts.
			objParticle.m_AlphaInit = new AlphaInitializer(0.0f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// With zero velocity bounds, particles remain at the point where they were emitted.
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);

			// Add all the particle modifiers to the particle system
			objParticle.m_Scale = new ScaleModifier(0.8f, 0.8f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Over the first second red and green rise from 0.5 to 1 and blue from 0 to 1;
			// particles expire at 0.3 s, so they end at 0.65, 0.65 and 0.3.
			objParticle.m_Color = new ColorModifier(0.5f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.0f, 1.0f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			// The alpha ramp covers only the first 0.2 s of the 0.3 s life.
			objParticle.m_Alpha = new AlphaModifier(4.0f, 8.0f, 0.0f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			// Both lifetime bounds are 0.3 s, fixing each particle's life.
			objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			MyDotaActivity.mScene.attachChild(particleSystem);
			
		}
		
	}

	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget) {
		// Only the x offset from source to destination is examined.
		float xDiff = ( xDest-xSrc);
		// Exact float check: xDest 200 with xSrc 200 makes all three systems static; xDest 210
		// with xSrc 200 gives xDiff 10 and clears the flag.
		if (xDiff == 0) {
			for (int i=0 ; i<m_listParticleCollection.size() ; i++){
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true ;
				// The cast holds for the entries this constructor adds, and the emitter is moved
				// in either branch.
				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
			}
			return ;
		}

		for (int i=0 ; i<m_listParticleCollection.size() ; i++){
			ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
			((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false ;
			// In the moving case every emitter still receives the same destination, keeping the
			// three systems aligned.
			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
		}
	}
}
