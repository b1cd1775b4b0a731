/*
 * Slows enemies caught in an area skill and shows the area with particle fountains.
 * InitializeSkillParticles builds ten particle systems once. PerformSkill attaches them to the
 * scene and spreads their emitters around the target point. Each DamageEnemy call slows newly
 * reached enemies and records their original speeds in three parallel lists. EndSkill writes those
 * speeds back and empties the lists, so it must run before the same enemy can be slowed again from
 * a fresh baseline.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;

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

public class HeroSlowSkill extends BaseHeroCharSkill
{
	private float m_dDamage = 0;
	
	/**
	 * Stored as a percentage, 0.4 * 100 = 40, because the slow formulas subtract from 100 and then
	 * divide by 100.
	 */
	private float m_dSpeedSlowPercent = 0.4f * 100;
	private float m_dAttackSlowPercent = 0.4f * 100;
	private float m_dAttackDamagePerSecond = 60.f;
	
	/**
	 * Percent of movement speed removed: at skill level 2 this is 40 + 2 * 2.4 = 44.8.
	 */
	private float GetSlowMovementFactor()
	{
		return m_dSpeedSlowPercent + GetSkillLevel() * 2.4f;
	}
	
	private float GetSlowAttackFactor()
	{
		return m_dAttackSlowPercent + GetSkillLevel() * 2.4f;
	}
	
	@Override
	protected float getAttackDamagePerSecondMod()
	{
		// Base DPS grows by half of itself per level: at level 2 it is 60 + 2 * 0.5 * 60 = 120.
		return (float) (m_dAttackDamagePerSecond + GetSkillLevel() * 0.5 * m_dAttackDamagePerSecond);
	}
	
	public HeroSlowSkill(CharacterBaseClass oChar, int iSkillNum) 
	{
		super(oChar, iSkillNum);
		m_dSkillDuration = 5.0f;
		m_dSkillRefreshTime = 12.0f;
    	
		m_dDamage = 300.0f;
    	
		m_strSkillImage = "HeroSkillSlow.png";
		// The three lists are index-aligned: entry i of each saved-speed list belongs to unit i in
		// m_listUnitInEffect, which EndSkill relies on when restoring.
		m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
    	m_listSavedCharSpeed = new ArrayList<Float>();
    	m_listSavedAttackSpeed = new ArrayList<Float>();
    	m_strSkillName = "Slow";
	}
	
	@Override
	public void InitializeSkillParticles()
	{
		final BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path must be set before createFromAsset, so the file name resolves under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas1, MyDotaActivity.mContext, "SkillParticleSlow.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		
		// Ten collections are created; PerformSkill drives the first five from the front and the
		// last five from the back of this list.
		for (int i = 0; i < 10; i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(CharacterBaseClass.GetXCenterReference(), MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			// Additive blending (source alpha, one) makes overlapping blue particles brighten
			// rather than cover each other.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0, 0, 1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Rotation = new RotationInitializer(0.0f, 360.0f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);
			
			objParticle.m_Scale = new ScaleModifier(1, 2, 0, 1);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			objParticle.m_Color = new ColorModifier(0, 0.8f, 0.1f, 1, 0f, 0.9f, 0.0f, 0.5f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.1f, 0.25f, 0.0f, 3.0f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			objParticle.m_Expire = new ExpireModifier(0.2f, 0.8f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Initial placement only; PerformSkill moves every emitter to the cast point.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	public void PerformSkill(float pX, float pY)
	{
		// Converts the target x into screen space relative to the hero: centre reference minus the
		// target's offset from the hero's position.
		float pModX = CharacterBaseClass.GetXCenterReference() - (pX - (float)MyDotaActivity.mGameHeroChar.m_dCharPosition);
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() * 0.5f - 100 * MyDotaActivity.m_dScale;
		// Spacing between emitters, spreading the area width minus one particle region's width
		// across all collections.
		float fWidthPartition = (getAreaMod() - GetSkillParticleRegionWidth()) / m_listSkillEffectParticleCollection.size();
		int iPolarity = 1;
		int i = 0;
		for (i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			// A system is attached and given its velocity only on first use; later casts only move
			// its emitter.
			if (objParticleCollection.particleSystem.hasParent() == false)
			{
				objParticleCollection.m_Velocity.setVelocityY(30 * MyDotaActivity.m_dScale);
				objParticleCollection.m_Velocity.setVelocityX(i * 150);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			// i % 1 is zero for every i, so the sign flips on each pass, alternating emitters left
			// and right. For example, i = 1 lands at -1 partition and i = 2 at +2 partitions from
			// the base.
			if (i % 1 == 0)
				iPolarity *= -1;
			objParticleCollection.particleEmitter.setCenter(iPolarity * i * fWidthPartition + pModX - GetSkillParticleRegionWidth() / 2, fYBase);
		}
		iPolarity = 1;
		for (i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			// Walks from the back of the list, so with ten collections this pass handles indices 9
			// down to 5 with mirrored velocities.
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(m_listSkillEffectParticleCollection.size() - i - 1);
			if (objParticleCollection.particleSystem.hasParent() == false)
			{
				objParticleCollection.m_Velocity.setVelocityX(-i * 150);
				objParticleCollection.m_Velocity.setVelocityY(-30 * MyDotaActivity.m_dScale);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			if (i % 1 == 0)
				iPolarity *= -1;
			objParticleCollection.particleEmitter.setCenter(i * iPolarity * fWidthPartition + pModX - GetSkillParticleRegionWidth() / 2, fYBase);
		}
	}
	
	@Override
	public void EndSkill()
	{
		// Restores each unit to the speeds saved when it was first slowed, matching by shared
		// index.
		for (int i = 0; i < m_listUnitInEffect.size(); i++)
		{
			CharacterBaseClass oEnemy = m_listUnitInEffect.get(i);
			oEnemy.m_dCharSpeed = m_listSavedCharSpeed.get(i);
			oEnemy.m_dAttackSpeed = m_listSavedAttackSpeed.get(i);
		}
		m_listUnitInEffect.clear();
		m_listSavedCharSpeed.clear();
		m_listSavedAttackSpeed.clear();
	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		super.DamageEnemy(pElapseSecond, pX, pY);
		for (int i = 0; i < m_oBaseChar.m_listEnemy.size(); i++)
		{
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			// The contains check slows each enemy only once per cast. Without it, repeated calls
			// would compound the slow and save an already slowed speed.
			if (IsWithinSkillRange(oEnemy, pX, pY) && !m_listUnitInEffect.contains(oEnemy))
			{
				m_listUnitInEffect.add(oEnemy);
				m_listSavedCharSpeed.add(oEnemy.m_dCharSpeed);
				m_listSavedAttackSpeed.add((float) oEnemy.m_dAttackSpeed);
				// At 44.8 percent, a speed of 100 becomes 100 * 55.2 / 100 = 55.2.
				oEnemy.m_dCharSpeed *= (100 - GetSlowMovementFactor()) / 100;
				oEnemy.m_dAttackSpeed *= (100 - GetSlowAttackFactor()) / 100;
			}
		}
	}
}
