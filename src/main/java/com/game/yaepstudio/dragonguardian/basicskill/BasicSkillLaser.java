/*
 * Builds one short-lived, additively blended particle effect and keeps its emitter on the skill's
 * destination point. The constructor loads the texture atlas, fills one ParticleSystemCollection
 * (emitter, system, initializers and modifiers), adds it to the inherited list and attaches the
 * system to the shared scene. SetSkillPoint then moves every emitter in that list, and
 * DestroyObject releases the atlas and each collection. MyDotaActivity's context, engine and scene
 * must already be set before this class is constructed.
 */
package com.game.yaepstudio.dragonguardian.basicskill;

import javax.microedition.khronos.opengles.GL10;

import com.game.yaepstudio.dragonguardian.BaseCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class BasicSkillLaser extends BaseCharSkill {

public BasicSkillLaser() {
	m_oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// The asset base path is a static setting on the factory, so it is set again right before
	// loading from it.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas,MyDotaActivity.mContext, "particle_Worm.png", 0, 0);	
	MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
	
    // The loop body runs exactly once, so the list ends up holding a single collection.
    for(int i=0 ; i < 1 ; i++){
        ParticleSystemCollection objParticle = new ParticleSystemCollection();
        // The starting center is three quarters across the camera and 20 px below its middle; it
        // is overwritten below and again by SetSkillPoint.
        MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(0.75f * MyDotaActivity.CAMERA_WIDTH, 0.50F * MyDotaActivity.CAMERA_HEIGHT + 20, 10);

        objParticle.particleEmitter = particleEmitter;
        // SetSkillPoint and DestroyObject reach this emitter and system only through the inherited
        // list.
        m_listParticleCollection.add(objParticle);

        // AndEngine spawns between 5 and 10 particles per second here and keeps at most 10 alive
        // at once.
        ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 5, 10, 10, mParticleTextureRegion);
        // GL_ONE as the destination factor makes blending additive, so overlapping particles
        // brighten instead of covering each other.
        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        objParticle.particleSystem = particleSystem;

        objParticle.m_ColorInit = new ColorInitializer(0.5f, 0.5f, 0.5f);
        particleSystem.addParticleInitializer(objParticle.m_ColorInit);
        objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
        particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
        // All four velocity bounds are zero, so each particle stays where it spawned.
        objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
        particleSystem.addParticleInitializer(objParticle.m_Velocity);

        // Scale runs linearly from 0.5 to 3.4 over 0.6 s, but particles expire at 0.3 s, so the
        // largest scale drawn is about 0.5 + 2.9 × 0.5 = 1.95.
        objParticle.m_Scale = new ScaleModifier(0.5f, 1.7f*2, 0, 0.6f);
        particleSystem.addParticleModifier(objParticle.m_Scale);         
        objParticle.m_Alpha = new AlphaModifier(0.8f*100, 1f*100, 1, 1);
        particleSystem.addParticleModifier(objParticle.m_Alpha);
        // Minimum and maximum lifetime are equal, so every particle lives exactly 0.3 s.
        objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
        particleSystem.addParticleModifier(objParticle.m_Expire);            

        // Parks the emitter at (20, 600) until SetSkillPoint places it.
        particleEmitter.setCenter(20.0F, 600.0F);
        MyDotaActivity.mScene.attachChild(particleSystem);
    }
}


/**
 * Both branches center every emitter on (xDest, yDest); the xDest == xSrc case only returns early,
 * and the source and target arguments never change the outcome.
 */
@Override
public void SetSkillPoint(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget){
    float xDiff = xDest-xSrc;
    if(xDiff==0){
        for(int i=0;i<m_listParticleCollection.size();i++){
            ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
            objParticleCollection.particleEmitter.setCenter(xDest, yDest);
        }
        return ;
    }
    for(int i=0;i<m_listParticleCollection.size();i++){
            ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
        objParticleCollection.particleEmitter.setCenter(xDest, yDest);
    }
}


/**
 * Counterpart to the constructor: the atlas it loaded and the collection it built are both
 * released here.
 */
@Override
public void DestroyObject(){
    // The atlas is unloaded, then each collection releases its own particle system.
    MyDotaActivity.mEngine.getTextureManager().unloadTexture(m_oBitmapTextureAtlas);
    for(int i=0;i<m_listParticleCollection.size();i++){
        ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
        objParticleCollection.DestroyObject();
    }
}


}
