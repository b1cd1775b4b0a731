/*
 * The player's hero character. It adds equipment bonuses to the three stats, builds and drives the
 * hero's skill and summon-skill lists, draws the life, mana and experience bars, and restores life
 * and mana while the hero stands near the base. InitializeChar sets properties and the sprite,
 * InitializeLifeBar creates the experience bar and level text, and InitializeSkill fills the skill
 * lists. Each frame, onUpdate reads those lists and all the fields they share: it handles
 * regeneration, movement clamped at position 0, a projectile that flies from the hero to its
 * target, and death counting. SaveCharacter writes everything to a SQLite database in one
 * transaction, and LoadDataBase reads it back and recomputes four checksums.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.MotionEvent;

import com.game.yaepstudio.dragonguardian.BaseCharSummonSkill;
import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.CharProperty;
import com.game.yaepstudio.dragonguardian.LifeRestoreSkill;
import com.game.yaepstudio.dragonguardian.ManaRestoreSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.SummonClericCharSkill;
import com.game.yaepstudio.dragonguardian.SummonDinasourDefenseSkill;
import com.game.yaepstudio.dragonguardian.SummonDragonDefenseSkill;
import com.game.yaepstudio.dragonguardian.SummonDrakeDefenseSkill;
import com.game.yaepstudio.dragonguardian.SummonSkillBabyDinasour;
import com.game.yaepstudio.dragonguardian.SummonSkillBabyDrake;
import com.game.yaepstudio.dragonguardian.SummonWitchDoctorSkill;
import com.game.yaepstudio.dragonguardian.SummonWizardSkill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;
import com.game.yaepstudio.dragonguardian.derivedand.MyChangeableScaleableText;
import com.game.yaepstudio.dragonguardian.derivedand.MyLine;
import com.game.yaepstudio.dragonguardian.heroskill.HeroLifeRestoreSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroManaRestoreSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroSkillTeleport;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;

public class GameHeroChar extends CharacterBaseClass {
	MyLine m_ExperienceBar;
	MyLine m_CurrentExperienceBar;
	MyChangeableScaleableText m_oCharLevelText;
	public BaseHeroCharSkill m_oHeroSkill1;
	public BaseHeroCharSkill m_oHeroSkill2;
	public BaseHeroCharSkill m_oHeroSkill3;
	public BaseHeroCharSkill m_oLifeRegenSkill;
	public BaseHeroCharSkill m_oManaRegenSkill;
	public BaseCharSummonSkill m_oSummonSkill1;
	public BaseCharSummonSkill m_oSummonSkill2;
	public BaseCharSummonSkill m_oSummonSkill3;
	public BaseHeroCharSkill m_oTeleportSkill;
	public String m_strHeroName = "";
	public String m_strHeroDescription = "";
	public String m_strBaseImage = "ChineseBase.png";
	/**
	 * Gets the three hero skill fields in InitializeSkill; the loops in this class skip null
	 * entries, and Save writes each entry's name and level.
	 */
	public List<BaseHeroCharSkill> m_listHeroCharSkill = new ArrayList<BaseHeroCharSkill> ();
	/**
	 * Holds the nine summon skills with ids 1 to 9 in id order: three from CreateSummonSkillObject
	 * and six built only in InitializeSkill.
	 */
	public List<BaseCharSummonSkill> m_listHeroSummonSkill = new ArrayList<BaseCharSummonSkill> ();
	/**
	 * Stays null until InitializeSkill or LoadDataBase replaces it. AttachSkillToScene,
	 * onSceneTouchEvent and onUpdate use it without a null check, so one of those must run first.
	 */
	public List<BaseHeroCharSkill> m_listHeroSelectedSkill = null;
	public List<BaseCharSummonSkill> m_listHeroSelectedSummonSkill = new ArrayList<BaseCharSummonSkill> ();
	/**
	 * Set on the first frame inside base range, once the restore effects are placed; cleared on
	 * leaving the range or dying, so the next entry places them again.
	 */
	private boolean m_bIsBackToBase = false;
	private float m_dLifeRestoreTimeCount = 0;
	/**
	 * Fraction of total life restored per second before the base factor. With regen skill 2 the
	 * factor is 1.2, so a 1500-life hero gains 1.2 * 0.005 * 1500 = 9 life per second.
	 */
	private float m_dLifeRestoreRate = (float) 0.005;
	private float m_dLifeIncFactorAtBase = 1;
	private float m_dManaRestoreTimeCount = 0;
	/**
	 * Fraction of total mana per second before the base factor. With factor 1.2 and 200 mana this
	 * gives 0.12 mana per second.
	 */
	public float m_dManaRestoreRate = (float) 0.0005;
	private float m_dManaIncFactorAtBase = 1;
	public int m_iBaseDefenseAttackSkillLevel = 0;
	/**
	 * Zero turns base regeneration off entirely; each level adds a tenth of the base factor.
	 */
	public int m_iBaseDefenseRegenSkill = 0;
	public float m_dReviveTime = 5;
	public boolean m_bCharIsDead = false;
	/**
	 * Counts seconds spent dead; onUpdate adds to it only in the dead branch, and ResetCharacter
	 * zeroes it.
	 */
	public float m_dDieTimeCount = 0;
	public int m_iDieCount = 0;
	/**
	 * Keeps m_iDieCount from growing on every dead frame: it goes up once, then the flag blocks it
	 * until ResetCharacter clears it.
	 */
	private boolean m_bDieCountflag = false;
	public float m_dHeroExpToNextLevel = 300;
	public float m_dHeroGoldCoin = 1000;
	public float m_dHeroStone = 5;
	public float m_dHeroSkillPoints = 3;
	public int m_iMaxScenePos = 10000;
	LifeRestoreSkill m_oLifeRestoreSkill = new LifeRestoreSkill ();
	ManaRestoreSkill m_oManaRestoreSkill = new ManaRestoreSkill ();
	/**
	 * The gold, stone and skill gains below belong to the current play level; ResetCharacter
	 * zeroes all three.
	 */
	public float m_dHeroGoldCoinGainByLevel = 0;
	public float m_dHeroStoneGainByLevel = 0;
	public float m_dHeroSkillGainByLevel = 0;
	public int m_iHeroCurrentPlayLevel = 1;
	public float m_dEnemyStartPosition = 2500;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;

	GameHeroChar () {
		this.m_iSpriteZIndex = 100;
	}

	@Override
	public float GetStrength () {
		float dStrength = super.GetStrength ();

		// Item 2 adds 10 strength and item 6 adds 5 more, and the two stack: a base of 20 with
		// both items gives 35.
		if (IsEquipped (2))
			dStrength += 10;
		if (IsEquipped (6))
			dStrength += 5;

		return dStrength;
	}

	@Override
	public float GetAgility () {
		float dAgility = super.GetAgility ();

		// Item 3 adds 10 agility; item 6 adds 5 to each of the three stats.
		if (IsEquipped (3))
			dAgility += 10;
		if (IsEquipped (6))
			dAgility += 5;

		return dAgility;
	}

	@Override
	public float GetIntelligence () {
		float dIntelligence = super.GetIntelligence ();

		// Item 1 adds 10 intelligence; item 6 stacks 5 on top.
		if (IsEquipped (1))
			dIntelligence += 10;
		if (IsEquipped (6))
			dIntelligence += 5;

		return dIntelligence;
	}

	// Builds an identifier from the lengths of the device build properties
	private String generateDeviceId () {
		// Each build property contributes its length mod 10 as one digit, so the result is a
		// ten-digit string; for example, lengths 7 and 12 give "7" and "2".
		String strBoardInfo = "" + Build.BOARD.length () % 10 + Build.BRAND.length () % 10 + Build.CPU_ABI.length () % 10 + Build.DEVICE.length () % 10 + Build.DISPLAY.length ()
				% 10 + Build.HOST.length () % 10 + Build.ID.length () % 10 + Build.MANUFACTURER.length () % 10 + Build.MODEL.length () % 10 + Build.PRODUCT.length () % 10;

		String androidId = "android_id";

		String strUniqueID = androidId;

		if (strUniqueID == null) {
			strUniqueID = "UNKNOWN_DEVICE";
		}

		if (strBoardInfo != null) {
			return strBoardInfo;
		}

		return strUniqueID;
	}

	public void CreateSummonSkillObject () {
		// Summon slot 1 uses the plain base summon class, while slots 2 and 3 use their own
		// subclasses; each needs InitializeBaseCharSkill before use.
		m_oSummonSkill1 = new BaseCharSummonSkill (this, 1);
		m_oSummonSkill1.InitializeBaseCharSkill ();
		m_oSummonSkill2 = new SummonSkillBabyDinasour (this, 2);
		m_oSummonSkill2.InitializeBaseCharSkill ();
		m_oSummonSkill3 = new SummonSkillBabyDrake (this, 3);
		m_oSummonSkill3.InitializeBaseCharSkill ();
	}

	@Override
	public void LoadResource () {
		super.LoadResource ();
		// The base path is prefixed to m_strImage, so it must be set before createTiledFromAsset
		// runs.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath ("gfx/");
		this.m_oBitmapTextureAtlas = new BitmapTextureAtlas (1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Cuts the sheet into 5 columns by 2 rows, giving frames 0 to 9. Animate uses frames 1-2
		// and 4-5, and the attack poses hold frames 3, 4, 8 and 9.
		this.m_oTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset (this.m_oBitmapTextureAtlas, this.m_oContext, this.m_strImage, 0, 0, 5, 2);
		MyDotaActivity.mEngine.getTextureManager ().loadTextures (this.m_oBitmapTextureAtlas);

	}

	private float GetBaseLifeRestoreFactor () {
		// Regen skill level adds tenths of the base factor. With factor 1 and level 3 this gives
		// 0.1 * 3 + 1 = 1.3.
		return this.m_dLifeIncFactorAtBase / 10 * this.m_iBaseDefenseRegenSkill + this.m_dLifeIncFactorAtBase;
	}

	private float GetBaseManaRestoreFactor () {
		return this.m_dManaIncFactorAtBase / 10 * this.m_iBaseDefenseRegenSkill + this.m_dManaIncFactorAtBase;
	}

	/**
	 * Per-frame regeneration with three cases. Outside base range it removes the effects. On the
	 * first frame inside the range it places them at the hero. On later frames it shows each
	 * effect only while that stat is below its total, and adds the scaled regen.
	 */
	protected void RestoreLifeAtBase (float pElapseTime) {
		if (this.m_iBaseDefenseRegenSkill > 0) {
			if (m_bCharIsDead) {
				this.m_oLifeRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
				this.m_oManaRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
				this.m_bIsBackToBase = false;
				return;
			}

			// Base range is a position below 100. onUpdate clamps the position at 0, so the range
			// is effectively 0 up to 100.
			if (this.IsWithinBaseRange ()) {
				double dSkillStartYPos = 0;
				if (m_bIsBackToBase == false) {
					// All three coordinate pairs are the same point: attack height plus half the
					// sprite height, at the hero's x. This puts the restore effects on the hero.
					dSkillStartYPos = this.m_dAttackYPosition + this.m_oCharSprite.getHeight () / 2;
					SetSkillAt (this.m_oLifeRestoreSkill, (float) m_dCharPosition, (float) dSkillStartYPos, (float) m_dCharPosition, (float) dSkillStartYPos, (float) m_dCharPosition,
							(float) dSkillStartYPos);

					SetSkillAt (m_oManaRestoreSkill, (float) m_dCharPosition, (float) dSkillStartYPos, (float) m_dCharPosition, (float) dSkillStartYPos, (float) m_dCharPosition,
							(float) dSkillStartYPos);
					m_bIsBackToBase = true;
				} else {
					// Hiding the effect at full life or mana makes it disappear as soon as the
					// stat is topped up.
					if (m_dCurrentLife >= this.GetTotalLife ())
						m_oLifeRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
					else
						m_oLifeRestoreSkill.AttachSkillToScene (MyDotaActivity.mScene);

					if (m_dCurrentMana >= this.GetTotalMana ())
						m_oManaRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
					else
						m_oManaRestoreSkill.AttachSkillToScene (MyDotaActivity.mScene);

					// Gain = factor * elapsed seconds * rate * total. At factor 1.2, 0.5 s and
					// 1500 life, that is 1.2 * 0.5 * 0.005 * 1500 = 4.5.
					double dLifeInc = this.GetBaseLifeRestoreFactor () * pElapseTime * m_dLifeRestoreRate * GetTotalLife ();
					double dManaInc = this.GetBaseManaRestoreFactor () * pElapseTime * m_dManaRestoreRate * this.GetTotalMana ();
					m_dCurrentLife += dLifeInc;
					m_dCurrentMana += dManaInc;

					// Clamped after the add, so an overshoot of one frame never leaves the stat
					// above its total.
					if (m_dCurrentLife > this.GetTotalLife ()) {
						m_dCurrentLife = this.GetTotalLife ();
					}

					if (m_dCurrentMana > this.GetTotalMana ()) {
						m_dCurrentMana = this.GetTotalMana ();
					}
				}
			} else {
				m_oLifeRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
				m_oManaRestoreSkill.DetachSkillToScene (MyDotaActivity.mScene);
				m_bIsBackToBase = false;
			}
		}
	}

	/**
	 * InitializeSpecialItem must run first, because stat getters and saving read m_listHeroItems.
	 * The teleport skill uses id 6, and mana and life regen use ids 1 and 2.
	 */
	public void CreateSkillObject () {
		this.InitializeSpecialItem ();
		this.m_oTeleportSkill = new HeroSkillTeleport (this, 6);
		this.m_oTeleportSkill.InitializeBaseCharSkill ();
		this.m_oManaRegenSkill = new HeroManaRestoreSkill (this, 1);
		this.m_oManaRegenSkill.InitializeBaseCharSkill ();
		this.m_oLifeRegenSkill = new HeroLifeRestoreSkill (this, 2);
		this.m_oLifeRegenSkill.InitializeBaseCharSkill ();
		this.CreateSummonSkillObject ();
	}

	public void AttachSkillToScene () {
		// Numbers selected skills 1-based by list position; a null entry is skipped but still uses
		// up its index, so the next skill keeps its position number.
		for (int i = 0; i < this.m_listHeroSelectedSkill.size (); i++) {
			if (this.m_listHeroSelectedSkill.get (i) != null) {
				this.m_listHeroSelectedSkill.get (i).SetSkillNumberIndex (i + 1);
				this.m_listHeroSelectedSkill.get (i).AttachToScreen ();
			}
		}

		for (int i = 0; i < this.m_listHeroSelectedSummonSkill.size (); i++) {
			if (this.m_listHeroSelectedSummonSkill.get (i) != null) {
				this.m_listHeroSelectedSummonSkill.get (i).SetSkillNumberIndex (i + 1);
				this.m_listHeroSelectedSummonSkill.get (i).AttachToScreen ();
			}
		}

		// The three fixed skills and the basic attack are attached whether or not they were
		// selected, so CreateSkillObject must have run.
		this.m_oTeleportSkill.AttachToScreen ();
		this.m_oManaRegenSkill.AttachToScreen ();
		this.m_oLifeRegenSkill.AttachToScreen ();
		this.m_oSkillBasic.InitializeAndAttachSkill ();
	}

	@Override
	public void ResetCharacter () {
		m_bDieCountflag = false;
		m_iDieCount = 0;
		// Resets the particles of every owned skill, selected or not.
		for (int i = 0; i < m_listHeroCharSkill.size (); i++) {
			if (m_listHeroCharSkill.get (i) != null)
				m_listHeroCharSkill.get (i).ResetSkillParticle ();
		}

		for (int i = 0; i < m_listHeroSummonSkill.size (); i++) {
			if (m_listHeroSummonSkill.get (i) != null)
				m_listHeroSummonSkill.get (i).ResetSkillParticle ();
		}

		if (m_oSkillBasic != null)
			m_oSkillBasic.ResetSkillParticle ();

		if (m_oTeleportSkill != null)
			m_oTeleportSkill.ResetSkillParticle ();

		if (m_oManaRegenSkill != null)
			m_oManaRegenSkill.ResetSkillParticle ();

		if (m_oLifeRegenSkill != null)
			m_oLifeRegenSkill.ResetSkillParticle ();

		// Refills life and mana to their current totals, which can include equipment bonuses
		// through the overridden getters.
		m_dCurrentLife = GetTotalLife ();
		m_dCurrentMana = GetTotalMana ();

		m_dHeroGoldCoinGainByLevel = 0;
		m_dHeroStoneGainByLevel = 0;
		m_dHeroSkillGainByLevel = 0;
		m_bFreeze = false;
		m_bMoving = false;
		m_bCharIsDead = false;
		m_dDieTimeCount = 0;
		// Runs after the hero-specific reset, so values the base class sets win over those above.
		super.ResetCharacter ();
	}

	@Override
	public void InitializeSkill () {
		// Must come first: summon slots 1 to 3 have to exist before they are appended below.
		this.CreateSkillObject ();

		// The lists are appended to, not cleared, so each call adds another copy of every entry.
		this.m_listHeroCharSkill.add (m_oHeroSkill1);
		this.m_listHeroCharSkill.add (m_oHeroSkill2);
		this.m_listHeroCharSkill.add (m_oHeroSkill3);

		this.m_listHeroSummonSkill.add (m_oSummonSkill1);
		this.m_listHeroSummonSkill.add (m_oSummonSkill2);
		this.m_listHeroSummonSkill.add (m_oSummonSkill3);

		BaseCharSummonSkill oSummonSkill4 = new SummonDragonDefenseSkill (this, 4);
		oSummonSkill4.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill4);

		BaseCharSummonSkill oSummonSkill5 = new SummonDinasourDefenseSkill (this, 5);
		oSummonSkill5.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill5);

		BaseCharSummonSkill oSummonSkill6 = new SummonDrakeDefenseSkill (this, 6);
		oSummonSkill6.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill6);

		BaseCharSummonSkill oSummonSkill7 = new SummonClericCharSkill (this, 7);
		oSummonSkill7.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill7);

		BaseCharSummonSkill oSummonSkill8 = new SummonWitchDoctorSkill (this, 8);
		oSummonSkill8.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill8);

		BaseCharSummonSkill oSummonSkill9 = new SummonWizardSkill (this, 9);
		oSummonSkill9.InitializeBaseCharSkill ();
		this.m_listHeroSummonSkill.add (oSummonSkill9);

		// Selection starts empty; LoadDataBase or other code fills it later.
		this.m_listHeroSelectedSkill = new ArrayList<BaseHeroCharSkill> ();
		this.m_listHeroSelectedSummonSkill = new ArrayList<BaseCharSummonSkill> ();
	}

	private boolean IsWithinBaseRange () {
		return this.m_dCharPosition < 100;
	}

	protected void InitializeExperienceBar () {
		// Starts at 420 long, but UpdateObjStatusInScreen repositions it to 290 on every refresh.
		this.m_ExperienceBar = new MyLine (0, 0, 420, 0, 8);
		this.m_ExperienceBar.setColor (0.0f, 0.0f, 0.0f);
		this.m_ExperienceBar.setAlpha (1.0f);

		this.m_CurrentExperienceBar = new MyLine (0, 0, 420, 0, 8);
		this.m_CurrentExperienceBar.setColor (1.0f, 0.0f, 1.0f);
		this.m_CurrentExperienceBar.setAlpha (1.0f);
	}

	@Override
	public void InitializeLifeBar () {

		// Background red, foreground green. The remaining bar is attached second, so it draws over
		// the full one.
		mLifeBar = new MyLine (0, 0, 500, 0, 10);
		mLifeBar.setColor (1.0f, 0.0f, 0.0f);
		mLifeBar.setAlpha (1.0f);

		mRemainingLifeBar = new MyLine (0, 0, 500, 0, 10);
		mRemainingLifeBar.setColor (0.0f, 1.0f, 0.0f);
		mRemainingLifeBar.setAlpha (1.0f);

		MyDotaActivity.mScene.attachChild (mLifeBar);
		MyDotaActivity.mScene.attachChild (mRemainingLifeBar);
		// The experience bar and level text are created here, so UpdateObjStatusInScreen needs
		// InitializeLifeBar to have run.
		this.InitializeExperienceBar ();
		this.InitializeChangeableText ();
	}

	@Override
	public void InitializeManaBar () {

		// Red background under a blue remaining-mana bar, each 470 long.
		mManaBar = new MyLine (0, 0, 470, 0, 10);
		mManaBar.setColor (1.0f, 0.0f, 0.0f);
		mManaBar.setAlpha (1.0f);

		mRemainingManaBar = new MyLine (0, 0, 470, 0, 10);
		mRemainingManaBar.setColor (0.0f, 0.0f, 1.0f);
		mRemainingManaBar.setAlpha (1.0f);
		MyDotaActivity.mScene.attachChild (mManaBar);
		MyDotaActivity.mScene.attachChild (mRemainingManaBar);
	}

	public void InitializeChangeableText () {
		this.mFontTexture = new BitmapTextureAtlas (256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font height is 42 scaled by the activity's scale factor; the atlas must be loaded before
		// the font can render.
		this.mFont = new Font (this.mFontTexture, Typeface.create ("Script", Typeface.BOLD_ITALIC), 42 * MyDotaActivity.m_dScale, true, Color.WHITE);

		MyDotaActivity.mEngine.getTextureManager ().loadTexture (this.mFontTexture);
		MyDotaActivity.mEngine.getFontManager ().loadFont (this.mFont);

		this.m_oCharLevelText = new MyChangeableScaleableText (0, 0, this.mFont, "             ", 200);

		MyDotaActivity.mScene.attachChild (this.m_oCharLevelText);
	}

	@Override
	public void UpdateObjStatusInScreen () {
		// Screen coordinates are fixed; only each bar's right end changes with its stat.
		float fLifeBarX = 305, fLifeBarY = 145, fLifeBarLength = 500;
		mLifeBar.setPosition (fLifeBarX, fLifeBarY, fLifeBarX + fLifeBarLength, fLifeBarY);

		// Life and mana are clamped here before their ratios are taken, so no bar gets a negative
		// length.
		if (m_dCurrentLife < 0)
			m_dCurrentLife = 0;

		if (m_dCurrentMana < 0)
			m_dCurrentMana = 0;

		// Length is the current/total ratio times the full length. For example, 750 of 1500 life
		// gives 250, so the bar ends at x 555.
		float dRemainingLifeLineLength = (float) (m_dCurrentLife / GetTotalLife ()) * fLifeBarLength;
		mRemainingLifeBar.setPosition (fLifeBarX, fLifeBarY, fLifeBarX + dRemainingLifeLineLength, fLifeBarY);

		float fManaBarX = 305, fManaBarY = 195, fManaBarLength = 470;
		if (m_bMana) {
			mManaBar.setPosition (fManaBarX, fManaBarY, fManaBarX + fManaBarLength, fManaBarY);

			float dRemainingManaLineLength = (float) (m_dCurrentMana / GetTotalMana ()) * fManaBarLength;
			mRemainingManaBar.setPosition (fManaBarX, fManaBarY, fManaBarX + dRemainingManaLineLength, fManaBarY);
		}

		float fExperienceBarX = 345, fExperienceBarY = 235, fExperienceBarLength = 290;
		m_ExperienceBar.setPosition (fExperienceBarX, fExperienceBarY, fExperienceBarX + fExperienceBarLength, fExperienceBarY);

		// Progress within the current level. With previous 300, next 600 and current 750, the
		// factor is 1.5; it drops to 0.5 and gives 145 of 290.
		float dCurrentExperienceBarFactor = (m_dCurrentExperience - GetPreviousLevelExperience ()) / (GetNextLevelExperience () - GetPreviousLevelExperience ());
		if (dCurrentExperienceBarFactor >= 1) {
			dCurrentExperienceBarFactor = dCurrentExperienceBarFactor - 1;
		}
		float dCurrentExperienceLength = dCurrentExperienceBarFactor * fExperienceBarLength;
		m_CurrentExperienceBar.setPosition (fExperienceBarX, fExperienceBarY, fExperienceBarX + dCurrentExperienceLength, fExperienceBarY);

		m_oCharLevelText.setPosition (100, 280);
		// The level is shown truncated to an integer.
		m_oCharLevelText.setText ("Level " + (int) m_dCharBaseLevel);
	}

	public void InitializeCharSprite () {
		// Places the sprite at three quarters of the camera width, with its bottom 250 units above
		// the camera bottom after dividing the tile height by the scale.
		int playerX = (int) (MyDotaActivity.CAMERA_WIDTH * 0.75f);
		int playerY = (int) (MyDotaActivity.CAMERA_HEIGHT - this.m_oTiledTextureRegion.getTileHeight () / MyDotaActivity.m_dScale - 250);
		this.m_oCharSprite = new MyAnimatedScaleableSprite (playerX, playerY, this.m_oTiledTextureRegion);
	}

	public void InitializeProperty () {
		// Starting stats, in the same units the movement, projectile and range checks in onUpdate
		// use.
		this.m_dCharSpeed = 130;
		this.m_dAttackSpeed = 500;
		this.m_dCharPosition = 0;
		this.m_iAttackRange = 600;
		this.m_iAttackPower = 200;

		this.m_dCurrentLife = 1500;
		this.m_dTotalLife = 1500;
		this.m_dTotalMana = 200;

		// Mana starts full through GetTotalMana, so any mana bonus the getter adds is included.
		this.m_dCurrentMana = this.GetTotalMana ();
		this.m_strCharStatus = "Char1Status.png";

	}

	@Override
	public void InitializeChar (Context context) {

		// Sets the asset path and all hero fields before super.InitializeChar, so the base setup
		// already sees the sprite, properties and Friend type.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath ("gfx/");
		super.m_oContext = context;
		this.m_iStartPosition = 0;
		this.m_bIsHero = true;
		this.m_bIsPlayerHero = true;
		this.mCharType = CharType.Friend;
		this.m_bMana = true;
		this.InitializeProperty ();
		this.InitializeCharSprite ();
		super.InitializeChar (context);
	}

	@Override
	public void Animate () {
		// Sets moving even when the direction is neither 1 nor -1; in that case the sprite
		// animation is left unchanged.
		m_bMoving = true;
		if (m_iDirection == 1)
			m_oCharSprite.animate (new long[] { 200, 200 }, 1, 2, true);
		if (m_iDirection == -1)
			m_oCharSprite.animate (new long[] { 200, 200 }, 4, 5, true);
	}

	@Override
	public void StopAnimation () {
		m_bMoving = false;
		// Stops on the standing frame for the current facing: 1 for right, otherwise 4.
		if (this.m_iDirection == 1)
			this.m_oCharSprite.stopAnimation (1);
		else
			this.m_oCharSprite.stopAnimation (4);
	}

	public boolean IsHeroSkillPressed () {
		return false;
	}

	public boolean onSceneTouchEvent (Scene pScene, TouchEvent pSceneTouchEvent) {
		for (int i = 0; i < this.m_listHeroSelectedSkill.size (); i++) {
			if (this.m_listHeroSelectedSkill.get (i) != null)
				this.m_listHeroSelectedSkill.get (i).onSceneTouchEvent (pScene, pSceneTouchEvent);
		}

		for (int i = 0; i < this.m_listHeroSelectedSummonSkill.size (); i++) {
			if (this.m_listHeroSelectedSummonSkill.get (i) != null)
				this.m_listHeroSelectedSummonSkill.get (i).onSceneTouchEvent (pScene, pSceneTouchEvent);
		}

		if (this.m_oTeleportSkill != null)
			this.m_oTeleportSkill.onSceneTouchEvent (pScene, pSceneTouchEvent);

		if (this.m_oManaRegenSkill != null)
			this.m_oManaRegenSkill.onSceneTouchEvent (pScene, pSceneTouchEvent);

		if (this.m_oLifeRegenSkill != null)
			this.m_oLifeRegenSkill.onSceneTouchEvent (pScene, pSceneTouchEvent);

		// Passes the event to every skill, then reports it handled for move, down and up actions;
		// any other action returns false.
		return pSceneTouchEvent.getAction () == MotionEvent.ACTION_MOVE ? true : pSceneTouchEvent.getAction () == MotionEvent.ACTION_DOWN ? true : pSceneTouchEvent.getAction () == MotionEvent.ACTION_UP;
	}

	@Override
	boolean CharCollidedWithEnemy () {
		boolean bResult = false;
		// This works out to: collided when the enemy position minus the hero position is less than
		// the attack range. The sprite widths cancel, and enemies behind the hero also count. With
		// range 600 and the hero at 0, an enemy at 599 collides and one at 600 does not.
		double dCharMostLeftX = m_oCharSprite.getWidth () / 2 + m_dCharPosition;
		double dDistanceGap = this.m_iAttackRange - m_oCharSprite.getWidth ();
		double dCollidePosition = dCharMostLeftX + dDistanceGap;
		for (int i = 0; i < MyDotaActivity.m_listEnemy.size (); i++) {
			CharacterBaseClass oEnemyOnTarget = MyDotaActivity.m_listEnemy.get (i);
			double dEnemyCharMostRightX = oEnemyOnTarget.m_dCharPosition - m_oCharSprite.getWidth () / 2;
			if (dCollidePosition > dEnemyCharMostRightX) {
				bResult = true;
				break;
			}
		}

		return bResult;
	}

	@Override
	public void AttackAnimation1 () {
		// Stopping on a given frame holds a single attack pose: 3 or 8 here, 4 or 9 in
		// AttackAnimation2, depending on facing.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation (3);
		else
			m_oCharSprite.stopAnimation (8);
	}

	@Override
	public void AttackAnimation2 () {
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation (4);
		else
			m_oCharSprite.stopAnimation (9);
	}

	@Override
	public void onUpdate (float pSecondsElapsed) {
		if (this.m_bCharIsDead == false) {
			// Regeneration runs before the death check, so healing at base on this frame can lift
			// life back above 0 before it is tested.
			this.RestoreLifeAtBase (pSecondsElapsed);
		}

		if (this.m_bCharIsDead == false) {
			if (this.m_dCurrentLife <= 0) {
				// The rest of this frame still runs; the dead branch takes over from the next
				// frame.
				m_bCharIsDead = true;
			}

			for (int i = 0; i < this.m_listHeroSelectedSkill.size (); i++) {
				if (this.m_listHeroSelectedSkill.get (i) != null)
					this.m_listHeroSelectedSkill.get (i).onUpdate (pSecondsElapsed);
			}

			for (int i = 0; i < this.m_listHeroSelectedSummonSkill.size (); i++) {
				if (this.m_listHeroSelectedSummonSkill.get (i) != null)
					this.m_listHeroSelectedSummonSkill.get (i).onUpdate (pSecondsElapsed);
			}

			if (this.m_oTeleportSkill != null)
				this.m_oTeleportSkill.onUpdate (pSecondsElapsed);

			if (this.m_oManaRegenSkill != null)
				this.m_oManaRegenSkill.onUpdate (pSecondsElapsed);

			if (this.m_oLifeRegenSkill != null)
				this.m_oLifeRegenSkill.onUpdate (pSecondsElapsed);

			// Freezing faces the hero right, stops walking and cancels any attack in flight or
			// pending.
			if (this.m_bFreeze == true) {
				this.m_iDirection = 1;// face right
				this.StopAnimation ();
				this.m_bIsAttackStarted = false;
				this.m_bIsLaunchingAttack = false;
				this.m_bIsAttackToEnd = true;
				m_dSkillCounter = 0;
				this.m_oAttackObj = null;
			}

			// StopAnimation clears m_bMoving before the movement step, so the hero does not
			// advance this frame.
			if (CharCollidedWithEnemy () && this.m_iDirection == 1) {
				this.StopAnimation ();
			}

			if (m_bMoving == true) {
				// Moves by speed times elapsed time; a movement speed of 130 over 0.5 s moves 65
				// units.
				if (m_iDirection == 1)
					m_dCharPosition += GetMovementSpeed () * pSecondsElapsed;
				else
					m_dCharPosition -= GetMovementSpeed () * pSecondsElapsed;
			}

			// Clamps at the left edge and turns the hero right, so the position never goes below
			// 0.
			if (m_dCharPosition <= 0) {
				m_dCharPosition = 0;
				this.m_iDirection = 1;// face right
				this.StopAnimation ();
			}

			if (m_bIsLaunchingAttack == false)
				this.SetSkillVisible (false);

			// Handles the projectile. A dead target is dropped. A target still in range pulls the
			// projectile forward by attack speed times elapsed time. A target out of range cancels
			// the shot.
			if (m_oAttackObj != null) {
				if (m_oAttackObj.m_bEndLife == true) {
					this.m_listEnemy.remove (m_oAttackObj);
					m_dAttackXPosition = m_dCharPosition;
					m_bIsLaunchingAttack = false;
					m_bIsAttackStarted = false;
					m_oAttackObj = null;
				} else if (IsWithinHeroAttackRange (m_oAttackObj) == true) {
					this.m_dAttackXPosition = this.m_dAttackXPosition + this.GetAttackSpeed () * pSecondsElapsed;
					// Damage is applied once, when the projectile passes the target's position;
					// the projectile then snaps back to the hero.
					if (m_dAttackXPosition > m_oAttackObj.m_dCharPosition) {
						this.m_dAttackXPosition = this.m_dCharPosition;
						this.m_bIsLaunchingAttack = false;
						m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife - this.GetAttackDamage ();
						if (m_oAttackObj.m_dCurrentLife <= 0) {
							m_oAttackObj.KillMe ();
							m_oAttackObj.m_bEndLife = true;
							this.m_bIsLaunchingAttack = false;
							this.m_bIsAttackStarted = false;
						}
					}
				} else {
					this.m_dAttackXPosition = this.m_dCharPosition;
					this.m_bIsLaunchingAttack = false;
					this.m_bIsAttackStarted = false;
					m_oAttackObj = null;
				}
			} else {
				this.m_dAttackXPosition = this.m_dCharPosition;
				this.m_bIsLaunchingAttack = false;
				this.m_bIsAttackStarted = false;
			}

			// Cooldown between launches is the time a projectile takes to cross the screen. A
			// camera width of 800 at attack speed 500 gives 1.6 s.
			double dMinWaitTime = (double) MyDotaActivity.CAMERA_WIDTH / this.GetAttackSpeed ();
			if (this.m_bIsLaunchingAttack == false)
				this.m_dAttackXPosition = this.m_dCharPosition;
			if (this.m_bIsAttackStarted == true && m_dSkillCounter > dMinWaitTime) {
				m_dSkillCounter = 0;
				this.m_bIsLaunchingAttack = true;

				// Facing left when the cooldown ends cancels the attack instead of firing.
				if (this.m_iDirection == -1) {
					this.m_bIsLaunchingAttack = false;
					this.m_bIsAttackStarted = false;
					m_oAttackObj = null;
				}
			}

			if (this.m_bIsAttackStarted == true) {
				m_dSkillCounter += pSecondsElapsed;
				if (this.m_bMoving == false) {
					// Within each cooldown cycle, the first half shows AttackAnimation2 and the
					// second half AttackAnimation1, but only while the hero is standing.
					if (m_dSkillCounter > dMinWaitTime / 2) {
						this.AttackAnimation1 ();
					} else {
						this.AttackAnimation2 ();
					}
				}
			} else {
				// After an attack ends, the counter keeps running until the cooldown passes, then
				// returns to 0. The target search below needs exactly 0, so a new target waits for
				// the full cooldown.
				if (m_dSkillCounter > 0)
					m_dSkillCounter += pSecondsElapsed;
				if (m_dSkillCounter > dMinWaitTime)
					m_dSkillCounter = 0;
			}

			CharacterBaseClass oEnemyOnTarget = null;
			if (m_oAttackObj == null && m_iDirection == 1) {

				// Picks the first enemy in list order that is within attack range, and fires at
				// once. The inner counter test is always true at this point.
				if (m_dSkillCounter == 0) {
					for (int i = 0; i < MyDotaActivity.m_listEnemy.size (); i++) {
						if (IsWithinHeroAttackRange (MyDotaActivity.m_listEnemy.get (i)) == true) {
							oEnemyOnTarget = MyDotaActivity.m_listEnemy.get (i);
							m_oAttackObj = oEnemyOnTarget;
							if (m_dSkillCounter == 0) {
								this.m_bIsLaunchingAttack = true;
							} else
								this.m_bIsLaunchingAttack = false;

							this.m_bIsAttackStarted = true;
							m_dSkillCounter = 0;
							break;
						}
					}
				}
			} else {
				oEnemyOnTarget = m_oAttackObj;
			}

			if (oEnemyOnTarget != null) {
				if (this.m_bIsLaunchingAttack == true) {
					// Once the projectile passes the target it is hidden; if the hero faces left,
					// the attack ends too.
					if (this.m_dAttackXPosition > oEnemyOnTarget.m_dCharPosition) {
						this.m_bIsLaunchingAttack = false;
						if (this.m_iDirection == -1)
							this.m_bIsAttackStarted = false;
					}
					if (this.m_bIsLaunchingAttack == true) {
						this.SetSkillVisible (true);
						this.SetSkillAt ((float) m_dAttackXPosition, m_dAttackYPosition, (float) m_dCharPosition, m_dAttackYPosition, (float) oEnemyOnTarget.m_dAttackXPosition,
								m_dAttackYPosition);
					}
				}
			} else {
				// With no target, the skill is parked at the hero's position.
				this.SetSkillAt ((float) m_dCharPosition, m_dAttackYPosition, (float) m_dCharPosition, m_dAttackYPosition, (float) m_dCharPosition, m_dAttackYPosition);
			}

			this.UpdateObjPositionInScreen ();
			this.IncreaseLifeAndMana (pSecondsElapsed);
		}

		else {
			// While dead, life is forced to 0 and the bars are still refreshed. The death count
			// rises only once per death, and the death timer keeps accumulating.
			this.m_dCurrentLife = 0;
			this.UpdateObjStatusInScreen ();

			if (this.m_bDieCountflag == false) {
				this.m_iDieCount++;
				this.m_bDieCountflag = true;
			}
			m_dDieTimeCount += pSecondsElapsed;
			m_oAttackObj = null;
		}

	}

	public void UpdateStoneGain (CharacterBaseClass oChar) {
		// Stone worth is accumulated per kill into the current level's gain.
		m_dHeroStoneGainByLevel = m_dHeroStoneGainByLevel + oChar.m_dStoneWorth;
	}

	public void updateSkillGain (boolean bVictory) {
		if (bVictory) {
			// A victory sets the skill gain to 3 rather than adding to it; a loss leaves it
			// unchanged.
			m_dHeroSkillGainByLevel = 3;
		}
	}

	public void UpdateExperience (CharacterBaseClass oChar) {
		// Adds only the target's gold worth to this level's gold gain; experience is not changed
		// here.
		m_dHeroGoldCoinGainByLevel += oChar.GetGoldCoinWorth ();
	}

	private boolean IsWithinHeroBound (CharacterBaseClass oChar) {
		double dDiffPos = oChar.m_dCharPosition - this.m_dCharPosition;
		// True when the other character is less than one camera width away, on either side.
		return (Math.abs (dDiffPos) < MyDotaActivity.CAMERA_WIDTH) ? true : false;
	}

	protected boolean IsWithinHeroAttackRange (CharacterBaseClass oChar) {
		double dDiffPos = oChar.m_dCharPosition - this.m_dCharPosition;
		// Strictly less than the range, on either side. With range 600, a distance of 599 is in
		// range and 600 is not.
		return (Math.abs (dDiffPos) < this.m_iAttackRange) ? true : false;
	}

	@Override
	public void DestroyObject () {
		// Marks the hero dead and removes its sprite, then removes it from whichever global list
		// matches its type. The hero is a Friend, so that is m_listFriend.
		this.m_bCharIsDead = true;
		this.m_dCurrentLife = 0;
		if (this.m_oCharSprite != null) {
			MyDotaActivity.mScene.detachChild (this.m_oCharSprite);
		}

		if (this.mCharType == CharType.Friend) {
			MyDotaActivity.m_listFriend.remove (this);
		} else if (this.mCharType == CharType.Enemy) {
			MyDotaActivity.m_listEnemy.remove (this);
		}
	}

	public void ReviveObject () {
		MyDotaActivity.mScene.attachChild (this.m_oCharSprite);
		// Restores the activity's hero instance to full life, not necessarily this object.
		MyDotaActivity.mGameHeroChar.m_dCurrentLife = MyDotaActivity.mGameHeroChar.GetTotalLife ();
		this.m_oSkillBasic.AttachSkillToScene (MyDotaActivity.mScene);

		// Puts the hero back in the friend list so enemies and friends can find it again.
		if (this.mCharType == CharType.Friend) {
			MyDotaActivity.m_listFriend.add (this);
		} else if (this.mCharType == CharType.Friend) {
			MyDotaActivity.m_listEnemy.add (this);
		}
	}

	public void ResetMoney () {
		this.m_dHeroGoldCoin = 0;
		this.m_dHeroStone = 0;
		this.m_dHeroSkillPoints = 0;
	}

	public void Save () {
		// The boolean from SaveCharacter is discarded.
		this.SaveCharacter ();
	}

	public int Load () {
		return this.LoadCharacter ();
	}

	private boolean SaveCharacter () {
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase (MyDotaActivity.m_strGameName + ".db", 0, null);

		Cursor checkTableCursor = oDataBase.rawQuery ("SELECT name FROM sqlite_master WHERE name='TABLE_" + MyDotaActivity.m_strGameName + "'", null);

		// All drops, creates and inserts commit together at endTransaction. Every hero table is
		// dropped and rebuilt, so each save fully replaces the previous one. The top-level table
		// ends up holding only this hero's name.
		oDataBase.beginTransaction ();
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_TABLE_GAME_TOP_LEVEL");

		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_" + this.m_strCharName);

		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_CHAR_PROPERTIES_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_SKILLS_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_HERO_CHOSEN_SKILLS_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_HERO_SUM_PROPERTY_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_SUMMON_SKILLS_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_HERO_CHOSEN_SUMMON_SKILLS_" + this.m_strCharName);
		oDataBase.execSQL ("DROP TABLE IF EXISTS TABLE_HERO_SPECIAL_ITEM_" + this.m_strCharName);

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_TABLE_GAME_TOP_LEVEL (HeroName TEXT);");
		oDataBase.execSQL ("INSERT INTO TABLE_TABLE_GAME_TOP_LEVEL Values ('" + this.m_strCharName + "');");

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_" + this.m_strCharName
				+ " (HeroName TEXT, HeroLevel TEXT, CurrentPlayLevel TEXT, HeroExperience TEXT , HeroGold TEXT, HeroSkillPoints TEXT, HeroStones TEXT);");
		// Numbers are stored as text and parsed back on load. A float level 3 is written as "3.0";
		// the play level is an int written like "1" and read back with Integer.parseInt.
		oDataBase.execSQL ("INSERT INTO TABLE_" + this.m_strCharName + " (HeroName,HeroLevel,CurrentPlayLevel,HeroExperience,HeroGold,HeroSkillPoints,HeroStones) VALUES ('" + this.m_strCharName
				+ "','" + this.m_dCharBaseLevel + "','" + this.m_iHeroCurrentPlayLevel + "','" + this.m_dCurrentExperience + "','" + this.m_dHeroGoldCoin + "','" + this.m_dHeroSkillPoints + "','"
				+ this.m_dHeroStone + "');");

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_CHAR_PROPERTIES_" + this.m_strCharName + " (HeroPropertyType TEXT, HeroPropertyLevel TEXT, HeroPropertyValue TEXT);");
		// Properties are stored by name, and LoadDataBase matches rows back to properties by that
		// name.
		for (int i = 0; i < m_listCharProperty.size (); i++) {
			CharProperty oProperty = m_listCharProperty.get (i);
			oDataBase.execSQL ("INSERT INTO TABLE_CHAR_PROPERTIES_" + this.m_strCharName + " Values ('" + oProperty.m_strPropertyName + "','" + oProperty.m_dLevel + "','" + oProperty.m_dValue
					+ "');");
		}

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_SKILLS_" + this.m_strCharName + " (SkillType TEXT, SkillLevel TEXT);");
		for (int i = 0; i < m_listHeroCharSkill.size (); i++) {
			BaseHeroCharSkill oSkill = m_listHeroCharSkill.get (i);
			oDataBase.execSQL ("INSERT INTO TABLE_SKILLS_" + this.m_strCharName + " Values ('" + oSkill.m_strSkillName + "','" + oSkill.m_dBaseSkillLevel + "');");
		}

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_SUMMON_SKILLS_" + this.m_strCharName + " (SkillType TEXT, SkillLevel TEXT);");
		for (int i = 0; i < m_listHeroSummonSkill.size (); i++) {
			BaseHeroCharSkill oSkill = m_listHeroSummonSkill.get (i);
			oDataBase.execSQL ("INSERT INTO TABLE_SUMMON_SKILLS_" + this.m_strCharName + " Values ('" + oSkill.m_strSkillName + "','" + oSkill.m_dBaseSkillLevel + "');");
		}

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_HERO_CHOSEN_SKILLS_" + this.m_strCharName + " (SkillType TEXT);");
		// Chosen skills are stored by name only; on load they are relinked by matching names
		// against the full skill lists.
		if (this.m_listHeroSelectedSkill != null) {
			for (int i = 0; i < m_listHeroSelectedSkill.size (); i++) {
				BaseHeroCharSkill oSkill = m_listHeroSelectedSkill.get (i);
				oDataBase.execSQL ("INSERT INTO TABLE_HERO_CHOSEN_SKILLS_" + this.m_strCharName + " Values ('" + oSkill.m_strSkillName + "');");
			}
		}

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_HERO_CHOSEN_SUMMON_SKILLS_" + this.m_strCharName + " (SkillType TEXT);");
		if (m_listHeroSelectedSummonSkill != null) {
			for (int i = 0; i < m_listHeroSelectedSummonSkill.size (); i++) {
				BaseHeroCharSkill oSkill = m_listHeroSelectedSummonSkill.get (i);
				oDataBase.execSQL ("INSERT INTO TABLE_HERO_CHOSEN_SUMMON_SKILLS_" + this.m_strCharName + " Values ('" + oSkill.m_strSkillName + "');");
			}
		}

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_HERO_SUM_PROPERTY_" + this.m_strCharName + " (HeroSumGold TEXT, HeroSumSkill TEXT, HeroSumDiamond TEXT, HeroSumProp TEXT);");

		// Checksums verified again when the save is loaded
		int iHeroSumGold = (int) (((((int) m_dCharBaseLevel) % 3) + 1) * this.m_dHeroGoldCoin / 0.28f) / 10;
		// Example: experience 45 gives 45 % 30 + 1 = 16; with 3 skill points, 16 * 30 / 10 = 48.
		int iHeroSumSkill = (int) (((((int) m_dCurrentExperience) % 30) + 1) * (this.m_dHeroSkillPoints * 10) / 10);
		int iHeroSumDiamond = 0;

		int iAllSkillSum = 0;
		for (int i = 0; i < m_listHeroCharSkill.size (); i++) {
			iAllSkillSum = iAllSkillSum + (int) m_listHeroCharSkill.get (i).m_dBaseSkillLevel;
		}

		// An even skill-level sum makes this 0. With sum 3, 5 stones and 45 experience: 1 * 5 *
		// 9.23 * 45 = 2076.75, truncated to 2076, then divided by 10 to 207.
		iHeroSumDiamond = (int) ((((int) iAllSkillSum) % 2) * this.m_dHeroStone * 9.23 * this.m_dCurrentExperience) / 10;

		int iHeroSum = 0;

		int iAllPropSum = 0;
		for (int i = 0; i < m_listCharProperty.size (); i++) {
			CharProperty oProperty = m_listCharProperty.get (i);
			iAllPropSum = iAllPropSum + (int) oProperty.m_dLevel;
		}

		// Example: property levels summing to 4 with 1000 gold give 4 * 1000 / 4 = 1000, then 100
		// after the division by 10.
		iHeroSum = (int) (iAllPropSum * this.m_dHeroGoldCoin / 4) / 10;

		oDataBase.execSQL ("INSERT INTO TABLE_HERO_SUM_PROPERTY_" + this.m_strCharName + " Values ('" + iHeroSumGold + "','" + iHeroSumSkill + "','" + iHeroSumDiamond + "','" + iHeroSum + "');");

		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_HERO_SPECIAL_ITEM_" + this.m_strCharName + " (SpecialItem TEXT);");
		if (this.m_listHeroItems != null) {
			for (int i = 0; i < m_listHeroItems.size (); i++) {
				HeroSpecialItem oSpecialItem = m_listHeroItems.get (i);
				// Only equipped items are written, each name encoded with the device-derived key.
				if (oSpecialItem.m_bIsEquipped) {
					oDataBase.execSQL ("INSERT INTO TABLE_HERO_SPECIAL_ITEM_" + this.m_strCharName + " Values ('" + this.EncryptPayLoad (oSpecialItem.m_strName) + "');");
				}
			}
		}

		oDataBase.setTransactionSuccessful ();
		oDataBase.endTransaction ();
		// The saved flag is set only after the commit.
		MyDotaActivity.bIsGameSaved = true;
		oDataBase.close ();

		checkTableCursor.close ();
		checkTableCursor = null;
		oDataBase = null;

		return true;
	}

	private int LoadCharacter () {
		return this.LoadDataBase (true);
	}

	public int LoadDataBaseOnly () {
		return this.LoadDataBase (false);
	}

	// Returns 1 on success, 0 when no save exists and -1 when the stored checksums do not match
	private int LoadDataBase (boolean bLoadDataOnly) {
		SQLiteDatabase oDataBase = MyDotaActivity.mContext.openOrCreateDatabase (MyDotaActivity.m_strGameName + ".db", 0, null);

		// The lookup uses m_strCharName, so the name must be set before loading; a missing main
		// table returns 0.
		Cursor checkTableCursor = oDataBase.rawQuery ("SELECT name FROM sqlite_master WHERE name='TABLE_" + this.m_strCharName + "'", null);

		if (checkTableCursor != null) {
			if (checkTableCursor.getCount () == 0) {
				checkTableCursor.close ();
				oDataBase.close ();
				return 0;
			}
		} else {
			return 0;
		}
		checkTableCursor.close ();

		Cursor cursor = oDataBase.rawQuery ("SELECT HeroName, HeroLevel, CurrentPlayLevel, HeroExperience, HeroGold, HeroSkillPoints, HeroStones FROM TABLE_" + this.m_strCharName, null);

		if (cursor != null) {
			if (cursor.getCount () == 0) {
				cursor.close ();
				oDataBase.close ();
				return 0;
			}
		} else {
			return 0;
		}

		// Only the first row is read, and it overwrites m_strCharName with the stored name.
		if (cursor.moveToFirst ()) {
			this.m_strCharName = cursor.getString (cursor.getColumnIndex ("HeroName"));
			this.m_dCharBaseLevel = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroLevel")));
			this.m_iHeroCurrentPlayLevel = Integer.parseInt (cursor.getString (cursor.getColumnIndex ("CurrentPlayLevel")));
			this.m_dCurrentExperience = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroExperience")));

			this.m_dHeroGoldCoin = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroGold")));
			this.m_dHeroSkillPoints = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroSkillPoints")));
			this.m_dHeroStone = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroStones")));

		}
		cursor.close ();

		int iAllPropSum = 0;
		int iAllSkillSum = 0;
		int iHeroSum = 0;

		// LoadDataBaseOnly passes false and stops here with 1, after reading just the hero row.
		// LoadCharacter passes true and continues.
		if (bLoadDataOnly == false) {
			oDataBase.close ();
			return 1;
		}

		cursor = oDataBase.rawQuery ("SELECT HeroPropertyType, HeroPropertyLevel, HeroPropertyValue FROM TABLE_CHAR_PROPERTIES_" + this.m_strCharName, null);

		if (cursor != null) {
			// An empty property table returns 0, but the hero fields set above keep their loaded
			// values.
			if (cursor.getCount () == 0) {
				cursor.close ();
				oDataBase.close ();
				return 0;
			}
		} else {
			return 0;
		}

		int iIndex = 0;
		if (cursor.moveToFirst ()) {
			do {

				// Rows whose name matches no property are ignored; properties with no row keep
				// their current values.
				for (iIndex = 0; iIndex < m_listCharProperty.size (); iIndex++) {
					CharProperty oProperty = m_listCharProperty.get (iIndex);
					if (cursor.getString (cursor.getColumnIndex ("HeroPropertyType")).equals (oProperty.m_strPropertyName)) {
						float fLevel = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroPropertyLevel")));
						oProperty.m_dLevel = fLevel;
						oProperty.m_dValue = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("HeroPropertyValue")));
					}
				}
			} while (cursor.moveToNext ());
		}

		cursor.close ();

		cursor = oDataBase.rawQuery ("SELECT SkillType, SkillLevel  FROM TABLE_SKILLS_" + this.m_strCharName, null);

		if (cursor.moveToFirst ()) {
			do {

				for (iIndex = 0; iIndex < m_listHeroCharSkill.size (); iIndex++) {
					BaseHeroCharSkill oSkill = m_listHeroCharSkill.get (iIndex);
					if (cursor.getString (cursor.getColumnIndex ("SkillType")).equals (oSkill.m_strSkillName)) {
						float fLevel = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("SkillLevel")));
						oSkill.m_dBaseSkillLevel = fLevel;
					}
				}
			} while (cursor.moveToNext ());
		}

		cursor.close ();

		cursor = oDataBase.rawQuery ("SELECT SkillType, SkillLevel  FROM TABLE_SUMMON_SKILLS_" + this.m_strCharName, null);

		if (cursor.moveToFirst ()) {
			do {

				for (iIndex = 0; iIndex < m_listHeroSummonSkill.size (); iIndex++) {
					BaseHeroCharSkill oSkill = m_listHeroSummonSkill.get (iIndex);
					if (cursor.getString (cursor.getColumnIndex ("SkillType")).equals (oSkill.m_strSkillName)) {
						float fLevel = Float.parseFloat (cursor.getString (cursor.getColumnIndex ("SkillLevel")));
						oSkill.m_dBaseSkillLevel = fLevel;
					}
				}
			} while (cursor.moveToNext ());
		}

		cursor.close ();

		cursor = oDataBase.rawQuery ("SELECT SkillType  FROM TABLE_HERO_CHOSEN_SKILLS_" + this.m_strCharName, null);
		if (cursor != null) {
			// The selection is rebuilt from scratch in stored row order. A name that matches
			// several skills adds each of them.
			m_listHeroSelectedSkill = new ArrayList<BaseHeroCharSkill> ();
			if (cursor.moveToFirst ()) {

				do {
					for (iIndex = 0; iIndex < m_listHeroCharSkill.size (); iIndex++) {
						BaseHeroCharSkill oSkill = m_listHeroCharSkill.get (iIndex);
						if (cursor.getString (cursor.getColumnIndex ("SkillType")).equals (oSkill.m_strSkillName)) {
							m_listHeroSelectedSkill.add (oSkill);
						}
					}
				} while (cursor.moveToNext ());
			}
			cursor.close ();
		}

		cursor = oDataBase.rawQuery ("SELECT SkillType  FROM TABLE_HERO_CHOSEN_SUMMON_SKILLS_" + this.m_strCharName, null);

		m_listHeroSelectedSummonSkill = new ArrayList<BaseCharSummonSkill> ();
		if (cursor.moveToFirst ()) {
			do {

				for (iIndex = 0; iIndex < m_listHeroSummonSkill.size (); iIndex++) {
					BaseCharSummonSkill oSkill = m_listHeroSummonSkill.get (iIndex);
					if (cursor.getString (cursor.getColumnIndex ("SkillType")).equals (oSkill.m_strSkillName)) {
						m_listHeroSelectedSummonSkill.add (oSkill);
					}
				}
			} while (cursor.moveToNext ());
		}

		cursor.close ();

		// Created if absent, so the query below still works for saves without this table.
		oDataBase.execSQL ("CREATE TABLE IF NOT EXISTS TABLE_HERO_SPECIAL_ITEM_" + this.m_strCharName + " (SpecialItem TEXT);");
		cursor = oDataBase.rawQuery ("SELECT SpecialItem  FROM TABLE_HERO_SPECIAL_ITEM_" + this.m_strCharName, null);

		if (cursor.moveToFirst ()) {
			// Matching items are only switched on; items that are already equipped stay equipped,
			// because nothing here clears the flag.
			if (this.m_listHeroItems != null) {
				do {
					for (iIndex = 0; iIndex < m_listHeroItems.size (); iIndex++) {
						HeroSpecialItem oItem = m_listHeroItems.get (iIndex);
						if (this.DecryptPayLoad (cursor.getString (cursor.getColumnIndex ("SpecialItem"))).equals (oItem.m_strName)) {
							m_listHeroItems.get (iIndex).m_bIsEquipped = true;
						}
					}
				} while (cursor.moveToNext ());
			}
		}

		cursor.close ();

		// The checksums are recomputed from the values just loaded, using the same formulas as
		// SaveCharacter.
		int iHeroSumGold = (int) (((((int) m_dCharBaseLevel) % 3) + 1) * this.m_dHeroGoldCoin / 0.28f) / 10;
		int iHeroSumSkill = (int) (((((int) m_dCurrentExperience) % 30) + 1) * (this.m_dHeroSkillPoints * 10) / 10);
		int iHeroSumDiamond = 0;

		iAllSkillSum = 0;
		for (iIndex = 0; iIndex < m_listHeroCharSkill.size (); iIndex++) {
			iAllSkillSum = iAllSkillSum + (int) m_listHeroCharSkill.get (iIndex).m_dBaseSkillLevel;
		}

		iHeroSumDiamond = (int) ((((int) iAllSkillSum) % 2) * this.m_dHeroStone * 9.23 * this.m_dCurrentExperience) / 10;

		iHeroSum = 0;

		iAllPropSum = 0;
		for (iIndex = 0; iIndex < m_listCharProperty.size (); iIndex++) {
			CharProperty oProperty = m_listCharProperty.get (iIndex);
			iAllPropSum = iAllPropSum + (int) oProperty.m_dLevel;
		}

		iHeroSum = (int) (iAllPropSum * this.m_dHeroGoldCoin / 4) / 10;

		cursor = oDataBase.rawQuery ("SELECT HeroSumGold, HeroSumSkill, HeroSumDiamond, HeroSumProp FROM TABLE_HERO_SUM_PROPERTY_" + this.m_strCharName, null);

		if (cursor.moveToFirst ()) {
			int iSumCheckGold = Integer.parseInt (cursor.getString (cursor.getColumnIndex ("HeroSumGold")));

			// A stored value within 1 of the recomputed one is accepted: a recomputed 1071 accepts
			// 1070 to 1072. The checks run gold, skill, diamond, then property, and the first
			// failure returns -1 after all the loaded values are already applied.
			if (iSumCheckGold > iHeroSumGold + 1 || iSumCheckGold < iHeroSumGold - 1) {
				cursor.close ();
				oDataBase.close ();
				return -1;
			}

			int iSumCheckSkill = Integer.parseInt (cursor.getString (cursor.getColumnIndex ("HeroSumSkill")));

			if (iSumCheckSkill > iHeroSumSkill + 1 || iSumCheckSkill < iHeroSumSkill - 1) {
				cursor.close ();
				oDataBase.close ();
				return -1;
			}

			int iSumCheckDiamond = Integer.parseInt (cursor.getString (cursor.getColumnIndex ("HeroSumDiamond")));

			if (iSumCheckDiamond > iHeroSumDiamond + 1 || iSumCheckDiamond < iHeroSumDiamond - 1) {
				cursor.close ();
				oDataBase.close ();
				return -1;
			}

			int iHeroCheckSum = Integer.parseInt (cursor.getString (cursor.getColumnIndex ("HeroSumProp")));

			if (iHeroCheckSum > iHeroSum + 1 || iHeroCheckSum < iHeroSum - 1) {
				cursor.close ();
				oDataBase.close ();
				return -1;
			}

			cursor.close ();
			oDataBase.close ();
			return 1;
		}

		// A missing checksum row gives 0.
		cursor.close ();
		oDataBase.close ();

		return 0;
	}

	public void SetEnemyStartPosition (float dEnemyStartPosition) {
		this.m_dEnemyStartPosition = dEnemyStartPosition;
	}

	public float GetEnemyStartPosition () {
		return this.m_dEnemyStartPosition;
	}

	// Encodes each character as its code plus the matching device id character, space separated
	private String EncryptPayLoad (String strPayLoad) {
		String strDeviceID = this.generateDeviceId ();
		// The key is the device id repeated floor(length / 10) + 1 times, so it is always longer
		// than the payload. A 25-character payload gets a 30-character key.
		int iMultiplier = strPayLoad.length () / strDeviceID.length ();
		String strHash = strDeviceID;
		for (int i = 0; i < iMultiplier; i++) {
			strHash = strHash + strDeviceID;
		}

		char charPayLoad[] = strPayLoad.toCharArray ();
		char charHash[] = strHash.toCharArray ();
		char charBuffer[] = new char[charPayLoad.length * 2];

		Random rand = new Random ();
		String strOutPayLoad = "";
		for (int i = 0; i < strPayLoad.length (); i++) {
			// For "AB" with key characters '3' and '7', this gives 65 + 51 = 116 and 66 + 55 =
			// 121. The output is " 116 121", with a leading space.
			int iSum = strPayLoad.charAt (i) + strHash.charAt (i);
			strOutPayLoad = strOutPayLoad + " " + iSum;
		}

		return strOutPayLoad;
	}

	private String DecryptPayLoad (String strEncrypted) {
		// The key is sized from half the encoded length, which is larger than the number of
		// encoded values, because each value takes several characters plus a space.
		int iPayLoadLength = strEncrypted.length () / 2;
		String strDeviceID = this.generateDeviceId ();
		int iMultiplier = iPayLoadLength / strDeviceID.length ();
		String strHash = strDeviceID;
		for (int i = 0; i < iMultiplier; i++) {
			strHash = strHash + strDeviceID;
		}

		char charHash[] = strHash.toCharArray ();
		char charEncrypted[] = strEncrypted.toCharArray ();
		char currChar;
		String strOutpayLoad = "";

		int iCount = 0;
		String listStr[] = strEncrypted.split (" ");
		for (int i = 0; i < listStr.length; i++) {
			String strListItem = listStr[i];
			// The leading space produces an empty first token, which is skipped; only real tokens
			// advance the key index.
			if (strListItem.equals ("") == false) {
				int iCurr = Integer.parseInt (strListItem);
				// Subtracts the same key character used when encoding. The key comes from the
				// device's build properties, so a save moved to a device with different properties
				// decodes to names that match no item.
				currChar = (char) (iCurr - strHash.charAt (iCount));
				strOutpayLoad = strOutpayLoad + Character.toString (currChar);
				iCount++;
			}

		}

		return strOutpayLoad;
	}

}
