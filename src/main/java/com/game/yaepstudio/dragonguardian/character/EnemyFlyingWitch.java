/*
 * A melee enemy unit drawn from a 5 by 2 sheet laid out like the bat's: facing -1 walks on tiles 1
 * and 2 and attacks on 3 and 4, while facing 1 uses 6, 7, 8 and 9. It differs in its stats, a
 * short attack range of 120 and the BasicSkillEnemyMelee1 skill. LoadResource must run before
 * InitializeChar, which deep-copies the shared static region, builds the sprite and then calls the
 * parent initializer. m_bMoving latches the walk loop, so Animate starts it once and StopAnimation
 * only stops a running one.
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

public class EnemyFlyingWitch extends CharacterBaseClass{
	 public static  BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	 public static TiledTextureRegion m_oSharedTiledTextureRegion;
	 public TiledTextureRegion m_oTileTextureRegion;
	 
	 public EnemyFlyingWitch() 
	 {
		 m_strImage = "EnemyFlying.png";
	 }
	 
	 public void LoadResource()
	 {
		 super.LoadResource();
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// A 512 by 512 atlas holds the ten tiles, indexed 0 to 9 row by row.
			m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512,512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage,0, 0, 5,2);
			MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	 }
	 
	 public void InitializeChar(final Context context) 
	 {
		    // Attacker type and attack speed are set first. The parent initializer runs last,
		    // after every field below is assigned.
		    mAttackerType = AttackerType.Melee;
		    
			m_dAttackSpeed = 1500;
			
		    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			m_oContext = context;
			m_dCharPosition = 3500;
			m_bIsHero = false;
			m_dCharSpeed = 200f;
			m_dTotalLife = 300;
			m_iDirection = -1;
			m_bMoving =false;
			m_iAttackRange = 120;
			m_iAttackPower = 20;
			m_dCharBaseLevel=  MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
			m_dGoldCoinWorth = 60f;
			
			// A per-instance copy, so each witch keeps its own tile state.
			m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
			int x = 2000;
			int  y = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
			m_oCharSprite = new MyAnimatedScaleableSprite(x, y, m_oTileTextureRegion);
			m_oCharSprite.setScale(1);
			super.InitializeChar(context);
	 }
	 
	 public void InitializeSkill()
	 {
		 m_oSkillBasic = new BasicSkillEnemyMelee1();
	 }
	 
	 public void Animate()
	 {
		 if(m_bMoving == false)
		 {
			 m_bMoving = true;
			 // Loops two frames of 400 ms each. Any facing other than 1 or -1 starts nothing while
			 // still setting m_bMoving.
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
	  * Attack poses are single still tiles chosen by facing. m_bMoving is left unchanged.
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
