/*
 * Defines a melee enemy that uses the same tile layout and walk and attack frames as the other
 * character sheets, on a smaller 512 by 256 sheet, with a laser basic skill. It does not override
 * onUpdate, so the per-frame behaviour is inherited from CharacterBaseClass. LoadResource must run
 * before InitializeChar, because InitializeChar deep-copies the shared static region that
 * LoadResource creates.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillLaser;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class EnemyWorm extends CharacterBaseClass  {
	/**
	 * Shared by all instances and replaced whenever LoadResource runs again.
	 */
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas;
	public static  TiledTextureRegion m_oSharedTiledTextureRegion;
	public TiledTextureRegion m_oTileTextureRegion;

	
	public EnemyWorm()
	{
		m_strImage="EnemyWorm.png";
		
	}
	
    public void LoadResource()
    {
    	super.LoadResource();
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // The sheet is split into a 5 by 2 grid, matching tiles 1 to 4 and 6 to 9 used below.
        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
    	MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
    	
    }
    
	@Override
	public void InitializeChar(Context oContext)
	{ 
		// Attack type and speeds are set before super.InitializeChar runs.
		mAttackerType=AttackerType.Melee;
		m_dAttackSpeed=1000;
		m_dAttackParticleSpeed=1000;
    	BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");    	
        m_oContext = oContext;
        m_dCharPosition = 3500;
        m_bIsHero = false;
        m_dCharSpeed = 100;
        m_dTotalLife = 300;
        m_iDirection=-1;
        m_bMoving=false;
        m_iAttackRange=400;
        m_iAttackPower=40;
        
        m_dCharBaseLevel=MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel;
        
    	m_dGoldCoinWorth = 60;
        
    	// Throws if LoadResource has not set the shared region yet.
    	m_oTileTextureRegion = m_oSharedTiledTextureRegion.deepCopy();
        
    	int playerY = 0;
   		// Same placement as the werewolf: 250 pixels above the point where the scaled tile would
   		// touch the screen bottom.
   		playerY = (int) (MyDotaActivity.CAMERA_HEIGHT - m_oSharedTiledTextureRegion.getTileHeight()/MyDotaActivity.m_dScale - 250);
        
        m_oCharSprite = new MyAnimatedScaleableSprite(2000, playerY, m_oTileTextureRegion);
        
        m_oCharSprite.setScale(1.0f);
  
        super.InitializeChar(oContext);
	}
	
    @Override
	public void InitializeSkill()
    {	    	
    	m_oSkillBasic=new BasicSkillLaser();
    }
    
    @Override
    public void Animate() {
    	// The guard keeps repeated calls from restarting the walk loop at its first frame.
    	if (!m_bMoving) {
    		m_bMoving = true;
    		
    		if (m_iDirection == 1){
	            m_oCharSprite.animate(new long[]{400, 400}, 6, 7, true);    			
    		}
    		if(m_iDirection==-1)
    		{
	            m_oCharSprite.animate(new long[]{400, 400}, 1, 2, true);    			
    		}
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
		// Freezes on tile 8 when facing 1 and tile 3 otherwise.
		if (m_iDirection == 1) {
			m_oCharSprite.stopAnimation(8);
		} else {
			m_oCharSprite.stopAnimation(3);
		}
    }
    
    @Override
    public void AttackAnimation2() {
		// Second attack pose: tile 9 when facing 1, tile 4 otherwise.
		if (m_iDirection == 1) {
			m_oCharSprite.stopAnimation(9);
		} else {
			m_oCharSprite.stopAnimation(4);
		}
    }
}
