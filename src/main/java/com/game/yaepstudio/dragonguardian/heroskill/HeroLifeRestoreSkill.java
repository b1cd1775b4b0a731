/*
 * Refills the owning character's life to its total and plays a short blue particle burst around
 * the hero. InitializeSkillParticles builds five emitter and particle-system pairs once and stores
 * them in m_listSkillEffectParticleCollection. PerformSkill reuses that list on each call,
 * attaching a system to the scene only the first time and recentring its emitter every time.
 * onSceneTouchEvent arms the skill when a touch is released, DamageEnemy does the refill once per
 * activation through m_bFirstLaunch, and EndSkill re-arms that flag.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class HeroLifeRestoreSkill extends BaseHeroCharSkill
{
	/**
	 * Base fraction of total life that GetLifeRestore scales by skill level.
	 */
	private float m_dLifeAbsorbPercentage = 0.1f;
	private float m_dTime = 0;
	/**
	 * True until the first DamageEnemy call of an activation, so the refill happens only once;
	 * EndSkill sets it back.
	 */
	private boolean m_bFirstLaunch = true;
	public HeroLifeRestoreSkill(CharacterBaseClass oChar, int iSkillNum) 
	{
		super(oChar, iSkillNum);
		// No mana cost, a 2 second duration and a 40 second refresh time.
		m_dManaConsumption = 0;
		m_dSkillDuration = 2f;
		m_dSkillRefreshTime = 40f;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillLifeRestore.png";
		
		m_strSkillName = "Life Refresh";
	}
	
	public float GetLifeRestore()
	{
		// Each level adds 20% of the base fraction; at level 2 with 1000 total life this gives
		// (0.1 + 2 * 0.2 * 0.1) * 1000 = 140.
		return (float) (m_dLifeAbsorbPercentage + (GetSkillLevel() * 0.2 * m_dLifeAbsorbPercentage)) * (float)m_oBaseChar.GetTotalLife();
	}
	
	public float GetOffsetX()
	{
		// These getters shift the base-class start and offset values by fixed amounts; the Y
		// offset is returned unchanged.
		return m_dOffsetX + 50;
	}
	
	public float GetStartX()
	{
		return m_dStartX + 500;
	}
	
	public float GetOffsetY()
	{
		return m_dOffsetY;
	}
	
	public float GetStartY()
	{
		return m_dStartY + 950;
	}
	
	public void InitializeSkillParticles()
	{
		ParticleSystem objParticleSystem;
		// All five particle systems share the single texture region loaded into this atlas.
		BitmapTextureAtlas oBitmapTextureAtlas1 = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		ParticleSystemCollection objParticle;
		MyCircleOutlineParticleScalableEmitter particleEmitter;
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas1, MyDotaActivity.mContext, "Particle_Teleport.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas1);
		
		for (int i = 0; i  < 5; i++)
		{
			objParticle = new ParticleSystemCollection();
			particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			// Each system gets its own emitter, stored next to its initializers in the collection
			// so PerformSkill can later move the emitter and change the velocity.
			objParticleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			// Additive blending (source alpha, one) brightens overlapping particles.
			objParticleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			objParticle.particleSystem = objParticleSystem;
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1f);
			objParticleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(1f);
			objParticleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			objParticle.m_Velocity = new VelocityInitializer(0.0f, 0.0f, 200, 300);
			objParticleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Rotation = new RotationInitializer(0, 10);
			objParticleSystem.addParticleInitializer(objParticle.m_Rotation);
			
			objParticle.m_Scale = new ScaleModifier(1, 0.7f, 0, 0.1f);
			objParticleSystem.addParticleModifier(objParticle.m_Scale);
			objParticle.m_Color = new ColorModifier(0.8f, 0.5f, 0.3f, 0.7f, 0, 0, 0, 2);
			objParticleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.3f, 0.5f, 0, 0.1f);
			objParticleSystem.addParticleModifier(objParticle.m_Alpha);
			
			objParticleSystem.addParticleModifier(new AlphaModifier(0.5f, 0f, 0.1f, 0.1f));
			// Particles live 0.3 seconds, so the scale and first alpha fade, which end at 0.1
			// seconds, finish well before expiry.
			objParticle.m_Expire = new ExpireModifier(0.3f, 0.3f);
			objParticleSystem.addParticleModifier(objParticle.m_Expire);
			
			// Parks the emitter at a fixed point until PerformSkill places it near the hero.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	public void PerformSkill(final float pX, final float pY) 
    {   
		// A dead hero gets no particle effect.
		if (!MyDotaActivity.mGameHeroChar.m_bCharIsDead)
		{
			float fCount;
			float fYBase;
			float fWidthPartition;
			int iNumParticle, iMaxParticle;
			float fXPos = (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
			// Both terms in the brackets are the hero position, so pModX equals the X centre
			// reference.
			float pModX = CharacterBaseClass.GetXCenterReference() - (fXPos - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
			fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2;
			// Lifts the emitter row 250 scaled units above the middle of the hero sprite.
			fYBase -= 250 * MyDotaActivity.m_dScale;
			fWidthPartition = getAreaMod() / m_listSkillEffectParticleCollection.size();
			
			{
				
				// The count of right-side emitters scales with the area; with five emitters and an
				// area of half the maximum, (int)(0.5 * 5) = 2 emitters go right and iMaxParticle
				// = min(2 * 2, 5) = 4, so emitters 2 and 3 go left and emitter 4 stays idle.
				iNumParticle = (int)((getAreaMod() / m_dMaxAttackArea) * m_listSkillEffectParticleCollection.size());
				iMaxParticle = (iNumParticle * 2) > m_listSkillEffectParticleCollection.size()? m_listSkillEffectParticleCollection.size() : (iNumParticle * 2);
				
				// first half of the emitters spreads to the right of the hero
				for (int i = 0; i < iNumParticle; i++)
				{
					ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
					// Velocity is set and the system attached only while it has no parent, so
					// later calls only move the emitter.
					if (!objParticleCollection.particleSystem.hasParent())
					{
						objParticleCollection.m_Velocity.setVelocityY(300 * MyDotaActivity.m_dScale);
						objParticleCollection.m_Velocity.setVelocityX(-i * 150);
						
						MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
					}
					
					objParticleCollection.particleEmitter.setCenter(((i * fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2), fYBase);
				}
				
				// remaining emitters spread to the left
				fCount = 0;
				for (int i = iNumParticle; i < iMaxParticle; i++)
				{
					ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
					if (!objParticleCollection.particleSystem.hasParent())
					{
						objParticleCollection.m_Velocity.setVelocityX(i * 150);
						objParticleCollection.m_Velocity.setVelocityY(300 * MyDotaActivity.m_dScale);
						
						MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
					}
					// fCount restarts at 0, so the first left emitter sits at the centre and each
					// next one is one partition further left.
					objParticleCollection.particleEmitter.setCenter(((fCount * -fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2), fYBase);
					fCount++;
				}
			}
			
		}
    }
	
	public void EndSkill()
	{
		m_bFirstLaunch = true;
	}
	
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		// The first call in an activation sets current life straight to the total.
		if (m_bFirstLaunch)
		{
			m_oBaseChar.m_dCurrentLife = m_oBaseChar.GetTotalLife();
			m_bFirstLaunch = false;
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) 
	{
		boolean objectWasTouched = true;
		// While the skill is already running, touches are swallowed without any effect.
		if (!m_bPerformSkill)
		{
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			
			// Down and move events only update the stored touch point.
			if ((pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) || (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN))
			{
			}
			else
			{
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{	
					UpdateParticleSystemProperty();
					
					if (IsSkillPressed())	
					{
						// Example: a centre reference of 400, a touch at x 300 and a hero position
						// of 1000 give 400 - 300 + 1000 = 1100.
						m_dXSkillUp = CharacterBaseClass.GetXCenterReference() - pSceneTouchEvent.getX() + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
						m_dYSkillUp = pSceneTouchEvent.getY();
						m_bPerformSkill = true;	
						m_bRefreshStartCount = true;
						m_bSkillInitiate = true;
					}
				}
				else
				{
					// Other actions, such as cancel, report the touch as unhandled.
					objectWasTouched = false;
				}
			}
		}
		return objectWasTouched;
	}
}
