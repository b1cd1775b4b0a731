/*
 * Summon skill whose CreateChar builds a new FriendCharBabyDrake, giving it the skill's base level
 * before InitializeChar runs. The constructor's values are set after the super call and so replace
 * the base class's settings.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharBabyDrake;

public class SummonSkillBabyDrake extends BaseCharSummonSkill 
{
	public SummonSkillBabyDrake(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "BabyDrakeSummon.png";
		m_strSkillName = "Drake";
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharBabyDrake();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
