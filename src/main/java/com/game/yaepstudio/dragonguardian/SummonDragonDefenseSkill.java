/*
 * Creates a FriendCharDragonTower at the skill's base level, with CreateChar setting the level
 * before InitializeChar. The constructor sets life gain to 1 per second and copies the refresh
 * time already held when it runs into the duration.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonTower;

public class SummonDragonDefenseSkill  extends BaseCharSummonDefenseSkill{
	public SummonDragonDefenseSkill(CharacterBaseClass oChar, int iSkillNum ){
		super (oChar, iSkillNum);
		m_dLifeIncPerSec = 1.0f;
		m_dSkillDuration = m_dSkillRefreshTime;
		m_strSkillImage = "DragonDefenseSummon.png";
		m_strSkillName = "Tower";
		m_bDefendType = true;
	}
	
	@Override
	public void CreateChar()
	{
		m_oSummonedChar = new FriendCharDragonTower();
		m_oSummonedChar.m_dCharBaseLevel = m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);	
	}
}
