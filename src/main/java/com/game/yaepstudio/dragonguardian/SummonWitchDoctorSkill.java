/*
 * Special summon skill whose CreateChar builds a new FriendCharWitchDoctor, setting its base level
 * from the skill before InitializeChar. Its constructor also sets m_bDefendType to true, on top of
 * the usual duration, type, image and name.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharWitchDoctor;

public class SummonWitchDoctorSkill extends BaseCharSummonSpecialSkill 
{
	public SummonWitchDoctorSkill(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "WitchDoctorSummon.png";
		m_strSkillName = "Witch Doctor";
		this.m_bDefendType = true;
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharWitchDoctor();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
