/*
 * Adds a 50-mana support skill that freezes the hero for its one-unit duration, then releases it
 * and sets its position back to 0. Its particle pool and layout follow the same scheme as Rage,
 * but the emitters are always centred on the hero and sit high above it, with particles drifting
 * down. DamageEnemy sets the freeze and EndSkill clears it. Unlike Rage, nothing records whether
 * the freeze was applied, so EndSkill resets the hero every time it runs.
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

public class HeroSkillTeleport extends BaseHeroCharSkill
{

	private float m_dTime = 0;
	
	/**
	 * Costs 50 mana, with a duration of 1 and a refresh time of 5.
	 */
	public HeroSkillTeleport(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dManaConsumption = 50;
		m_dSkillDuration = 1f;
		m_dSkillRefreshTime = 5;

		m_iSkillType = 1; 		// Support Skill
		
		m_strSkillImage = "Skill_Teleport.png";
		m_strSkillName = "Teleport";
    }

	/**
	 * Builds the same five-system pool as Rage, but from a 512x512 atlas loaded with
	 * Particle_Teleport.png. Particles start at full alpha, spin between 0 and 10 degrees, and
	 * shrink from scale 1 to 0.5 over the first second.
	 */
	@Override
	public void InitializeSkillParticles()
    {
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	
    	mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "Particle_Teleport.png", 0, 0);
    	MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		
		for(int i = 0; i < 5; i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, (MyDotaActivity.CAMERA_HEIGHT * 0.5f) + 20, 10f);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 10, 20, mSkillTextureRegion);
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			objParticle.particleSystem = particleSystem;
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(1.0f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Rotation = new RotationInitializer(0.0f, 10.0f);
			particleSystem.addParticleInitializer(objParticle.m_Rotation);		
			objParticle.m_Scale = new ScaleModifier(1.0f, 0.5f, 0f, 1f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			// Over two seconds red goes from 0.4 to 0.6, green from 0 to 0.6 and blue from 0.8 to
			// 0.5.
			objParticle.m_Color = new ColorModifier(0.4f, 0.6f,
												0f, 0.6f,
												0.8f, 0.5f,
												0f, 2f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			// Alpha rises from 0.3 to 0.8 over 1.5 seconds, then the untracked modifier fades it
			// from 0.5 to 0 between 1.6 and 3 seconds.
			objParticle.m_Alpha = new AlphaModifier(0.3f, 0.8f, 0f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			particleSystem.addParticleModifier(new AlphaModifier(0.5f, 0, 1.6f, 3f));
	
			objParticle.m_Expire = new ExpireModifier(1f, 3.5f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			// Placeholder centre; systems stay detached until PerformSkill attaches them and
			// recentres them on every call.
			particleEmitter.setCenter(20, 600);
		}
    }

	/**
	 * Uses the same row layout as Rage, but starts 250 scaled units above the hero, drifts with
	 * positive Y speed, and moves sideways at 150 per index.
	 */
	@Override
	public void PerformSkill(float pX, float pY)
	{
		// Checks the hero's death flag, where Rage checks its owner's end-of-life flag.
		if(MyDotaActivity.mGameHeroChar.m_bCharIsDead != true)
		{
			float fCharPosition = (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
			// fCharPosition is the hero's own position, so the bracket is zero and pModX is just
			// GetXCenterReference(); the effect is always centred on the hero.
			float pModX = CharacterBaseClass.GetXCenterReference() - (fCharPosition - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
			float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + (MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2f);
			fYBase -= 250f * MyDotaActivity.m_dScale;
			
			float fWidthPartition = this.getAreaMod() / m_listSkillEffectParticleCollection.size();
			
			// For example, an area of 0.4 of m_dMaxAttackArea gives (int) 2.0 = 2 systems in the
			// first loop and 4 in all.
			int iNumParticle = (int) (this.getAreaMod() / m_dMaxAttackArea * m_listSkillEffectParticleCollection.size());
			int iMaxParticle = Math.min(iNumParticle * 2, m_listSkillEffectParticleCollection.size());
			int i = 0;
			// Scan left to right
			for(i = 0; i < iNumParticle; i++)
			{
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
				if(objParticleCollection.particleSystem.hasParent() == false)
				{
					// A positive Y speed of 100 scaled units moves particles down the screen from
					// their raised base.
					objParticleCollection.m_Velocity.setVelocityY(100 * MyDotaActivity.m_dScale);
					// Slot i moves sideways at -150 * i, so slot 0 falls straight down.
					objParticleCollection.m_Velocity.setVelocityX(-i * 150);

					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				objParticleCollection.particleEmitter.setCenter(((i * fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2f), fYBase);	
			}
			
			// Scan right to left
			int iCount = 0;
			for(int index = iNumParticle; index < iMaxParticle ; index++)
			{
				ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(index);
				if(objParticleCollection.particleSystem.hasParent() == false)
				{
					objParticleCollection.m_Velocity.setVelocityX(index * 150);
					objParticleCollection.m_Velocity.setVelocityY(100 * MyDotaActivity.m_dScale);
					MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
				}
				
				// Systems here step left of the hero from the shared centre position, each moving
				// right at 150 times its index.
				objParticleCollection.particleEmitter.setCenter(((iCount * -fWidthPartition) + pModX) - (GetSkillParticleRegionWidth() / 2f), fYBase);
				iCount++;
			}
		}
	}

	/**
	 * Clears the freeze even if DamageEnemy never ran, and always moves the hero's position to 0.
	 */
	@Override
	public void EndSkill()
	{
		MyDotaActivity.mGameHeroChar.m_bFreeze = false; 		// Release the hero and move it back to the start position
		MyDotaActivity.mGameHeroChar.m_dCharPosition = 0;
	}
	
	/**
	 * Writes only true, so repeated calls while the skill runs keep the hero frozen with no
	 * further effect.
	 */
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		MyDotaActivity.mGameHeroChar.m_bFreeze = true; 		// Freeze the hero while teleporting
	}
	
	/**
	 * Handles touches as Rage does: all events count as handled while the skill performs, a
	 * release arms it when IsSkillPressed agrees, and unrecognised actions return false.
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
				// Runs on every release, whether or not the skill fires.
				UpdateParticleSystemProperty();
				
				if(IsSkillPressed())
				{
					// For example, reference centre 400, touch x 300 and hero position 1000 give
					// 1100.
					m_dXSkillUp = (CharacterBaseClass.GetXCenterReference() - pSceneTouchEvent.getX()) + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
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
