/*
 * Drives whole games through Game and Play.step to check hero skills from the player's side. A
 * chain of page buttons leads from the main page to level 1 with a skill learned and equipped. The
 * skill's icon is then dragged onto the battlefield, and the outcome is timed with waitSeconds.
 * Each test builds a new Game first, so statics such as MyDotaActivity.mGameHeroChar belong to the
 * hero it creates. play, cast and targetOfCast are shared with LevelTest, which in turn lends
 * skillTree and steps to levelWithSkill.
 */
package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.CloneHeroCharDragonWarrior;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeroSkillTest
{
	/**
	 * Steps are split on single spaces, so a step name can hold no space; they run in order
	 * against the one Game.
	 */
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

	/** A new hero (1 Cindyra, 2 Walron) with the skill at that place in its tree learned to the level and equipped alone, in level 1 with the tutorial closed. */
	static Game levelWithSkill(int iHero, int iSkill, int iLevel)
	{
		Game oGame = LevelTest.skillTree(iHero, 1, 5);
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		// The level is written straight into the skill instead of bought on the tree, so no skill
		// points are spent.
		oHero.m_listHeroCharSkill.get(iSkill).m_dBaseSkillLevel = iLevel;
		oHero.m_listHeroSelectedSkill.add(oHero.m_listHeroCharSkill.get(iSkill));
		LevelTest.steps(oGame, "SKILL_TREE_NEXT SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2 back");
		return oGame;
	}

	/** The enemy base, given the life to take a hit, standing where cast() lets go. */
	static CharacterBaseClass targetOfCast()
	{
		CharacterBaseClass oEnemy = MyDotaActivity.mGameHeroChar.m_listEnemy.get(0);
		oEnemy.m_dTotalLife = 5000;
		oEnemy.m_dCurrentLife = oEnemy.GetTotalLife();
		// onSceneTouchEvent turns a release at screen x 300 into GetXCenterReference() - 300 +
		// hero position, and IsWithinSkillRange measures m_dCharPosition from that value, so this
		// enemy sits at distance 0 from the cast.
		oEnemy.m_dCharPosition = CharacterBaseClass.GetXCenterReference() - 300 + MyDotaActivity.mGameHeroChar.m_dCharPosition;
		return oEnemy;
	}

	/** Drags the skill's icon onto the battlefield and lets go there. */
	static void cast(Game pGame, BaseHeroCharSkill pSkill)
	{
		// The drag must begin on the icon for its sprite to be grabbed. It takes 7 frames (down, 5
		// moves, up), about 0.23 s of game time.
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
		// onUpdate takes m_dManaConsumption, 50 for the Fire Storm, once, on the update after the
		// release.
		assertEquals(dMana - 50, oHero.m_dCurrentMana, 1.0);
		assertTrue(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());

		CharacterBaseClass oEnemy = oHero.m_listEnemy.get(0);
		// At m_dXSkillUp the enemy is at distance 0 from the cast, inside the area. At level 1,
		// getAttackDamagePerSecondMod gives 80 + 0.5 * 80 = 120 a second, so one second takes more
		// than the 100 checked.
		oEnemy.m_dCharPosition = oSkill.m_dXSkillUp;
		double dLife = oEnemy.m_dCurrentLife;
		oGame.waitSeconds(1);
		assertTrue(oEnemy.m_dCurrentLife < dLife - 100);

		// About 3.7 s after the cast the 3 s duration is over, so EndSkill and DetachSkillToScene
		// have run. The cast below falls inside the 10 s refresh time, while m_bPerformSkill is
		// still set and IsManaEnough refuses the grab, so it may cost neither mana nor life.
		oGame.waitSeconds(2.5f);
		assertFalse(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());
		dLife = oEnemy.m_dCurrentLife;
		dMana = oHero.m_dCurrentMana;
		cast(oGame, oSkill);
		oGame.waitSeconds(1);
		assertTrue(oEnemy.m_dCurrentLife >= dLife);
		assertTrue(oHero.m_dCurrentMana > dMana - 1);
		assertFalse(oSkill.m_listSkillEffectParticleCollection.get(0).particleSystem.hasParent());

		// Waits and drags now add up to about 11 s, past the 10 s refresh time, so SkillDone has
		// run and m_bPerformSkill is cleared; a new cast takes 50 again.
		oGame.waitSeconds(6);
		assertFalse(oSkill.mSkillSprite.mGrabbed);
		dMana = oHero.m_dCurrentMana;
		cast(oGame, oSkill);
		assertEquals(dMana - 50, oHero.m_dCurrentMana, 1.0);
	}

	@Test
	public void lightningHitsOnceForItsLevelsDamage()
	{
		Game oGame = levelWithSkill(1, 2, 3);
		CharacterBaseClass oEnemy = targetOfCast();
		double dLife = oEnemy.m_dCurrentLife;
		cast(oGame, MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(0));
		oGame.waitSeconds(1);
		// Expects 800 * (1 + 0.3 * 3) = 1520 life taken by the cast, give or take 60.
		assertEquals(800 * (1 + 0.3 * 3), dLife - oEnemy.m_dCurrentLife, 60);
	}

	@Test
	public void freezeReleasesAnEnemyThatLeftItsAreaWhenItEnds()
	{
		Game oGame = levelWithSkill(1, 1, 1);
		CharacterBaseClass oEnemy = targetOfCast();
		cast(oGame, MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(0));
		assertTrue(oEnemy.m_bFreeze);
		// 3000 units is well past half of m_dMaxAttackArea's 1000, so the enemy is out of the area
		// when the freeze ends and must still be released.
		oEnemy.m_dCharPosition += 3000;
		oGame.waitSeconds(4);
		assertFalse(oEnemy.m_bFreeze);
	}

	@Test
	public void rageRaisesAttackPowerWhileItLastsAndGivesBackExactlyWhatItAdded()
	{
		Game oGame = levelWithSkill(2, 4, 1);
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		int iPower = oHero.m_iAttackPower;
		cast(oGame, oHero.m_listHeroSelectedSkill.get(0));
		oGame.waitSeconds(1);
		// 15 * 1.3 = 19.5 percent more: an attack power of 100 would become (int) 119.5 = 119. Six
		// seconds in, it must be back to the exact starting value.
		assertEquals((int) (iPower * (100 + 15 * 1.3f) / 100), oHero.m_iAttackPower);
		oGame.waitSeconds(5);
		assertEquals(iPower, oHero.m_iAttackPower);
	}

	@Test
	public void cloneJoinsTheFriendsOnTheTextureTheLevelLoaded()
	{
		Game oGame = levelWithSkill(2, 5, 1);
		// The atlas the level loaded is kept to check that summoning the clone leaves the shared
		// field on that same object.
		BitmapTextureAtlas oAtlas = CloneHeroCharDragonWarrior.m_oSharedBitmapTextureAtlas;
		List<CharacterBaseClass> listFriend = new ArrayList<CharacterBaseClass>(MyDotaActivity.m_listFriend);
		cast(oGame, MyDotaActivity.mGameHeroChar.m_listHeroSelectedSkill.get(0));
		oGame.waitSeconds(1);
		List<CharacterBaseClass> listNew = LevelTest.added(MyDotaActivity.m_listFriend, listFriend);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof CloneHeroCharDragonWarrior);
		assertSame(oAtlas, CloneHeroCharDragonWarrior.m_oSharedBitmapTextureAtlas);
	}

	@Test
	public void castRefusedWhenManaIsShort()
	{
		Game oGame = levelWithFireStorm();
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		BaseHeroCharSkill oSkill = oHero.m_listHeroSelectedSkill.get(0);
		// 20 is below the Fire Storm's 50, so IsManaEnough refuses the grab and the release casts
		// nothing.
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
		// The first upgrade was bought before the points were set. The 12 presses after it cost 2
		// each up to level 10, so 9 succeed for 18 points (100 - 18 = 82) and the last 3 are
		// refused.
		oHero.m_dHeroSkillPoints = 100;
		for(int i = 0; i < 12; i++)
			Play.step(oGame, "SKILL_TREE_UPGRADE");
		assertEquals(oSkill.m_dMaxSkillLevel, oSkill.m_dBaseSkillLevel, 0);
		assertEquals(100 - 2 * (oSkill.m_dMaxSkillLevel - 1), oHero.m_dHeroSkillPoints, 0);
	}
}
