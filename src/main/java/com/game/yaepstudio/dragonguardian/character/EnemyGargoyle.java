package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillGargoyle;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Enemy that walks left using a 5x2 tile sheet; its textures are shared by every instance through
 * the static atlas and region.
 */
public class EnemyGargoyle extends CharacterBaseClass {

	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;

	public TiledTextureRegion m_oTileTextureRegion = null;

	public EnemyGargoyle() {
		super();
		m_strImage = "EnemyGargoyle.png";
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// The static atlas is replaced on every load, so all gargoyles created afterwards draw
		// from the newest one.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Cuts the image into 5 columns by 2 rows, giving tiles 0 to 9 for the frame indexes used
		// below.
		this.m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext,
						m_strImage, 0, 0, 5, 2);

		// The atlas must be handed to the texture manager before any sprite using it can be drawn.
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
		m_dCharSpeed = 130.0F;
		// We manually give how much life does this character has
		m_dTotalLife = 200;
		// -1 = Left 1 = Right
		m_iDirection = -1;
		// Animation in progress right now?
		m_bMoving = false;
		m_iAttackRange = 850;
		// Attack speed and damage
		m_iAttackPower = 40;
		// Attack speed per second!
		m_dAttackSpeed = 300;
		// This is to calculate how much esperience the player get from each enemy
		m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
		
		//How much is this survivor worth in gold after killed
		m_dGoldCoinWorth = 60;
		
		// Copy
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
		// Stands the sprite on a line 250 units above the bottom edge, taking scaled tile height
		// into account.
		int CharYPosition = (int) (MyDotaActivity.CAMERA_HEIGHT
				- (m_oSharedTiledTextureRegion.getTileHeight() / MyDotaActivity.m_dScale) - 250.0F);

		// The x of 2000 is only the starting place; m_dCharPosition holds the logical position.
		m_oCharSprite = new MyAnimatedScaleableSprite(
				2000.0F, CharYPosition,
				m_oTileTextureRegion);

		m_oCharSprite.setScale(1.0f);

		// Called last, so the base class sees every stat and the sprite set above.
		super.InitializeChar(context);
	}

	@Override
	public void InitializeSkill() {
		this.m_oSkillBasic = new BasicSkillGargoyle();
	}

	@Override
	public void Animate() {
		// The flag keeps repeated calls from restarting the walk loop each frame.
		if (!m_bMoving) {
			m_bMoving = true;

			// Facing right loops frames 6 and 7, facing left loops 1 and 2, at 400 ms each.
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
		// Attack frames are held still: frame 8 facing right, frame 3 facing left.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(8);
		else
			m_oCharSprite.stopAnimation(3);
	}

	@Override
	public void AttackAnimation2() {
		// Second attack pose: frame 9 facing right, frame 4 facing left.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(9);
		else
			m_oCharSprite.stopAnimation(4);
	}

}
