package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.EnemyChar1Skill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Enemy using a 3x2 tile sheet, so only frames 0 to 5 exist; it has no attack pose frames of its
 * own.
 */
public class EnemyLevel1Char extends CharacterBaseClass {

	private static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	private static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	private TiledTextureRegion m_oTileTextureRegion = null;

	public EnemyLevel1Char() {
		super();
		m_strImage = "EnemyLevel1.png";
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Replacing the static atlas affects every instance created after this load.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Three columns by two rows gives six tiles, numbered 0 to 5.
		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 3, 2);

		// Textures must be loaded into the engine before the sprite can be drawn.
		MyDotaActivity.mEngine.getTextureManager().loadTextures(
				this.m_oSharedBitmapTextureAtlas);
	}

	@Override
	public void InitializeChar(Context context) {

		// A subclass that has set its own stats and sprite (EnemyLevel2Char) keeps them.
		if (m_oCharSprite != null) {
			super.InitializeChar(context);
			return;
		}

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oContext = context;
		// Specific for this char

		// Calculate the position of the left most of the character
		m_dCharPosition = 3500;
		// Boolean whenever the char is hero or bad guy
		m_bIsHero = false;
		// Moving speed
		m_dCharSpeed = 100.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 250;
		// Attack speed per second!
		m_dAttackSpeed = 250;
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		// Attack range
		m_iAttackRange = 400;
		// Attack speed and damage
		m_iAttackPower = 80;
		// This is to calculate how much esperience the player get from each enemy
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
		// Copy
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();

		// Puts the sprite 250 units above the bottom, less its scaled tile height.
		int CharYPosition = (int) (MyDotaActivity.CAMERA_HEIGHT
				- (m_oSharedTiledTextureRegion.getTileHeight() / MyDotaActivity.m_dScale) - 250.0F);

		m_oCharSprite = new MyAnimatedScaleableSprite(
				2000.0F, CharYPosition,
				m_oTileTextureRegion);

		m_oCharSprite.setScale(1.0f);

		// Runs after the stats and sprite are set so the base class can rely on them.
		super.InitializeChar(context);
	}

	@Override
	public void InitializeSkill() {
		this.m_oSkillBasic = new EnemyChar1Skill();
	}

	@Override
	public void Animate() {
		// Guards against restarting the loop while it is already playing.
		if (!m_bMoving) {
			m_bMoving = true;

			// Character facing right
			if (m_iDirection == 1)
				m_oCharSprite.animate(new long[] { 400, 400 }, 1, 2, true);
			// Character facing left
			if (m_iDirection == -1)
				m_oCharSprite.animate(new long[] { 400, 400 }, 4, 5, true);
		}
	}

	/**
	 * Does nothing when the character is not already moving, so extra calls are harmless.
	 */
	@Override
	public void StopAnimation() {
		if (m_bMoving) {
			m_bMoving = false;
			m_oCharSprite.stopAnimation();
		}
	}

}
