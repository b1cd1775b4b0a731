/*
 * Defines a stationary friendly defence unit that uses a two-frame sheet and never animates. On
 * its first attack, it pulls enemies away from the hero onto itself. It shares the per-class
 * static atlas and inherited setup path of the other friend units, but it marks itself static and
 * sets its sprite z-index to -1 instead of the base value of 50.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDrakeBaby;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharDinasourTower extends FriendDefendCharBase 
{

	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	
	public FriendCharDinasourTower()
	{
		m_strImage = "DinasourDefense.png";	
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
		m_iSpriteZIndex = -1;
		mAttackerType = AttackerType.Static;
	}
	
	public void LoadResource()
	{    	
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The atlas is a taller 256 by 512, and the sheet is cut into one column by two rows,
    	// giving frames 0 and 1.
    	m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 1, 2);
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
    	MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	
	protected void InitializeCharProperty()
	{
		m_bIsHero = false;
		m_dCharSpeed = 60.0f;
		m_dTotalLife = 800.0f;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 700;
		m_iAttackPower = 50;
		m_dAttackSpeed = 300.0f;
		super.mCharType = CharType.Friend;
		super.m_bStaticChar = true;
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillDrakeBaby();
	}
	
	/**
	 * Left empty so the base walking loop, which plays frames 1 and 2 or 6 and 7, never runs on
	 * this two-frame sheet.
	 */
	public void Animate()
    {
    	
    }
    
	
	public void StopAnimation()
	{
		
	}
	
	boolean m_bFirstLaunch = true;
	
	// On the first attack, enemies targeting the hero switch to the tower
	protected void SpecialEffectOnAttack()
	{
		if (m_bFirstLaunch)
		{
			// The flag is cleared before the loop, so the redirect runs once per tower even when
			// no enemy gets switched.
			m_bFirstLaunch = false;
		    for (int i = 0;i < m_listEnemy.size();i++)
		        if (m_listEnemy.get(i).m_oAttackObj != null && m_listEnemy.get(i).m_oAttackObj == MyDotaActivity.mGameHeroChar && !m_bEndLife)
		            m_listEnemy.get(i).m_oAttackObj = this;
		}
	}
}
