package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.AttackerType;
import com.game.yaepstudio.dragonguardian.MyDotaActivity;

/**
 * Per-frame melee attack logic. A hit is applied once per attack cycle, guarded by
 * m_bAttackFinish.
 */
public class CharacterMeleeBaseClass extends CharacterBaseClass 
{	
	private boolean m_bAttackFinish = false;

	@Override
	public void SetSkillAt(float xDest, float yDest, float xSrc, float ySrc, float xTarget, float yTarget)
	{
		
	}
	
	@Override
	public void onUpdate(float p_fSecondsPast)
	{
		/**
		 * 1.	Update the Appropriate Animation
		 * 2.	Update Object Position
		 * 3.	Recalculate Offset
		 * 4.	Update State (skill start and finished)
		 * 5.	Detect Enemy
		 */
		
		/** 1.	Update the Animaion **/
		if(CharCollidedWithEnemy() || m_oAttachObj != null)
		{
			// Stops only when facing toward the enemy side (friends face +1, enemies -1), so a
			// character turning back can keep walking.
			if(mCharType == CharType.Friend)
			{
				if(m_iDirection == 1)
				{
					StopAnimation();
				}
			}else if(mCharType == CharType.Enemy){
				if(m_iDirection == -1)
				{
					StopAnimation();
				}
			}
		}else{
			Animate();

		}
		
		/** Freeze Character is condition freeze is true **/
		if(m_bFreeze)
		{
			StopAnimation();
			m_bIsAttackStarted = false;
			m_bIsLaunchingAttack = false;
			m_bIsAttackToEnd = true;
			m_dSkillCounter  = 0;
			m_oAttackObj = null;
		}
		
		/** 2.	Update Object Position **/
		if(!m_bStaticChar)
		{	
			if(m_bMoving)
			{
				if(m_iDirection == 1)
				{
					m_dCharPosition += ((GetMovementSpeed() * p_fSecondsPast)); 
				}else{
					m_dCharPosition -= ((GetMovementSpeed() * p_fSecondsPast)); 
				}
			}
		}
		
		/** 3.	Recalculate Offset **/
		if(!m_bIsLaunchingAttack)
		{
			// While not launching, the skill is pinned to the character's own position and hidden.
			SetSkillAt((float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition); 
			SetSkillVisible(false);
		}
		
		/** 4.	Update State  : (skill start and finished)**/
		if(m_oAttackObj != null) // target
		{
			if(m_oAttackObj.m_bEndLife)
			{
				m_listEnemy.remove(m_oAttackObj);
				m_oAttackObj = null;
			}else if(IsWithinCharAttackRange(m_oAttackObj)){
				m_dAttackXPosition += (getCharSide() * GetAttackSpeed() * p_fSecondsPast);
										
				// The attack point has passed the target, so it resets to the character and the
				// next cycle may deal damage again.
				if((getCharSide() == 1 && m_dAttackXPosition > m_oAttackObj.m_dCharPosition) || (getCharSide() == -1 && m_dAttackXPosition < m_oAttackObj.m_dCharPosition))
				{
					m_dAttackXPosition = m_dCharPosition;
					m_bIsLaunchingAttack = false;
					m_bAttackFinish = false;
				}
			}else{
				m_dAttackXPosition = m_dCharPosition;
				m_bIsLaunchingAttack = false;
				m_bIsAttackStarted = false;
				m_bAttackFinish = false;
				m_oAttackObj = null;
			}
		}else{
			
			m_bIsAttackStarted = false;
			m_bIsLaunchingAttack = false;
			m_bAttackFinish = false;
			m_dAttackXPosition = m_dCharPosition;
		}
		
		/** 
		 * Minimum time between two attacks: time to cover 1.2 times the attack range at attack speed
		 **/  
		double dMinWaitTime = (float)(GetAttackRange() * 1.2 / MyDotaActivity.m_dScale)/GetAttackSpeed();
		// Outside a launch the attack point always follows the character, so the next launch
		// starts from it.
		if(!m_bIsLaunchingAttack){m_dAttackXPosition = m_dCharPosition;}
		
		/**
		 *  5.	Update Animation
		 *  m_dSkillCounter = time elapsed since the attack cycle started
		 *  
		 *  the attack frame and damage happen while m_dSkillCounter <= dAnimateChangeTime
		**/
		if(m_oAttackObj != null && m_bIsAttackStarted)
		{
			if(!m_bMoving)
			{
				double dAnimateChangeTime = dMinWaitTime/3;
				
				if(mAttackerType == AttackerType.Melee) // melee uses its own switch time based on attack speed
				{
	    			// For example, attack speed 650 gives (200/650)*0.2, about 0.06 s of hit frame
	    			// per cycle.
	    			dAnimateChangeTime = (200/ m_dAttackSpeed)*0.2f;
				}
				
				if(m_dSkillCounter > (dAnimateChangeTime))
				{
					AttackAnimation1();
				}else{
					/** attack animation **/
					AttackAnimation2();
					
					if(mAttackerType == AttackerType.Melee)
					{
						// Damage lands once in the hit window. m_bAttackFinish is cleared only
						// when the target, range or attack resets.
						if(!m_bAttackFinish)
						{	
							{
								m_oAttackObj.m_dCurrentLife = m_oAttackObj.m_dCurrentLife - GetAttackDamage();
								// Life is clamped to 0, and the target is marked dead and dropped,
								// so the next frame removes it from m_listEnemy.
								if(m_oAttackObj.m_dCurrentLife <= 0)
								{
									m_oAttackObj.m_dCurrentLife = 0; 
									// When the hero dies, the hero's own attack flags are also
									// cleared so it stops attacking.
									if(m_oAttackObj == MyDotaActivity.mGameHeroChar){
										MyDotaActivity.mGameHeroChar.m_bIsAttackStarted = false;
										MyDotaActivity.mGameHeroChar.m_bIsLaunchingAttack = false;
										m_oAttackObj.KillMe();
										m_oAttackObj.m_bEndLife = true;
									}else{
										m_oAttackObj.KillMe();
										m_oAttackObj.m_bEndLife =  true;
									}
									
									m_oAttackObj = null;
								}
							}
							
							m_bAttackFinish = true;
						}
					}
		
				}
			}
		
			// Restarts the cycle once the minimum wait passes, for example range 150, scale 1 and
			// speed 650 gives 180/650, about 0.28 s.
			if(m_dSkillCounter > dMinWaitTime)
			{
				m_dSkillCounter = 0;
		    	m_bIsLaunchingAttack = true;
		    	
	        	if(getCharSide()* m_iDirection  == - 1) // facing away from the enemy side: cancel the attack
				{
					m_bIsLaunchingAttack = false;
			    	m_bIsAttackStarted = false;
					m_oAttackObj = null;
				}
			}
		}
		
		/**
		 * Detect Enemy and set to attack obj so it will perform attack to this objects
		 */
		
		CharacterBaseClass oEnemyOnTarget = null;
		
		if(m_listEnemy != null)
		{
			// Searches only when there is no target and the character faces the enemy side, and
			// takes the first enemy in range by list order.
			if(m_oAttackObj == null && getCharSide() * m_iDirection == 1)
			{	
				for(int i=0; i < m_listEnemy.size(); i++)
				{
					if(IsWithinCharAttackRange(m_listEnemy.get(i)))
					{
						oEnemyOnTarget = m_listEnemy.get(i);
						m_oAttackObj = oEnemyOnTarget;
						
						m_bIsAttackStarted = true;
						m_bIsLaunchingAttack = true;
					 	m_dSkillCounter = 0;
					 	break;
					}
				}
			}else{
				oEnemyOnTarget = m_oAttackObj;///// target
			}
		}
		
		// Counted after target detection, so a freshly found target starts its cycle this frame
		// with this frame's time.
		if(m_bIsAttackStarted){m_dSkillCounter += p_fSecondsPast;}
		
		
		if(oEnemyOnTarget != null && m_bIsLaunchingAttack)	
		{
			SetSkillVisible(true);
			
			
			{
				/*** Detect impact point **/
				if((getCharSide() == 1 && m_dAttackXPosition > oEnemyOnTarget.m_dCharPosition) || (getCharSide() == -1 && m_dAttackXPosition < oEnemyOnTarget.m_dCharPosition))
				{
					// Once the impact point is passed, the skill stays hidden until the next cycle
					// relaunches it.
					m_bIsLaunchingAttack = false;
		        	
		        	if(getCharSide()* m_iDirection  == - 1) // facing away from the enemy side: stop the attack
					{
						m_bIsAttackStarted = false;
					}
				}
				
				if(m_bIsLaunchingAttack)
				{
					SetSkillAt((float)m_dAttackXPosition, m_dAttackYPosition, (float)m_dCharPosition, m_dAttackYPosition, (float)oEnemyOnTarget.m_dCharPosition, m_dAttackYPosition);
				}
			}
		}	
		
		//// Kill the character when its current life runs out
		if(m_dCurrentLife <= 0)
		{
			KillMe();
		}
		
    	/// 4. UpdateObjPositionInScreen and Animation
		UpdateObjPositionInScreen();
		
		/// 5. Increase  life & Mana
		IncreaseLifeAndMana(p_fSecondsPast);
	}
	
	
}
