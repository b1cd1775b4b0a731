/*
 * Sets up one rotating, additively blended particle effect and repositions it on request. The
 * constructor loads the particle image into a 64x64 atlas, pairs an emitter with a trail particle
 * system, records both and each initializer and modifier in a collection entry, and attaches the
 * system to the shared scene. SetSkillPoint walks the inherited collection list, moving each
 * emitter to the destination and setting the trail system's static flag from the horizontal
 * offset, so it must run after construction.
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
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class BasicSkillCleric extends CharSkill {

	public BasicSkillCleric() {
		super();
		// The one image is placed at offset 0,0, so it has to fit inside this 64x64 atlas.
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       	// This static path setting must precede createFromAsset and also governs later asset loads
       	// elsewhere.
       	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "BasicSkillParticleCleric.png", 0, 0);
		
		// Loading the atlas through the texture manager is what makes the region usable for
		// drawing.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 
		// Runs once, so the list gains exactly one entry here.
		for (int i=0 ; i<1 ; i++){
			ParticleSystemCollection objParticle = new ParticleSystemCollection();

			// Create the particle emitter
			MyCircleOutlineParticleScalableEmitter particleEmitter 
				= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f,MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20.0f, 10.0f);
			objParticle.particleEmitter = particleEmitter;
			// The entry is listed before its system is assigned, which is only safe because
			// SetSkillPoint is not called until the constructor returns.
			m_listParticleCollection.add(objParticle);
			// Create the particle system with the emitter
			ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5.0f, 10.0f, 10, mParticleTextureRegion);
			// Additive blending: each particle's colour, scaled by its alpha, is added onto the
			// existing image, so overlapping particles brighten.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			objParticle.particleSystem = particleSystem;
			// Add all the particle initializers to the particle system
			objParticle.m_ColorInit = new ColorInitializer	(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			// Particles begin fully transparent and only show once the alpha modifier takes
			// effect.
			objParticle.m_AlphaInit = new AlphaInitializer(0.0f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Zero velocity bounds keep particles at their emission point.
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			// Each particle gets a random starting rotation between 180 and 360 degrees, the one
			// initializer here that the other basic skills lack.
			objParticle.m_Rotation = new RotationInitializer(180.0f, 360.0f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);

			// Add all the particle modifiers to the particle system
			objParticle.m_Scale = new ScaleModifier(2.0f, 2.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Red stays 1 while green and blue climb from 0.5 to 1 across 0 to 0.6 s; at 0.3 s
			// both are 0.75, and the 0.6 s lifetime lets the ramp finish.
			objParticle.m_Color = new ColorModifier(1.0f, 1.0f, 0.5f, 1.0f, 0.5f, 1.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			// Alpha is ramped only during the first 0.2 s of the 0.6 s life.
			objParticle.m_Alpha = new AlphaModifier(4.0f, 70.0f, 0.0f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			// Equal bounds give every particle a fixed 0.6 s lifetime.
			objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			// Once attached to the shared scene, the system is updated and drawn with it.
			MyDotaActivity.mScene.attachChild(particleSystem);
			
		}
		
	}
	
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget) {
		// Only xDest and xSrc decide the mode; yDest only places the emitter.
		float xDiff = ( xDest-xSrc);
		// Exact float comparison: xDest 50 with xSrc 50 sets static, while xDest 50.5 with xSrc 50
		// gives xDiff 0.5 and does not.
		if (xDiff == 0) {
			for (int i=0 ; i<m_listParticleCollection.size() ; i++){
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true ;
				// Both branches centre every emitter on the destination; only the static flag
				// differs.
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
