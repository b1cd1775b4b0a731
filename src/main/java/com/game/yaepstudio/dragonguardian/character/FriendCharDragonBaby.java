/*
 * Defines the dragon baby friendly unit with its own shared atlas, stats and skill. It re-declares
 * walk and attack animations that match the base class frame for frame. It follows the common
 * setup path: the constructor adopts any class-wide region already loaded, InitializeChar loads
 * and deep-copies it, and InitializeCharProperty fills in the ranged stats.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillDragonBaby;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharDragonBaby extends FriendCharBase 
{

	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	
	public FriendCharDragonBaby()
	{
		// This matches the base default image, but the region is still loaded into this class's
		// own static atlas rather than shared with other types.
		m_strImage = "FriendDragonBaby.png";	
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
		super.m_dCharSpeed = 100;
		super.m_dTotalLife = 200.0f;
		super.m_dAttackXOffset = -50;
		// This is the only shown friend unit that sets an attack y position.
		m_dAttackYPosition = 830.0f;
		super.m_iDirection = 1;
		super.m_bMoving = false;
		super.m_iAttackRange = 450;
		super.m_iAttackPower = 50;
		super.m_dAttackSpeed = 500.0f;
		super.mCharType = CharType.Friend;
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillDragonBaby();
	}
	
	public void Animate()
    {
    	// The guard keeps a walk already in progress from restarting on each call.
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
		// Holds one attack frame: 3 when facing 1 and 8 otherwise. AttackAnimation2 uses frames 4
		// and 9, the last tile of each 5-column row.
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
