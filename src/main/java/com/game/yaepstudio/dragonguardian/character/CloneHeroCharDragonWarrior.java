/*
 * Sets up a friendly warrior clone: a static tiled texture of 5 by 2 frames is shared by all
 * instances, each instance deep-copies it for its own sprite, and fixed stats put it at position 0
 * facing right. Its walk, idle and attack poses each pick a tile by direction, with the
 * right-facing set on the first row and the left-facing set one row lower.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.DragonWarriorBasicSkill;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class CloneHeroCharDragonWarrior extends CharacterBaseClass 
{
	public TiledTextureRegion m_oTileTextureRegion;	
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;	
	public static BitmapTextureAtlas  m_oSharedBitmapTextureAtlas = null; 
	/**
	 * Copy of the static region taken when the instance is built; null means the texture was not
	 * yet loaded.
	 */
	public TiledTextureRegion m_oLocalSharedRegion = null;
	
	public CloneHeroCharDragonWarrior()
	{
		m_strImage = "WarriorCloneChar.png";
		m_iSpriteZIndex = 150;
		// Grabs the shared region now so InitializeChar can skip loading when another instance
		// already did it.
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
	}
	
	@Override
	public void LoadResource()
	{
	    super.LoadResource();
	    
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		m_oSharedBitmapTextureAtlas = 	new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Ten tiles in 5 columns and 2 rows, indexed 0 to 4 on the top row and 5 to 9 below.
		m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
		// Updates both the static and this instance's copy so the deepCopy below has a source.
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
		MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	protected void InitializeCharProperty()
	{
    	m_dCharPosition = 0;
        m_bIsHero = false;
        m_dCharSpeed = 130;
        m_dTotalLife = 200.0f;
        m_iDirection = 1;
        m_bMoving = false;
        m_iAttackRange = 450;
        m_iAttackPower = 100;
        m_dCharBaseLevel = 1;
        mCharType = CharType.Friend;   	
	}
	
	@Override
	public void InitializeChar(Context p_Context) 
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		m_oContext = p_Context;
		InitializeCharProperty();
		
		// The texture is loaded here only if the scene has not loaded the shared region yet.
		if(m_oLocalSharedRegion == null){LoadResource();}
		// Each clone gets its own region copy, so its current tile changes without affecting other
		// clones.
		m_oTileTextureRegion = m_oLocalSharedRegion.deepCopy();
		
	 	/// Vertical position of the sprite, measured up from the bottom of the camera
		int iOffset = (int)(MyDotaActivity.CAMERA_HEIGHT - m_oTileTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 230);
		// Starts at x = 2000; e.g. with camera height 480, tile height 100 and m_dScale 1, y is
		// 480 − 100 − 230 = 150.
		m_oCharSprite = new MyAnimatedScaleableSprite(2000, iOffset, m_oTileTextureRegion);
		m_oCharSprite.setScale(1);
		
		// Called last, once stats and the sprite exist.
		super.InitializeChar(p_Context);
    }
	
	@Override
	public void InitializeSkill()
	{
		m_oSkillBasic = new DragonWarriorBasicSkill();
		// The skill is created and attached to the scene at once.
		m_oSkillBasic.InitializeAndAttachSkill();
	}	
	
	@Override
	public void AttackAnimation1()
	{
		if(m_iDirection == 1){
			m_oCharSprite.stopAnimation(3);
		}else{
			m_oCharSprite.stopAnimation(8);
		}
	}
	
	@Override
	public void AttackAnimation2()
	{	
		if(m_iDirection == 1){
			m_oCharSprite.stopAnimation(4);
		}else{
			m_oCharSprite.stopAnimation(9);
		}
	}
	
	/**
	 * The m_bMoving guard keeps the walk loop from being restarted on every update; a direction
	 * other than 1 or −1 sets m_bMoving without animating.
	 */
	@Override
	public void Animate()
	{
		if(!m_bMoving)
		{
			m_bMoving = true;
			
			if(m_iDirection==1)
			{
				m_oCharSprite.animate(new long[] { 200, 200}, 1, 2, true);	
			}
			
			if(m_iDirection == -1){ 
				m_oCharSprite.animate(new long[] { 200, 200}, 6, 7, true);	
			}
		}
	}
	
		
	/**
	 * Always clears m_bMoving and shows the idle tile for the facing, 1 or 6.
	 */
	@Override
	public void StopAnimation()
	{
		m_bMoving = false;
		
		if(m_iDirection == 1){
			m_oCharSprite.stopAnimation(1);
		}else{
			m_oCharSprite.stopAnimation(6);
		}
	}
}
