/*
 * Summon variant with a refresh time of 5, a mana cost of 150 and a skill level multiplier of 3;
 * all other summon behaviour is inherited.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;

public class BaseCharSummonSpecialSkill extends BaseCharSummonSkill 
{

	public BaseCharSummonSpecialSkill(CharacterBaseClass oChar, int iSkillNum) 
	{
		super(oChar, iSkillNum);
		
		m_dSkillRefreshTime=5;
		m_dManaConsumption=150;
		
		m_iSkillLevelMultiplier=3;
	}

}
