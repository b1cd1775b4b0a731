/*
 * A walking enemy unit drawn from a 5 by 2 sprite sheet, with EnemyBatSkill as its basic skill.
 * Tiles 0 to 4 form the top row and 5 to 9 the bottom. Facing -1 walks on tiles 1 and 2 and
 * attacks on 3 and 4, while facing 1 uses 6, 7, 8 and 9. LoadResource fills static fields shared
 * by every bat and must run before InitializeChar, which deep-copies them, builds the sprite and
 * only then calls the parent initializer. Animate and StopAnimation use m_bMoving as a latch, so
 * the looping walk starts once and is not restarted on every call.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.EnemyBatSkill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyBat extends CharacterBaseClass{
	 public static  BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	 public static TiledTextureRegion m_oSharedTiledTextureRegion;
	 public TiledTextureRegion m_oTileTextureRegion;
	 
	 public EnemyBat() 
	 {
		 m_strImage = "EnemyBat.png";
	 }
	 
	 public void LoadResource()
	 {
		 super.LoadResource();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Five columns by two rows make ten tiles, indexed 0 to 9 row by row.
			m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage,0, 0, 5,2);
			MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	 }
	 
	 public void InitializeChar(final Context context) 
	 {
		 BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oContext = context;
			m_dCharPosition = 3500;
			m_bIsHero = false;
			m_dCharSpeed = 130f;
			m_dTotalLife = 150;
			m_iDirection = -1;
			m_bMoving =false;
			m_iAttackRange = 850;
			m_iAttackPower = 40;
			m_dAttackSpeed = 500;
			
			m_dCharBaseLevel=  MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
			m_dGoldCoinWorth = 50f;
			
			// A per-bat copy, so each sprite keeps its own current tile.
			m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
			int x = 2000;
			int  y = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
			m_oCharSprite = new MyAnimatedScaleableSprite(x, y, m_oTileTextureRegion);
			m_oCharSprite.setScale(1);
			super.InitializeChar(context);
	 }
	 public void InitializeSkill()
	 {
		 m_oSkillBasic = new EnemyBatSkill();
	 }
	 public void Animate()
	 {
		 if(m_bMoving == false)
		 {
			 m_bMoving = true;
			 // Loops two frames of 400 ms each. If m_iDirection is neither 1 nor -1, no animation
			 // starts, yet m_bMoving stays true.
			 if(m_iDirection == 1)
				 m_oCharSprite.animate(new long[]{400, 400}, 6, 7, true);
			 if(m_iDirection == -1)
				 m_oCharSprite.animate(new long[]{400, 400}, 1, 2, true);
		 }
	 }
	 public void StopAnimation()
	 {
		 if(m_bMoving)
		 {
			 m_bMoving =false;
			 m_oCharSprite.stopAnimation();
		 }
	 }
	 /**
	  * Shows one still attack pose chosen by facing instead of playing an animation. m_bMoving is
	  * left as it was.
	  */
	 public void AttackAnimation1()
	 {
		 if(m_iDirection == 1)
		    m_oCharSprite.stopAnimation(8);
		 else
			 m_oCharSprite.stopAnimation(3);
	 }
	 public void AttackAnimation2()
	 {
		 if(m_iDirection == 1)
			 m_oCharSprite.stopAnimation(9);
			 else
				 m_oCharSprite.stopAnimation(4);
	 }
}
