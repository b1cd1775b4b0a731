/*
 * Creates a FriendCharDrakeTower at the skill's base level. The constructor sets a one-second
 * duration, the image, the name and the defend flag, and keeps the inherited skill type.
 * CreateChar assigns the level before calling InitializeChar.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharDrakeTower;

public class SummonDrakeDefenseSkill  extends BaseCharSummonDefenseSkill{
	public SummonDrakeDefenseSkill(CharacterBaseClass oChar, int iSkillNum ){
		super (oChar, iSkillNum);
		m_dSkillDuration = 1.0f;
		m_strSkillImage = "DrakeDefenseSummon.png";
		m_strSkillName = "Guardian";
		m_bDefendType = true;
	}
	
	@Override
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharDrakeTower();
		m_oSummonedChar.m_dCharBaseLevel = m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);	
	}
}
