/*
 * Defines a line skill whose front travels along x from a start point at a level-dependent speed,
 * hitting each enemy once when the front passes it. A touch-up records the start and raises the
 * perform flags; PerformSkill then moves the single particle effect to the front's screen
 * position, DamageEnemy applies damage, and EndSkill clears the hit set so the next cast can
 * strike the same enemies again.
 */
package com.game.yaepstudio.dragonguardian.heroskill;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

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

public class EnemyHeroLineSkill extends BaseHeroCharSkill {
	
	protected float m_dSkillDamage = 450f;
	protected float m_dSkillLineSpeed = 200f;
	/**
	 * Computed from m_dScale once, when the object is created; a later change to the scale does
	 * not affect an existing skill.
	 */
	protected float m_dSkillLineRange = 2000f * MyDotaActivity.m_dScale;
	protected float m_dSkillArea = 20f;
		
	/**
	 * The hit list must exist before DamageEnemy runs, since it is read and added to on every
	 * call.
	 */
	public EnemyHeroLineSkill(final CharacterBaseClass oChar, final int iSkillNum) {
		super(oChar, iSkillNum);
				
		m_dSkillDuration = 5f;
		m_dSkillRefreshTime = 10f;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillSlash.png";
		m_strSkillName = "Slash";
		
		m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
	}

	/**
	 * Damage rises 15% of the base per level: base 450 at level 2 gives 450 + 2 * 0.15 * 450 =
	 * 585.
	 */
	protected float GetSkillDamage() {
		return (float)(m_dSkillDamage + GetSkillLevel() * 0.15 * m_dSkillDamage);
	}
	
	/**
	 * Speed rises 25% per level: 200 at level 2 gives 200 + 100 = 300.
	 */
	protected float GetSkillSpeed() {
		return (float)(m_dSkillLineSpeed + GetSkillLevel() * 0.25 * m_dSkillLineSpeed);
	}
	
	protected float GetSkillRange() {
		return m_dSkillLineRange;
	}
	
	protected float GetSkillArea() {
		return m_dSkillArea;
	}
	
	/**
	 * Only the first value is used; the other two are ignored for this skill.
	 */
	@Override
	public void SetBaseDamage(final float pDamage, final float pValue2, final float pValue3) {
		m_dSkillDamage = pDamage;
	}

	
	@Override
	public void InitializeSkillParticles() {
		// The 32x64 atlas holds the one line image, which becomes the texture for every particle.
		final BitmapTextureAtlas oTextureAtlas = new BitmapTextureAtlas(32, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oTextureAtlas, MyDotaActivity.mContext, "HeroSkillLineWolf.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oTextureAtlas);
		
		// The loop runs once, so the skill owns exactly one particle collection.
		for (int i=0;i<1;i++) {
			ParticleSystemCollection objParticle = new ParticleSystemCollection();
			final MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(MyDotaActivity.CAMERA_WIDTH * 0.5f, MyDotaActivity.CAMERA_HEIGHT * 0.5f + 20f, 10);
			objParticle.particleEmitter = particleEmitter;
			m_listSkillEffectParticleCollection.add(objParticle);
			ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 5,5, 6, mSkillTextureRegion);
			// Source-alpha with GL_ONE adds particle colour onto what is behind it, brightening
			// overlaps.
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			objParticle.particleSystem = particleSystem;
			
			objParticle.m_ColorInit = new ColorInitializer(0,0,1);
			particleSystem.addParticleInitializer(objParticle.m_ColorInit);
			objParticle.m_AlphaInit = new AlphaInitializer(0.8f);
			particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
			// Kept in the collection so PerformSkill can reset it to zero before each attach.
			objParticle.m_Velocity = new VelocityInitializer(0, 0, 0, 0);
			particleSystem.addParticleInitializer(objParticle.m_Velocity);
			objParticle.m_Scale = new ScaleModifier(3.5f, 4, 0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Scale);
			particleSystem.setScale(5);
			// Over the first half second red goes 0.4 to 0.8, green 1 to 0.7 and blue 0.3 to 0.2;
			// particles live between 0.5 and 1 second.
			objParticle.m_Color = new ColorModifier(0.4f, 0.8f, 1, 0.7f, 0.3f, 0.2f, 0, 0.5f);
			particleSystem.addParticleModifier(objParticle.m_Color);
			objParticle.m_Alpha = new AlphaModifier(0.2f, 0.5f, 0, 0.6f);
			particleSystem.addParticleModifier(objParticle.m_Alpha);
			objParticle.m_Expire = new ExpireModifier(0.5f, 1);
			particleSystem.addParticleModifier(objParticle.m_Expire);
			objParticle.m_Acceleration = new AccelerationInitializer(0,0);
			particleSystem.addParticleInitializer(objParticle.m_Acceleration);
			// This start point is temporary; PerformSkill moves the emitter to the line's front
			// every time it runs.
			particleEmitter.setCenter(20, 600);
		}
	}
	
