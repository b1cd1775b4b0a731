/*
 * Casts a clone of the hero that fights beside it for one cast. A release touch records the cast
 * point and starts the cast, and PerformSkill then runs from the hero's own position. While the
 * cast runs, DamageEnemy waits one second of refresh count and then calls InitializeChar, which
 * builds the clone through CreateChar, puts it on the scene and joins it to the hero's enemy and
 * friend lists. It also hands the clone every enemy that was attacking the hero. The m_bFirstCast
 * flag limits this to one spawn per cast, and EndSkill clears the flag for the next one.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES11;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.CloneHeroCharDragonWarrior;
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

public class HeroSkillCloneWarrior extends BaseHeroCharSkill{
	public CharacterBaseClass m_oSummonedChar = null;
	public int m_iSkillStoneCost = 2;
	public boolean m_bDefendType = false;
	
	/**
	 * Base share of the hero's life and attack power given to the clone. GetTraitFactor adds 0.02
	 * per skill level, so level 5 gives 0.25 + 0.10 = 0.35.
	 */
	private float m_dTraitFactor = 0.25f;
	
	private float GetTraitFactor()
	{
		return m_dTraitFactor + GetSkillLevel()*0.02f;
	}

	/**
	 * Set once the clone has spawned in the current cast, so later DamageEnemy calls do not spawn
	 * another; EndSkill clears it.
	 */
	private boolean m_bFirstCast = false;
	
	public HeroSkillCloneWarrior(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		m_dSkillDuration = 2.0f;
		m_dSkillRefreshTime = 6.0f;
		m_dManaConsumption = 50.0f;
		m_iSkillType = 1;
		
		m_strSkillImage = "HeroSkillClone.png";
		m_strSkillName = "Clone";
	}
	
	/**
	 * Builds a new clone each call and copies the hero's attack speed, movement speed and range as
	 * they are. Life and attack power are scaled by GetTraitFactor: a hero with 1000 total life
	 * and 150 damage at factor 0.27 gives a clone 270 life and (int)40.5 = 40 attack power.
	 */
	public void CreateChar()
	{
		m_oSummonedChar = new CloneHeroCharDragonWarrior();
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
		
		m_oSummonedChar.m_dAttackSpeed = m_oBaseChar.GetAttackSpeed();
		m_oSummonedChar.m_dCharSpeed = m_oBaseChar.GetMovementSpeed();
		m_oSummonedChar.m_dCharBaseLevel = 1.0f;
		m_oSummonedChar.m_dTotalLife = m_oBaseChar.GetTotalLife()*GetTraitFactor();
		// The clone starts at the full life that GetTotalLife reports.
		m_oSummonedChar.m_dCurrentLife = m_oSummonedChar.GetTotalLife();
		m_oSummonedChar.m_iAttackRange = m_oBaseChar.GetAttackRange();
		m_oSummonedChar.m_iAttackPower = (int)(m_oBaseChar.GetAttackDamage()*GetTraitFactor());
		
		// The clone gets a life restore rate of zero.
		m_oSummonedChar.m_dLifeRestoreRate = 0.0f;
		
		
		
	}
	
	/**
	 * CreateChar must run first, because it creates the sprite that is attached to the scene on
	 * the next line.
	 */
	public void InitializeChar()
	{
		CreateChar();
		MyDotaActivity.mScene.attachChild(m_oSummonedChar.m_oCharSprite);
		m_oSummonedChar.InitializeSkill();
		// The clone is given the hero's own list objects, not copies, so it targets the same
		// enemies. Adding it to the friend list makes it visible to every unit that holds that
		// list.
		m_oSummonedChar.m_listEnemy = m_oBaseChar.m_listEnemy;
		m_oSummonedChar.m_listFriend = m_oBaseChar.m_listFriend;
		
		m_oBaseChar.m_listFriend.add(m_oSummonedChar);
		
		
		
		// The clone is placed 20 units past the hero's position.
		m_oSummonedChar.m_dCharPosition = m_oBaseChar.m_dCharPosition+20;
	}
	
	@Override
	public void InitializeSkillParticles()
	{
		//############# Initialization of Particle System##############
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas,MyDotaActivity.mContext, "Skill_Healing5.png",0,0);
		
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		for (int i=0;i<5;i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH*0.5f, MyDotaActivity.CAMERA_HEIGHT*0.5f+20.0f, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10.0f, 10.0f, 20, mSkillTextureRegion);
			// Source alpha with GL_ONE gives additive blending, so overlapping particles brighten.
			particleSystem.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE);
			objParticle.particleSystem = particleSystem;
				
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
				particleSystem.addParticleInitializer(objParticle.m_ColorInit);
				objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
				particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
				objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
				particleSystem.addParticleInitializer(objParticle.m_Velocity);
				objParticle.m_Rotation = new RotationInitializer(0.0f, 10.0f);
				particleSystem.addParticleInitializer(objParticle.m_Rotation);
			
			objParticle.m_Scale = new ScaleModifier(1.0f, 1.1f, 0.0f, 1.0f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			objParticle.m_Color = new ColorModifier(1,1, 1,1, 0.0f, 1.0f, 0.0f, 2.0f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			// Particles fade in from 0 to 0.25 alpha over the first 1.5 seconds. The next modifier
			// fades them from 0.5 to 0 between 1.6 and 3 seconds, and each particle expires after
			// 1 to 3.5 seconds.
			objParticle.m_Alpha = new AlphaModifier(0.0f, 0.25f, 0.0f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			
			particleSystem.addParticleModifier(new AlphaModifier(0.5f, 0.0f, 1.6f, 3.0f));
				
			objParticle.m_Expire = new ExpireModifier(1.0f,3.5f);
				particleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Moves the emitter from its starting point at screen centre to (20, 600).
			particleEmitter.setCenter(20,600);
		}
	}
	
	public void PerformSkill(float pX, float pY)
	{
		if (!m_oBaseChar.m_bEndLife)
		{
		// The cast uses the hero's position instead of the touched x, and it does not start once
		// the hero's life has ended.
		super.PerformSkill((float)m_oBaseChar.m_dCharPosition, pY);
		}
	}
	
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		// Waits until the refresh count passes one second, then spawns the clone once. Every enemy
		// whose attack target is the hero switches to the clone.
		if (m_dRefreshTimeCount>1.0 && !m_bFirstCast)
		{
			InitializeChar();
			
			for (int i=0;i<m_oBaseChar.m_listEnemy.size();i++)
			{
				CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
				if (oEnemy.m_oAttackObj == m_oBaseChar)
					oEnemy.m_oAttackObj = m_oSummonedChar;
			}
			
			m_bFirstCast = true;
		}
	}
	
	public void EndSkill()
	{
		super.EndSkill();
		m_bFirstCast = false;
	}
	
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		// Touches are handled only while the skill is idle. During a cast, every event is consumed
		// and nothing else happens.
		if (!m_bPerformSkill)
			{
				m_dX = pSceneTouchEvent.getX();
				m_dY = pSceneTouchEvent.getY();
				
				// Down and move events are consumed and do nothing, so only a release can start
				// the skill. Other actions return false and are not consumed.
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_MOVE ||
					pSceneTouchEvent.getAction()== TouchEvent.ACTION_DOWN)
					{
							
					}
				else
				if (pSceneTouchEvent.getAction()==TouchEvent.ACTION_UP)
					{
						UpdateParticleSystemProperty();
							
						if (IsSkillPressed())
						{
							
							// Mirrors the touch x about the centre reference and offsets it by the
							// hero's position. With a reference of 400, a touch at 300 and the
							// hero at 1000, this gives 400 - 300 + 1000 = 1100.
							m_dXSkillUp = CharacterBaseClass.GetXCenterReference()-pSceneTouchEvent.getX()+(float)MyDotaActivity.mGameHeroChar.m_dCharPosition;
							m_dYSkillUp = pSceneTouchEvent.getY();
							
							
							
							m_bPerformSkill = true;
							m_bRefreshStartCount = true;
							m_bSkillInitiate = true;
						}
					}
				else
					return false;
				
				return true;
			}
			
			return true;
	}
	
	
}
