package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroSkillTest
{
	static Game play(String pSteps)
	{
		Game oGame = new Game();
		for(String strStep : pSteps.split(" "))
			Play.step(oGame, strStep);
		return oGame;
	}

	/** A new warrior with the Fire Storm learned and equipped, in level 1 with the tutorial closed. */
	static Game levelWithFireStorm()
	{
		return play("NEW_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME SKILL_TREE_SKILLFIRE_STORM SKILL_TREE_UPGRADE"
				+ " SKILL_TREE_NEXT SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2 back");
	}

	/** Drags the skill's icon onto the battlefield and lets go there. */
	static void cast(Game pGame, BaseHeroCharSkill pSkill)
	{
		float[] aIcon = pSkill.mSkillSprite.convertLocalToSceneCoordinates(pSkill.mSkillSprite.getWidth() / 2, pSkill.mSkillSprite.getHeight() / 2);
		pGame.move(aIcon[0], aIcon[1], 300, 400, 5);
	}

	@Test
	public void castTakesManaOnceBurnsWhileItLastsThenCoolsDown()
	{
		Game oGame = levelWithFireStorm();
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		BaseHeroCharSkill oSkill = oHero.m_listHeroSelectedSkill.get(0);
		assertEquals("Fire Storm", oSkill.m_strSkillName);

		double dMana = oHero.m_dCurrentMana;
		cast(oGame, oSkill);
		assertEquals(dMana - 50, oHero.m_dCurrentMana, 1.0);
		assertTrue(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());

		CharacterBaseClass oEnemy = oHero.m_listEnemy.get(0);
		oEnemy.m_dCharPosition = oSkill.m_dXSkillUp;
		double dLife = oEnemy.m_dCurrentLife;
		oGame.waitSeconds(1);
		assertTrue(oEnemy.m_dCurrentLife < dLife - 100);

		oGame.waitSeconds(2.5f);
		assertFalse(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());
		dLife = oEnemy.m_dCurrentLife;
		dMana = oHero.m_dCurrentMana;
		cast(oGame, oSkill);
		oGame.waitSeconds(1);
		assertTrue(oEnemy.m_dCurrentLife >= dLife);
		assertTrue(oHero.m_dCurrentMana > dMana - 1);
		assertFalse(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());

		oGame.waitSeconds(6);
		assertFalse(oSkill.mSkillSprite.mGrabbed);
		dMana = oHero.m_dCurrentMana;
		cast(oGame, oSkill);
		assertEquals(dMana - 50, oHero.m_dCurrentMana, 1.0);
	}

	@Test
	public void castRefusedWhenManaIsShort()
	{
		Game oGame = levelWithFireStorm();
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		BaseHeroCharSkill oSkill = oHero.m_listHeroSelectedSkill.get(0);
		oHero.m_dCurrentMana = 20;
		cast(oGame, oSkill);
		assertFalse(oSkill.mSkillSprite.mGrabbed);
		assertFalse(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());
		assertTrue(oHero.m_dCurrentMana >= 20);
	}

	@Test
	public void skillTreeUpgradeCostsTwoPointsAfterTheFirstUpToTheMaximum()
	{
		Game oGame = play("NEW_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME SKILL_TREE_SKILLFIRE_STORM SKILL_TREE_UPGRADE");
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		BaseHeroCharSkill oSkill = oHero.m_listHeroCharSkill.get(0);
		oHero.m_dHeroSkillPoints = 100;
		for(int i = 0; i < 12; i++)
			Play.step(oGame, "SKILL_TREE_UPGRADE");
		assertEquals(oSkill.m_dMaxSkillLevel, oSkill.m_dBaseSkillLevel, 0);
		assertEquals(100 - 2 * (oSkill.m_dMaxSkillLevel - 1), oHero.m_dHeroSkillPoints, 0);
	}
}
