package com.game.yaepstudio.dragonguardian;

import android.opengl.GLES20;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.derivedand.ExtendedParticleSystem;
import com.game.yaepstudio.dragonguardian.derivedand.MyCircleOutlineParticleScalableEmitter;
import com.game.yaepstudio.dragonguardian.derivedand.ParticleSystemCollection;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A skill of the hero with its icon in the level scene. On its own it is the hero's first skill,
 * a fire storm that burns the enemies in its area; the hero skills and summons build on it.
 * The effect systems are the inherited particle list, so BaseCharSkill resets and detaches them.
 */
public class BaseHeroCharSkill extends BaseCharSkill
{
	protected CharacterBaseClass m_oBaseChar;
	public String m_strSkillName = "Fire Storm";
	public String m_strSkillImage = "HeroSkillFireStorm.png";
	/**
	 * Level bought in the skill tree; GetSkillLevel adds item bonuses on top, and every formula
	 * reads that sum.
	 */
	public float m_dBaseSkillLevel = 0;
	public float m_dMaxSkillLevel = 10;
	public float m_dSkillDuration = 3f;
	protected float m_dSkillRefreshTime = 10f;
	/**
	 * Taken once per cast, on the first update after the release, not when the icon is grabbed.
	 */
	protected float m_dManaConsumption = 50f;
	protected float m_dAttackDamagePerSecond = 80f;
	/**
	 * 0: cast by dragging the icon and releasing on the battlefield. Above 0: the icon passes its
	 * own release to the skill.
	 */
	protected int m_iSkillType = 0;
	protected int m_iSkillLevelMultiplier = 1;
	protected int m_iMinLevel = 0;
	protected int m_iSkillNumber;
	
	/**
	 * Area width is 200 * m_dAreaFactor * (level + 1): level 0 gives 220 and level 3 gives 880.
	 * From level 4 (1100) the cap of 1000 holds.
	 */
	protected float m_dAreaFactor = 1.1f;
	protected float m_dMaxAttackArea = 1000f;
	
	/**
	 * Icon layout in unscaled units: slot n sits at start + n * (icon width + offset).
	 */
	protected static float m_dStartX = 700, m_dStartY = 20;
	protected static float m_dOffsetX = 10, m_dOffsetY = 0;
	
	/**
	 * Seconds since the cast started; the effect and the cooldown both count from this same zero.
	 */
	protected float m_dRefreshTimeCount = 0;
	protected float m_dX, m_dY;
	protected float m_dXSkillUp, m_dYSkillUp;
	/**
	 * True from the release until the cooldown ends. While set, touches are swallowed and
	 * IsManaEnough refuses a grab.
	 */
	protected boolean m_bPerformSkill = false;
	protected boolean m_bRefreshStartCount = false;
	/**
	 * One-shot flag set by the release so the mana is charged exactly once, in onUpdate.
	 */
	protected boolean m_bSkillInitiate = false;
	protected boolean m_bFirstTouch = false;
	protected boolean m_bTouched = false;
	
	protected SkillSprite mSkillSprite;
	protected TextureRegion mSkillTextureRegion;
	/**
	 * Refers to the same list object as m_listParticleCollection, so flames added here are in the
	 * inherited list.
	 */
	protected List<ParticleSystemCollection> m_listSkillEffectParticleCollection = m_listParticleCollection;
	protected List<ParticleSystemCollection> m_listRingParticleCollectionValid = new ArrayList<ParticleSystemCollection>();
	protected List<ParticleSystemCollection> m_listRingParticleCollectionError = new ArrayList<ParticleSystemCollection>();
	protected List<CharacterBaseClass> m_listUnitInEffect = new ArrayList<CharacterBaseClass>();
	protected List<Float> m_listSavedCharSpeed = new ArrayList<Float>();
	protected List<Float> m_listSavedAttackSpeed = new ArrayList<Float>();
	
	public BaseHeroCharSkill(CharacterBaseClass oChar, int iSkillNum)
	{
		m_oBaseChar = oChar;
		m_iSkillNumber = iSkillNum;
	}
	
	/**
	 * Builds the rings that mark a release point, green where the skill may land and red where it
	 * may not. Nothing is attached here: this also runs in the menu scenes.
	 */
	public void InitializeBaseCharSkill()
	{
		// Each call loads a new atlas and adds another ring to each list; ShowRing moves and shows
		// every ring in a list.
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegion oRingRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "SkillParticleHealArea.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		
		// Green (0, 1, 0) marks a valid point, red (1, 0, 0) an invalid one.
		m_listRingParticleCollectionValid.add(CreateParticle(oRingRegion, 40f, 0f, 1f, 0f));
		m_listRingParticleCollectionError.add(CreateParticle(oRingRegion, 40f, 1f, 0f, 0f));
	}
	
