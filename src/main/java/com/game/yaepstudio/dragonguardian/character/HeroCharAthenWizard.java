/*
 * Defines the intelligence-type wizard hero. The constructor sets names and images, and
 * InitializeProperty overrides stats after the base defaults. InitializeSkill builds hero skills
 * numbered 1 to 6: skills 1 to 3 go into dedicated fields through CreateSkillObject, and skills 4
 * to 6 are appended to m_listHeroCharSkill. The sprite sheet uses frames 1 to 4 when facing
 * direction 1 and frames 6 to 9 otherwise.
 */
package com.game.yaepstudio.dragonguardian.character;

import com.game.yaepstudio.dragonguardian.BaseHeroCharSkill;
import com.game.yaepstudio.dragonguardian.basicskill.WizzardBasicChar;
import com.game.yaepstudio.dragonguardian.heroskill.HeroFreezeSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroHasteSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroHealAreaSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroLightningSkill;
import com.game.yaepstudio.dragonguardian.heroskill.HeroLineSkill;

public class HeroCharAthenWizard extends GameHeroChar
{
	public HeroCharAthenWizard()
	{
		m_strCharName = "Wizzard";
		m_strHeroName = "Cindyra";
		m_strHeroDescription ="The Sorceress";
		m_strImage = "WizardFemale.png";
		m_strHeroType = "INTELLIGENCE";
		m_strBaseImage = "GreekBase.png";
	}
	
	public void InitializeProperty()
	{
		// Base defaults are applied first, so the values below override them.
		super.InitializeProperty();
		m_dCharSpeed = 100f;
		m_dAttackSpeed = 650;
		m_iAttackRange = 600;
		m_iAttackPower = 40;
		m_dTotalLife = 500;
		m_dManaRestoreRate = 0.0015f;
		m_strCharStatus = "StatusWizard.png";
	}
	
	public void CreateSkillObject()
	{
		// Slot 1 uses the plain BaseHeroCharSkill rather than a specialised subclass.
		m_oHeroSkill1 = new BaseHeroCharSkill(this,1);
		m_oHeroSkill1.InitializeBaseCharSkill();
		
		m_oHeroSkill2 = new HeroFreezeSkill(this,2);
		m_oHeroSkill2.InitializeBaseCharSkill();

		m_oHeroSkill3 = new HeroLightningSkill(this,3);
		m_oHeroSkill3.InitializeBaseCharSkill();
		
		m_oSkillBasic = new WizzardBasicChar();
		
		// The base CreateSkillObject runs only after the three slots and m_oSkillBasic are
		// assigned.
		super.CreateSkillObject();
	}
	
	public void InitializeSkill()
	{
		super.InitializeSkill();

		CreateSkillObject();
		
		// Skills 4 to 6 are appended after any entries the base calls added to
		// m_listHeroCharSkill.
		BaseHeroCharSkill oHeroSkill4 = new HeroHealAreaSkill(this,4);
		oHeroSkill4.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill4);
		
		BaseHeroCharSkill oHeroSkill5 = new HeroLineSkill(this,5);
		oHeroSkill5.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill5);
		
		BaseHeroCharSkill oHeroSkill6 = new HeroHasteSkill(this,6);
		oHeroSkill6.InitializeBaseCharSkill();
		m_listHeroCharSkill.add(oHeroSkill6);
	}
	
	public void AttackAnimation1()
	{
		// Attack frames are 3 and 4 when facing direction 1, and 8 and 9 otherwise. stopAnimation
		// holds one frame.
		if(m_iDirection==1)
			m_oCharSprite.stopAnimation(3);
		else
			m_oCharSprite.stopAnimation(8);
	}
	
	public void AttackAnimation2()
	{
		if(m_iDirection==1)
			m_oCharSprite.stopAnimation(4);
		else
			m_oCharSprite.stopAnimation(9);
	}
	
	public void Animate()
	{
		// Sets m_bMoving alongside a two-frame walk loop at 200 ms per frame.
		m_bMoving = true;
        if(m_iDirection == 1)
            m_oCharSprite.animate(new long[]{200, 200}, 1, 2, true);
        // Two separate checks mean a direction other than 1 or -1 leaves the current animation
        // untouched.
        if(m_iDirection == -1)
            m_oCharSprite.animate(new long[]{200, 200}, 6, 7, true);
	}
	
	public void StopAnimation()
	{
		// Clears m_bMoving and holds the first walk frame, 1 or 6.
		m_bMoving = false;
		if(m_iDirection==1)
			m_oCharSprite.stopAnimation(1);
		else
			m_oCharSprite.stopAnimation(6);
	}
}
