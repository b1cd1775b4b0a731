/*
 * Builds and drives one enemy type, the spike tortoise. LoadResource cuts a shared 512x256 atlas
 * into a 5-by-2 tile grid and hands it to the engine's texture manager. InitializeChar sets this
 * enemy's stats, gives each instance its own deep copy of that shared region, and then hands over
 * to the base setup. LoadResource must therefore run before any InitializeChar, which reads the
 * static region. The animation methods choose tiles by m_iDirection.
 */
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

public class EnemySpikeTortoise extends CharacterBaseClass {

	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	public TiledTextureRegion m_oTileTextureRegion = null;

	public EnemySpikeTortoise() {
		super();
		m_strImage = "EnemySpikeTortoise.png";
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Tiles are indexed row by row, so 0-4 form the top row and 5-9 the bottom row.
		// Left-facing frames use 1-4 and right-facing frames use 6-9.
		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 5, 2);

		MyDotaActivity.mEngine.getTextureManager().loadTextures(
				this.m_oSharedBitmapTextureAtlas);
	}

	@Override
	public void InitializeChar(Context context) {

		mAttackerType = AttackerType.Explosive;

		// Attack speed per second!
		m_dAttackSpeed = 500;

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		m_oContext = context;
		// Specific for this char

		// Calculate the position of the left most of the character
		m_dCharPosition = 3500;
		// Boolean whenever the char is hero or bad guy
		m_bIsHero = false;
		m_dCharSpeed = 100.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 80;
		
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		m_iAttackRange = 80;
		// Attack speed and damage
		m_iAttackPower = 120;
		// This is to calculate how much esperience the player get from each enemy
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
		// Copy
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
		// Tile height is divided by m_dScale, then 250 more is taken off. With height 800, tile
		// 128 and scale 2, this gives 800 - 64 - 250 = 486; the cast then truncates.
		int CharYPosition = (int) (MyDotaActivity.CAMERA_HEIGHT
				- (m_oSharedTiledTextureRegion.getTileHeight() / MyDotaActivity.m_dScale) - 250.0F);

		m_oCharSprite = new MyAnimatedScaleableSprite(
				2000.0F, CharYPosition,
				m_oTileTextureRegion);

		m_oCharSprite.setScale(1.0f);

		// Stats and the sprite are already in place when the base setup runs.
		super.InitializeChar(context);
	}

	@Override
	public void InitializeSkill() {
		// This is the melee enemy's basic skill, even though the attacker type is Explosive.
		this.m_oSkillBasic = new BasicSkillEnemyMelee1();
	}

	@Override
	public void Animate() {
		// The flag stops repeated calls from restarting the walk loop.
		if (!m_bMoving) {
			m_bMoving = true;

			if (m_iDirection == 1)
				m_oCharSprite.animate(new long[] { 400, 400 }, 6, 7, true);
			// A direction other than 1 or -1 starts no animation, but m_bMoving stays true.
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
		// This freezes the sprite on one tile and leaves m_bMoving unchanged.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(8);
		else
			m_oCharSprite.stopAnimation(3);
	}

	@Override
	public void AttackAnimation2() {
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(9);
		else
			m_oCharSprite.stopAnimation(4);
	}

}
