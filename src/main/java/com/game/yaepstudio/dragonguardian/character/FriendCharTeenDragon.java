/*
 * A friendly character whose sprite sheet is held in class-wide static texture fields, with fixed
 * stats and a basic skill set by its overrides. The constructor copies the static region, which is
 * null until LoadResource has run; LoadResource builds the atlas, reassigns the region and loads
 * the atlas into the engine's texture manager.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDrakeBaby;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharTeenDragon extends FriendCharBase {
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;

	// ===========================================================
	// Constructors
	// ===========================================================
	public FriendCharTeenDragon() {
		super();

		this.m_strImage = "FriendTeenDragon.png";
		this.m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
	}

	@Override
	public void LoadResource() {
		super.LoadResource();
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// The 1024x256 atlas is cut into five columns and two rows, giving ten tiles.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.m_oSharedBitmapTextureAtlas,
				this.m_oContext, this.m_strImage, 0, 0, 5, 2);
		
		// Reassigned because the constructor may have copied the static field while it was still
		// null.
		this.m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
		
		MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	@Override
	protected void InitializeCharProperty() {
		// Starts at position 0 and not moving.
		m_dCharPosition = 0;
		m_bIsHero = false;
		m_dCharSpeed = 60.0f;
		m_dTotalLife = 250;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 750;
		m_iAttackPower = 200;
		m_dAttackSpeed = 300;
		mCharType = CharType.Friend;
	}

	@Override
	public void InitializeSkill() {
		m_oSkillBasic = new BasicSkillDrakeBaby();
	}
}
