/*
 * CreateChar builds an EnemyMeleeLevel1 character, copies the skill's base level into it, and then
 * initializes it. The constructor sets a one-second duration, skill type 1, the image file and the
 * display name.
 */
package com.game.yaepstudio.dragonguardian;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.EnemyMeleeLevel1;

public class SummonSkillArcher extends BaseCharSummonSkill{
	public SummonSkillArcher(CharacterBaseClass oChar, int iSkillNum ){
		super (oChar, iSkillNum);
		m_dSkillDuration = 1.0f;
		m_iSkillType = 1;
		m_strSkillImage = "HeroSkillHeal.png";
		m_strSkillName = "Summon Archer";
	}
	
	@Override
	public void CreateChar()
	{
		m_oSummonedChar = new EnemyMeleeLevel1();
		m_oSummonedChar.m_dCharBaseLevel = m_dBaseSkillLevel;
		m_oSummonedChar.InitializeChar(MyDotaActivity.mContext);	
	}
}
