/*
 * Builds one trail-drawing particle effect and keeps its emitter on the skill's destination point,
 * switching the trail system into a static mode when the destination and source share an x
 * coordinate. The constructor loads the atlas, fills one ParticleSystemCollection whose system is
 * an ExtendedParticleSystemWithTrail, adds it to the inherited list and attaches the system to the
 * shared scene. SetSkillPoint walks that list on each call, setting the flag and the emitter
 * center together. MyDotaActivity's context, engine and scene must be set before construction.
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

public class BasicSkillTheWizard extends CharSkill {

	public BasicSkillTheWizard() {
		m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The factory's base path is static, so it is set again right before this asset is loaded.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas,MyDotaActivity.mContext, "BasicSkillParticleWizard.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
		
	    // The loop body runs once, so the list holds a single collection.
	    for(int i=0 ; i < 1 ; i++){
	        ParticleSystemCollection objParticle = new ParticleSystemCollection();
	        // The emitter starts at the camera's horizontal center, 20 px below mid-height, until
	        // SetSkillPoint moves it.
	        MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(0.5f * MyDotaActivity.CAMERA_WIDTH, 0.50F * MyDotaActivity.CAMERA_HEIGHT + 20, 10);

	        objParticle.particleEmitter = particleEmitter;
	        m_listParticleCollection.add(objParticle);

	        // The concrete trail type matters: SetSkillPoint casts particleSystem back to
	        // ExtendedParticleSystemWithTrail, which holds only because it is created here.
	        ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5, 10, 10, mParticleTextureRegion);
	        // GL_ONE as destination factor makes blending additive.
	        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	        objParticle.particleSystem = particleSystem;

	        objParticle.m_ColorInit = new ColorInitializer(0f, 0.0f, 1f);
	        particleSystem.addParticleInitializer(objParticle.m_ColorInit);
	        // Particles spawn fully transparent; the alpha modifier below takes over from spawn
	        // time.
	        objParticle.m_AlphaInit = new AlphaInitializer(0.00f);
	        particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
	        objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
	        particleSystem.addParticleInitializer(objParticle.m_Velocity);

	        // Start and end scale are both 2, so size stays constant for the whole life.
	        objParticle.m_Scale = new ScaleModifier(2f, 2, 0, 0.6f);
	        particleSystem.addParticleModifier(objParticle.m_Scale);           
	        // The color modifier sets its own start values from time 0, so each particle starts at
	        // red 1, green 0.5, blue 0.5 and reaches white at 0.6 s, the moment it expires.
	        objParticle.m_Color = new ColorModifier(1.0f, 1f, 0.5f, 1, 0.5f, 1, 0, 0.6f);
	        particleSystem.addParticleModifier(objParticle.m_Color);
	        objParticle.m_Alpha = new AlphaModifier(0.04f*100, 0.7f*100, 0, 0.2f);
	        particleSystem.addParticleModifier(objParticle.m_Alpha);
	        // Every particle lives exactly 0.6 s, matching the color fade span.
	        objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
	        particleSystem.addParticleModifier(objParticle.m_Expire);            

	        MyDotaActivity.mScene.attachChild(particleSystem);
	    }
	}
	
	
	/**
	 * The flag depends on exact float equality: xDest = xSrc = 100 sets m_bStatic to true, while
	 * 100 against 100.5 sets it to false. In both cases every emitter is then centered on (xDest,
	 * yDest); ySrc and the target coordinates are not read.
	 */
	@Override
	public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget){
        float xDiff = xDest-xSrc;
        if(xDiff==0){
            for(int i=0;i<m_listParticleCollection.size();i++){
                ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
                ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = true;
                objParticleCollection.particleEmitter.setCenter(xDest, yDest);
            }
            return ;
        }
        // Runs only when xDest differs from xSrc, clearing the flag that the branch above sets.
        for(int i=0;i<m_listParticleCollection.size();i++){
            ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
            ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
            objParticleCollection.particleEmitter.setCenter(xDest, yDest);
        }
	}
}
