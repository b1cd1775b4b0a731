/*
 * Defines the ape-man melee enemy: a static 5 by 2 tiled texture is loaded once by LoadResource,
 * and InitializeChar deep-copies it per instance, fills in stats and builds the sprite. It starts
 * at position 3500 facing left, and takes its base level from the hero's current play level. Its
 * left-facing tiles sit on the first row, the reverse of the clone warrior.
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

public class EnemyApeMan extends CharacterBaseClass 
{
	public TiledTextureRegion m_oTileTextureRegion;	
	public static TiledTextureRegion m_oSharedTiledTextureRegion;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	
	public EnemyApeMan()
	{
		m_strImage = "EnemyApeMan.png";
	}
	
	@Override
	public void LoadResource()
	{
	    super.LoadResource();
	    
	    BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// A 1024 by 512 atlas, wider than the clone's 512 by 512.
		m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
		MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	@Override
	public void InitializeChar(Context p_Context) 
	{
		mAttackerType = AttackerType.Melee;
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		m_oContext = p_Context;

    	m_dCharPosition =	3500;
        m_bIsHero = false;
        m_dCharSpeed = 150f;	//-->movement  speed
        m_dTotalLife = 500.0f;
        m_dGoldCoinWorth = 100;
        // Attack speed stays 650.
        m_dAttackSpeed = 650;	// attack speed
        m_iDirection = -1;
        
        m_bMoving = false; 
        
        m_iAttackRange = 150;
        m_iAttackPower = 100;
       	// Needs MyDotaActivity.mGameHeroChar set before this call.
       	m_dCharBaseLevel = MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;

        
		// No null check here, so LoadResource must have filled the static region before any ape
		// man is initialized.
		m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
		  
	 	/// Vertical position of the sprite, measured up from the bottom of the camera
		int iOffset = (int)(MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
		// Same placement as the clone but 250 instead of 230 is subtracted, so it sits 20 units
		// higher.
		m_oCharSprite = new MyAnimatedScaleableSprite(2000, iOffset, m_oTileTextureRegion);
		m_oCharSprite.setScale(1);
		
		super.InitializeChar(p_Context);
    }
	
	@Override
	public void InitializeSkill()
	{
		// Unlike the clone, the skill is only created here, not initialized or attached.
		m_oSkillBasic = new BasicSkillEnemyMelee1();
	}	
	

	@Override
	public void Animate()
	{
		if(!m_bMoving)
		{
			m_bMoving = true;
			
			if(m_iDirection==1)
			{
				// 400 ms per frame, twice the clone's walk delay.
				m_oCharSprite.animate(new long[] {400 , 400}, 6, 7, true);	
			}
			
			if(m_iDirection == -1){ 
				m_oCharSprite.animate(new long[] {400, 400}, 1, 2, true);
			}
		}
	}
	
	@Override
	public void StopAnimation()
	{
		// Does nothing unless walking; stopAnimation() without an index leaves the sprite on
		// whichever walk tile it reached.
		if(m_bMoving)
		{
			m_bMoving = false;
			m_oCharSprite.stopAnimation();
	
		}
	}
	
	/**
	 * Tile 3 or 4 for left, 8 or 9 for right, mirroring the clone's layout.
	 */
	@Override
	public void AttackAnimation1()
	{
		if(m_iDirection == 1){
			m_oCharSprite.stopAnimation(8);
		}else{
			m_oCharSprite.stopAnimation(3);
		}
	}
	
	@Override
	public void AttackAnimation2()
	{	
		if(m_iDirection == 1){
			m_oCharSprite.stopAnimation(9);
		}else{
			m_oCharSprite.stopAnimation(4);
		}
	}
}
