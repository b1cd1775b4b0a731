/*
 * Deals a level-scaled lump of damage to enemies in range and shows a spread of lightning
 * particles. InitializeSkillParticles prepares twenty emitter and particle-system pairs in
 * m_listSkillEffectParticleCollection, and PerformSkill places them around the target point on
 * each call. DamageEnemy records each enemy it hits in m_listUnitInEffect, with that enemy's
 * current speed in m_listSavedCharSpeed, so an enemy is hit at most once until EndSkill clears
 * both lists.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.particle.ParticleSystem;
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

public class HeroLightningSkill extends BaseHeroCharSkill
{
	/**
	 * Base damage before the level scaling in getLightningDamage.
	 */
	private float m_dDamage = 800, m_dSpeedSlowPercent = 30;
	
	public HeroLightningSkill(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 0.5f;
		m_dSkillRefreshTime = 12f;
		m_strSkillImage = "HeroSkillLightning.png";
		
		// DamageEnemy fills these two lists in step, so entry k of the speed list belongs to entry
		// k of the unit list.
		m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
		m_listSavedCharSpeed = new ArrayList<Float>();
		m_strSkillName = "Lightning Strike";
	}
	
	protected float getLightningDamage()
	{
		// Each level adds 30% of the base; at level 3 this is 800 + 800 * 0.9 = 1520.
		return (float) (m_dDamage + (m_dDamage * (GetSkillLevel() * 0.3)));
	}
	
	
	public void InitializeSkillParticles()
	{
		ParticleSystem objParticleSystem;
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		ParticleSystemCollection objParticle;
		MyCircleOutlineParticleScalableEmitter particleEmitter;
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas1, MyDotaActivity.mContext, "SkillParticleLightning.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		
		// Twenty pairs share one texture region; PerformSkill splits them into two halves of ten.
		for (int i = 0; i  < 20; i++)
		{
			objParticle = new ParticleSystemCollection();
			particleEmitter = new MyCircleOutlineParticleScalableEmitter(CharacterBaseClass.GetXCenterReference(), MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			objParticleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			objParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			objParticle.particleSystem = objParticleSystem;
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1f);
			objParticleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
			objParticleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Velocity starts at zero and is set by PerformSkill when a system is first attached.
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 0.0f, 0.0f);
			objParticleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Rotation = new RotationInitializer(0, 360);
			objParticleSystem.addParticleInitializer(objParticle.m_Rotation);
			
			objParticle.m_Scale = new ScaleModifier(1, 2f, 0, 1);
			objParticleSystem.addParticleModifier(objParticle.m_Scale);
			objParticle.m_Color = new ColorModifier(0.5f, 1.0f, 0, 1, 1, 1, 0, 0.5f);
			objParticleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.33f, 0.75f, 0, 3);
			objParticleSystem.addParticleModifier(objParticle.m_Alpha);
			// Particles live 0.2 to 0.35 seconds, so the one-second scale-up and three-second
			// alpha change are cut short.
			objParticle.m_Expire = new ExpireModifier(0.2f, 0.35f);
			objParticleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Parks the emitter until PerformSkill positions it.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	public void PerformSkill(float pX, float pY) 
    {
		// Converts the target into screen space; with a centre reference of 400, pX of 1200 and a
		// hero position of 1000, pModX is 400 - 200 = 200.
		float pModX = CharacterBaseClass.GetXCenterReference() - (pX - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2 - 100 * MyDotaActivity.m_dScale;
		
		// With an area of 500 and a region width of 100, each step is (500 - 100) / 20 = 20.
		float fWidthPartition = (getAreaMod() - GetSkillParticleRegionWidth()) / m_listSkillEffectParticleCollection.size();
		
		int iPolarity;
		
		// emitters alternate left and right of the target, first half moving up-right
		iPolarity = 1;
		for (int i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			// Only unattached systems get their velocity and are attached, so later casts just
			// move emitters.
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityY(310 * MyDotaActivity.m_dScale);
				objParticleCollection.m_Velocity.setVelocityX(i * 150);
				
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			
			// The polarity flips on every pass, so the offsets run 0, +1, -2, +3 steps and so on,
			// alternating sides of pModX.
			if  (i % 1 == 0)
			{
				iPolarity = -iPolarity;
			}
			
			objParticleCollection.particleEmitter.setCenter(((iPolarity * i * fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2), fYBase);
		}

		// second half, taken from the end of the list, moving the opposite way
		iPolarity = 1;
		for (int i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			// Walks the list from its end (indices 19 down to 10), so it never touches the first
			// half.
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(m_listSkillEffectParticleCollection.size() - i - 1);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				// Both velocity components are negated compared with the first half.
				objParticleCollection.m_Velocity.setVelocityX(-i * 150);
				objParticleCollection.m_Velocity.setVelocityY(-310 * MyDotaActivity.m_dScale);
				
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			
			if  (i % 1 == 0)
			{
				iPolarity = -iPolarity;
			}
			
			objParticleCollection.particleEmitter.setCenter(((i * iPolarity * fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2), fYBase);
		}
    }
	
	public void EndSkill()
	{
		// Clearing these lets the next cast hit the same enemies again.
		m_listUnitInEffect.clear();
		m_listSavedCharSpeed.clear();
	}
	
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		for (int i = 0; i < m_oBaseChar.m_listEnemy.size(); i++)
		{
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			
			// The contains check stops an enemy from taking damage twice during one cast.
			if (IsWithinSkillRange(oEnemy, pX, pY) && !m_listUnitInEffect.contains(oEnemy))
			{
				m_listUnitInEffect.add(oEnemy);
				m_listSavedCharSpeed.add(oEnemy.m_dCharSpeed);
				// Subtracts the level-scaled damage. Life can go below zero here.
				oEnemy.m_dCurrentLife -= getLightningDamage();
			}
		}
	}
}
