/*
 * Boosts the caster's attack speed and movement speed by level-scaled factors on the first
 * DamageEnemy call of an activation, and EndSkill divides the stored factors back out.
 * m_bSkillStarted links the two, so the boost is applied once per activation and removed only if
 * it was applied. PerformSkill spreads a five-system particle pool around the caster.
 * onSceneTouchEvent turns a finger release on the skill into the flags that start a cast.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES20;
import android.view.MotionEvent;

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
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

/**
 * The skill increases the hero's attack speed and movement speed
 */
public class HeroHasteSkill extends BaseHeroCharSkill
{
	private float m_dAttackSpeedFactor;
	private float m_dMovementSpeedFactor;
	/**
	 * These are the exact factors multiplied in, so EndSkill removes the same boost even if the
	 * level changes mid-cast. They stay zero until first applied.
	 */
	private float m_dAppliedAttackSpeedFactor, m_dAppliedMovementSpeedFactor;
	private boolean m_bSkillStarted;
	
	public HeroHasteSkill(CharacterBaseClass pCharacterClass, int iSkillNum) 
	{
		super(pCharacterClass, iSkillNum);
		
		m_dAttackSpeedFactor = 1.1f;
		m_dMovementSpeedFactor = 1.07f;

		m_dAppliedAttackSpeedFactor = 0f;
		m_dAppliedMovementSpeedFactor = 0f;
		
		m_bSkillStarted= false;
		
		m_dSkillDuration = 7f;
		m_dSkillRefreshTime = 10f;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillHaste.png";
		m_strSkillName = "Haste";
	}
	
	private float GetAttackSpeedFactor()
	{
		// Adds 10% of the base factor per level: at level 2 attack speed is multiplied by 1.1 *
		// 1.2 = 1.32.
		return (float) (m_dAttackSpeedFactor + GetSkillLevel() * 0.10d * m_dAttackSpeedFactor);
	}
	
