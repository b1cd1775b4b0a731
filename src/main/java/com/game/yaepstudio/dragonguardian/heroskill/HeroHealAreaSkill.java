/*
 * Builds and drives a healing-area effect: five additive-blended particle systems share one small
 * texture and spread in a row above the hero, and every friend of the owning character inside the
 * skill range regains life each frame. InitializeSkillParticles must run first, because it fills
 * m_listSkillEffectParticleCollection and mSkillTextureRegion, which PerformSkill reads.
 * PerformSkill attaches each system it uses to the scene only once but moves its emitter on every
 * call. DamageEnemy takes elapsed seconds and adds life that grows with skill level, capped at
 * each friend's total life.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES10;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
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

public class HeroHealAreaSkill extends BaseHeroCharSkill{
	/**
	 * Heal per second at skill level 0; GetLifeIncPerSec scales it by level.
	 */
	private float m_dLifeIncPerSec=2.5f;
	
	public HeroHealAreaSkill(CharacterBaseClass oChar, int iSkillNum) {
		super(oChar, iSkillNum);
		m_dSkillDuration=7f;
		m_dSkillRefreshTime=10f;
		
		m_iSkillType=0;
		m_strSkillImage="HeroSkillHealArea.png";
		m_strSkillName="Restore";
	}

	private float GetLifeIncPerSec(){
		// Each level adds half the base rate, so level 2 gives 2.5 + 2*0.5*2.5 = 5 life per
		// second.
		return (float)(m_dLifeIncPerSec+(((double)GetSkillLevel())*0.5f)*m_dLifeIncPerSec);
	}
	
	@Override
	public void InitializeSkillParticles() {
		// The 64x64 atlas holds only the one particle image, placed at its origin.
		BitmapTextureAtlas mParticleTexture = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticleTexture, MyDotaActivity.mContext, "SkillParticleHealArea.png", 0, 0);
		
		// The atlas must be loaded through the texture manager before any of these systems can
		// draw.
		MyDotaActivity.mEngine.getTextureManager().loadTexture(mParticleTexture);
		
		for (int i = 0; i < 5; i++) {
			ParticleSystemCollection objParticle=new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(CharacterBaseClass.GetXCenterReference(), MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
			objParticle.particleEmitter=particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			// Spawn rate and particle cap grow with level: level 0 gives a rate of 6 to 6 and at
			// most 6 particles.
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, (int) (5+GetSkillLevel()+1), (int) (5+GetSkillLevel()+1), (int) (5+GetSkillLevel()+1), mSkillTextureRegion);
	
			// Source-alpha with GL_ONE is additive blending, so overlapping particles brighten
			// instead of covering each other.
			particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);			
			objParticle.particleSystem=particleSystem;
			
			objParticle.m_ColorInit=new ColorInitializer(0, 0, 1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit=new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			// Velocity starts at zero; PerformSkill sets the real values through this stored
			// reference when it first attaches the system.
			objParticle.m_Velocity=new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			//Scale Modifier
			objParticle.m_Scale=new ScaleModifier(1f, 2f, 0, 1);
			particleSystem.addParticleModifier(objParticle.m_Scale);
            
			// Red goes 0.8 to 1, green 0.6 to 0.85 and blue 0 to 1 over the first 2 seconds of
			// each particle's life.
			objParticle.m_Color=new ColorModifier(0.8f, 1, 0.6f, 0.85f, 0, 1, 0,2);
            particleSystem.addParticleModifier(objParticle.m_Color);
            
            // The 0.1 to 0.2 ramp spans 3 seconds, but particles expire after 1 to 1.5 seconds, so
            // only its first part is ever shown.
            objParticle.m_Alpha=new AlphaModifier(0.1f, 0.2f, 0, 3);
            particleSystem.addParticleModifier(objParticle.m_Alpha);
						
			objParticle.m_Expire=new ExpireModifier(1, 1.5f);
            particleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Parks the emitter at a fixed point until PerformSkill moves it.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	public void PerformSkill(float pX, float pY) {
		//Calculate x position and y position depending on current camera position
		float pModX=CharacterBaseClass.GetXCenterReference()-(pX-(float)MyDotaActivity.mGameHeroChar.m_dCharPosition);
		float fYBase=MyDotaActivity.mGameHeroChar.m_oCharSprite.getY()+MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight()/2;
		fYBase-=400*MyDotaActivity.m_dScale;
		
		//Calculate particle increment by particle length and area
		float fWidthPartition=(getAreaMod()-GetSkillParticleRegionWidth())/m_listSkillEffectParticleCollection.size();
		
		int i;
		// With 5 entries, size()/2 is 2, so this loop places indices 0 and 1 stepping left of
		// pModX, and the next loop places 4 and 3 stepping right.
		for (i = 0; i < m_listSkillEffectParticleCollection.size()/2; i++) {
			ParticleSystemCollection objParticleCollection=m_listSkillEffectParticleCollection.get(i);
			// Velocity is set only when the system is first attached; later calls only re-centre
			// the emitter.
			if(objParticleCollection.particleSystem.hasParent()==false){
				//Set particle velocity and attach the system to the scene
				objParticleCollection.m_Velocity.setVelocityY((float)(140*1.5*MyDotaActivity.m_dScale));
				// Index 0 rises straight up; each further system drifts 150 more units per second
				// to the left.
				objParticleCollection.m_Velocity.setVelocityX(-i*150);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			objParticleCollection.particleEmitter.setCenter((pModX-(i*fWidthPartition)-GetSkillParticleRegionWidth()/2), fYBase);
		}
		
		int iCount=0;
		for (i = 0; i < m_listSkillEffectParticleCollection.size()/2; i++) {
			// Walks the list from its end, so the two loops touch disjoint entries.
			ParticleSystemCollection objParticleCollection=m_listSkillEffectParticleCollection.get(m_listSkillEffectParticleCollection.size()-i-1);
			if(objParticleCollection.particleSystem.hasParent()==false){
				//Set particle velocity and attach the system to the scene
				objParticleCollection.m_Velocity.setVelocityX(iCount*150);
				objParticleCollection.m_Velocity.setVelocityY((float)(140*1.5*MyDotaActivity.m_dScale));
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			objParticleCollection.particleEmitter.setCenter((pModX+(i*fWidthPartition)-GetSkillParticleRegionWidth()/2), fYBase);
			iCount++;
		}
	}

	@Override
	public void EndSkill() {
		
	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY) {
		for (int i = 0; i < m_oBaseChar.m_listFriend.size(); i++) {
			CharacterBaseClass oFriend=m_oBaseChar.m_listFriend.get(i);
			if(IsWithinSkillRange(oFriend, pX, pY)==true){
				//If exceed maximum life, then reduce it to maximum life, else add to current life
				float fLifeIncrease=pElapseSecond*GetLifeIncPerSec();
				// A heal that would reach or pass the maximum sets life exactly to the maximum.
				if(oFriend.m_dCurrentLife+fLifeIncrease>=oFriend.GetTotalLife()){
					oFriend.m_dCurrentLife=oFriend.GetTotalLife();
				} else if(oFriend.m_dCurrentLife>=0){
					oFriend.m_dCurrentLife+=fLifeIncrease;
				}
			}
		}
	}
}