	@Override
	protected float GetSkillDuration() {
		// Time for the front to cover the full range, capped one second under the refresh time;
		// with scale 1, speed 200 and a refresh time of 10, 2000 / 200 = 10 becomes 9.
		float duration =  GetSkillRange() / GetSkillSpeed();
		if (duration > GetRefreshTime() - 1 )
			duration = GetRefreshTime() - 1;
		return duration;
	}
	
	@Override
	public void PerformSkill(final float pX,final float pY) {
		// The front's world x is the start x plus distance travelled so far, signed by the
		// caster's facing direction.
		float fTargetX = pX + m_oBaseChar.m_iDirection * getRefreshTimeCount() * GetSkillSpeed();
		// Turns the world x into a screen x from the hero's position: with a center reference of
		// 400, hero at 1000 and front at 1100, the emitter goes to 400 - 100 = 300.
		float pModX = CharacterBaseClass.GetXCenterReference() - (fTargetX - (float)MyDotaActivity.mGameHeroChar.m_dCharPosition);

		// The effect is drawn at the hero sprite's vertical middle, raised by 100 scaled units.
		float fYBase = MyDotaActivity.mGameHeroChar.m_oCharSprite.getY() + MyDotaActivity.mGameHeroChar.m_oCharSprite.getHeight()/2;
		fYBase -= 100f*MyDotaActivity.m_dScale;
		
		final int iNumParticle = m_listSkillEffectParticleCollection.size();
		for (int i=0;i<iNumParticle;i++) {
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
		
			// Attaching only when detached avoids adding the same system to the scene twice across
			// repeated calls.
			if (objParticleCollection.particleSystem.hasParent() == false) {
				objParticleCollection.m_Velocity.setVelocityY(0);
				objParticleCollection.m_Velocity.setVelocityX(0);
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			}

			objParticleCollection.particleEmitter.setCenter(pModX, fYBase);
		}
	}
	
	@Override
	public void DamageEnemy(final float pElapseSecond,final float pX,final float pY) {
		// Uses the same front formula as PerformSkill, so the damage line and the drawn effect
		// agree.
		float fTargetX = pX + m_oBaseChar.m_iDirection * getRefreshTimeCount() * GetSkillSpeed();
		if (m_oBaseChar.m_bEndLife == true)
			return;
		for (int i=0;i<m_oBaseChar.m_listEnemy.size();i++) {
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			
			if (oEnemy.mAttackerType == AttackerType.Invulnerable)
				continue;
			
			// For direction -1 the test reduces to front x greater than enemy x: an enemy at 500
			// is hit once the front reaches 520.
			if (oEnemy.m_iDirection == -1) {
				if (oEnemy.m_iDirection * fTargetX < oEnemy.m_iDirection * oEnemy.m_dCharPosition && m_listUnitInEffect.contains(oEnemy) == false) {
					oEnemy.m_dCurrentLife -= GetSkillDamage();
					m_listUnitInEffect.add(oEnemy);
				}
			}
			else {
				// Any other direction compares the raw front x with the position times that
				// direction; for direction 1 this means front x below enemy x.
				if (fTargetX < oEnemy.m_iDirection * oEnemy.m_dCharPosition && m_listUnitInEffect.contains(oEnemy) == false) {
					oEnemy.m_dCurrentLife -= GetSkillDamage();
					m_listUnitInEffect.add(oEnemy);
				}
			}
		}
	}

	/**
	 * Clearing here is what limits damage to one hit per enemy per cast.
	 */
	@Override
	public void EndSkill() {
		m_listUnitInEffect.clear();
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
		// While a cast is running, every event is consumed without changes.
		boolean bHandled = true;
		if (m_bPerformSkill == false) {
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();

			// Move and down events are consumed without further action
			if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE && pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					UpdateParticleSystemProperty();
					if (IsSkillPressed()) {
						// The skill starts from the hero's current x, not from where the finger
						// lifted; only the y comes from the touch.
						m_dXSkillUp = (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
						m_dYSkillUp = pSceneTouchEvent.getY();
						m_bPerformSkill = true;
						m_bRefreshStartCount = true;
						m_bSkillInitiate = true;
					}
				} else {
					// Actions other than down, move and up are reported as not handled.
					bHandled = false;
				}
			}
		}
		return bHandled;
	}
}
