/*
 * Builds the wizard's basic-skill effect: loads one particle texture, creates a single particle
 * system fed by a circle-outline emitter, configures it with initializers and modifiers, records
 * it in the inherited particle collection list and attaches it to the shared scene. It uses
 * MyDotaActivity's engine, context and scene directly, so all three must exist before
 * InitializeAndAttachSkill runs.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import javax.microedition.khronos.opengles.GL10;

import com.game.yaepstudio.dragonguardian.CharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystemWithTrail;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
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

public class WizzardBasicChar extends CharSkill
{
	
	@Override
	public void InitializeAndAttachSkill() 
	{
		// The particle image is placed at the atlas's top-left corner, so it must fit in 64 by 64;
		// the atlas is handed to the texture manager only after the region is created.
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The asset base path is global factory state, so it is set just before createFromAsset
		// reads it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas1, MyDotaActivity.mContext, "WizardSkillParticlel.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1); 
		
		// The loop body runs once, so each call adds and attaches exactly one system; a second
		// call would add another.
		for(int i=0; i < 1; i++)
		{		
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			// Centered horizontally and 20 units below the camera's vertical middle, with
			// particles spawned on a circle of radius 10.
			final CircleOutlineParticleEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			
			// The collection is listed before its fields are filled; the list holds the same
			// object, so the later assignments are seen through it.
			m_listParticleCollection.add(objParticle);
			
			final ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 10,10, 10, mParticleTextureRegion);
				
			// GL_ONE as the destination factor makes blending additive, so overlapping particles
			// brighten.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);	
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0, 0, 1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(0.8f); 
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			// Zero velocity here and zero acceleration below keep each particle where the emitter
			// spawned it.
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			objParticle.m_Scale = new ScaleModifier(3, 6, 0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Scales the whole system entity by 5, on top of the per-particle scale.
			particleSystem.setScale(5);
			
			// Takes over from the blue initial color at time 0: red stays 1 while green and blue
			// fade from 0.5 to 0 across one second.
			objParticle.m_Color = new ColorModifier(1, 1, 0.5f,0, 0.5f, 0, 0, 1);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(0.5f, 1 ,0 ,0.6f); 
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			
			// Each particle lives 0.2 s, so the longer ramps stop early: scale reaches 3 + 3 ×
			// 0.2/0.6 = 4, alpha about 0.67, green and blue 0.4.
			objParticle.m_Expire = new ExpireModifier(0.2f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			objParticle.m_Acceleration = new AccelerationInitializer(0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Acceleration);
	
			
			MyDotaActivity.mScene.attachChild(particleSystem);
			
		}
	}
}
