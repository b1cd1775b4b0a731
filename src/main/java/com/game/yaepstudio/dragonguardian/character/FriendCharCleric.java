/*
 * Defines a support friendly unit whose attacks heal. After each hit, SpecialEffectOnAttack turns
 * a share of the damage into life for both the hero and the cleric. That share and an effect area
 * grow with the equipment-modified level from the base class. Texture loading and stats follow the
 * same per-class shared atlas pattern as the other friend units.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillCleric;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharCleric extends FriendCharBase 
{
	
	public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
	public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
	/**
	 * These are base values before level scaling. At modified level 10, the area becomes 600 + 100
	 * = 700 and the absorb share becomes 15 + 15 = 30 percent.
	 */
	private float m_dArea = 600.0f;
	private float m_dAbsorbPercentage = 15.0f;
	
	public FriendCharCleric()
	{
		m_strImage = "Cleric.png";	
		m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
	}
	
	protected float GetSpecialEffectArea()
	{
		return m_dArea + GetModdedCharLevel() * 10;
	}
	
	protected float GetAbsorbPercentage()
	{
		return m_dAbsorbPercentage + GetModdedCharLevel() * 1.5f;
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
		super.m_dCharSpeed = 60.0f;
		super.m_dTotalLife = 600.0f;
		super.m_dAttackXOffset = -50;
		super.m_iDirection = 1;
		super.m_bMoving = false;
		super.m_iAttackRange = 600;
		super.m_iAttackPower = 60;
		super.m_dAttackSpeed = 600.0f;
		super.mCharType = CharType.Friend;
	}
    
	// Heals both the hero and the cleric by a share of the damage dealt
	protected void SpecialEffectOnAttack()
	{
		float fDamage = GetAttackDamage();
		// Damage is capped at the target's remaining life, so overkill heals nothing extra. For
		// example, a 60 point hit on a target with 40 life counts as 40, and at 30 percent absorb
		// it yields 12 life.
		if (m_oAttackObj != null)
			fDamage = (float) Math.min(GetAttackDamage(), m_oAttackObj.m_dCurrentLife);
		float fLifeToAbsorb = fDamage * (GetAbsorbPercentage() / 100.0f);
		float fModLife = (float)(MyDotaActivity.mGameHeroChar.m_dCurrentLife+fLifeToAbsorb);
		// Each heal is clamped to that character's own total life, so neither the hero nor the
		// cleric goes above full health here.
		if (fModLife > MyDotaActivity.mGameHeroChar.GetTotalLife())
			MyDotaActivity.mGameHeroChar.m_dCurrentLife = MyDotaActivity.mGameHeroChar.GetTotalLife();
		else
			MyDotaActivity.mGameHeroChar.m_dCurrentLife = fModLife;
		if (fLifeToAbsorb + m_dCurrentLife > GetTotalLife())
			m_dCurrentLife = GetTotalLife();
		else
			m_dCurrentLife = m_dCurrentLife + fLifeToAbsorb;
	}

	public void InitializeSkill()
	{
		m_oSkillBasic = new BasicSkillCleric();
	}
	

}
