/*
 * Defines a friendly summoned unit whose attack drains the target to refill the player's hero.
 * Each hit turns the share of the target's life it removes into hero mana. It also turns twice
 * that amount into the unit's own life, and both are clamped at their totals. The effect area and
 * the absorb percent grow with GetModdedCharLevel. LoadResource builds a shared atlas and stores
 * the region in static fields, so a unit constructed before it runs copies a null region into
 * m_oLocalSharedRegion until LoadResource sets it on that instance.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.MyDotaActivity;
import com.game.yaepstudio.dragonguardian.basicskill.BasicSkillWitchDoctor;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FriendCharWitchDoctor extends FriendCharBase
{
	/**
	 * Base special-effect area. GetSpecialEffectArea adds 10 per modded level, so level 3 gives
	 * 630.
	 */
	private float m_dArea = 600f;
	/**
	 * Base absorb percent. GetAbsorbPercentage adds one point per modded level, so level 3 gives
	 * 11.
	 */
	private float m_dAbsorbPercentage = 8f;
	
    /**
     * Shared by every instance. Each LoadResource call replaces both statics.
     */
    public static TiledTextureRegion m_oSharedTiledTextureRegion = null;
    public static BitmapTextureAtlas m_oSharedBitmapTextureAtlas = null;
    protected float GetSpecialEffectArea()
    {
    	return m_dArea+ GetModdedCharLevel() * 10f;
    }
    
    protected float GetAbsorbPercentage()
    {
    	return m_dAbsorbPercentage+ GetModdedCharLevel();
    }
    
    public FriendCharWitchDoctor()
    {
    	m_strImage = "WitchDoctor.png";
    	// Copies whatever is in the static field at construction time, which is null if
    	// LoadResource has not yet run.
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
    }
    
    public void LoadResource()
    {
    	super.LoadResource();
        // The factory's asset base path is global state, so it is set just before
        // createTiledFromAsset resolves the file name.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        m_oSharedBitmapTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Cuts the image into a grid of 5 columns by 2 rows, giving ten frames.
        m_oSharedTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(m_oSharedBitmapTextureAtlas, m_oContext, m_strImage, 0, 0, 5,2);
    	m_oLocalSharedRegion = m_oSharedTiledTextureRegion;
        // The region cannot be drawn until the texture manager has loaded the atlas.
        MyDotaActivity.mEngine.getTextureManager().loadTextures(m_oSharedBitmapTextureAtlas);
    }
    
    protected void SpecialEffectOnAttack() 
    {	
    	// Damage is capped at the target's remaining life, so an overkill hit does not inflate the
    	// drained share.
    	float fDamage = GetAttackDamage();
    	
    	if(m_oAttackObj != null)
	    	fDamage = (float)Math.min(GetAttackDamage(), m_oAttackObj.m_dCurrentLife);
    	
    	// Mana gained is the share of the target's life removed times the hero's total mana,
    	// scaled by the absorb percent. E.g. 50 of 200 life, 1000 total mana, 11% gives
    	// 0.25*1000*0.11 = 27.5. A target left at 0 life gives a share of 1, as an overkill does.
    	float fManaToAbsorb = (float)((m_oAttackObj.m_dCurrentLife == 0 ? 1 : fDamage/m_oAttackObj.m_dCurrentLife) * MyDotaActivity.mGameHeroChar.GetTotalMana()) * 
    			(GetAbsorbPercentage()/100f);
    	
    	// Mana is clamped to the hero's total rather than exceeding it.
    	float fModMana = (float)(MyDotaActivity.mGameHeroChar.m_dCurrentMana + fManaToAbsorb);
    	if(fModMana > MyDotaActivity.mGameHeroChar.GetTotalMana())
    	{
    		MyDotaActivity.mGameHeroChar.m_dCurrentMana = MyDotaActivity.mGameHeroChar.GetTotalMana();
    	}
    	else
    	{
    		MyDotaActivity.mGameHeroChar.m_dCurrentMana = fModMana;
    	}
    	
    	// Life gain is double the mana gain. In the example above, 27.5 mana heals 55, capped at
    	// GetTotalLife.
    	float fLifeToAbsorb = fManaToAbsorb * 2f;
    	if(fLifeToAbsorb+ m_dCurrentLife > GetTotalLife())
    	{
    		m_dCurrentLife = GetTotalLife();
    	}
    	else
    	{
    		m_dCurrentLife += fLifeToAbsorb;
    	}
    }
    
    protected void InitializeCharProperty()
    {
    	m_dCharPosition = 0;
    	m_bIsHero = false;
    	m_dCharSpeed = 60f;
		m_dTotalLife = 250;
		m_iDirection = 1;
		m_bMoving = false;
		m_iAttackRange = 350;
		m_iAttackPower = 70;
		m_dAttackSpeed = 300;
		m_dAttackXOffset = -50;
    	mCharType = CharType.Friend;
    }

	public void InitializeSkill() 
	{
		m_oSkillBasic = new BasicSkillWitchDoctor();		
	}
}
