/*
 * Adds a support skill that raises its owner's attack power by a level-scaled percentage for its
 * set duration, and shows rising coloured particles around the owner. InitializeSkillParticles
 * builds a pool of five particle systems once. PerformSkill attaches the ones the area needs and
 * keeps their emitters centred on the owner. DamageEnemy applies the bonus at most once and stores
 * how much it added, and EndSkill subtracts exactly that amount; m_bBonusApplied pairs the two
 * calls. The touch handler arms the skill on release by setting the perform, refresh and initiate
 * flags.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import javax.microedition.khronos.opengles.GL10;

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

public class HeroSkillRage extends BaseHeroCharSkill
{

	// Additional Attack Bonus
	private float m_dIncreaseDamagePercentage = 15f;
	
	// Whether the attack bonus is currently applied
	boolean m_bBonusApplied = false;
	/**
	 * The percentage applied on this activation, and the attack power it added, which EndSkill
	 * takes back out.
	 */
	float m_dAttackDamageFactor = 0;
	int m_iAttackPowerAdded = 0;
	
	/**
	 * Sets a 5 second duration and a 10 second refresh time; unlike Teleport it sets no mana cost
	 * of its own.
	 */
	public HeroSkillRage(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 5f;
		m_dSkillRefreshTime = 10f;

		m_iSkillType = 1; 		// Support Skill
		
		m_strSkillImage = "HeroSkillRage.png";
		m_strSkillName = "Rage";
    }
	
	// Calculate the attack damage bonus percentage for the current skill level
	private float GetIncreaseDamagePercentage()
	{
		return m_dIncreaseDamagePercentage + (m_dIncreaseDamagePercentage * GetSkillLevel() * 0.3f);
	}
	
	/**
	 * Builds five identical particle systems that share one 64x64 texture. They are only
	 * configured here and stay detached from the scene until PerformSkill attaches them.
	 */
	@Override
	public void InitializeSkillParticles()
    {
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	
    	mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "particle_rage.png", 0, 0);
    	MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		
		for(int i = 0; i < 5; i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, (MyDotaActivity.CAMERA_HEIGHT * 0.5f) + 20, 10f);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			// Additive blending (source alpha, one) makes overlapping particles brighten rather
			// than cover each other.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			objParticle.particleSystem = particleSystem;
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Zero velocity is a placeholder. PerformSkill sets X and Y on this initializer before
			// the first attach, which is why the collection keeps a reference to it.
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Rotation = new RotationInitializer(0.0f, 90.0f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);		
			objParticle.m_Scale = new ScaleModifier(1.0f, 2.0f, 0f, 1f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			// During the first second green rises from 0.3 to 0.7 and blue from 0.3 to 1, with red
			// held at 1.
			objParticle.m_Color = new ColorModifier(1.0f, 1.0f,
												0.3f, 0.7f,
												0.3f, 1f,
												0f, 1.0f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			// Reassigning m_Color leaves only this second modifier in the collection, while both
			// stay added to the system. From 1 to 1.5 seconds it sets green to 0 and moves blue
			// from 0 to 0.1.
			objParticle.m_Color = new ColorModifier(1.0f, 1.0f,
												0.0f, 0.0f,
												0.0f, 0.1f,
												1.0f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			// Alpha climbs from 0 to 0.25 over 1.5 seconds. The untracked modifier below then
			// fades from 0.5 to 0 between 1.6 and 3 seconds, while expiry can reach 3.5 seconds.
			objParticle.m_Alpha = new AlphaModifier(0, 0.25f, 0f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			particleSystem.addParticleModifier(new AlphaModifier(0.5f, 0, 1.6f, 3f));
	
			objParticle.m_Expire = new ExpireModifier(1f, 3.5f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			// Replaces the centre given to the constructor; PerformSkill sets it again on every
			// call once the system is in use.
			particleEmitter.setCenter(20, 600);
		}
    }

	/**
	 * Lays out up to five emitters in a row around the owner, with the width taken from
	 * getAreaMod(). It can run repeatedly: each system is attached only once, but every active
	 * emitter is recentred on each call, so the effect follows the owner.
	 */
	@Override
	public void PerformSkill(float pX, float pY)
	{
		if(m_oBaseChar.m_bEndLife != true)
		{
			float fCharPosition = (float) m_oBaseChar.m_dCharPosition;
			// Owner's screen x is the reference centre shifted by the owner's distance from the
			// hero. For example, owner at 300 and hero at 250 gives GetXCenterReference() - 50.
			float  pModX = CharacterBaseClass.GetXCenterReference() - (fCharPosition - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
			float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + (MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2f);
			// The base sits 15 scaled units above the vertical middle of the hero's sprite, not
			// the owner's.
			fYBase -= 15f * MyDotaActivity.m_dScale;
			
			float fWidthPartition = this.getAreaMod() / m_listSkillEffectParticleCollection.size();
			
			// The count scales with the area fraction and truncates. At half of m_dMaxAttackArea,
			// (int) 2.5 = 2 systems go to the first loop and min(4, 5) = 4 are used in total, so
			// indices 2 and 3 go to the second loop. At the full area all five go to the first
			// loop and the second loop runs zero times.
			int iNumParticle = (int) (this.getAreaMod() / m_dMaxAttackArea * m_listSkillEffectParticleCollection.size());
			int iMaxParticle = Math.min(iNumParticle * 2, m_listSkillEffectParticleCollection.size());
			int i = 0;
			// Scan left to right
			for(i = 0; i < iNumParticle; i++)
			{
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
				// hasParent keeps a system from being attached twice across calls, and limits
				// setting the velocity to that first attach.
				if(objParticleCollection.particleSystem.hasParent() == false)
				{
					objParticleCollection.m_Velocity.setVelocityY(-80 * MyDotaActivity.m_dScale);
					// Sideways speed grows by 350 per slot, so slot 0 has none and slot 2 moves at
					// -700.
					objParticleCollection.m_Velocity.setVelocityX(-i * 350);
					
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				// Offsets step right of the owner by fWidthPartition, shifted left by half the
				// particle region width.
				objParticleCollection.particleEmitter.setCenter(((i * fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2f), fYBase);	
			}
			
			// Scan right to left
			int iCount = 0;
			for(int index = iNumParticle; index < iMaxParticle ; index++)
			{
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(index);
				if(objParticleCollection.particleSystem.hasParent() == false)
				{
					// These systems get a positive X speed of 350 times their list index, not
					// their position in this loop.
					objParticleCollection.m_Velocity.setVelocityX(index * 350);
					objParticleCollection.m_Velocity.setVelocityY(-80 * MyDotaActivity.m_dScale);
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				// iCount restarts at 0, so the first system here shares index 0's owner-centred
				// position and later ones step left by fWidthPartition.
				objParticleCollection.particleEmitter.setCenter(((iCount * -fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2f), fYBase);
				iCount++;
			}
		}
	}

	@Override
	public void EndSkill()
	{
		// The flag makes EndSkill do nothing when no bonus is in place, so a second call, or one
		// before DamageEnemy, changes nothing.
		if(m_bBonusApplied)
		{
			// Takes back the power DamageEnemy added, so the raise's truncation costs nothing and
			// a level change while the skill runs still undoes the original bonus.
			m_oBaseChar.m_iAttackPower -= m_iAttackPowerAdded;
			m_bBonusApplied = false;
		}
	}
	
	/**
	 * Applies the bonus once per activation however often it is called. Attack 100 at level 2
	 * becomes (int)(100 * 124 / 100) = 124 and records 24 added. Attack 37 at level 0 becomes
	 * (int) 42.55 = 42 and records 5.
	 */
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		if(m_bBonusApplied == false)
		{
			m_dAttackDamageFactor = this.GetIncreaseDamagePercentage();
			int iAttackPower = m_oBaseChar.m_iAttackPower;
			m_oBaseChar.m_iAttackPower = (int) ((m_oBaseChar.m_iAttackPower * (m_dAttackDamageFactor + 100)) / 100);
			m_iAttackPowerAdded = m_oBaseChar.m_iAttackPower - iAttackPower;

			m_bBonusApplied = true;
		}
	}
	
	/**
	 * While the skill is performing, every event is reported handled without being looked at.
	 * Otherwise down and move only record the touch, up arms the skill if IsSkillPressed agrees,
	 * and any other action is reported unhandled.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		boolean bHandled = true;

		if(m_bPerformSkill == false)
		{		
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			if((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					|| (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN))
			{
				// Touch down and move are consumed without further action
			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				// Runs on every release, even when the press does not trigger the skill.
				UpdateParticleSystemProperty();
				
				if(IsSkillPressed())
				{
					// Release x is the reference centre minus the touch x plus the hero's
					// position; for example 400 - 300 + 1000 = 1100.
					m_dXSkillUp = (CharacterBaseClass.GetXCenterReference() - pSceneTouchEvent.getX()) + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
					// Once these flags are set, the m_bPerformSkill guard above ignores touches
					// until the flag is cleared again.
					m_bPerformSkill = true;
					m_bRefreshStartCount = true;
					m_bSkillInitiate = true;
				}				
			}
			else
			{
				bHandled = false;
			}
		}
		
		return bHandled;
	} 		
}
