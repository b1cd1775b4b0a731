/*
 * A hero skill that sends a line-shaped projectile forward from the hero. On touch release it arms
 * the cast. PerformSkill moves a single particle emitter to the projectile's current screen
 * position. DamageEnemy hits each non-invulnerable enemy that the projectile's x has passed, once
 * per cast. Both methods derive the projectile's world x with the same formula, so the effect and
 * the damage stay in step. m_listUnitInEffect records the enemies already hit, and EndSkill
 * empties it so the next cast can hit them again.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AccelerationInitializer;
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

public class HeroLineSkill extends BaseHeroCharSkill {
	/**
	 * Base damage before level scaling; SetBaseDamage replaces it.
	 */
	protected float m_dSkillDamage 		= 380;
	protected float m_dSkillLineSpeed	= 300;
	/**
	 * Travel distance in world units, scaled by the screen scale factor; GetSkillDuration divides
	 * it by the speed.
	 */
	protected float m_dSkillLineRange	= 2000 * MyDotaActivity.m_dScale;

	protected float m_dSkillArea		= 20;
	
	public HeroLineSkill(CharacterBaseClass oChar, int iSkillNum) {
		super(oChar, iSkillNum);
		m_dSkillDuration = 7;
		m_dSkillRefreshTime = 10;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillSlash.png";
		m_strSkillName = "Slash";
		m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
	}
	
	protected float GetSkillDamage(){
		// Each level adds 15% of the base: at level 2 with base 380, 380 + 2 * 0.15 * 380 = 494.
		return (float)(m_dSkillDamage+GetSkillLevel() * 0.15 *m_dSkillDamage);
	}
	
	protected float GetSkillSpeed(){
		// Each level adds 25% of the base: at level 2, 300 + 2 * 0.25 * 300 = 450 units per
		// refresh-count step.
		return (float)(m_dSkillLineSpeed + GetSkillLevel() * 0.25 * m_dSkillLineSpeed);
	}
	
	protected float GetSkillRange(){
		return m_dSkillLineRange;
	}
	
	protected float GetSkillArea(){
		return m_dSkillArea;
	}
	
	@Override
	public void SetBaseDamage(float dDamage, float dOther1, float dOther2) {
		// Only the damage is taken from the arguments; the other two values are ignored here.
		m_dSkillDamage = dDamage;
	}
	
	@Override
	public void InitializeSkillParticles() {
		// The single slash particle image is placed at the atlas origin, and the atlas is loaded
		// so the region can be drawn.
		final BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "SkillParticleSlash.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		// Runs once, so this skill owns exactly one particle collection, and PerformSkill moves
		// only that emitter.
		for (int i =0;i<1;i++)
		{
			ParticleSystemCollection objParticle = new ParticleSystemCollection(); 
			MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			
			final ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 5, 5, 6, mSkillTextureRegion);
			// Source-alpha plus one gives additive blending, so overlapping particles brighten
			// rather than hide each other.
			particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
			objParticle.particleSystem = particleSystem;

			
			objParticle.m_ColorInit = new ColorInitializer(0.0f, 0.0f, 1);

			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(0.8f);

			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Zero velocity and zero acceleration keep each particle where it was emitted, so the
			// trail comes only from the emitter moving.
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			
			particleSystem.addParticleInitializer(objParticle.m_Velocity);			
	
			objParticle.m_Scale = new ScaleModifier(3.5f, 4f, 0,0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			
			particleSystem.setScale(5.0f);

				objParticle.m_Color =  new ColorModifier(0, 0.8f, 0, 0.7f,0.8f,1, 0.0f, 0.5f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			
			objParticle.m_Alpha = new AlphaModifier(0.2f, 0.5f, 0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);


		// Each particle lives between 0.5 and 1 second, which sets how long the trail lingers
		// behind the moving emitter.
		objParticle.m_Expire = new ExpireModifier(0.5f, 1f);
		particleSystem.addParticleModifier(objParticle.m_Expire);
			
			objParticle.m_Acceleration = new AccelerationInitializer(0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Acceleration);
			
			// Initial position only; PerformSkill moves the emitter onto the projectile.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	protected float GetSkillDuration() {
		// At scale 1 and level 0, 2000 / 300 ≈ 6.67. If GetRefreshTime returns 10, the cap of 9 is
		// not reached. The cap keeps the effect at least one unit shorter than the refresh time.
		float duration = GetSkillRange() / GetSkillSpeed();
		if (duration > GetRefreshTime() - 1)
		{
			duration = GetRefreshTime() - 1;
		}
		return duration;
	}
	
	@Override
	public void PerformSkill(float pX, float pY) {
		//Calculate the end projectile position
		
		float fX = pX + getRefreshTimeCount() * GetSkillSpeed();
		// Converts world x to screen x around the hero's fixed screen reference. For example, with
		// a reference of 400, the hero at 1000 and fX at 1300, pModX = 400 - 300 = 100.
		float pModX = CharacterBaseClass.GetXCenterReference() - (fX - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
		// Vertical centre of the hero sprite, raised by 100 scaled units.
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight()/2 - 100 * MyDotaActivity.m_dScale;
		
		// Render each of the particles (the top section of the skill area)
		int iNumParticle = m_listSkillEffectParticleCollection.size();
		for (int i = 0;i<iNumParticle;i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			// The system is attached only on the first call; later calls only move its emitter.
			if (!objParticleCollection.particleSystem.hasParent())
			{
				objParticleCollection.m_Velocity.setVelocityY(0);
				objParticleCollection.m_Velocity.setVelocityX(0);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}
			objParticleCollection.particleEmitter.setCenter(pModX , fYBase);

		}
		
	}

	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY) {
		// Same formula as in PerformSkill, so damage follows the visible projectile.
		float fTargetX = pX + getRefreshTimeCount() * GetSkillSpeed();
		// Once the owning character's life has ended, the skill deals no more damage.
		if (!m_oBaseChar.m_bEndLife)
		{
			// Logic that damage all unit within the specific region
			for (int i =0;i<m_oBaseChar.m_listEnemy.size();i++)
			{
				
				CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
				// Not attack invulnerable enemies
				if (oEnemy.mAttackerType == AttackerType.Invulnerable)
				{
					continue;
				}
				// If the unit is facing left
				if (oEnemy.m_iDirection == -1)
				{
					// Multiplying both sides by -1 means a hit when fTargetX is greater than the
					// enemy's position. For example, a target of 500 and an enemy at 400 gives
					// -500 < -400, which is a hit.
					if (((oEnemy.m_iDirection * fTargetX) < (oEnemy.m_iDirection * oEnemy.m_dCharPosition)) && !m_listUnitInEffect.contains(oEnemy))
					{
						// The contains check limits each enemy to one hit per cast.
						oEnemy.m_dCurrentLife -= GetSkillDamage();
						m_listUnitInEffect.add(oEnemy);
					}
				//else the unit is facing right
				}
				else if (((fTargetX) < (oEnemy.m_iDirection * oEnemy.m_dCharPosition)) && !m_listUnitInEffect.contains(oEnemy))
				{
					oEnemy.m_dCurrentLife -= GetSkillDamage();
					m_listUnitInEffect.add(oEnemy);
				}
				

			}
		}
	}

	@Override
	public void EndSkill() {
		// Without this, enemies hit in one cast would be immune in every later cast.
		m_listUnitInEffect.clear();
	}
	
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// While a cast is in progress, every touch is reported as consumed without being examined.
		boolean bConsumed = true;
		if (!m_bPerformSkill)
		{
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			// Down and move events only record coordinates in m_dX and m_dY.
			if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
			{

			}
			else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				UpdateParticleSystemProperty();
				
				if (IsSkillPressed())
				{
					// The cast starts from the hero's world position, not from the touch x.
					m_dXSkillUp = (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
					m_bPerformSkill = true;
					m_bRefreshStartCount = true;
					m_bSkillInitiate = true;
				}
			}
			else
			{
				// Actions other than down, move and up are left for other handlers.
				bConsumed = false;
			}
		}
		return bConsumed;
	}
}
