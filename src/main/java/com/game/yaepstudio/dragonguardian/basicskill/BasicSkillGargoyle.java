/*
 * Produces a short-lived particle effect for a gargoyle's basic attack and places it at a given
 * point. The constructor loads one image into a 32 by 64 atlas and builds a single emitter and
 * trail-capable particle system. It records the initializers and modifiers in a
 * ParticleSystemCollection and attaches the system to the shared scene. SetSkillPoint then moves
 * the emitter and sets m_bStatic from an exact comparison of the destination and source x.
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

public class BasicSkillGargoyle extends CharSkill
{
	public BasicSkillGargoyle()
	{
		// The image goes at the atlas origin, so it has to fit within 32 by 64 pixels.
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 64 , TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The factory's base path is static, so it must be set before createFromAsset and it stays
    	// set for every later load.
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.m_oBitmapTextureAtlas, MyDotaActivity.mContext, "MeeleeAttackBasicSkill.png", 0, 0);
    	// The atlas must be loaded through the texture manager before the region can be drawn.
    	MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 	

    	// A single iteration, so exactly one collection is added to the list that SetSkillPoint
    	// iterates.
    	for(int i=0; i<1; i++)
    	{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
            objParticle.particleEmitter = particleEmitter;
			// Listed before its particleSystem field is assigned further down.
			m_listParticleCollection.add(objParticle);
			
			final ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(
					particleEmitter,
		            5, // min particle per second
		            10, // max particle per second
		            10,
		            mParticleTextureRegion);
			
			// Adds each particle's alpha-weighted colour onto the frame, so overlapping particles
			// get brighter.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			objParticle.particleSystem = particleSystem;
			

			objParticle.m_ColorInit = new ColorInitializer(0, 0, 1); // blue
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(0);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// All velocity bounds are zero, so particles do not move after spawning.
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity );
			
			// Scale is set to run from 2.5 to 3 over 0.6 seconds, but with a 0.2 second life a
			// particle only reaches about 2.67.
			objParticle.m_Scale = new ScaleModifier(2.5f, 3, 0 , 0.6f); 			
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			// Red falls from 1 to 0.7, green rises from 0.7 to 1 and blue stays at 1 over 0.6
			// seconds; at the 0.2 second expiry the colour is about (0.9, 0.8, 1).
			objParticle.m_Color = new ColorModifier(1,0.7f, 0.7f, 1,1, 1, 0f, 0.6f);			
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(20,50, 0f, 0.6f);			
			particleSystem.addParticleModifier(objParticle.m_Alpha);
		
			
			// Equal minimum and maximum, so each particle lives exactly 0.2 seconds.
			objParticle.m_Expire = new ExpireModifier(0.2f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
		
			MyDotaActivity.mScene.attachChild(particleSystem);
    	}
		
	}
	

	/**
	 * Sets the emitter centre to xDest, yDest and sets m_bStatic to true only when xDest equals
	 * xSrc exactly; the other three arguments are ignored.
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
			// Returning here keeps the next loop from setting m_bStatic back to false.
			return;
		
		}

   
        for(int i=0;i<m_listParticleCollection.size();i++)
        {
        	
        	ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
            
        	// draw particle system while moving
            ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
			// The destination is applied in both branches, so only m_bStatic tells them apart.
			objParticleCollection.particleEmitter.setCenter(xDest,yDest);
        	
        }	

	}




}
