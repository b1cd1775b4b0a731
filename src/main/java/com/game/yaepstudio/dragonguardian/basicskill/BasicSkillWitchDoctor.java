/*
 * Builds one trail-drawing particle effect with rotated particles and keeps its emitter on the
 * skill's destination point, marking the trail system static when destination and source share an
 * x coordinate. The constructor loads the atlas, fills one ParticleSystemCollection whose system
 * is an ExtendedParticleSystemWithTrail, adds it to the inherited list and attaches the system to
 * the shared scene. SetSkillPoint walks that list on each call, setting the flag and the emitter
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
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class BasicSkillWitchDoctor extends CharSkill {

public BasicSkillWitchDoctor() {
	m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// The base path is a static factory setting, so it is set again just before loading this
	// asset.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas,MyDotaActivity.mContext, "BasicSkillParticleWitchDoctor.png", 0, 0);
	MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
	
    // The loop body runs once, so the list ends up with one collection.
    for(int i=0 ; i < 1 ; i++){
        ParticleSystemCollection objParticle = new ParticleSystemCollection();
        // The emitter starts at the camera's horizontal center, 20 px below mid-height, until
        // SetSkillPoint moves it.
        MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(0.5f * MyDotaActivity.CAMERA_WIDTH, 0.50F * MyDotaActivity.CAMERA_HEIGHT + 20, 10);

        objParticle.particleEmitter = particleEmitter;
        m_listParticleCollection.add(objParticle);

        // SetSkillPoint casts particleSystem back to ExtendedParticleSystemWithTrail; the cast
        // holds because the system is created with that type here.
        ExtendedParticleSystemWithTrail particleSystem = new ExtendedParticleSystemWithTrail(particleEmitter, 5, 10, 10, mParticleTextureRegion);
        // GL_ONE as the destination factor makes overlapping particles add up in brightness.
        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        objParticle.particleSystem = particleSystem;

        objParticle.m_ColorInit = new ColorInitializer(0f, 0.0f, 1f);
        particleSystem.addParticleInitializer(objParticle.m_ColorInit);
        // Particles spawn invisible; the alpha modifier below drives opacity from time 0.
        objParticle.m_AlphaInit = new AlphaInitializer(0.00f);
        particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
        objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
        particleSystem.addParticleInitializer(objParticle.m_Velocity);
        // Each particle gets a random starting angle between 30 and 100 degrees.
        objParticle.m_Rotation = new RotationInitializer(30, 100);
        particleSystem.addParticleInitializer(objParticle.m_Rotation);
        
        // Scale grows linearly from 2 to 3 over 0.6 s, the same span as the lifetime, so halfway
        // through (0.3 s) a particle is 2.5 and it reaches 3 as it expires.
        objParticle.m_Scale = new ScaleModifier(2f, 3, 0, 0.6f);
        particleSystem.addParticleModifier(objParticle.m_Scale);           
        // The modifier's own start color applies from spawn, so particles begin at red 1, green
        // 0.5, blue 0.5 and whiten to (1, 1, 1) by 0.6 s.
        objParticle.m_Color = new ColorModifier(1.0f, 1f, 0.5f, 1, 0.5f, 1, 0, 0.6f);
        particleSystem.addParticleModifier(objParticle.m_Color);
        objParticle.m_Alpha = new AlphaModifier(0.04f*100, 0.7f*100, 0, 0.2f);
        particleSystem.addParticleModifier(objParticle.m_Alpha);
        // Equal minimum and maximum give every particle exactly 0.6 s of life.
        objParticle.m_Expire = new ExpireModifier(0.6f, 0.6f);
        particleSystem.addParticleModifier(objParticle.m_Expire);            

        MyDotaActivity.mScene.attachChild(particleSystem);
    }
}


/**
 * Exact float comparison decides the flag: xDest = xSrc = 40 sets m_bStatic to true, while 40
 * against 41 sets it to false. Either way each emitter is then centered on (xDest, yDest), and
 * ySrc, xTarget and yTarget are not read.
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
    // Reached only when xDest differs from xSrc, so the flag set by the branch above is cleared
    // here on the next moving call.
    for(int i=0;i<m_listParticleCollection.size();i++){
        ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
        ((ExtendedParticleSystemWithTrail)objParticleCollection.particleSystem).m_bStatic = false;
        objParticleCollection.particleEmitter.setCenter(xDest, yDest);
    }
}


}
