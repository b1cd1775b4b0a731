/*
 * Builds one additively blended particle effect for a basic attack and moves it on demand. The
 * constructor loads the texture, pairs an emitter with a trail particle system, stores both
 * together with every initializer and modifier in a collection entry on the inherited list, and
 * attaches the system to the shared scene. SetSkillPoint only moves emitters and sets the trail
 * system's static flag, so it depends on the constructor having filled m_listParticleCollection
 * first.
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

public class BasicSkillBabyDinasour extends CharSkill {

	public BasicSkillBabyDinasour() {
		super();
		// The 32x64 atlas holds the single image placed at its origin, and bilinear filtering
		// smooths it as particles grow to several times the texture size.
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 64,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
       	// The asset base path is static engine state, so it must be set before createFromAsset
       	// below and stays in force for later asset loads.
       	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas, MyDotaActivity.mContext, "MeeleeAttackBasicSkill.png", 0, 0);
		
		// Until the atlas is handed to the texture manager, the region created above has no loaded
		// texture to draw from.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas); 
		// The body runs once, giving one emitter and one system.
		for (int i=0 ; i<1 ; i++){
			ParticleSystemCollection objParticle = new ParticleSystemCollection();

			// Create the particle emitter
			MyCircleOutlineParticleScalableEmitter particleEmitter 
				= new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f,MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20.0f, 10.0f);
			// The emitter starts at the camera centre offset 20 on y; SetSkillPoint later moves it
			// to the destination.
			objParticle.particleEmitter = particleEmitter;
			m_listParticleCollection.add(objParticle);
			// Create the particle system with the emitter
			ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5.0f, 5.0f, 10, mParticleTextureRegion);
			// GL_SRC_ALPHA with GL_ONE adds each particle's alpha-scaled colour onto what is
			// already drawn, so overlaps brighten and darker particles fade out.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			
			objParticle.particleSystem = particleSystem;
			// Add all the particle initializers to the particle system
			objParticle.m_ColorInit = new ColorInitializer	(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			// Alpha starts at 0, so a new particle is invisible until the alpha modifier raises
			// it.
			objParticle.m_AlphaInit = new AlphaInitializer(0.0f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Every velocity bound is zero, so particles stay where they are emitted.
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);

			// Add all the particle modifiers to the particle system
			objParticle.m_Scale = new ScaleModifier(2.0f, 6.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Red, green and blue each fall from 1 to 0 over the first second, replacing the
			// initial blue; at the 0.3 s expiry every channel is 0.7.
			objParticle.m_Color = new ColorModifier(1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.05f, 0.1f, 0.0f, 0.2f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			// Equal minimum and maximum lifetimes make every particle live exactly 0.3 s.
			objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			MyDotaActivity.mScene.attachChild(particleSystem);
			
		}
		
	}
	
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget) {
		// Only the horizontal gap between source and destination chooses the mode; yDest is used
		// just for placement.
		float xDiff = ( xDest-xSrc);
		// Exact float equality: xDest 100 with xSrc 100 marks each trail system static, while
		// xDest 120 with xSrc 100 gives xDiff 20 and clears the flag.
		if (xDiff == 0) {
			for (int i=0 ; i<m_listParticleCollection.size() ; i++){
				// The cast holds for the entries this constructor adds, all of which are
				// ExtendedParticleSystemWithTrail instances.
				ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
				((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true ;
				objParticleCollection.particleEmitter.setCenter(xDest, yDest);
			}
			return ;
		}

		for (int i=0 ; i<m_listParticleCollection.size() ; i++){
			ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
			((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false ;
			// Both branches move every emitter to the destination; they differ only in the value
			// written to m_bStatic.
			objParticleCollection.particleEmitter.setCenter(xDest, yDest);
		}
		
	}

}
