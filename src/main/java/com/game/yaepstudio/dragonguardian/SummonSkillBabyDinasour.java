/*
 * Summon skill whose CreateChar builds a new FriendCharBabyDinasour, copying the skill's base
 * level into the character before InitializeChar runs. The constructor sets duration, type, image
 * and name after the super call, so these values replace the base class's.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharBabyDinasour;

public class SummonSkillBabyDinasour extends BaseCharSummonSkill 
{
	public SummonSkillBabyDinasour(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "BabyDinasourSummon.png";
		m_strSkillName = "Dinasour";
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharBabyDinasour();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
