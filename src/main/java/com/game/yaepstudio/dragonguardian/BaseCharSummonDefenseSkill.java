/*
 * Implements a summon skill that the player places by dragging and releasing. The touch handler
 * tracks the finger while the skill is idle. On release it checks the landing spot, then either
 * cancels and detaches the ring particles or sets the flags that start casting. The world x is
 * computed as GetXCenterReference() - touchX / m_dScale + heroPosition; for example, with a center
 * reference of 400, touch 200, scale 2 and hero at 100, it gives 400. DamageEnemy creates the
 * summoned character once per cast at that position, and EndSkill re-arms it for the next cast.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class BaseCharSummonDefenseSkill extends BaseCharSummonSkill 
{
	/**
	 * Makes DamageEnemy create the summon only on its first call in a cast. EndSkill clears it.
	 */
	boolean m_bFirstCast=false;
	
	public BaseCharSummonDefenseSkill(CharacterBaseClass oChar, int iSkillNum) 
	{
		super(oChar, iSkillNum);
		
		m_iSkillType=1;
		// Overrides the base summon's refresh time of 6 and mana cost of 80.
		m_dSkillRefreshTime=10;
		m_dManaConsumption=120;
	}

	@Override
	public void DamageEnemy(float pElapseSecond, float pX, float pY)
	{
		
		if(m_bFirstCast == false)
		{
			InitializeChar();
			// m_dX holds the release x, because the touch handler stops updating it once
			// m_bPerformSkill is set.
			m_oSummonedChar.m_dCharPosition = CharacterBaseClass.GetXCenterReference() - (m_dX/MyDotaActivity.m_dScale) + (float)(MyDotaActivity.mGameHeroChar.m_dCharPosition);
			m_bFirstCast=true;
		}
	}
	
	@Override
	public boolean ValidateSpellLocation()
	{
		boolean bValidation = false;
		// Uses the same conversion as the release handler, so the position checked here matches
		// the stored one.
		float dRingPos = CharacterBaseClass.GetXCenterReference() - (m_dX/MyDotaActivity.m_dScale) + (float)(MyDotaActivity.mGameHeroChar.m_dCharPosition);
		
		// The position is valid only from -50 to the enemy start position, bounds included. For
		// example, -60 is rejected.
		if(dRingPos < -50)
		{
			bValidation = false;
		}
		else if(dRingPos > MyDotaActivity.mGameHeroChar.GetEnemyStartPosition())
		{
			bValidation = false;
		}
		else
		{
			bValidation = true;
		}	
		
		
		return bValidation;
	}
	
	@Override
	public void PerformSkill(float pX, float pY)
	{
		
		// The skill runs only while the owner is alive. The owner's own position replaces the
		// touch x.
		if(m_oBaseChar.m_bEndLife == false)
		{
			super.PerformSkill((float)(m_oBaseChar.m_dCharPosition),pY);
		}
	}

	@Override
	public void EndSkill()
	{
		
		super.EndSkill();

		// The flag is cleared after the base cleanup, so the next cast creates a new summon.
		m_bFirstCast=false;
		
	}
	
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
    {
    	boolean bProcessed=false; //Event handled.
    	
    	// While casting, every touch is consumed so nothing under the skill responds.
    	if(m_bPerformSkill == true)
    	{
       		bProcessed=true;
    	}
    	else
    	{			
			m_dX=pSceneTouchEvent.getX();
			m_dY=pSceneTouchEvent.getY();
    		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) 
    		{
    			if(IsSkillPressed() == true)
    			{
    				if(m_bFirstTouch == false)
    				{
        				m_bFirstTouch=true;	
    				}
    			}
    			bProcessed=true;
    		}
    		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) 
    		{
    			bProcessed=true;
    		}
    		else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) 
    		{  
				UpdateParticleSystemProperty();
				
				// An invalid release cancels the cast: the skill sprite is finished, the touch
				// flags are cleared, and the ring particles are detached before returning, so no
				// cast flags are set.
				if(ValidateSpellLocation() == false)
				{
					mSkillSprite.SkillDone();
					m_bFirstTouch=false;
					m_bTouched=false;
					
					//Detach all particle emitter
					for(int i=0;i<m_listRingParticleCollectionValid.size();i++)
					{
						if(m_listRingParticleCollectionValid.get(i).particleSystem.hasParent() == true)
						{
							m_listRingParticleCollectionValid.get(i).particleSystem.detachSelf();
						}
					}
					for(int i=0;i<m_listRingParticleCollectionError.size();i++)
					{
						if(m_listRingParticleCollectionError.get(i).particleSystem.hasParent() == true)
						{
							m_listRingParticleCollectionError.get(i).particleSystem.detachSelf();
						}
					}
									
					return true;
				}	
				if(IsSkillPressed() == true)
				{
    				if(m_bFirstTouch == false)
    				{
    					m_bFirstTouch=true;	
    				}
		    		m_dXSkillUp=CharacterBaseClass.GetXCenterReference() - (pSceneTouchEvent.getX()/MyDotaActivity.m_dScale) + (float)(MyDotaActivity.mGameHeroChar.m_dCharPosition);
		    		m_dYSkillUp=pSceneTouchEvent.getY();
		    		m_bPerformSkill=true;
		    		m_bRefreshStartCount=true;	//NOTE: This flag indicate ActiveSkillSprite to start timer.
		    		m_bSkillInitiate=true;	//NOTE: This flag indicate ActiveSkillSprite to slide skill from right to left.
				}
				bProcessed=true; //Finished different processes this event
    		}
    	}

		return bProcessed;
    }
}