	private ParticleSystemCollection CreateParticle(TextureRegion oRegion, float dRadius, float r, float g, float b)
	{
		ParticleSystemCollection objParticle = new ParticleSystemCollection();
		MyCircleOutlineParticleScalableEmitter particleEmitter = new MyCircleOutlineParticleScalableEmitter(20f, 600f, dRadius);
		objParticle.particleEmitter = particleEmitter;
		
		// AndEngine rates are particles per second. 10 to 12 a second, each living 0.8 to 1.2 s,
		// keeps at most about 14 alive, under the cap of 20.
		ParticleSystem particleSystem = new ExtendedParticleSystem(particleEmitter, 10, 12, 20, oRegion);
		// Additive blending: overlapping particles brighten instead of covering each other.
		particleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
		objParticle.particleSystem = particleSystem;
		
		objParticle.m_ColorInit = new ColorInitializer(r, g, b);
		particleSystem.addParticleInitializer(objParticle.m_ColorInit);
		objParticle.m_AlphaInit = new AlphaInitializer(0.6f);
		particleSystem.addParticleInitializer(objParticle.m_AlphaInit);
		// No sideways speed. A y speed between -60 and -30 makes particles rise, since screen y
		// grows downward: about 24 to 72 units over their lifetime.
		objParticle.m_Velocity = new VelocityInitializer(0f, 0f, -60f, -30f);
		particleSystem.addParticleInitializer(objParticle.m_Velocity);
		objParticle.m_Expire = new ExpireModifier(0.8f, 1.2f);
		particleSystem.addParticleModifier(objParticle.m_Expire);
		return objParticle;
	}
	
	/**
	 * The fire storm: ten flames spread over the skill area.
	 */
	public void InitializeSkillParticles()
	{
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mSkillTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, "SkillParticleFireStorm.png", 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		
		// PerformSkill splits the area by this count: ten flames over the 220-wide level 0 area
		// stand 22 apart.
		for(int i = 0; i < 10; i++)
		{
			m_listSkillEffectParticleCollection.add(CreateParticle(mSkillTextureRegion, 10f, 1f, 0.4f, 0f));
		}
	}
	
	public void SetSkillNumberIndex(int iSkillNumber)
	{
		m_iSkillNumber = iSkillNumber;
	}
	
	/**
	 * Puts the skill's icon in its slot on the level scene and makes it touchable; the effect is
	 * built the first time.
	 */
	public void AttachToScreen()
	{
		BitmapTextureAtlas oBitmapTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		TextureRegion oIconRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(oBitmapTextureAtlas, MyDotaActivity.mContext, m_strSkillImage, 0, 0);
		MyDotaActivity.mEngine.getTextureManager().loadTexture(oBitmapTextureAtlas);
		
		// Texture width converted to the unscaled units the slot layout uses.
		float dIconWidth = oIconRegion.getWidth() / MyDotaActivity.m_dScale;
		// E.g. an icon 80 units wide in slot 2 starts at x = 700 + 2 * (80 + 10) = 880.
		mSkillSprite = new SkillSprite(GetStartX() + m_iSkillNumber * (dIconWidth + GetOffsetX()), GetStartY() + m_iSkillNumber * GetOffsetY(), oIconRegion);
		mSkillSprite.SetAttachedSkill(this);
		MyDotaActivity.mScene.attachChild(mSkillSprite);
		MyDotaActivity.mScene.registerTouchArea(mSkillSprite);
		
		if(mSkillTextureRegion == null)
			InitializeSkillParticles();
	}
	
	/**
	 * One cast: the mana is taken when it starts, the effect runs while GetSkillDuration lasts and
	 * is then ended and detached, and the icon is freed once GetRefreshTime has passed.
	 */
	public void onUpdate(float pSecondsElapsed)
	{
		if(m_bSkillInitiate)
		{
			m_oBaseChar.m_dCurrentMana -= m_dManaConsumption;
			// Zeroed at the cast so the duration and refresh times count from this update.
			RestartTimeCount();
			m_bSkillInitiate = false;
		}
		
		if(m_bRefreshStartCount)
		{
			// Kept so the end runs exactly once, on the update where the count crosses the
			// duration. With duration 3, a step from 2.98 to 3.01 ends the effect; the next step,
			// from 3.01, does not.
			float dPreviousCount = m_dRefreshTimeCount;
			UpdateTimeCount(pSecondsElapsed);
			
			if(m_dRefreshTimeCount <= GetSkillDuration())
			{
				PerformSkill(m_dXSkillUp, m_dYSkillUp);
				DamageEnemy(pSecondsElapsed, m_dXSkillUp, m_dYSkillUp);
			}
			else if(dPreviousCount <= GetSkillDuration())
			{
				EndSkill();
				DetachSkillToScene(MyDotaActivity.mScene);
			}
			
			// The refresh counts from the cast, so with the defaults the icon stays locked 7 s
			// after the 3 s effect. GetRefreshTime must not be below GetSkillDuration, or the
			// clock is reset before EndSkill and the detach run.
			if(m_dRefreshTimeCount >= GetRefreshTime())
			{
				m_bRefreshStartCount = false;
				m_bPerformSkill = false;
				RestartTimeCount();
				mSkillSprite.SkillDone();
			}
		}
	}
	
