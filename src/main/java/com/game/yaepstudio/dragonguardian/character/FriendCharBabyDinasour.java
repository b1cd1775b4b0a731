/*
 * Defines a melee friendly unit whose instances all share one texture atlas. The constructor picks
 * up the class-wide tiled region, and the inherited InitializeChar calls LoadResource only while
 * that region is still null, then deep-copies it for each sprite. InitializeCharProperty sets the
 * unit's stats and InitializeSkill attaches its basic skill.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillBabyDinasour;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharBabyDinasour extends FriendCharBase 
{

	/**
	 * These belong to the class, not to an instance. The first instance to load fills them, and
	 * later constructors reuse them without reading the asset again.
	 */
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	
	public FriendCharBabyDinasour()
	{
		m_strImage = "FriendBabyDinasour.png";	
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
	}
	
	public void LoadResource()
	{    	
		super.LoadResource();
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
    	m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// The sheet is cut into 5 columns by 2 rows, giving frames 0 to 9. The base class walk and
    	// attack animations index these frames.
    	m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5, 2);
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
    	MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
	}
	
	
	protected void InitializeCharProperty()
	{
		mAttackerType = AttackerType.Melee;
		super.m_dCharPosition = 0;
		super.m_bIsHero = false;
		super.m_dCharSpeed = 120.0f;
		super.m_dTotalLife = 300.0f;
		super.m_iDirection = 1;
		super.m_bMoving = false;
		super.m_iAttackRange = 150;
		super.m_iAttackPower = 60;
		super.m_dAttackSpeed = 500.0f;
		super.mCharType = CharType.Friend;
	}
    
	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillBabyDinasour();
	}
}
