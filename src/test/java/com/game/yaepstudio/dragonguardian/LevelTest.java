/*
 * Plays full levels through Game to check fighting, winning, losing, the pause menu, spawn timing
 * and summons. The outcome is read from the scene in front, its on-screen texts, the static hero
 * and enemy lists, and the hero's row in MyGame.db. Every test starts from skillTree, which begins
 * a new game and leaves the hero on the Skill Tree with a chosen play level and stone count in
 * memory. From there it walks the pages to a level by button names. drag, drop and added snapshot
 * the friend list around a gesture to see what it summoned.
 */
package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel1;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel10;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel20;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel30;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel40;
import com.game.yaepstudio.dragonguardian.character.CharacterBaseClass;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonBaby;
import com.game.yaepstudio.dragonguardian.character.FriendCharDragonTower;
import com.game.yaepstudio.dragonguardian.character.FriendCharWitchDoctor;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest
{
	/**
	 * fightToTheEnd keeps playing while the front scene carries this name, the one a level scene
	 * has in these tests, and stops as soon as it changes.
	 */
	static final String LEVEL = "SPECIAL_ITEM_NEXT";

	static GameHeroChar hero()
	{
		return MyDotaActivity.mGameHeroChar;
	}

	static void steps(Game pGame, String pSteps)
	{
		for(String strStep : pSteps.split(" "))
			Play.step(pGame, strStep);
	}

	/** A new hero (1 Cindyra, 2 Walron) on the Skill Tree, play level and stones set in memory: the next scene change saves them. */
	static Game skillTree(int iHero, int iLevel, int iStones)
	{
		Game oGame = HeroSkillTest.play("NEW_GAME CHAR_SELECTION_" + iHero + " CHAR_SELECTION_NEW_GAME");
		// Set in memory only: saved() shows them once a later scene change has written the row.
		hero().m_iHeroCurrentPlayLevel = iLevel;
		hero().m_dHeroStone = iStones;
		return oGame;
	}

	/** The hero's saved row: CurrentPlayLevel, HeroSkillPoints, HeroGold. */
	static String saved(Game pGame)
	{
		SQLiteDatabase oDataBase = pGame.activity.openOrCreateDatabase("MyGame.db", 0, null);
		// The table is named after the hero's m_strCharName and only the first row is read.
		// getString renders the REAL columns with a decimal, hence expected rows such as "2 3.0
		// 1000.0".
		Cursor oCursor = oDataBase.rawQuery("SELECT CurrentPlayLevel, HeroSkillPoints, HeroGold FROM TABLE_" + hero().m_strCharName, null);
		oCursor.moveToFirst();
		String strRow = oCursor.getString(0) + " " + oCursor.getString(1) + " " + oCursor.getString(2);
		oCursor.close();
		return strRow;
	}

	/** Swipes toward the enemies every 5 s until the level ends (the timer ends it within about 5 minutes); returns the seconds played. */
	static float fightToTheEnd(Game pGame, boolean bSwipe)
	{
		int iFrame = 0;
		// 9300 frames at 30 a second is 310 s, a little past the level's 5 minute timer, so the
		// loop ends even if no scene change comes.
		for(; iFrame < 9300 && pGame.scene().mSceneName.equals(LEVEL); iFrame++)
		{
			// Every 150 frames (5 s) a right-to-left swipe sends the hero toward the enemies. The
			// swipe's own 5 frames are not counted in iFrame, so the returned seconds fall short
			// of the game time when swiping.
			if(bSwipe && iFrame % 150 == 0)
				pGame.move(700, 300, 400, 300, 3);
			pGame.frame();
		}
		pGame.frame();
		return iFrame * Game.FRAME;
	}

	static void strong(int iLevel)
	{
		// Sets every entry of m_listCharProperty to the level; the tests pass 30 or 1000 for a
		// hero meant to win.
		for(CharProperty oProperty : hero().m_listCharProperty)
			oProperty.m_dLevel = iLevel;
	}

	/** Drags from the skill's icon to the point (tap: the same point) and lets go there. */
	static void drag(Game pGame, BaseHeroCharSkill pSkill, float pX, float pY)
	{
		// The sprite's own getX/getY are used unconverted. A negative pX makes the release land on
		// the icon's centre, a tap in place. The gesture takes 12 frames, 0.4 s.
		float fX = pSkill.mSkillSprite.getX() + pSkill.mSkillSprite.getWidth() / 2, fY = pSkill.mSkillSprite.getY() + pSkill.mSkillSprite.getHeight() / 2;
		pGame.move(fX, fY, pX < 0 ? fX : pX, pX < 0 ? fY : pY, 10);
	}

	static List<CharacterBaseClass> added(List<CharacterBaseClass> pList, List<CharacterBaseClass> pOld)
	{
		List<CharacterBaseClass> listNew = new ArrayList<CharacterBaseClass>(pList);
		// removeAll drops every element equal to one in pOld, so what is left is what joined since
		// the snapshot, whatever else left meanwhile.
		listNew.removeAll(pOld);
		return listNew;
	}

	/** Drags as drag() does; returns the friends that came onto the field meanwhile, whatever left it. */
	static List<CharacterBaseClass> drop(Game pGame, BaseHeroCharSkill pSkill, float pX, float pY)
	{
		List<CharacterBaseClass> listOld = new ArrayList<CharacterBaseClass>(MyDotaActivity.m_listFriend);
		drag(pGame, pSkill, pX, pY);
		return added(MyDotaActivity.m_listFriend, listOld);
	}

	@Test
	public void fightLevelOneTutorialSwipeAutoAttackAndSummon()
	{
		Game oGame = skillTree(2, 1, 5);
		strong(30);
		steps(oGame, "SKILL_TREE_NEXT yes SKILL_TREE_SKILLDRAGON SKILL_TREE_UPGRADE SUMMON_SKILL_LIST_NEXT UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2");
		assertEquals(MySceneLevel1.class, oGame.scene().getClass());
		// A level opens paused on its tutorial; back closes it and play starts.
		assertTrue(oGame.scene().m_bTutorial && oGame.scene().m_bGamePause);
		steps(oGame, "back wait:1");
		assertFalse(oGame.scene().m_bTutorial || oGame.scene().m_bGamePause);
		assertTrue(oGame.texts().contains("04:58"));
		assertEquals(2, MyDotaActivity.m_listEnemy.size());

		// A right-to-left swipe sends the hero forward and a vertical one stops him; a
		// left-to-right one later sends him back, as the positions checked after each show.
		steps(oGame, "swipe:700,300:400,300 wait:2");
		assertTrue(hero().m_dCharPosition > 100);
		steps(oGame, "swipe:500,100:500,400");
		double dPosition = hero().m_dCharPosition;
		oGame.waitSeconds(1);
		assertEquals(dPosition, hero().m_dCharPosition, 0.1);
		steps(oGame, "swipe:700,300:400,300 wait:35");
		// After 35 s of marching, one of the two opening enemies is gone and the level has
		// credited gold.
		assertEquals(1, MyDotaActivity.m_listEnemy.size());
		assertTrue(hero().m_dHeroGoldCoinGainByLevel > 0);

		double dMana = hero().m_dCurrentMana;
		BaseHeroCharSkill oDragon = hero().m_listHeroSelectedSummonSkill.get(0);
		// -1 makes drop tap the Dragon's icon in place; the summon costs 80 mana and adds one
		// FriendCharDragonBaby.
		List<CharacterBaseClass> listNew = drop(oGame, oDragon, -1, 0);
		assertEquals(dMana - 80, hero().m_dCurrentMana, 1);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof FriendCharDragonBaby);
		dPosition = hero().m_dCharPosition;
		steps(oGame, "swipe:400,300:700,300 wait:3");
		assertTrue(hero().m_dCharPosition < dPosition - 100);
	}

	@Test
	public void winLevelOneThenResultsCreditedAfterThreeSecondsAndSkillTreeAtLevelTwo()
	{
		Game oGame = skillTree(1, 1, 5);
		strong(30);
		steps(oGame, "SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2 back");
		fightToTheEnd(oGame, true);
		assertEquals("LEVEL_VICTORY_COMPLETE", oGame.scene().mSceneName);
		assertTrue(oGame.texts().contains("Level 1 Completed!"));
		// At victory the row is already saved with play level 2, 3 skill points and 1000 gold,
		// before the level's gains are added.
		assertEquals("2 3.0 1000.0", saved(oGame));
		int iGold = (int) hero().m_dHeroGoldCoinGainByLevel;
		assertEquals(5, hero().m_dHeroStoneGainByLevel, 0);
		assertEquals(3, hero().m_dHeroSkillGainByLevel, 0);
		assertTrue(iGold > 0);

		// At 2.5 s the next button is still disabled and the gold unchanged. At 3.5 s the texts
		// list the gold, 5 stones, 3 points and a 2332 bonus, and the totals are 3 + 3 = 6 points
		// and 5 + 5 = 10 stones.
		steps(oGame, "LEVEL_DONE_NEXT wait:2.5");
		assertFalse(oGame.button("LEVEL_DONE_NEXT").m_bEnabled);
		assertEquals(1000, hero().m_dHeroGoldCoin, 0);
		steps(oGame, "wait:1");
		assertTrue(oGame.texts().contains("text: " + iGold + " / 5 / 3 / 2332"));
		assertEquals(1000 + iGold + 2332, hero().m_dHeroGoldCoin, 0);
		assertEquals(6, hero().m_dHeroSkillPoints, 0);
		assertEquals(10, hero().m_dHeroStone, 0);
		steps(oGame, "LEVEL_DONE_NEXT");
		assertEquals("LEVEL_DONE_NEXT", oGame.scene().mSceneName);
		assertTrue(oGame.button("SKILL_TREE_NEXT").m_bEnabled);
		// Leaving the results page saves the credited totals.
		assertEquals("2 6.0 " + (1000 + iGold + 2332) + ".0", saved(oGame));
	}

	@Test
	public void pauseMenuResumeTutorialBackAndHome()
	{
		Game oGame = skillTree(2, 2, 5);
		steps(oGame, "SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2");
		assertFalse(oGame.scene().m_bGamePause);
		// The first back closes the tutorial and the second opens the pause menu; its home, back,
		// resume and tutorial buttons are the 4 counted.
		steps(oGame, "back wait:2 back");
		assertTrue(oGame.scene().m_bGamePause);
		assertEquals(4, oGame.buttons().size());
		// While paused, the timer text must not move: the texts read the same 2 s later.
		String strTimer = oGame.texts();
		steps(oGame, "wait:2");
		assertEquals(strTimer, oGame.texts());

		steps(oGame, "RESUME_BUTTON wait:2");
		assertFalse(oGame.scene().m_bGamePause);
		assertTrue(oGame.buttons().isEmpty());
		assertNotEquals(strTimer, oGame.texts());
		// Back reopens the pause menu, and TUTORIAL_BUTTON shows the tutorial, which keeps the
		// level paused without the menu's buttons.
		steps(oGame, "back TUTORIAL_BUTTON");
		assertTrue(oGame.scene().m_bTutorial && oGame.scene().m_bGamePause);
		assertTrue(oGame.buttons().isEmpty());
		steps(oGame, "back");
		assertFalse(oGame.scene().m_bTutorial || oGame.scene().m_bGamePause);

		hero().m_dHeroGoldCoin = 1234;
		// BACK_BUTTON leaves for the Upgrade List and saves the gold set in memory. HOME_BUTTON
		// below reaches the main page with the row still at 1234, not 4321.
		steps(oGame, "back BACK_BUTTON");
		assertEquals("UPGRADE_LIST_NEXT", oGame.scene().mSceneName);
		assertEquals("2 3.0 1234.0", saved(oGame));
		steps(oGame, "SPECIAL_ITEM_NEXT");
		hero().m_dHeroGoldCoin = 4321;
		MyDotaActivity oLevel = oGame.activity;
		steps(oGame, "back HOME_BUTTON");
		assertEquals("MainPage", oGame.scene().mSceneName);
		assertEquals("2 3.0 1234.0", saved(oGame));
		// A frame the level's engine still runs starts no second main page.
		oLevel.getEngine().onUpdate(Game.FRAME);
		assertNull(shadowOf(oLevel).getNextStartedActivity());
	}

	@Test
	public void afterLevelFiftyCompleteAllThenCharacterSelectionSaysAllLevelCompleted()
	{
		Game oGame = skillTree(1, 50, 5);
		// With every property at 1000 the hero wins level 50. The next button then leads to
		// COMPLETE_ALL instead of the Skill Tree, and the selection page reports hero level 51 and
		// all levels completed.
		strong(1000);
		steps(oGame, "SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT");
		fightToTheEnd(oGame, true);
		assertTrue(oGame.texts().contains("Level 50 Completed!"));
		steps(oGame, "wait:3 LEVEL_DONE_NEXT");
		assertEquals("COMPLETE_ALL", oGame.scene().mSceneName);
		assertTrue(oGame.button("COMPLETE_LEVEL_NEXT").m_bEnabled);
		steps(oGame, "COMPLETE_LEVEL_NEXT");
		assertEquals("COMPLETE_LEVEL_NEXT", oGame.scene().mSceneName);
		assertTrue(oGame.texts().contains("Cindyra / The Sorceress /  / - PA: intelligence / - Hero Level: 51 / - All Level Completed"));
	}

	@Test
	public void levelIsLostWhenTheTimerRunsOutOrTheHeroDies()
	{
		Game oGame = skillTree(2, 1, 5);
		// With the tutorial closed, 298 s of play leaves the timer at 00:01. Without swipes, the
		// level is lost 4 to 6 counted seconds later.
		steps(oGame, "SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2 back wait:298");
		assertTrue(oGame.texts().contains("00:01"));
		float fSeconds = fightToTheEnd(oGame, false);
		assertTrue(fSeconds > 4 && fSeconds < 6);
		assertEquals("LEVEL_VICTORY_FAIL", oGame.scene().mSceneName);
		assertTrue(oGame.texts().contains("Level 1 Failed!"));
		// A lost level gives no skill points and saves the row at play level 1; the gold gained in
		// it is still credited after 3.5 s.
		assertEquals(0, hero().m_dHeroSkillGainByLevel, 0);
		assertEquals("1 3.0 1000.0", saved(oGame));
		steps(oGame, "wait:3.5");
		assertEquals(1000 + (int) hero().m_dHeroGoldCoinGainByLevel, hero().m_dHeroGoldCoin, 0);

		steps(oGame, "LEVEL_DONE_NEXT SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT");
		// Set between pages so that the next SPECIAL_ITEM_NEXT opens level 35, which the unraised
		// hero must lose within 60 s.
		hero().m_iHeroCurrentPlayLevel = 35;
		steps(oGame, "SPECIAL_ITEM_NEXT");
		assertTrue(fightToTheEnd(oGame, true) < 60);
		assertTrue(oGame.texts().contains("Level 35 Failed!"));
		assertTrue(saved(oGame).startsWith("35 "));
	}

	@Test
	public void playLevelPicksTheSceneAndItsSpawnInterval()
	{
		Game oGame = skillTree(1, 1, 5);
		steps(oGame, "SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT");
		// Each row holds a play level, its scene class and the seconds until the first new enemy.
		// The scene changes every ten levels, and within a band the interval shrinks as the level
		// rises: level 2 waits 21 s, level 10 only 2.6 s.
		Object[][] aBand = { { 2, MySceneLevel1.class, 21f }, { 5, MySceneLevel1.class, 7f }, { 10, MySceneLevel1.class, 2.6f },
				{ 11, MySceneLevel10.class, 7.27f }, { 20, MySceneLevel10.class, 4f }, { 21, MySceneLevel20.class, 9.52f }, { 30, MySceneLevel20.class, 6.67f },
				{ 31, MySceneLevel30.class, 5.16f }, { 40, MySceneLevel30.class, 4f }, { 41, MySceneLevel40.class, 3.9f }, { 50, MySceneLevel40.class, 3.2f } };
		for(Object[] aLevel : aBand)
		{
			hero().m_iHeroCurrentPlayLevel = (Integer) aLevel[0];
			steps(oGame, "SPECIAL_ITEM_NEXT");
			assertEquals("level " + aLevel[0], aLevel[1], oGame.scene().getClass());
			List<CharacterBaseClass> listOpening = new ArrayList<CharacterBaseClass>(MyDotaActivity.m_listEnemy);
			// No enemy may join by 0.4 s before the interval, and one must within 0.4 s after it:
			// for level 2, none by 20.6 s and one by 21.4 s.
			oGame.waitSeconds((Float) aLevel[2] - 0.4f);
			assertTrue("level " + aLevel[0], added(MyDotaActivity.m_listEnemy, listOpening).isEmpty());
			oGame.waitSeconds(0.8f);
			assertFalse("level " + aLevel[0], added(MyDotaActivity.m_listEnemy, listOpening).isEmpty());
			// Back opens the pause menu and BACK_BUTTON returns to the Upgrade List, so the next
			// row starts a new level.
			steps(oGame, "back BACK_BUTTON");
		}
	}

	@Test
	public void witchDoctorsHitThatLeavesAnEnemyAtZeroGivesTheHeroManaNotNaN()
	{
		Game oGame = skillTree(2, 10, 10);
		steps(oGame, "SKILL_TREE_NEXT yes");
		// Index 7 of the summon list is taken as the Witch Doctor; its level is written directly
		// and it is added to the selection without the list page.
		BaseCharSummonSkill oWitch = hero().m_listHeroSummonSkill.get(7);
		oWitch.m_dBaseSkillLevel = 1;
		hero().m_listHeroSelectedSummonSkill.add(oWitch);
		steps(oGame, "SUMMON_SKILL_LIST_NEXT UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT");
		List<CharacterBaseClass> listNew = drop(oGame, hero().m_listHeroSelectedSummonSkill.get(0), 300, 400);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof FriendCharWitchDoctor);

		// Far from the hero and the base, its next shot lands on an enemy with just that much life.
		CharacterBaseClass oDoctor = listNew.get(0), oEnemy = hero().m_listEnemy.get(1);
		// The attack state is set by hand so the next frame lands the doctor's shot on this enemy,
		// whose life equals one hit, leaving it at exactly 0.
		oDoctor.m_dCharPosition = 1500;
		oEnemy.m_dCharPosition = 1600;
		oEnemy.m_dCurrentLife = oDoctor.GetAttackDamage();
		oDoctor.m_oAttackObj = oEnemy;
		oDoctor.m_bIsAttackStarted = oDoctor.m_bIsLaunchingAttack = true;
		oDoctor.m_dAttackXPosition = oEnemy.m_dCharPosition;
		oGame.frame();
		assertEquals(0, oEnemy.m_dCurrentLife, 0);
		// The mana the hero gets for that hit must still be a number when the enemy's life is 0.
		assertFalse(Double.isNaN(hero().m_dCurrentMana));
	}

	@Test
	public void summonAndTowerTakeManaAndCoolDownAndATowerDroppedOutOfRangeIsCancelled()
	{
		Game oGame = skillTree(2, 10, 10);
		strong(30);
		steps(oGame, "SKILL_TREE_NEXT yes SKILL_TREE_SKILLDRAGON SKILL_TREE_UPGRADE SKILL_TREE_SKILLTOWER SKILL_TREE_UPGRADE SUMMON_SKILL_LIST_NEXT UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT");
		BaseHeroCharSkill oDragon = hero().m_listHeroSelectedSummonSkill.get(0), oTower = hero().m_listHeroSelectedSummonSkill.get(1);
		double dMana = hero().m_dCurrentMana;

		// Far forward, a drop at the right edge lies beyond the enemy base; done first, while no enemy is near him.
		hero().m_dCharPosition = 2000;
		assertTrue(drop(oGame, oTower, 10, 400).isEmpty());
		hero().m_dCharPosition = 0;
		assertTrue(drop(oGame, oTower, 950, 400).isEmpty());
		assertFalse(oTower.mSkillSprite.mGrabbed);
		assertEquals(dMana, hero().m_dCurrentMana, 10);
		List<CharacterBaseClass> listNew = drop(oGame, oTower, 300, 400);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof FriendCharDragonTower);
		// The tower stands where the release maps, GetXCenterReference() - 300 / m_dScale, and
		// costs 120 mana; a second drop straight after is refused by the cooldown.
		assertEquals(CharacterBaseClass.GetXCenterReference() - 300 / MyDotaActivity.m_dScale, listNew.get(0).m_dCharPosition, 1);
		assertEquals(dMana - 120, hero().m_dCurrentMana, 10);
		assertTrue(drop(oGame, oTower, 300, 400).isEmpty());

		dMana = hero().m_dCurrentMana;
		listNew = drop(oGame, oDragon, -1, 0);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof FriendCharDragonBaby);
		assertEquals(dMana - 80, hero().m_dCurrentMana, 10);
		// The Dragon costs 80. A drop released about 1.4 s after the first is refused, and one
		// about 6.3 s after is accepted, counting each drag's 12 frames (0.4 s).
		oGame.waitSeconds(1);
		assertTrue(drop(oGame, oDragon, -1, 0).isEmpty());
		oGame.waitSeconds(4.5f);
		listNew = drop(oGame, oDragon, -1, 0);
		assertTrue(listNew.size() == 1 && listNew.get(0) instanceof FriendCharDragonBaby);
	}
}
