/*
 * Summon skill whose CreateChar builds a new FriendCharTeenDragon at the skill's base level, set
 * before InitializeChar runs. Unlike the baby summons, its constructor also sets m_iMinLevel to 1
 * after the super call.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharTeenDragon;

public class SummonSkillTeenDragon extends BaseCharSummonSkill 
{
	public SummonSkillTeenDragon(CharacterBaseClass oChar, int iSkillNum)
	{
		super(oChar, iSkillNum);
		
		m_dSkillDuration = 1.0f;
		m_iSkillType= 1;
		m_strSkillImage = "DragonSummon.png";
		m_strSkillName = "Dragon";
		m_iMinLevel = 1;
	}
	
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharTeenDragon();
		m_oSummonedChar.m_dCharBaseLevel = this.m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);
	}
}
