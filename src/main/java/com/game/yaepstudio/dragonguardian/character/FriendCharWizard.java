/*
 * Defines a friendly ranged unit whose hits also splash. After each attack, every entry in
 * m_listEnemy within half the attack area of the main target loses a percentage of the attack
 * damage, floored at zero life. That includes the target itself if it is in the list. The area and
 * the splash percent both scale with GetModdedCharLevel. Textures load through shared statics cut
 * into 5 by 2 tiles on a 1024x256 atlas.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillTheWizard;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharWizard extends FriendCharBase
{
	private float m_dAttackArea = 200f;
	private float m_dSplashAttackPercentage = 20f;
	
    public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
    public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;

    /**
     * Level 2 gives 220, and SpecialEffectOnAttack uses half of it, 110, on each side of the
     * target.
     */
    public float GetAttackArea()
    {
    	return m_dAttackArea  + GetModdedCharLevel() * 10f;
    }
    
    /**
     * Level 2 gives 23 percent, so an attack damage of 50 splashes 11.5 onto each enemy in the
     * area.
     */
    private float GetSplashPercentage()
    {
    	return m_dSplashAttackPercentage + GetModdedCharLevel() * 1.5f; 
    }
    
    public FriendCharWizard()
    {
    	m_strImage = "Magician.png";
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
    }
    
    public void LoadResource()
    {
    	super.LoadResource();
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5,2);
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
        MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
    }

    protected void InitializeCharProperty()
    {
    	m_dCharPosition = 0;
    	m_bIsHero = false;
    	m_dCharSpeed = 60f;
		m_dTotalLife = 500;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 550;
		m_iAttackPower = 50;
		m_dAttackSpeed = 300;
		// Starting x of the attack, set directly rather than as an offset.
		m_dAttackXPosition = 830;
    	mCharType = CharType.Friend;
    }
    
    public void InitializeSkill() 
	{
		m_oSkillBasic = new BasicSkillTheWizard();		
	}

	protected void SpecialEffectOnAttack() 
	{
		float fHalfArea = GetAttackArea()/2f;
		// Without a current target there is no centre for the splash, so nothing happens.
		if(m_oAttackObj == null)
			return;
		
		for(int i=0;i<m_listEnemy.size();i++)
    	{
    		CharacterBaseClass objEnemy = m_listEnemy.get(i);
    		double dDiffPos = objEnemy.m_dCharPosition - m_oAttackObj.m_dCharPosition;
    		
    		// The comparison is strict, so an enemy exactly half the area away is not hit.
    		if(Math.abs(dDiffPos) < fHalfArea)
    		{
    			float fAttackDamage = GetAttackDamage() * (GetSplashPercentage()/100f);
    			if(objEnemy.m_dCurrentLife-fAttackDamage<=0)
					objEnemy.m_dCurrentLife = 0;
				else
					objEnemy.m_dCurrentLife = objEnemy.m_dCurrentLife-fAttackDamage;
    		}
    	}
	}
}
