/*
 * Freezes the owning character's enemies that pass the inherited range check for as long as the
 * cast lasts, and releases them when the skill ends. InitializeSkillParticles builds a pool of
 * twenty ice particle systems. PerformSkill attaches any that are not yet in the scene and spreads
 * their emitters in two mirrored halves above the hero. DamageEnemy fills m_listUnitInEffect
 * without duplicates, and EndSkill walks and empties that shared list.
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

/**
 * The skill freezes enemies within its range
 */
public class HeroFreezeSkill extends BaseHeroCharSkill
{
	private float m_dSpeedReducePercentage;
	
	public HeroFreezeSkill(CharacterBaseClass pCharacterClass, int iSkillNum) 
	{
		super(pCharacterClass, iSkillNum);
		
		// Defaulting the speed reduce percentage
		m_dSpeedReducePercentage = 0.5f;
		
		m_dSkillDuration = 2.5f;
		m_dSkillRefreshTime = 8.f;
		m_strSkillImage = "HeroSkillIce.png";
		m_strSkillName = "Frost Bite";
		
		m_dAreaFactor = 1.18f;
	}
		
	@Override
	protected float GetSkillDuration()
	{
		// Adds 10% of the base duration per level, capped at the refresh time minus one: level 3
		// gives 2.5 + 0.75 = 3.25 s, while level 20 would give 7.5 s and is cut to 7 s.
		return Math.min(m_dSkillRefreshTime - 1f, (float) (m_dSkillDuration + m_dSkillDuration * 0.1 * GetSkillLevel()));
	}
	
	@Override
	public void InitializeSkillParticles()
	{
		// The atlas holds the one particle image at its origin, and it must be loaded before the
		// systems draw with mSkillTextureRegion.
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "HeroFreezeSkill2.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
	
		// Create the particle and add it to Scene
		for(int i = 0; i < 20; i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			// Instantiate the emitter that is used to modify the emmitter center location
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(CharacterBaseClass.GetXCenterReference(), MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20f, 10f);
			objParticle.particleEmitter = particleEmitter;
	
			m_listSkillEffectParticleCollection.add(objParticle);
			
			// The counts scale with the level read when this runs: level 2 passes 8 for all three,
			// and a later level change only shows if this runs again.
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, (int)(5f + GetSkillLevel() + 1f), (int)(5f + GetSkillLevel() + 1f), (int)(5f + GetSkillLevel() + 1f), mSkillTextureRegion);
			// Additive blending, so overlapping ice particles brighten instead of covering each
			// other.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			objParticle.m_Rotation = new RotationInitializer(0f, 360f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);
			
			// Each particle starts blue at half alpha with a random spin, grows from 1.0 to 1.3 in
			// its first second and shifts toward white over two seconds. It expires after 1 to 1.5
			// s, before the 3 s alpha ramp finishes.
			objParticle.m_Scale = new ScaleModifier(1.0f, 1.3f, 0.0f, 1f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
	        objParticle.m_Color = new ColorModifier(0f, 1.0f, 0.3f, 1.0f, 1.0f, 1.0f, 0, 2);
	        particleSystem.addParticleModifier(objParticle.m_Color);
	        
	        objParticle.m_Alpha = new AlphaModifier(0.3f, 0.6f, 0f, 3f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
	        
			objParticle.m_Expire = new ExpireModifier(1f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Parks the emitter until PerformSkill repositions it.
			particleEmitter.setCenter(20f, 600f);
		}
	}
	
	@Override
	public void PerformSkill(float pX, float pY)
	{
		// Screen X of the cast, taken as reference - (pX - hero position).
		float pModX = CharacterBaseClass.GetXCenterReference() - (pX - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
				
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2f;
		// The emitters sit 400 scaled units above the hero sprite's center, and the positive Y
		// velocity set below carries particles downward onto the area.
		fYBase -= 400f * MyDotaActivity.m_dScale;
		
		int i = 0;
		// This is the gap between neighbouring emitters: area width minus one particle region,
		// shared over the whole pool. For example, 300 and 100 with 20 systems gives 10.
		float fWidthPartition = (getAreaMod() - GetSkillParticleRegionWidth()) / m_listSkillEffectParticleCollection.size();
		
		// Force the number of particles
		for(i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			// A system still in the scene keeps the velocities it was first given, and only its
			// emitter is moved.
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityY(210f * MyDotaActivity.m_dScale);
				// The first half drifts left, faster for higher indices: system 3 gets -450.
				objParticleCollection.m_Velocity.setVelocityX(-i * 150);
				
				// Add to scene
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}		
	
			// Now lets set the center of the emitter
			objParticleCollection.particleEmitter.setCenter(pModX - i * fWidthPartition - GetSkillParticleRegionWidth() / 2f, fYBase);
		}
	
		// Start from the top count
		int iCount = 0;
		for(i = 0; i < m_listSkillEffectParticleCollection.size() / 2; i++)
		{
			// The second half is walked from the end, covering 19 down to 10 with 20 systems, and
			// mirrors the first half to the right. At i = 0 both loops place an emitter on the
			// same spot.
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(m_listSkillEffectParticleCollection.size() - i - 1);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityX(iCount * 150);
				objParticleCollection.m_Velocity.setVelocityY(210f * MyDotaActivity.m_dScale);
				
				// Add to scene
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}		
			
			// Now lets set the center of the emitter
			objParticleCollection.particleEmitter.setCenter(i * fWidthPartition + pModX - GetSkillParticleRegionWidth() / 2f, fYBase);

			iCount++;
		}

	}
	
	@Override
	public void EndSkill()
	{
		for(int i = 0; i < m_listUnitInEffect.size(); i++)
		{
			// Every unit frozen during this cast is unfrozen, in range or not.
			m_listUnitInEffect.get(i).m_bFreeze = false;
		}
		// A fresh list, so the next cast starts with no remembered units.
		m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{		
		// The list gathers every enemy frozen during the cast, so EndSkill releases them all.
		for(int i = 0; i < m_oBaseChar.m_listEnemy.size(); i++)
		{
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			
			if (IsWithinSkillRange(oEnemy, pX, pY))
			{
				oEnemy.m_bFreeze= true;
				// This runs repeatedly while an enemy stays in range, and the contains check keeps
				// it listed once, so EndSkill visits it once.
				if (!m_listUnitInEffect.contains(oEnemy))
					m_listUnitInEffect.add(oEnemy);
			}
		}
	}
}
