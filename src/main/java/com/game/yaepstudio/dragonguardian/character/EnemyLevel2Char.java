package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Reuses the level 1 behaviour and skill with its own image and stronger stats.
 */
public class EnemyLevel2Char extends EnemyLevel1Char {

	/**
	 * These statics hide the ones in the parent; the parent's InitializeChar copies from its own
	 * region, not these.
	 */
	private static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	private static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	private TiledTextureRegion m_oTileTextureRegion = null;

	public EnemyLevel2Char() {
		super();
		m_strImage = "EnemyLevel2.png";
	}

	@Override
	public void LoadResource() {

		// Unlike the parent, this does not call super.LoadResource and sets the context itself
		// from the activity.
		m_oContext = MyDotaActivity.mContext;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Same 3x2 layout as level 1, so the parent's frame indexes still apply.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 3, 2);

		MyDotaActivity.mEngine.getTextureManager().loadTextures(
				this.m_oSharedBitmapTextureAtlas);
	}

	@Override
	public void InitializeChar(Context context) {

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oContext = context;
		// Specific for this char

		// Calculate the position of the left most of the character
		m_dCharPosition = 3500;
		// Boolean whenever the char is hero or bad guy
		m_bIsHero = false;
		// Moving speed
		m_dCharSpeed = 120.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 500;
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		// Attack range
		m_iAttackRange = 400;
		// Attack speed and damage
		m_iAttackPower = 100;
		// This is to calculate how much esperience the player get from each enemy
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
		// Copy
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();

		int CharYPosition = (int) (MyDotaActivity.CAMERA_HEIGHT
				- (m_oSharedTiledTextureRegion.getTileHeight() / MyDotaActivity.m_dScale) - 250.0F);

		m_oCharSprite = new MyAnimatedScaleableSprite(
				2000.0F, CharYPosition,
				m_oTileTextureRegion);

		m_oCharSprite.setScale(1.0f);

		// Level 1's setup sees the sprite set here and keeps these stats.
		super.InitializeChar(context);
	}

}
