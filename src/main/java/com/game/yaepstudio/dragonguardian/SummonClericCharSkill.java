/*
 * Creates a FriendCharCleric at the skill's base level. The constructor sets a one-second
 * duration, skill type 1, the image, the display name and the defend flag, and CreateChar copies
 * the base level into the character before calling InitializeChar.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharCleric;

public class SummonClericCharSkill  extends BaseCharSummonSpecialSkill{
	public SummonClericCharSkill(CharacterBaseClass oChar, int iSkillNum ){
		super (oChar, iSkillNum);
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "ClericSummon.png";
		m_strSkillName = "The Cleric";
		m_bDefendType = true;
	}
	
	@Override
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharCleric();
		m_oSummonedChar.m_dCharBaseLevel = m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);	
	}
}
