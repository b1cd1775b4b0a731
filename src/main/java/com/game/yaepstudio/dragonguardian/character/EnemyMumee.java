package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillMumee;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Ranged enemy that attacks from far away, using a 5x2 tile sheet shared through statics.
 */
public class EnemyMumee extends CharacterBaseClass {

	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	public TiledTextureRegion m_oTileTextureRegion = null;

	public EnemyMumee() {
		super();
		m_strImage = "EnemyMumee.png";
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The image needs a 512x512 atlas; the static is replaced on each load.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Five by two tiles gives frames 0 to 9 for the indexes used below.
		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 5, 2);

		MyDotaActivity.mEngine.getTextureManager().loadTextures(
				this.m_oSharedBitmapTextureAtlas);
	}

	@Override
	public void InitializeChar(Context context) {

		// Ranged type goes with the long attack range and particle speed set below.
		mAttackerType = AttackerType.Range;

		// Attack delay
		m_dAttackSpeed = 800;
		// Only this ranged enemy sets a particle speed in these files.
		m_dAttackParticleSpeed = 1000;

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oContext = context;
		// Specific for this char

		// Calculate the position of the left most of the character
		m_dCharPosition = 3500;
		// Boolean whenever the char is hero or bad guy
		m_bIsHero = false;
		m_dCharSpeed = 100.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 300;
		
		//How much is this survivor worth in gold after killed
		m_dGoldCoinWorth = 80;
		
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		// Attacks begin from 800 units away.
		m_iAttackRange = 800;
		// Attack speed and damage
		m_iAttackPower = 70;
		// This is to calculate how much esperience the player get from each enemy
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
		// Copy
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
		// Sprite stands 250 units above the bottom edge, minus its scaled tile height.
		int CharYPosition = (int) (MyDotaActivity.CAMERA_HEIGHT
				- (m_oSharedTiledTextureRegion.getTileHeight() / MyDotaActivity.m_dScale) - 250.0F);

		m_oCharSprite = new MyAnimatedScaleableSprite(
				2000.0F, CharYPosition,
				m_oTileTextureRegion);

		m_oCharSprite.setScale(1.0f);

		// Called last so the base class gets the completed setup.
		super.InitializeChar(context);
	}

	@Override
	public void InitializeSkill() {
		this.m_oSkillBasic = new BasicSkillMumee();
	}

	@Override
	public void Animate() {
		// Prevents a walk loop that is already running from restarting.
		if (!m_bMoving) {
			m_bMoving = true;

			if (m_iDirection == 1)
				m_oCharSprite.animate(new long[] { 400, 400 }, 6, 7, true);
			if (m_iDirection == -1)
				m_oCharSprite.animate(new long[] { 400, 400 }, 1, 2, true);
		}
	}

	@Override
	public void StopAnimation() {
		if (m_bMoving) {
			m_bMoving = false;
			m_oCharSprite.stopAnimation();
		}
	}

	/**
	 * Holds frame 8 facing right or frame 3 facing left.
	 */
	@Override
	public void AttackAnimation1() {
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(8);
		else
			m_oCharSprite.stopAnimation(3);
	}

	/**
	 * Holds frame 9 facing right or frame 4 facing left.
	 */
	@Override
	public void AttackAnimation2() {
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(9);
		else
			m_oCharSprite.stopAnimation(4);
	}

}
