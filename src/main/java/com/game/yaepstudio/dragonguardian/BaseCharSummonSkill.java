package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonBaby;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Base summon skill: releasing the touch on the skill creates the summoned character straight away
 * and starts the cooldown.
 */
public class BaseCharSummonSkill extends BaseHeroCharSkill
{
    
    /**
     * Layout values for the skill icon, shared by every summon skill because they are static.
     */
    public static float m_dStartX = 100, m_dStartY = 1000;	
    public static float m_dOffsetX = 10, m_dOffsetY = 0;	
    public static int m_iSizeX = 144, m_iSizeY = 144;
    
    float m_dLifeIncPerSec = 60;
    public CharacterBaseClass m_oSummonedChar = null;
    
    public int m_iSkillStoneCost = 2; //Number of skill stone needed to cast this skill.    
    public boolean m_bDefendType = false; //Some summoning skill not require placement.
    
	public BaseCharSummonSkill(CharacterBaseClass oChar, int iSkillNum) 
	{
		super(oChar, iSkillNum);

		m_dSkillDuration=1.0f;
		m_dSkillRefreshTime=6;
	    m_dManaConsumption=80;
	    
		m_iSkillType=1;
	    
	    m_strSkillImage = "BabyDragonSummon.png";
	    m_strSkillName = "Dragon";
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharDragonBaby();
		// The summon's level follows the skill level, so upgrading the skill makes stronger
		// summons.
		m_oSummonedChar.m_dCharBaseLevel=m_dBaseSkillLevel; //Set the char base level equal to the skill level.
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
	
	public void InitializeChar()
	{
		CreateChar();
		
		// The sprite must be attached before InitializeSkill, and the summon shares the hero's
		// enemy and friend lists so it can fight and be targeted.
		MyDotaActivity.mScene.attachChild(m_oSummonedChar.m_oCharSprite);
		
		m_oSummonedChar.InitializeSkill();
		m_oSummonedChar.m_listEnemy=MyDotaActivity.mGameHeroChar.m_listEnemy;
		m_oSummonedChar.m_listFriend=MyDotaActivity.mGameHeroChar.m_listFriend;
		MyDotaActivity.mGameHeroChar.m_listFriend.add(m_oSummonedChar);
		
		if(m_bDefendType == true)
		{
			m_oSummonedChar.m_dCharPosition = MyDotaActivity.mGameHeroChar.m_dCharPosition;
		}
	}
	
	@Override
	protected float GetRefreshTime()  //This function is used for various type of skill to help refresh cooldown correctly.
	{
		// Example: duration 1 and refresh 6 gives max(2, 6 - 0.6) = 5.4 seconds. The cooldown
		// never falls below duration plus one second.
		return (float)Math.max(m_dSkillDuration+1, m_dSkillRefreshTime - (0.1 * m_dSkillDuration * m_dSkillRefreshTime) );
	}
	
	@Override
	public float GetSkillLevel()
	{
		return m_dBaseSkillLevel;
	}
	
	@Override
	public int GetUpgradeCost()
	{
		// Below level 1 the cost is 5; at level 3 it is 3 + 2 = 5.
		if(m_dBaseSkillLevel < 1)
		{
			return 5;
		}
		else
		{
			return (int)m_dBaseSkillLevel + 2;
		}
	}
	
	@Override
	public float GetOffsetX()
	{
		return m_dOffsetX;
	}
	
	@Override
	public float GetStartX()
	{
		return m_dStartX;
	}
	
	@Override
	public float GetOffsetY()
	{
		return m_dOffsetY;
	}
	
	@Override
	public float GetStartY()
	{
		return m_dStartY;
	}

	@Override
	public void InitializeSkillParticles()
	{
		
	}
	
	@Override
	public void PerformSkill(float pX, float pY)
	{
		
	}
	
	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		
	}
	
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
    {
    	boolean bProcessed=true; //Event handled.
    	
    	if(m_bPerformSkill == false)
    	{
    		m_dX=pSceneTouchEvent.getX();
    		m_dY=pSceneTouchEvent.getY();
    		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE || pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN ) 
    		{
    			bProcessed=true;
    		}
    		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
    		{  
    			
				UpdateParticleSystemProperty();
				
				if(IsSkillPressed() == true)
				{
		    		// Unlike the defence skill, the x here is not divided by m_dScale.
		    		m_dXSkillUp = CharacterBaseClass.GetXCenterReference() - (pSceneTouchEvent.getX()) + (float)(MyDotaActivity.mGameHeroChar.m_dCharPosition); //NOTE:m_dCharPosition (absolute value) is used to make summoned object on top of hero always.
		    		m_dYSkillUp = pSceneTouchEvent.getY();
		    		m_bPerformSkill = true;
		    		m_bRefreshStartCount = true;	//NOTE: This flag indicate ActiveSkillSprite to start timer.
		    		m_bSkillInitiate = true;	//NOTE: This flag indicate ActiveSkillSprite to slide skill from right to left.

		    		InitializeChar();
		    		
				}
				
				bProcessed=true;
    		}
    		else
    		{
    			// Actions other than down, move or up are left unhandled while no cast is running.
    			bProcessed=false;
    		}
    	}
		
		return bProcessed;
    }	  	
}
