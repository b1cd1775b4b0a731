/*
 * Builds the first enemy defender's effect as a fire-textured particle trail in the constructor,
 * and switches it between static and moving in SetSkillPoint. The constructor loads the texture,
 * pairs one emitter with an ExtendedParticleSystemWithTrail in m_listParticleCollection and
 * attaches the system to the shared scene. SetSkillPoint depends on every stored system being that
 * trail type because it casts each one before setting its static flag and recentring its emitter.
 * DestroyObject hands teardown to each stored collection.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import android.opengl.GLES10;

import com.game.yaepstudio.dragonguardian.BaseCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystemWithTrail;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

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

public class EnemyDefense1Skill extends BaseCharSkill{
	public EnemyDefense1Skill()
	{
        // The fire image gets a 64x64 atlas, larger than the point and bat images, and bilinear
        // filtering smooths it as particles scale.
        m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The static base path must be set before createFromAsset resolves the name under gfx/.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "particle_fire.png", 0, 0); 
        MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
        
        // A single iteration, so one collection is stored.
        for (int i = 0; i < 1; i++)
        {
        	ParticleSystemCollection objParticle = new ParticleSystemCollection();
        	
        	MyCircleOutlineParticleScalableEmitter particleEmitter;
        	particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.75f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
        	objParticle.particleEmitter = particleEmitter;
        	m_listParticleCollection.add(objParticle);
        	
			// Emits 20 to 30 particles per second with a cap of 20; with a 0.6 s life up to about
			// 30 × 0.6 = 18 are alive, just under the cap.
			ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 20f, 30f, 20, mParticleTextureRegion);
        	// Additive blending, so overlapping flames build up brightness.
        	particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);
        	objParticle.particleSystem = particleSystem;
        	
        	objParticle.m_ColorInit = new ColorInitializer(0f, 0f, 1f);
        	particleSystem.addParticleInitializer (objParticle.m_ColorInit);
        	// A low 0.1 starting alpha makes each particle appear faint before the alpha modifier
        	// takes over.
        	objParticle.m_AlphaInit = new AlphaInitializer(0.1f);
        	particleSystem.addParticleInitializer (objParticle.m_AlphaInit);
        	objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
        	particleSystem.addParticleInitializer (objParticle.m_Velocity);
        	// Rotation is drawn anywhere from 0.1 to 360 degrees, so the fire sprites face random
        	// directions.
        	objParticle.m_Rotation = new RotationInitializer(0.1f, 360f);
        	particleSystem.addParticleInitializer (objParticle.m_Rotation);
        	
        	// Scale runs from 2 to 3 over 0.6 s, which equals the lifetime, so each particle
        	// reaches the full scale of 3 just as it expires.
        	objParticle.m_Scale = new ScaleModifier(2f, 3f, 0f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Scale);
        	// Red and green rise from 0 to 1 while blue stays at 1 over 1 s; at the 0.6 s expiry a
        	// particle is at red 0.6, green 0.6, blue 1.
        	objParticle.m_Color = new ColorModifier(0f, 1f, 0f, 1f, 1f, 1f,  0f, 1f);
        	particleSystem.addParticleModifier (objParticle.m_Color);
        	objParticle.m_Alpha = new AlphaModifier(0.2f, 50.5f, 0f, 0.2f);
        	particleSystem.addParticleModifier (objParticle.m_Alpha);
        	objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
        	particleSystem.addParticleModifier (objParticle.m_Expire);
        	
        	// Replaces the constructor's camera-relative centre, leaving the effect at (20, 600)
        	// until the first SetSkillPoint call.
        	particleEmitter.setCenter(20, 600);
        	
        	MyDotaActivity.mScene.attachChild(particleSystem);
        }  
	}

	@Override
 	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
 		// Exact float equality on x only: xDest 250 with xSrc 250 freezes the trail, while any
 		// other pair, even 250.1 with 250, keeps it moving.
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
 			// Setting the flag false on every moving call releases a trail frozen by an earlier
 			// static call.
 			objParticleCollection = m_listParticleCollection.get(i);
 			
 			((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
 			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
 		}
	}

	@Override
	public void DestroyObject()
	{
		// Each stored collection destroys its own parts through DestroyObject.
		for (int i = 0; i < m_listParticleCollection.size(); i++)
		{
			m_listParticleCollection.get(i).DestroyObject();
		}
		
	}
}
