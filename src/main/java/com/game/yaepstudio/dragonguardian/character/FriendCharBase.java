/*
 * Holds the shared behaviour of friendly units: default stats, level bonuses from the hero's
 * equipment, sprite creation, and walk and attack frames. InitializeChar runs setup in a fixed
 * order: stats first, then textures only when no shared region exists, then a per-instance copy
 * for the sprite, then the parent's InitializeChar. Subclasses mostly override the image, resource
 * loading, stats and skill.
 */
package com.game.yaepstudio.dragonguardian.character;

import android.content.Context;

import com.game.yaepstudio.dragonguardian.BaseCharSkill;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDragonBaby;
import com.game.yaepstudio.dragonguardian.derivedand.MyAnimatedScaleableSprite;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharBase extends CharacterBaseClass
{	
	public TiledTextureRegion m_oTileTextureRegion;
	protected BaseCharSkill m_oSpecialEffectSkill;
	public TiledTextureRegion m_oLocalSharedRegion = null;
	
	public FriendCharBase()
	{
		m_strImage = "FriendDragonBaby.png";	
		m_iSpriteZIndex = 50;
	}
	
	/**
	 * Adds 3 levels when the hero has item 4 equipped and 2 for item 6. A level 5 unit with both
	 * items therefore counts as level 10.
	 */
	public float GetModdedCharLevel()
	{
		float dCharLevel = super.m_dCharBaseLevel;
		if (MyDotaActivity.mGameHeroChar.IsEquipped(4))
			dCharLevel = dCharLevel + 3;
		if (MyDotaActivity.mGameHeroChar.IsEquipped(6))
			dCharLevel = dCharLevel + 2;
		return dCharLevel;
	}
	
	protected float GetLevelUpFactor()
	{
		// At modified level 10, this gives 1.5 + 0.3 = 1.8.
		return 1.5f + 0.03f * GetModdedCharLevel();
	}
	
	public void LoadResource()
	{    	
		super.LoadResource();
	}
	
	protected void InitializeCharProperty()
	{
		super.m_dCharPosition = 0;
		super.m_bIsHero = false;
		super.m_dCharSpeed = 130.0f;
		super.m_dTotalLife = 200.0f;
		super.m_iDirection = 1;
		super.m_bMoving = false;
		super.m_iAttackRange = 450;
		super.m_iAttackPower = 70;
		super.m_dAttackSpeed = 250.0f;
		super.mCharType = CharType.Friend;
		
	}
	
	
	
	public void InitializeChar(Context context)
	{
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		// The context must be set before LoadResource, because the subclasses pass it to the
		// texture factory.
		m_oContext = context;
		InitializeCharProperty();
		if (m_oLocalSharedRegion == null)
			LoadResource();    	    
		// Each instance gets its own copy of the shared region, so one sprite's frame changes do
		// not move other sprites that draw from the same atlas.
		m_oTileTextureRegion = m_oLocalSharedRegion.deepCopy();
		float yPos = MyDotaActivity.CAMERA_HEIGHT - m_oTileTextureRegion.getTileHeight()/MyDotaActivity.m_dScale;
		yPos -= 250;
		m_oCharSprite = new MyAnimatedScaleableSprite(2000, (int)yPos, m_oTileTextureRegion);
		m_oCharSprite.setScale(1.0f);
		super.InitializeChar(context);
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillDragonBaby();
	}
	
	public void Animate()
    {
    	// The m_bMoving guard stops repeated calls during a walk from restarting the loop. Facing
    	// 1 loops frames 1 and 2, facing -1 loops frames 6 and 7, each held for 400 ms.
    	if (!m_bMoving)
    	{
    		m_bMoving = true;
    		if (m_iDirection == 1)
    			m_oCharSprite.animate(new long[]{400,400}, 1, 2, true);
    		if (m_iDirection == -1)
    			m_oCharSprite.animate(new long[]{400,400}, 6, 7, true);
    	}
    }
    
    
	public void StopAnimation()
	{
		if (m_bMoving)
		{
			m_bMoving = false;
			m_oCharSprite.stopAnimation();
		}
	}
	
	public void AttackAnimation1()
	{
		// Freezes the sprite on a single attack frame: 3 when facing 1 and 8 otherwise.
		// AttackAnimation2 uses frames 4 and 9 instead.
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(3);
		else
			m_oCharSprite.stopAnimation(8);
	}
	
	public void AttackAnimation2()
	{
		if (m_iDirection == 1)
			m_oCharSprite.stopAnimation(4);
		else
			m_oCharSprite.stopAnimation(9);
	}
}
