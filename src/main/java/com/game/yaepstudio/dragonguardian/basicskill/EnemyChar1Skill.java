/*
 * Sets up a single-emitter particle effect for the first enemy character in the constructor and
 * then follows the points it is given. The constructor loads the point texture into a 32x32 atlas,
 * configures a plain additive-blended particle system, stores emitter and system together in
 * m_listParticleCollection and attaches the system to the shared scene. SetSkillPoint recentres
 * every stored emitter on the destination, and DestroyObject delegates teardown to each stored
 * collection.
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

public class EnemyChar1Skill extends BaseCharSkill{
	public EnemyChar1Skill()
	{
        m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Set first because createFromAsset reads this static base path when it resolves the file
        // name.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "particle_point.png", 0, 0); 
        // Loading the atlas through the texture manager is what lets the particles draw with the
        // region.
        MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
        
        // Runs once, giving exactly one collection.
        for (int i = 0; i < 1; i++)
        {
        	ParticleSystemCollection objParticle = new ParticleSystemCollection();
        	
        	MyCircleOutlineParticleScalableEmitter particleEmitter;
        	particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.75f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
        	objParticle.particleEmitter = particleEmitter;
        	m_listParticleCollection.add(objParticle);
        	
			// Emits 5 to 10 particles per second with a cap of 10; with a 0.3 s life about 10 ×
			// 0.3 = 3 exist at most.
			ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 5f, 10f, 10, mParticleTextureRegion);
        	// GL_ONE as destination factor makes the blending additive.
        	particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
        	objParticle.particleSystem = particleSystem;
        	
        	objParticle.m_ColorInit = new ColorInitializer(0f, 0f, 1f);
        	particleSystem.addParticleInitializer (objParticle.m_ColorInit);
        	objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
        	particleSystem.addParticleInitializer (objParticle.m_AlphaInit);
        	objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
        	particleSystem.addParticleInitializer (objParticle.m_Velocity);
        	// Starting rotation is picked between 0.1 and 60 degrees per particle; velocity is
        	// zero, so particles stay where they spawn.
        	objParticle.m_Rotation = new RotationInitializer(0.1f, 60f);
        	particleSystem.addParticleInitializer (objParticle.m_Rotation);
        	
        	// Scale moves from 2 to 3 over 0.6 s, so at the 0.3 s expiry it is 2 + 1 × 0.3/0.6 =
        	// 2.5.
        	objParticle.m_Scale = new ScaleModifier(2f, 3f, 0f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Scale);
        	// Red and green fall from 1 to 0 while blue rises from 0 to 1 over 1 s, so at 0.3 s a
        	// particle is at red 0.7, green 0.7, blue 0.3.
        	objParticle.m_Color = new ColorModifier(1f, 0f, 1f, 0f, 0f, 1f,  0f, 1f);
        	particleSystem.addParticleModifier (objParticle.m_Color);
        	objParticle.m_Alpha = new AlphaModifier(10f, 50f, 0f, 0.2f);
        	particleSystem.addParticleModifier (objParticle.m_Alpha);
        	objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
        	particleSystem.addParticleModifier (objParticle.m_Expire);
        	
        	// Overrides the constructor's camera-relative centre; the effect waits at (20, 600)
        	// until SetSkillPoint is called.
        	particleEmitter.setCenter(20, 600);
        	
        	MyDotaActivity.mScene.attachChild(particleSystem);
        }  
	}

	@Override
 	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
 		// Only an exact x match selects the first branch, but both branches centre each emitter on
 		// (xDest, yDest).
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
		// Each entry tears itself down through its own DestroyObject.
		for (int i = 0; i < m_listParticleCollection.size(); i++)
		{
			m_listParticleCollection.get(i).DestroyObject();
		}
	}
}