	/**
	 * A release on the battlefield after the icon was grabbed casts the skill there, when the
	 * point is a valid one.
	 */
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent)
	{
		boolean bProcessed = true;
		
		// During a cast or its cooldown every event is reported as handled.
		if(m_bPerformSkill == false)
		{
			m_dX = pSceneTouchEvent.getX();
			m_dY = pSceneTouchEvent.getY();
			if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
			{
				UpdateParticleSystemProperty();
				
				if(IsSkillPressed() && ValidateSpellLocation())
				{
					// Screen x to world position: mirrored about the centre reference and shifted
					// by the hero's position. With reference 400 and the hero at 100, a release at
					// x 300 gives 200, and PerformSkill turns 200 back into 300.
					m_dXSkillUp = CharacterBaseClass.GetXCenterReference() - pSceneTouchEvent.getX() + (float) MyDotaActivity.mGameHeroChar.m_dCharPosition;
					m_dYSkillUp = pSceneTouchEvent.getY();
					m_bPerformSkill = true;
					m_bRefreshStartCount = true;
					m_bSkillInitiate = true;
				}
			}
			else if(pSceneTouchEvent.getAction() != TouchEvent.ACTION_MOVE && pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
			{
				bProcessed = false;
			}
		}
		return bProcessed;
	}
	
	/**
	 * Shows the green ring at the release point of a grabbed icon, or the red one where
	 * ValidateSpellLocation refuses it.
	 */
	protected void UpdateParticleSystemProperty()
	{
		if(IsSkillPressed())
		{
			boolean bValid = ValidateSpellLocation();
			ShowRing(m_listRingParticleCollectionValid, bValid);
			ShowRing(m_listRingParticleCollectionError, !bValid);
		}
	}
	
	private void ShowRing(List<ParticleSystemCollection> listRing, boolean bShow)
	{
		for(int i = 0; i < listRing.size(); i++)
		{
			ParticleSystem particleSystem = listRing.get(i).particleSystem;
			if(bShow)
			{
				// Touch coordinates are divided by m_dScale to give the ring centre in unscaled
				// units.
				listRing.get(i).particleEmitter.setCenter(m_dX / MyDotaActivity.m_dScale, m_dY / MyDotaActivity.m_dScale);
				// Attached only once, however many events move the ring.
				if(!particleSystem.hasParent())
					MyDotaActivity.mScene.attachChild(particleSystem);
			}
			else if(particleSystem.hasParent())
			{
				particleSystem.detachSelf();
			}
		}
	}
	
	@Override
	public void DetachSkillToScene(Scene oScene)
	{
		super.DetachSkillToScene(oScene);
		// Both rings are hidden once the effect is detached, whichever one was showing.
		ShowRing(m_listRingParticleCollectionValid, false);
		ShowRing(m_listRingParticleCollectionError, false);
	}
	
	/**
	 * The flames are spread evenly over the skill area, centred on the target.
	 */
	public void PerformSkill(float pX, float pY)
	{
		float pModX = CharacterBaseClass.GetXCenterReference() - (pX - (float) MyDotaActivity.mGameHeroChar.m_dCharPosition);
		// Flames stand 300 scaled units above the vertical centre of the caster's sprite, whatever
		// pY is.
		float fYBase = m_oBaseChar.m_oCharSprite.getY() + m_oBaseChar.m_oCharSprite.getHeight() / 2f - 300f * MyDotaActivity.m_dScale;
		float fWidthPartition = getAreaMod() / m_listSkillEffectParticleCollection.size();
		
		for(int i = 0; i < m_listSkillEffectParticleCollection.size(); i++)
		{
			ParticleSystemCollection objParticleCollection = m_listSkillEffectParticleCollection.get(i);
			if(!objParticleCollection.particleSystem.hasParent())
				MyDotaActivity.mScene.attachChild(objParticleCollection.particleSystem);
			// Flame i sits at the centre of slot i: with area 220 and ten flames, at pModX - 99,
			// -77, ..., +99.
			objParticleCollection.particleEmitter.setCenter(pModX - getAreaMod() / 2f + (i + 0.5f) * fWidthPartition, fYBase);
		}
	}
	
	/**
	 * Burns every attackable enemy in the area by getAttackDamagePerSecondMod per second.
	 */
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		for(int i = 0; i < m_oBaseChar.m_listEnemy.size(); i++)
		{
			CharacterBaseClass oEnemy = m_oBaseChar.m_listEnemy.get(i);
			// Damage scales with the elapsed time, so a cast's total does not depend on the frame
			// rate: at level 0, 80 a second for 3 s is 240.
			if(oEnemy.mAttackerType != AttackerType.Invulnerable && IsWithinSkillRange(oEnemy, pX, pY))
				oEnemy.m_dCurrentLife -= getAttackDamagePerSecondMod() * pElapseSecond;
		}
	}
	
	public void EndSkill()
	{
	}
	
	protected float GetSkillDuration()
	{
		return m_dSkillDuration;
	}
	
	protected float GetRefreshTime()
	{
		return m_dSkillRefreshTime;
	}
	
	protected float getAttackDamagePerSecondMod()
	{
		// Each level adds half the base rate: level 2 gives 80 + 2 * 0.5 * 80 = 160.
		return m_dAttackDamagePerSecond + GetSkillLevel() * 0.5f * m_dAttackDamagePerSecond;
	}
	
	public void SetBaseDamage(float dDamage, float dOther1, float dOther2)
	{
		m_dAttackDamagePerSecond = dDamage;
	}
	
	/**
	 * The bought level plus the special items' bonus: +3 for the Ring of Brilliance (5) and +2 for
	 * the Ring of Soul (6).
	 */
	public float GetSkillLevel()
	{
		float dSkillLevel = m_dBaseSkillLevel;
		if(m_oBaseChar.IsEquipped(5))
			dSkillLevel = dSkillLevel + 3;
		if(m_oBaseChar.IsEquipped(6))
			dSkillLevel = dSkillLevel + 2;
		return dSkillLevel;
	}
	
	/**
	 * Skill points for the next level: 3 to learn the skill, 2 for each level after.
	 */
	public int GetUpgradeCost()
	{
		// Over the full 10 levels this costs 3 + 9 * 2 = 21 points.
		if(m_dBaseSkillLevel < 1)
			return 3;
		else
			return 2;
	}
	
	public float GetOffsetX()
	{
		return m_dOffsetX;
	}
	
	public float GetStartX()
	{
		return m_dStartX;
	}
	
	public float GetOffsetY()
	{
		return m_dOffsetY;
	}
	
	public float GetStartY()
	{
		return m_dStartY;
	}
	
	public boolean ValidateSpellLocation()
	{
		return true;
	}
	
	/**
	 * The icon may be grabbed only with the mana for a cast, and not while a cast or its cooldown
	 * runs.
	 */
	boolean IsManaEnough()
	{
		return !m_bPerformSkill && m_oBaseChar.m_dCurrentMana >= m_dManaConsumption;
	}
	
	protected boolean IsSkillPressed()
	{
		return mSkillSprite.mGrabbed;
	}
	
	/**
	 * True when the unit stands within half the skill area on either side of pX.
	 */
	protected boolean IsWithinSkillRange(CharacterBaseClass oChar, float pX, float pY)
	{
		// Only horizontal world distance counts and pY is ignored; a unit exactly half the area
		// away is still hit.
		return Math.abs(oChar.m_dCharPosition - pX) <= getAreaMod() / 2f;
	}
	
	/**
	 * Area width in world units, growing with the level and capped at m_dMaxAttackArea.
	 */
	protected float getAreaMod()
	{
		return Math.min(m_dMaxAttackArea, 200f * m_dAreaFactor * (GetSkillLevel() + 1));
	}
	
	protected float GetSkillParticleRegionWidth()
	{
		// Width in unscaled game units; 1 is returned when no skill texture is set so callers
		// dividing by it stay finite.
		return mSkillTextureRegion!=null?mSkillTextureRegion.getWidth()/MyDotaActivity.m_dScale:1f;
	}
	
	public float getRefreshTimeCount()
	{
		return m_dRefreshTimeCount;
	}
	
	public void UpdateTimeCount(float pSecondsElapsed)
	{
		m_dRefreshTimeCount += pSecondsElapsed;
	}
	
	public void RestartTimeCount()
	{
		m_dRefreshTimeCount = 0;
	}
}
