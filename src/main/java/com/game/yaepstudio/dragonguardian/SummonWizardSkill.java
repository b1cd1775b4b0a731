/*
 * Special summon skill whose CreateChar builds a new FriendCharWizard at the skill's base level,
 * set before InitializeChar runs. Like the witch doctor skill, its constructor sets m_bDefendType
 * to true after the super call.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharWizard;

public class SummonWizardSkill extends BaseCharSummonSpecialSkill 
{
	public SummonWizardSkill(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "MagicianSummon.png";
		m_strSkillName = "The Wizzard";
		this.m_bDefendType = true;
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharWizard();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
