/*
 * Creates a FriendCharDinasourTower at the skill's base level. The constructor sets a one-second
 * duration, the image, the name and the defend flag, and leaves the skill type as the base class
 * sets it. CreateChar assigns the level before InitializeChar.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharDinasourTower;

public class SummonDinasourDefenseSkill  extends BaseCharSummonDefenseSkill{
	public SummonDinasourDefenseSkill(CharacterBaseClass oChar, int iSkillNum ){
		super (oChar, iSkillNum);
		m_dSkillDuration = 1.0f;
		m_strSkillImage = "DinasourDefenseSummon.png";
		m_strSkillName = "Fosil";
		m_bDefendType = true;
	}
	
	@Override
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharDinasourTower();
		m_oSummonedChar.m_dCharBaseLevel = m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);	
	}
}
