/*
 * Fires a line that travels forward from the cast point, damaging enemies it passes and draining
 * mana from them into the caster. DamageEnemy places the line's front at the start x plus speed
 * times the refresh count. Each enemy facing direction -1 that the front has passed takes damage,
 * and the caster gains mana up to its total. Every enemy hit goes into m_listUnitInEffect, so it
 * is hit once per cast, and EndSkill empties that list.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES11;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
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

public class HeroSkillLineAbsorbMana extends HeroLineSkill{
	
	protected float m_dSkillDamage = 100.0f;
	protected float m_dSkillLineSpeed = 300.0f;
	/**
	 * The range is multiplied by the activity's display scale.
	 */
	protected float m_dSkillLineRange = 2000.0f*MyDotaActivity.m_dScale;
	protected float m_dSkillArea = 20.0f;
	protected float m_dManaAbsorb = 30.0f;
	
	/**
	 * Adds the base absorb twice plus half a point per level, so level 0 gives 60 mana and level 4
	 * gives 62.
	 */
	protected float GetAbsorbedMana()
	{
		return (float)(m_dManaAbsorb+GetSkillLevel()*0.5+m_dManaAbsorb);
	}
	
	/**
	 * Damage grows by half the base value per level. With the constructor's base of 350, level 2
	 * gives 350 + 350*0.5*2 = 700.
	 */
	protected float GetSkillDamage()
	{
		return m_dSkillDamage+m_dSkillDamage*0.5f*GetSkillLevel();
	}
	
	public HeroSkillLineAbsorbMana(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar,iSkillNum);
		m_dSkillDuration = 5.0f;
		m_dSkillRefreshTime = 10.0f;
		
		m_iSkillType = 1;
		
		m_strSkillImage = "HeroSkillManaAbsorb.png";
		m_strSkillName = "Mana Leech";
		
		// Replaces the field initializer of 100, so all damage values start from 350.
		m_dSkillDamage = 350.0f;
		m_dSkillLineSpeed = 300.0f;
		m_dSkillLineRange = 2000.0f*MyDotaActivity.m_dScale;
		m_dSkillArea = 20.0f;
		
	}
	
	@Override
	protected float GetSkillSpeed()
	{
		return m_dSkillLineSpeed;
	}
	
	@Override
	protected float GetSkillRange()
	{
		return m_dSkillLineRange;
	}
	
	@Override
	protected float GetSkillArea()
	{
		return m_dSkillArea;
	}
	
	@Override
	public void InitializeSkillParticles()
	{
		//############# Initialization of Particle System##############
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas,MyDotaActivity.mContext, "SkillParticleManaAbsorb.png",0,0);
		
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		for (int i=0;i<1;i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.5f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20.0f, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 5.0f, 5.0f, 6, mSkillTextureRegion);
			particleSystem.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE);
			objParticle.particleSystem = particleSystem;
				
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
				particleSystem.addParticleInitializer(objParticle.m_ColorInit);
				objParticle.m_AlphaInit = new AlphaInitializer(0.8f);
				particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
				objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
				particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			objParticle.m_Scale = new ScaleModifier(3.5f, 4.0f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			// Particles grow from 3.5 to 4 times over their first 0.6 seconds, on top of the
			// system's own scale of 5. Each one expires after 0.5 to 1 second.
			particleSystem.setScale(5.0f);
			objParticle.m_Color = new ColorModifier(0.5f,0.8f, 0.8f,1.0f, 0.8f, 1.0f, 0.0f, 1.0f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.2f, 0.5f, 0.0f, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			
				
			objParticle.m_Expire = new ExpireModifier(0.5f,1.0f);
				particleSystem.addParticleModifier(objParticle.m_Expire);
				
			objParticle.m_Acceleration = new AccelerationInitializer(0, 0);
				particleSystem.addParticleInitializer(objParticle.m_Acceleration);
			
			particleEmitter.setCenter(20,600);
		}
	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		// Finds the line's front: the start x moved forward by speed times the refresh count.
		// Starting at 100 with a count of 0.5 and speed 300, the front is at 250.
		float dCurrentX = pX+this.getRefreshTimeCount()*GetSkillSpeed();
		
		if (m_oBaseChar.m_bEndLife)
			return;
		
		for (int i=0;i<m_oBaseChar.m_listEnemy.size();i++)
		{
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			
			// Only enemies with direction -1 can be hit. Multiplying both sides by -1 turns the
			// test into dCurrentX > position, so a front at 250 hits an enemy at 200. Enemies
			// already in m_listUnitInEffect are skipped.
			if (oEnemy.m_iDirection==-1 && oEnemy.m_iDirection*dCurrentX < oEnemy.m_iDirection*oEnemy.m_dCharPosition && !m_listUnitInEffect.contains(oEnemy))
			{
				oEnemy.m_dCurrentLife-=GetSkillDamage();
				
				// Absorbed mana is capped at the hero's total. For example, 80 current mana plus
				// 60 absorbed, against a total of 100, leaves 100.
				if (m_oBaseChar.m_dCurrentMana+GetAbsorbedMana()>m_oBaseChar.GetTotalMana())
					m_oBaseChar.m_dCurrentMana = m_oBaseChar.GetTotalMana();
				else
					m_oBaseChar.m_dCurrentMana+=GetAbsorbedMana();
				
				m_listUnitInEffect.add(oEnemy);
			}
		}
	}
	
	@Override
	public void EndSkill()
	{
		// Emptying the hit list lets the next cast strike the same enemies again.
		m_listUnitInEffect.clear();
	}
	
	
}