	private float GetMovementSpeedFactor()
	{
		// Same rule as above: level 2 gives 1.07 * 1.2 = 1.284.
		return (float) (m_dMovementSpeedFactor + GetSkillLevel() * 0.10d * m_dMovementSpeedFactor);
	}
	
	
	@Override
	public void InitializeSkillParticles()
	{
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "SkillParticleHaste.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
	
		// Create the particle and add it to Scene
		for(int i = 0; i < 5; i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			
			// Instantiate the emitter that is used to modify the emmitter center location
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20f, 10f);
			objParticle.particleEmitter = particleEmitter;
	
			m_listSkillEffectParticleCollection.add(objParticle);
			
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 5f, 5f, 6, mSkillTextureRegion);
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1.0f);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			
			objParticle.m_AlphaInit = new AlphaInitializer(0.5f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			
			objParticle.m_Velocity = new VelocityInitializer(0f, 0f, 0f, 0f);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			
			objParticle.m_Scale = new ScaleModifier(1.0f, 2.0f, 0.0f, 1f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
	        // Red, green and blue fade toward zero over two seconds, which dims a particle under
	        // the additive blend. Particles expire after 1 to 1.5 s, before reaching black.
	        objParticle.m_Color = new ColorModifier(0.8f, 0f, 0.6f, 0f, 1f, 0f, 0, 2);
	        particleSystem.addParticleModifier(objParticle.m_Color);
	        
	        objParticle.m_Alpha = new AlphaModifier(0.3f, 0.6f, 0f, 3f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
	        
			objParticle.m_Expire = new ExpireModifier(1f, 1.5f);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			
			particleEmitter.setCenter(20f, 600f);
		}
	}
	
	@Override
	public void PerformSkill(float pX, float pY)
	{
		// A dead caster gets no particles, and its emitters stay wherever they were.
		if (m_oBaseChar.m_bEndLife)
			return;
		
		float fCharPos = (float)m_oBaseChar.m_dCharPosition;
		
		// This follows the caster's position relative to the hero. pX and pY are not used.
		float pModX = CharacterBaseClass.GetXCenterReference() - (fCharPos - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
				
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight() / 2f;
		// The emitters sit 200 scaled units below the hero's center, and the negative Y velocity
		// below makes particles rise.
		fYBase += 200f * MyDotaActivity.m_dScale;
		
		int i = 0;
		float fWidthPartition = (getAreaMod()) / m_listSkillEffectParticleCollection.size();
		
		// The right-side share of the pool is proportional to the area against m_dMaxAttackArea,
		// and the left side gets at most as many. For example, area at half of max with 5 systems
		// gives (int)2.5 = 2 right and min(4, 5) - 2 = 2 left, leaving index 4 unused.
		int iNumParticle = (int)(getAreaMod() / m_dMaxAttackArea * m_listSkillEffectParticleCollection.size());
		int iMaxParticle = Math.min(iNumParticle * 2, m_listSkillEffectParticleCollection.size());
		
		// Force the number of particles
		for(i = 0; i < iNumParticle; i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityY(-70f * MyDotaActivity.m_dScale);
				// These sit right of the caster and drift left, faster the further out they are,
				// while all of them rise at -70 scaled.
				objParticleCollection.m_Velocity.setVelocityX(-i * 250);
				
				// Add to scene
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}		
	
			// Now lets set the center of the emitter
			// The particle should travel from bottom to top then
			objParticleCollection.particleEmitter.setCenter(i * fWidthPartition + pModX - GetSkillParticleRegionWidth() / 2f, fYBase);
		}
	
		// Start from the top count
		int iCount = 0;
		// The left side takes the pool entries after the right-side ones. iCount restarts at 0, so
		// positions and speeds mirror the first loop.
		for(i = iNumParticle; i < iMaxParticle; i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			if (!objParticleCollection.particleSystem.hasParent())
			{
				// Moves right, faster further out: iCount 2 gets 500.
				objParticleCollection.m_Velocity.setVelocityX(iCount * 250);
				objParticleCollection.m_Velocity.setVelocityY(-70f * MyDotaActivity.m_dScale);
				
				// Add to scene
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}		
			
			// Now lets set the center of the emitter
			// The particle should travel from bottom to top then
			objParticleCollection.particleEmitter.setCenter(iCount * -fWidthPartition + pModX - GetSkillParticleRegionWidth() / 2f, fYBase);
			
			iCount++;
		}

	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{		
		if (!m_oBaseChar.m_bEndLife)
		{
			// The boost is applied only on the first call after EndSkill clears the flag, so
			// elapsed time and coordinates play no part.
			if (!m_bSkillStarted)
			{
				m_dAppliedAttackSpeedFactor = GetAttackSpeedFactor();
				m_dAppliedMovementSpeedFactor = GetMovementSpeedFactor();
			
				// This multiplies instead of setting, which keeps other changes to these speeds:
				// at level 2 an attack speed of 1.0 becomes 1.32.
				m_oBaseChar.m_dAttackSpeed = m_oBaseChar.m_dAttackSpeed * GetAttackSpeedFactor();
				m_oBaseChar.m_dCharSpeed = m_oBaseChar.m_dCharSpeed * GetMovementSpeedFactor();
				m_bSkillStarted = true;
			}
		}
	}
	
	@Override
	public void EndSkill()
	{
		// Without this guard, a skill that never started would divide by the zero factors set in
		// the constructor.
		if (m_bSkillStarted)
		{
			// Undo the speed boost applied when the skill started
			m_oBaseChar.m_dAttackSpeed = m_oBaseChar.m_dAttackSpeed / m_dAppliedAttackSpeedFactor;
			m_oBaseChar.m_dCharSpeed = m_oBaseChar.m_dCharSpeed / m_dAppliedMovementSpeedFactor;
		}
		// Clearing the flag lets the next activation apply the boost again.
		m_bSkillStarted = false;
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		boolean bResult = true;
		
		// While a cast runs, every touch is swallowed (returns true) without being recorded.
		if (!m_bPerformSkill)
		{
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			
			// Down and move events only record the position and return true. Among the other
			// actions only an up can start the skill; the rest return false, leaving the event
			// unhandled.
			if (pSceneTouchEvent.getAction() != MotionEvent.ACTION_MOVE && pSceneTouchEvent.getAction() != MotionEvent.ACTION_DOWN)
			{
				// Finger is up
				if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP)
				{
					UpdateParticleSystemProperty();
					if (IsSkillPressed())
					{	
						// Converts the release X from screen to world with the hero's position,
						// the inverse of the screen conversion in PerformSkill.
						m_dXSkillUp = CharacterBaseClass.GetXCenterReference() - pSceneTouchEvent.getX() + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
						m_dYSkillUp = pSceneTouchEvent.getY();
	
						// This flag also makes the check above ignore further touches until it is
						// cleared.
						m_bPerformSkill = true;
						m_bRefreshStartCount = true;			
						m_bSkillInitiate = true;
					}
				}
				else
				{
					bResult = false;
				}
			}
		}
		return bResult;
	}
}
