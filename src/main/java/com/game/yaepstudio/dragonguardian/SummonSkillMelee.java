/*
 * Summon skill whose CreateChar builds a new EnemyMeleeLevel1 character and sets its base level
 * from the skill before InitializeChar. The constructor gives it the HeroSkillHeal image and the
 * name Summon Melee.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.EnemyMeleeLevel1;

public class SummonSkillMelee extends BaseCharSummonSkill 
{
	public SummonSkillMelee(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillHeal.png";
		m_strSkillName = "Summon Melee";
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new EnemyMeleeLevel1();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
