package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillEnemyMelee1;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Melee enemy with a short attack range, drawn from a 5x2 tile sheet shared through statics.
 */
public class EnemyMeleeLevel1 extends CharacterBaseClass {

	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	public TiledTextureRegion m_oTileTextureRegion = null;

	public EnemyMeleeLevel1() {
		super();
		m_strImage = "EnemyMeleeLevel1.png";
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// Each load replaces the shared atlas for every later instance.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Five columns by two rows gives frames 0 to 9, matching the animation indexes below.
		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 5, 2);

		MyDotaActivity.mEngine.getTextureManager().loadTextures(
				this.m_oSharedBitmapTextureAtlas);
	}

	@Override
	public void InitializeChar(Context context) {

		// Set before the other stats; nothing in this method reads it back.
		this.mAttackerType = AttackerType.Melee;

		// Attack speed per second!
		this.m_dAttackSpeed = 300;

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oContext = context;
		// Specific for this char

		// Calculate the position of the left most of the character
		m_dCharPosition = 3500;
		// Boolean whenever the char is hero or bad guy
		m_bIsHero = false;
		// Moving speed
		m_dCharSpeed = 150.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 200;
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		// Attack range
		m_iAttackRange = 120;
		// Attack speed and damage
		m_iAttackPower = 75;
		// This is to calculate how much esperience the player get from each
		// enemy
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

		// Must stay last so the base class sees the finished stats and sprite.
		super.InitializeChar(context);
	}

	@Override
	public void InitializeSkill() {
		this.m_oSkillBasic = new BasicSkillEnemyMelee1();
	}

	@Override
	public void Animate() {
		// The flag stops a running walk loop from being restarted.
		if (!m_bMoving) {
			m_bMoving = true;

			// Right uses frames 6 and 7, left uses 1 and 2, each held 400 ms.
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

	@Override
	public void AttackAnimation1() {
		// Shows a fixed first attack frame, 8 facing right or 3 facing left.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(8);
		else
			m_oCharSprite.stopAnimation(3);
	}

	@Override
	public void AttackAnimation2() {
		// Shows the second attack frame, 9 facing right or 4 facing left.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(9);
		else
			m_oCharSprite.stopAnimation(4);
	}

}
