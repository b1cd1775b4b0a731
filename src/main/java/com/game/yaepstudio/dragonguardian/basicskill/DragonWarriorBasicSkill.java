/*
 * Builds the dragon warrior's basic-attack effect as one additive-blended particle trail, then
 * moves it with SetSkillPoint. InitializeAndAttachSkill loads the texture, creates the emitter and
 * trail system, stores them together in m_listParticleCollection and attaches the system to the
 * shared scene. It must run before SetSkillPoint, which walks that list, casts each system to the
 * trail type, sets its static flag and centres its emitter on the destination.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import android.opengl.GLES10;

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

public class DragonWarriorBasicSkill extends CharSkill{

	@Override
	public void InitializeAndAttachSkill() {
        // The 32x64 atlas holds the single particle image, and bilinear filtering smooths the
        // sprite as the scale modifier enlarges it.
        m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The base path is a static factory setting, so it has to be set before createFromAsset
        // looks up the file name under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "DragonWarriorSkill.png", 0, 0); 
        MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
        
        // The loop body runs once, so the list gains exactly one collection.
        for (int i = 0; i < 1; i++)
        {
        	ParticleSystemCollection objParticle = new ParticleSystemCollection();
        	
        	MyCircleOutlineParticleScalableEmitter particleEmitter;
        	particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.5f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
        	objParticle.particleEmitter = particleEmitter;
        	m_listParticleCollection.add(objParticle);
        	
        	// Spawns 10 particles per second with a cap of 10; with the 0.2 s lifetime below, only
        	// about 10 × 0.2 = 2 are alive at once.
        	ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 10f, 10f, 10, mParticleTextureRegion);
        	// GL_SRC_ALPHA with GL_ONE is additive blending, so overlapping particles brighten
        	// instead of covering each other.
        	particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
        	objParticle.particleSystem = particleSystem;
        	
        	objParticle.m_ColorInit = new ColorInitializer(0f, 0f, 1f);
        	particleSystem.addParticleInitializer (objParticle.m_ColorInit);
        	objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
        	particleSystem.addParticleInitializer (objParticle.m_AlphaInit);
        	objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
        	particleSystem.addParticleInitializer (objParticle.m_Velocity);
        	
        	// Scale grows from 5 to 7 over 0.6 s, but particles expire at 0.2 s, so they end near
        	// 5 + 2 × 0.2/0.6 ≈ 5.67.
        	objParticle.m_Scale = new ScaleModifier(5f, 7f, 0f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Scale);
        	// Every channel runs from 1 to 1, so particles stay white, replacing the blue from the
        	// colour initializer.
        	objParticle.m_Color = new ColorModifier(1f, 1f, 1f, 1f, 1f, 1f,  0f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Color);
        	// Alpha rises from 0.5 toward 1 over 1 s; cut off at 0.2 s it peaks at 0.5 + 0.5 × 0.2
        	// = 0.6.
        	objParticle.m_Alpha = new AlphaModifier(0.5f, 1f, 0f, 1f);
        	particleSystem.addParticleModifier (objParticle.m_Alpha);
        	objParticle.m_Expire = new ExpireModifier(0.2f, 0.2f);
        	particleSystem.addParticleModifier (objParticle.m_Expire);

        	MyDotaActivity.mScene.attachChild(particleSystem);
        }  
	}

	@Override
 	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
 		// The test is an exact float comparison on x only: xDest 100 with xSrc 100 takes the
 		// static branch, while 100.5 with 100 takes the moving one.
 		float relativeX = xDest - xSrc;
 		// No horizontal movement: keep the trail static at the destination
 		if (relativeX == 0)
 		{
 			ParticleSystemCollection objParticleCollection;

 			for (int i = 0; i < m_listParticleCollection.size(); i++)
 			{
 				objParticleCollection = m_listParticleCollection.get(i);
 				
 				((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true;
 				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
 			}
 			
 			return;
 		}
 		
 		ParticleSystemCollection objParticleCollection;
 		
 		for (int i = 0; i < m_listParticleCollection.size(); i++)
 		{
 			// The flag is cleared on every moving call, so a trail made static by an earlier call
 			// moves again.
 			objParticleCollection = m_listParticleCollection.get(i);
 			
 			((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
 			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
 		}
	}
}
