/*
 * Defines a ranged friendly unit built like the other friend characters. A per-class static atlas
 * is loaded once through LoadResource and copied per instance by the inherited InitializeChar. The
 * unit pairs that atlas with its own stats and basic skill.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDrakeBaby;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharBabyDrake extends FriendCharBase 
{

	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	
	public FriendCharBabyDrake()
	{
		// This runs after the base constructor, so it replaces the base default image and
		// LoadResource reads this unit's sheet.
		m_strImage = "FriendBabyDrake.png";	
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
	}
	
	public void LoadResource()
	{    	
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
    	MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	
	protected void InitializeCharProperty()
	{
		super.m_dCharPosition = 0;
		super.m_bIsHero = false;
		super.m_dCharSpeed = 80;
		super.m_dTotalLife = 250.0f;
		super.m_iDirection = 1;
		// Shifts the attack origin 50 units back along x, as the cleric and dragon baby do. The
		// melee dinosaur leaves this value unset.
		super.m_dAttackXOffset = -50;
		super.m_bMoving = false;
		// At 750, this is the longest range among the shown friend units; the melee dinosaur has
		// 150.
		super.m_iAttackRange = 750;
		super.m_iAttackPower = 50;
		super.m_dAttackSpeed = 400.0f;
		super.mCharType = CharType.Friend;
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillDrakeBaby();
	}
}
