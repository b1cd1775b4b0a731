/*
 * A stationary enemy structure that reuses EnemyDefense1's inherited per-frame attack loop and
 * skill, but with its own texture and stats. LoadResource must run before InitializeChar, because
 * InitializeChar deep-copies the static region that LoadResource fills. That static region is
 * shared by every instance. InitializeChar never calls the parent's InitializeChar, so it sets
 * current life and mana, builds the life bar and sets the sprite's frame itself.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyBase1 extends EnemyDefense1{
	/**
	 * Kept apart from EnemyDefense1's private static atlas, so loading this sheet does not replace
	 * the parent's.
	 */
	private static  BitmapTextureAtlas m_oSharedBitmapTextureAtlasBase1;
	 private static TiledTextureRegion m_oSharedTiledTextureRegionBase1;
	 private TiledTextureRegion m_oTileTextureRegion1;
	 
	 public EnemyBase1() 
	 {
		 m_strImage = "EnemyBase1.png";
		 m_iSpriteZIndex  = -5;
	 }
	 public void LoadResource()
	 {
		 m_strImage = "EnemyBase1.png";
		 m_oContext = MyDotaActivity.mContext;
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oSharedBitmapTextureAtlasBase1 = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// One column by two rows gives tiles 0 and 1. LoadResource skips super.LoadResource,
			// so it takes the context from the activity itself.
			m_oSharedTiledTextureRegionBase1 = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlasBase1, m_oContext, m_strImage,0, 0, 1,2);
			MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlasBase1);
	 }
	 public void InitializeChar(final Context context) 
	 {
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oContext = context;
			m_dStoneWorth = 5;
			
			m_dAttackSpeed = 600;
			m_iAttackPower =80;
			m_dTotalLife = 800;
			m_dCurrentLife = m_dTotalLife;
			m_dLifeRestoreRate = 0.01f;
			m_bIsHero = true;
			m_dCharSpeed = 100f;
			m_iDirection = -1;
			m_bMoving =false;
			m_iAttackRange = 1000;
			mCharType = CharType.Enemy;
			m_bStaticChar =true;
			m_dCharBaseLevel=  MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
			m_dGoldCoinWorth = 100f;
			
			// Each instance copies the shared region, so changing its current tile does not affect
			// other sprites drawn from the same sheet.
			m_oTileTextureRegion1 = m_oSharedTiledTextureRegionBase1.deepCopy();
			int x = 2000;
			// Ends the scaled tile 250 units above the camera bottom: with CAMERA_HEIGHT 480, tile
			// height 300 and m_dScale 2, y = 480 - 150 - 250 = 80.
			int  y = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegionBase1.getTileHeight()/MyDotaActivity.m_dScale - 250);
			m_oCharSprite = new MyAnimatedScaleableSprite(x, y, m_oTileTextureRegion1);
			// Current life and mana are taken from the getters after all stats are set, replacing
			// the raw value assigned above.
			m_dCurrentLife = GetTotalLife();
            m_dCurrentMana = GetTotalMana();
			InitializeLifeBar(); 
			if(m_bMana)
			    InitializeManaBar();
			
		    m_oContext = context;
		    if(m_oCharSprite != null)
			    m_oCharSprite.setZIndex(m_iSpriteZIndex);
	        // Shows tile 1, the lower of the two tiles, as a still frame.
	        m_oCharSprite.stopAnimation(1);
	 }
}
