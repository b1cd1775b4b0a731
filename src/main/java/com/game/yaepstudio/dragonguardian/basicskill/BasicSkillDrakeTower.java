/*
 * Sets up a tower's particle effect and moves it to a given point. The constructor loads an image
 * into a 64 by 64 atlas and builds a single emitter and trail-capable particle system. It adds the
 * initializers and modifiers both to that system and to the fields of one
 * ParticleSystemCollection, then attaches the system to the scene held by MyDotaActivity.
 * SetSkillPoint repositions the emitter and sets m_bStatic on the system according to whether the
 * destination and source x match.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import javax.microedition.khronos.opengles.GL10;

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

public class BasicSkillDrakeTower extends CharSkill
{
	public BasicSkillDrakeTower()
	{
    	// The image is loaded at the atlas origin, so it must fit within 64 by 64 pixels.
    	m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The factory's base path is static, so setting it here affects every later asset load as
    	// well as the createFromAsset call that follows.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.m_oBitmapTextureAtlas, MyDotaActivity.mContext, "BasicSkillParticleDrakeTower.png", 0, 0);

    // Hands the atlas to the engine's texture manager; without this the region has nothing loaded
    // to draw from.
    MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 	
		
		
    	// The loop runs once, leaving exactly one collection in the list that SetSkillPoint
    	// iterates.
    	for(int i=0; i<1; i++)
    	{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
            objParticle.particleEmitter = particleEmitter;
			// The collection enters the list before its particleSystem field is set a few lines
			// below.
			m_listParticleCollection.add(objParticle);
			
			final ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(
					particleEmitter,
		            5, // min particle per second
		            10, // max particle per second
		            10,
		            mParticleTextureRegion);
			
			// Additive blending: the destination colour is kept at full weight and the particle's
			// alpha-weighted colour is added on top.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			objParticle.particleSystem = particleSystem;
			

			objParticle.m_ColorInit = new ColorInitializer(0, 0, 1); // blue
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			// Particles begin fully transparent and become visible only through the alpha
			// modifier.
			objParticle.m_AlphaInit = new AlphaInitializer(0);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			// Zero velocity on both axes keeps every particle at its spawn position.
			particleSystem.addParticleInitializer(objParticle.m_Velocity );
			
			// Growth here is small: from scale 1 to 1.2 over the 0.6 second life, so about 1.1 at
			// 0.3 seconds.
			objParticle.m_Scale = new ScaleModifier(1, 1.2f, 0 , 0.6f); 			
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			// Colour moves from (1, 0.5, 0.5) to white over 0.6 seconds, reaching (1, 0.75, 0.75)
			// at the halfway point.
			objParticle.m_Color = new ColorModifier(1,1, 0.5f, 1, 0.5f, 1, 0f, 0.6f);			
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(4,70, 0f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			
			objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
			// With equal minimum and maximum of 0.6, every particle is removed after exactly 0.6
			// seconds.
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			MyDotaActivity.mScene.attachChild(particleSystem);
    	}
		
	}
	

	/**
	 * Moves the emitter centre to xDest, yDest and sets m_bStatic to true only when xDest minus
	 * xSrc is exactly zero; ySrc, xTarget and yTarget do not affect the outcome.
	 */
	@Override
	public void SetSkillPoint(	float 	xDest, float yDest,
									float 	xSrc,  float ySrc,
									float xTarget, float yTarget)
	{
		// check dest
		float distance = xDest-xSrc;
		if(distance == 0)
		{
			for(int i=0;i<m_listParticleCollection.size();i++)
			{
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				
	            ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true;
	            // draw particle system in right position
				objParticleCollection.particleEmitter.setCenter(xDest,yDest);
			}
			// Leaving early keeps the loop below from resetting m_bStatic to false.
			return;
		
		}

   
        for(int i=0;i<m_listParticleCollection.size();i++)
        {
        	
        	ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
            
        	// draw particle system while moving
            ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
			// The centre is set to the destination here too, so only m_bStatic differs from the
			// static branch.
			objParticleCollection.particleEmitter.setCenter(xDest,yDest);
        	
        }	

	}




}
