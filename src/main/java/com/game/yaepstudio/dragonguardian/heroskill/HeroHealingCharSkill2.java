/*
 * Builds and drives a self-heal effect: five additive-blended particle systems with a 512x512
 * texture rise above the skill owner, and only the game hero regains life each frame.
 * InitializeSkillParticles fills the shared collection list first. PerformSkill then uses the
 * ratio of getAreaMod to m_dMaxAttackArea to pick how many systems appear; it attaches each one
 * once and re-centres it on every call while the owner's life has not ended. onSceneTouchEvent
 * arms the skill on touch release when IsSkillPressed holds, and ignores touches while
 * m_bPerformSkill is set. DamageEnemy adds life scaled by level and clamps it to the hero's total.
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
import org.anddev.andengine.entity.particle.initializer.RotationInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class HeroHealingCharSkill2 extends BaseHeroCharSkill{
	/**
	 * Base heal per second; level 1 gives 40 + 0.5*40 = 60.
	 */
	private float m_dLifeIncPerSec=40f;
	
	public HeroHealingCharSkill2(CharacterBaseClass oChar, int iSkillNum) {
		super(oChar, iSkillNum);
		m_dSkillDuration=7f;
		m_dSkillRefreshTime=10f;
		
		m_iSkillType=1;
		m_strSkillImage="HeroSkillHeal.png";
		m_strSkillName="Hands of Heal";
	}
	
	private float GetLifeIncPerSec(){
		return (float) (m_dLifeIncPerSec+(GetSkillLevel()*0.5)*m_dLifeIncPerSec);
	}

	@Override
	public void InitializeSkillParticles() {
		BitmapTextureAtlas mParticleTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA); 
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mParticleTexture, MyDotaActivity.mContext, "Skill_Healing5.png", 0, 0);
		
		MyDotaActivity.mEngine.getTextureManager().loadTexture(mParticleTexture);
		
		for (int i = 0; i < 5; i++) {
			ParticleSystemCollection objParticle=new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.5f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20, 10);
			objParticle.particleEmitter=particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			// The rate is a fixed 10 to 10 with at most 20 particles, whatever the skill level.
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
	
			particleSystem.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE);			
			objParticle.particleSystem=particleSystem;
			
			objParticle.m_ColorInit=new ColorInitializer(0, 0, 1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit=new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			objParticle.m_Velocity=new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			// Each particle starts at a random rotation between 0 and 10 degrees.
			objParticle.m_Rotation=new RotationInitializer(0, 10);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);
			

            
			//Scale Modifier
			objParticle.m_Scale=new ScaleModifier(1f, 1.1f, 0, 1);
			particleSystem.addParticleModifier(objParticle.m_Scale);
            
			objParticle.m_Color=new ColorModifier(1, 1, 1, 1, 0, 1, 0,2);
            particleSystem.addParticleModifier(objParticle.m_Color);
            
            // Fades in from 0 to 0.25 over the first 1.5 seconds.
            objParticle.m_Alpha=new AlphaModifier(0, 0.25f, 0, 1.5f);
            particleSystem.addParticleModifier(objParticle.m_Alpha);
            
            // From 1.6 seconds a second modifier starts alpha at 0.5 and fades it to 0 by 3
            // seconds; expiry falls between 1 and 3.5 seconds.
            AlphaModifier objDamAlpha=new AlphaModifier(0.5f, 0f, 1.6f, 3f);
            particleSystem.addParticleModifier(objDamAlpha);
			
						
			objParticle.m_Expire=new ExpireModifier(1, 3.5f);
            particleSystem.addParticleModifier(objParticle.m_Expire);
			
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	public void PerformSkill(float pX, float pY) {
		// Nothing is placed once the owner's life has ended.
		if(m_oBaseChar.m_bEndLife==false){
			//Calculate x position and y position depending on current camera position
			float fCharPosX=(float) m_oBaseChar.m_dCharPosition;
			// Positions come from the owner's world x; pX and pY are not used.
			float pModX=CharacterBaseClass.GetXCenterReference()-(fCharPosX-(float)MyDotaActivity.mGameHeroChar.m_dCharPosition);
			float fYBase=MyDotaActivity.mGameHeroChar.m_oCharSprite.getY()+MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight()/2;
			fYBase-=600*MyDotaActivity.m_dScale;
			
			//Calculate particle increment by particle length and area
			float fWidthPartition=getAreaMod()/m_listSkillEffectParticleCollection.size();
			
			//Calculate maximum amount of particles by char attack area
			int iNumParticle=(int) ((getAreaMod()/m_dMaxAttackArea)*m_listSkillEffectParticleCollection.size());
			int iMaxParticle=Math.min(iNumParticle*2, m_listSkillEffectParticleCollection.size());
			
			int i;
			// The first group steps right of pModX, with horizontal velocity -i*150.
			for (i = 0; i < iNumParticle; i++) {
				ParticleSystemCollection objParticleCollection=m_listSkillEffectParticleCollection.get(i);
				if(objParticleCollection.particleSystem.hasParent()==false){
					//Set particle velocity and attach the system to the scene
					objParticleCollection.m_Velocity.setVelocityY((float)(250*0.8*MyDotaActivity.m_dScale));
					objParticleCollection.m_Velocity.setVelocityX(-i*150);
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				objParticleCollection.particleEmitter.setCenter((pModX+(i*fWidthPartition)-GetSkillParticleRegionWidth()/2), fYBase);
			}
			
			int iCount=0;
			// The second group steps left; its first entry has offset 0 and horizontal velocity 0.
			for (i = iNumParticle; i < iMaxParticle; i++) {
				ParticleSystemCollection objParticleCollection=m_listSkillEffectParticleCollection.get(i);
				if(objParticleCollection.particleSystem.hasParent()==false){
					//Set particle velocity and attach the system to the scene
					objParticleCollection.m_Velocity.setVelocityX(iCount*150);
					objParticleCollection.m_Velocity.setVelocityY((float)(250*0.8*MyDotaActivity.m_dScale));
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				objParticleCollection.particleEmitter.setCenter((pModX-(iCount*fWidthPartition)-GetSkillParticleRegionWidth()/2), fYBase);
				iCount++;
			}
		}
	}

	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY) {
		//If character is alive	
		if(MyDotaActivity.mGameHeroChar.m_bCharIsDead==false){
			float fLifeToAdd=GetLifeIncPerSec()*pElapseSecond;
			// Life is added first and then clamped, so it never stays above GetTotalLife.
			MyDotaActivity.mGameHeroChar.m_dCurrentLife+=fLifeToAdd;
			if(MyDotaActivity.mGameHeroChar.m_dCurrentLife>MyDotaActivity.mGameHeroChar.GetTotalLife()){
				MyDotaActivity.mGameHeroChar.m_dCurrentLife=MyDotaActivity.mGameHeroChar.GetTotalLife();
			}
		} 
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		boolean bHandled=true;

		// While the skill is active, the event is reported as handled without being read.
		if (m_bPerformSkill==false) {
			// Every down, move or up records the latest touch point.
			m_dX=pSceneTouchEvent.getX();
			m_dY=pSceneTouchEvent.getY();
			// If this action is either of these cases
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
				// Particle properties are refreshed on every release, before checking whether the
				// skill was pressed.
				UpdateParticleSystemProperty();
				
				// The release x is converted with the hero's world position, the same form
				// PerformSkill uses to turn world x back into screen x.
				if (IsSkillPressed()) {
					// Record skill up position
					m_dXSkillUp = CharacterBaseClass.GetXCenterReference()
							- pSceneTouchEvent.getX()
							+ (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
					// Prepare to attack
					m_bPerformSkill = true;
					// Setting these three flags together starts the skill and its refresh
					// countdown.
					m_bRefreshStartCount = true;
					m_bSkillInitiate=true;
				}
			} else {
				// Actions other than down, move and up are left for other handlers.
				bHandled=false;
			}
		}
		
		return bHandled;
	}
}
