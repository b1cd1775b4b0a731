/*
 * Builds one additively blended particle effect with randomly rotated particles and keeps its
 * emitter on the skill's destination point. The constructor loads a small texture atlas, fills one
 * ParticleSystemCollection with emitter, system, initializers and modifiers, adds it to the
 * inherited list and attaches the system to the shared scene. SetSkillPoint moves every emitter in
 * that list, and DestroyObject hands each collection its own teardown. MyDotaActivity's context,
 * engine and scene must already be set before construction.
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
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class BasicSkillMumee extends BaseCharSkill {

public BasicSkillMumee() {
	m_oBitmapTextureAtlas = new BitmapTextureAtlas(32, 32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// The base path is a static factory setting, so it is set again right before this asset is
	// loaded.
	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
	mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(m_oBitmapTextureAtlas,MyDotaActivity.mContext, "Particle_double_sword.png", 0, 0);
	MyDotaActivity.mEngine.getTextureManager().loadTexture(m_oBitmapTextureAtlas);
	
    // The loop body runs once, leaving exactly one collection in the list.
    for(int i=0 ; i < 1 ; i++){
        ParticleSystemCollection objParticle = new ParticleSystemCollection();
        // The initial center, three quarters across and 20 px below mid-height, is replaced below
        // and again by SetSkillPoint.
        MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(0.75f * MyDotaActivity.CAMERA_WIDTH, 0.50F * MyDotaActivity.CAMERA_HEIGHT + 20, 10);

        objParticle.particleEmitter = particleEmitter;
        // SetSkillPoint and DestroyObject find this emitter and system only through the inherited
        // list.
        m_listParticleCollection.add(objParticle);

        // Spawns between 5 and 8 particles per second, with at most 8 alive at once.
        ParticleSystem particleSystem = new ParticleSystem(particleEmitter, 5, 8, 8, mParticleTextureRegion);
        // GL_ONE as destination factor gives additive blending, so overlaps grow brighter.
        particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        objParticle.particleSystem = particleSystem;

        objParticle.m_ColorInit = new ColorInitializer(0.5f, 0.5f, 0.5f);
        particleSystem.addParticleInitializer(objParticle.m_ColorInit);
        objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
        particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
        // Zero velocity bounds keep every particle at its spawn point.
        objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
        particleSystem.addParticleInitializer(objParticle.m_Velocity);

        // Scale grows from 1.5 to 2.5 across 0.6 s; with a 0.3 s lifetime a particle reaches about
        // 1.5 + 1.0 × 0.5 = 2.0 before it expires.
        objParticle.m_Scale = new ScaleModifier(1.5f, 2.5f, 0, 0.6f);
        particleSystem.addParticleModifier(objParticle.m_Scale); 
        // Each particle starts at a random angle between 0 and 360 degrees, so successive
        // particles do not line up.
        objParticle.m_Rotation = new RotationInitializer(0, 360);
        particleSystem.addParticleInitializer(objParticle.m_Rotation);
        objParticle.m_Alpha = new AlphaModifier(0.3f*100, 0.8f*100, 1, 1);
        particleSystem.addParticleModifier(objParticle.m_Alpha);
        // Equal minimum and maximum make every particle live exactly 0.3 s.
        objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
        particleSystem.addParticleModifier(objParticle.m_Expire);            

        // Keeps the emitter at (20, 600) until SetSkillPoint first places it.
        particleEmitter.setCenter(20.0F, 600.0F);
        MyDotaActivity.mScene.attachChild(particleSystem);
    }
}


/**
 * Whether or not xDest equals xSrc, each emitter ends up centered on (xDest, yDest); the equal
 * case merely returns sooner and the other coordinates have no effect.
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
 * Tears down each collection built in the constructor through its own DestroyObject.
 */
@Override
public void DestroyObject(){
    for(int i=0;i<m_listParticleCollection.size();i++){
        ParticleSystemCollection objParticleCollection = m_listParticleCollection.get(i);
        objParticleCollection.DestroyObject();
    }
}


}
