/*
 * Creates a bat attack effect entirely in the constructor: it loads the texture, builds one
 * emitter and one additive-blended particle system, records them in m_listParticleCollection and
 * attaches the system to the shared scene. SetSkillPoint then centres every emitter in that list
 * on the destination point, and DestroyObject passes teardown to each collection. The constructor
 * uses MyDotaActivity's engine, context and scene, so those must be ready before a bat skill is
 * created.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import android.opengl.GLES10;

import com.game.yaepstudio.dragonguardian.BaseCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class EnemyBatSkill extends BaseCharSkill{
	public EnemyBatSkill()
	{
        m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The base path is static in the factory, so it must be set before the file name below is
        // resolved under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "BasicSkillParticleBat.png", 0, 0); 
        MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
        
        // One pass only, so the list holds a single collection.
        for (int i = 0; i < 1; i++)
        {
        	ParticleSystemCollection objParticle = new ParticleSystemCollection();
        	
        	//Bat Skill
        	MyCircleOutlineParticleScalableEmitter particleEmitter;
        	particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.75f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
        	objParticle.particleEmitter = particleEmitter;
        	m_listParticleCollection.add(objParticle);
        	
			// Emits 10 to 20 particles per second under a cap of 20; with a 0.3 s life at most
			// about 20 × 0.3 = 6 are alive, so the cap is not reached.
			ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 10f, 20f, 20, mParticleTextureRegion);
        	// Additive blending: overlapping particles add their light.
        	particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
        	objParticle.particleSystem = particleSystem;
        	
        	objParticle.m_ColorInit = new ColorInitializer(0f, 0f, 1f);
        	particleSystem.addParticleInitializer (objParticle.m_ColorInit);
        	objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
        	particleSystem.addParticleInitializer (objParticle.m_AlphaInit);
        	objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
        	particleSystem.addParticleInitializer (objParticle.m_Velocity);
        	// Each particle gets a random starting rotation between 0.1 and 60 degrees, and the
        	// zero velocity above keeps it where it spawned.
        	objParticle.m_Rotation = new RotationInitializer(0.1f, 60f);
        	particleSystem.addParticleInitializer (objParticle.m_Rotation);
        	
        	// Scale runs from 1 to 5 over 0.6 s, so a particle expiring at 0.3 s stops at 1 + 4 ×
        	// 0.3/0.6 = 3.
        	objParticle.m_Scale = new ScaleModifier(1f, 5f, 0f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Scale);
        	// Red stays at 1 while green goes from 0.3 to 0.5 and blue from 0.8 to 1 over 1 s; at
        	// 0.3 s green is 0.36 and blue 0.86.
        	objParticle.m_Color = new ColorModifier(1f, 1f, 0.3f, 0.5f, 0.8f, 1f,  0f, 1f);
        	particleSystem.addParticleModifier (objParticle.m_Color);
        	objParticle.m_Alpha = new AlphaModifier(10f, 60f, 0f, 0.2f);
        	particleSystem.addParticleModifier (objParticle.m_Alpha);
        	objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
        	particleSystem.addParticleModifier (objParticle.m_Expire);
        	
        	// This replaces the camera-relative centre passed to the emitter constructor, so the
        	// effect sits at (20, 600) until SetSkillPoint moves it.
        	particleEmitter.setCenter(20, 600);
        	
        	MyDotaActivity.mScene.attachChild(particleSystem);
        }  
	}
	
	@Override
 	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
 		// Whether or not xDest equals xSrc, each emitter ends centred on (xDest, yDest); the
 		// source and target points do not change the result.
 		float relativeX = xDest - xSrc;
 		if (relativeX == 0)
 		{
 			ParticleSystemCollection objParticleCollection;

 			for (int i = 0; i < m_listParticleCollection.size(); i++)
 			{
 				objParticleCollection = m_listParticleCollection.get(i);
 				
 				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
 			}
 			
 			return;
 		}
 		
 		ParticleSystemCollection objParticleCollection;
 		
 		for (int i = 0; i < m_listParticleCollection.size(); i++)
 		{
 			objParticleCollection = m_listParticleCollection.get(i);
 			
 			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
 		}
	}
 	
	@Override
	public void DestroyObject()
	{
		// Each collection runs its own DestroyObject, one entry at a time.
		for (int i = 0; i < m_listParticleCollection.size(); i++)
		{
			m_listParticleCollection.get(i).DestroyObject();
		}
	}
}
