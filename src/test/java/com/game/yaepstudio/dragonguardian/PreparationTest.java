/*
 * Exercises the preparation screens a new game passes through: skill tree, summon list, upgrade
 * list and special items. The tests check costs, refusals, equipping, back navigation and what
 * reaches the database. The step strings build on one another, and each test starts at the screen
 * it needs. `has` finds buttons by name, and `rows` dumps a query so saved tables can be compared
 * as strings.
 */
package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The preparation screens: skill tree, summon list, upgrade list, special items, and BACK. */
@RunWith(RobolectricTestRunner.class)
public class PreparationTest
{
	/**
	 * Each constant extends the previous one by the steps that move to the next screen.
	 */
	static final String SKILL_TREE = "NEW_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME";
	static final String SUMMON_LIST = SKILL_TREE + " SKILL_TREE_NEXT yes";
	static final String UPGRADE_LIST = SUMMON_LIST + " SUMMON_SKILL_LIST_NEXT yes";
	static final String SPECIAL_ITEMS = UPGRADE_LIST + " UPGRADE_LIST_NEXT";

	static GameHeroChar hero()
	{
		return MyDotaActivity.mGameHeroChar;
	}

	static void steps(Game pGame, String pSteps)
	{
		for(String strStep : pSteps.split(" "))
			Play.step(pGame, strStep);
	}

	static boolean has(Game pGame, String pName)
	{
		for(MyButton oButton : pGame.scene().mListButton)
			if(oButton.mButtonName.replace(' ', '_').equals(pName))
				return true;
		return false;
	}

	/** The rows of a query on MyGame.db, each row's columns joined by ',' and rows by ';'. */
	static String rows(Game pGame, String pSql)
	{
		// Rows end in ';' and columns within a row are joined by ',', e.g. "Fire Storm,1.0;Hands
		// of Heal,0.0;"; an empty result gives "". The database is closed after reading.
		SQLiteDatabase oDataBase = pGame.activity.openOrCreateDatabase("MyGame.db", 0, null);
		Cursor oCursor = oDataBase.rawQuery(pSql, null);
		StringBuilder oOut = new StringBuilder();
		while(oCursor.moveToNext())
			for(int i = 0; i < oCursor.getColumnCount(); i++)
				oOut.append(oCursor.getString(i)).append(i + 1 < oCursor.getColumnCount() ? "," : ";");
		oCursor.close();
		oDataBase.close();
		return oOut.toString();
	}

	@Test
	public void skillTreeUpgradeSpendsPointsAndEquipsRefusesWhenShortAndIgnoresLockedTiles()
	{
		// The first upgrade takes every point the new hero has, raises Fire Storm to level 1 and
		// equips it into a slot; the next level is shown as costing 2.
		Game oGame = HeroSkillTest.play(SKILL_TREE + " SKILL_TREE_SKILLFIRE_STORM SKILL_TREE_UPGRADE");
		assertEquals(1, hero().m_listHeroCharSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(0, hero().m_dHeroSkillPoints, 0);
		assertTrue(has(oGame, "SELECTED_SKILL_FIRE_STORM"));
		assertTrue(oGame.texts().contains("text: Upgrade Cost: 2 Skill Point.\n"));

		// With 0 points the upgrade is refused with a message and the level stays 1.
		Play.step(oGame, "SKILL_TREE_UPGRADE");
		assertEquals(1, hero().m_listHeroCharSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(0, hero().m_dHeroSkillPoints, 0);
		assertTrue(oGame.texts().contains("text: 2 Skill Point(s) required! Press the cart to purchase more points from the Market.\n"));

		hero().m_dHeroSkillPoints = 10;
		// Pressing the locked tile does not change the selection, so the upgrade still goes to
		// skill 0, which reaches level 2 while skill 1 stays at 0.
		steps(oGame, "LOCK_BUTTON SKILL_TREE_UPGRADE");
		assertEquals(2, hero().m_listHeroCharSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(0, hero().m_listHeroCharSkill.get(1).m_dBaseSkillLevel, 0);
	}

	@Test
	public void skillTreeEquipAndRemoveSlotsAndNextWarnsWithNothingEquipped()
	{
		// Upgrade with no tile pressed acts on Fire Storm, which then gets a slot that the next
		// press selects for removal.
		Game oGame = HeroSkillTest.play(SKILL_TREE + " SKILL_TREE_UPGRADE SELECTED_SKILL_FIRE_STORM SKILL_TREE_REMOVE");
		assertFalse(has(oGame, "SELECTED_SKILL_FIRE_STORM"));
		assertTrue(hero().m_listHeroSelectedSkill.isEmpty());

		steps(oGame, "SKILL_TREE_NEXT");
		assertEquals("You are not selecting any skill.\nThis might get you killed easily.\nWould you still like to continue?",
				shadowOf(oGame.dialog()).getMessage());
		steps(oGame, "no");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);

		// Once a skill is equipped, Next moves on with no dialog; the summon list's scene name is
		// SKILL_TREE_NEXT.
		steps(oGame, "SKILL_TREE_SKILLFIRE_STORM SKILL_TREE_EQUIP");
		assertTrue(has(oGame, "SELECTED_SKILL_FIRE_STORM"));
		steps(oGame, "SKILL_TREE_NEXT");
		assertNull(oGame.dialog());
		assertEquals("SKILL_TREE_NEXT", oGame.scene().mSceneName);
	}

	@Test
	public void summonUpgradeSpendsStonesAndEquipsRefusesWhenShortAndNextGoesToUpgradeList()
	{
		// The first summon upgrade costs all 5 starting stones; after that, going from level L
		// costs L + 2, so level 1 shows a cost of 3.
		Game oGame = HeroSkillTest.play(SUMMON_LIST + " SKILL_TREE_SKILLDRAGON SKILL_TREE_UPGRADE");
		assertEquals(1, hero().m_listHeroSummonSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(0, hero().m_dHeroStone, 0);
		assertTrue(has(oGame, "SELECTED_SKILL_DRAGON"));
		assertTrue(oGame.texts().contains("text: Upgrade Cost: 3 stones.\n"));

		steps(oGame, "SKILL_TREE_UPGRADE");
		assertEquals(1, hero().m_listHeroSummonSkill.get(0).m_dBaseSkillLevel, 0);
		assertTrue(oGame.texts().contains("text: 3 stone(s) required! Press the cart to purchase more stones from the Market.\n"));

		// Removing the only summon makes Next ask first; after "no" and re-equipping, Next reaches
		// the upgrade list, named SUMMON_SKILL_LIST_NEXT.
		steps(oGame, "SELECTED_SKILL_DRAGON SKILL_TREE_REMOVE SUMMON_SKILL_LIST_NEXT");
		assertFalse(has(oGame, "SELECTED_SKILL_DRAGON"));
		assertTrue(oGame.dialog() != null);
		steps(oGame, "no SKILL_TREE_SKILLDRAGON SKILL_TREE_EQUIP SUMMON_SKILL_LIST_NEXT");
		assertEquals("SUMMON_SKILL_LIST_NEXT", oGame.scene().mSceneName);
	}

	@Test
	public void attributeUpgradeShowsCostTakesGoldAndRaisesTheStat()
	{
		// Armour at level 1 costs 300 × 1.4 = 420, which leaves 1000 − 420 = 580 gold.
		Game oGame = HeroSkillTest.play(UPGRADE_LIST + " UPGRADE_LIST_ARMOUR");
		assertTrue(oGame.texts().contains("text: Cost: 420.0\n"));
		float dArmour = hero().GetArmour();

		steps(oGame, "UPGRAD_LIST_UPGRADE");
		assertEquals(580, hero().m_dHeroGoldCoin, 0.01);
		// Index 3 of `m_listCharProperty` is armour. The texts show the new level and the armour
		// value between " / " separators.
		assertEquals(2, hero().m_listCharProperty.get(3).m_dLevel, 0);
		assertTrue(hero().GetArmour() > dArmour);
		assertTrue(oGame.texts().contains("text: Level 2\n"));
		assertTrue(oGame.texts().contains(" / " + (int) hero().GetArmour() + " / "));

		// Level 2 costs 300 × 1.4² = 588, more than the 580 left, so nothing is taken.
		steps(oGame, "UPGRAD_LIST_UPGRADE");
		assertEquals(580, hero().m_dHeroGoldCoin, 0.01);
		assertTrue(oGame.texts().contains("text: 588.0coin(s) required. Press the cart to donate and get more coins as reward if you wish to.\n"));
	}

	@Test
	public void specialItemBuyTakesGoldMarksPurchasedAndAppliesItsEffect()
	{
		Game oGame = HeroSkillTest.play(SPECIAL_ITEMS + " SPECIAL_ITEM_LIST_BELT_OF_GIANT SPECIAL_ITEM_BUY");
		assertEquals(1000, hero().m_dHeroGoldCoin, 0);
		assertTrue(oGame.texts().contains("text: 100000.0coin(s) required. Press the cart to purchase more coins from Market.\n"));

		float dStrength = hero().GetStrength();
		// Exactly the price is enough, leaving 0 gold; the belt adds 10 strength, and a second buy
		// is refused.
		hero().m_dHeroGoldCoin = 100000;
		steps(oGame, "SPECIAL_ITEM_BUY");
		assertEquals(0, hero().m_dHeroGoldCoin, 0);
		assertTrue(oGame.texts().contains("text: Belt of Giant\ntext: Purchased\n"));
		assertEquals(dStrength + 10, hero().GetStrength(), 0);

		steps(oGame, "SPECIAL_ITEM_BUY");
		assertTrue(oGame.texts().contains("text: You have already purchased this item.\n"));
	}

	@Test
	public void backStepsThroughTheScreensSavingEachStepAndTheSkillTreeGoesToTheMainPage()
	{
		Game oGame = HeroSkillTest.play(SPECIAL_ITEMS);
		String[] aScene = { "SUMMON_SKILL_LIST_NEXT", "SKILL_TREE_NEXT", "LEVEL_DONE_NEXT", "MainPage" };
		for(int i = 0; i < aScene.length; i++)
		{
			// Gold is set to 2000 + i before each back. The three backs out of later screens save
			// it, but the back from the skill tree to MainPage does not, so the table still holds
			// 2002 at i = 3. The skill tree reached by back is named LEVEL_DONE_NEXT.
			hero().m_dHeroGoldCoin = 2000 + i;
			steps(oGame, "back");
			assertEquals(aScene[i], oGame.scene().mSceneName);
			assertEquals((2000 + Math.min(i, 2)) + ".0", rows(oGame, "SELECT HeroGold FROM TABLE_Warrior").replace(";", ""));
		}
	}

	@Test
	public void everyChangeIsInTheDatabaseAfterTheNextSceneChange()
	{
		// Each table reflects the change only once the next screen has been entered, so every
		// check follows a Next or back step.
		Game oGame = HeroSkillTest.play(SKILL_TREE + " SKILL_TREE_UPGRADE SKILL_TREE_NEXT");
		assertTrue(rows(oGame, "SELECT * FROM TABLE_SKILLS_Warrior").startsWith("Fire Storm,1.0;Hands of Heal,0.0;"));
		assertEquals("Fire Storm;", rows(oGame, "SELECT * FROM TABLE_HERO_CHOSEN_SKILLS_Warrior"));
		assertEquals("0.0;", rows(oGame, "SELECT HeroSkillPoints FROM TABLE_Warrior"));

		steps(oGame, "SKILL_TREE_UPGRADE SUMMON_SKILL_LIST_NEXT");
		assertTrue(rows(oGame, "SELECT * FROM TABLE_SUMMON_SKILLS_Warrior").startsWith("Dragon,1.0;Dinasour,0.0;"));
		assertEquals("Dragon;", rows(oGame, "SELECT * FROM TABLE_HERO_CHOSEN_SUMMON_SKILLS_Warrior"));
		assertEquals("0.0;", rows(oGame, "SELECT HeroStones FROM TABLE_Warrior"));

		steps(oGame, "UPGRADE_LIST_ARMOUR UPGRAD_LIST_UPGRADE UPGRADE_LIST_NEXT");
		assertEquals("2.0;", rows(oGame, "SELECT HeroPropertyLevel FROM TABLE_CHAR_PROPERTIES_Warrior WHERE HeroPropertyType='ARMOUR'"));
		assertEquals("580.0;", rows(oGame, "SELECT HeroGold FROM TABLE_Warrior"));

		hero().m_dHeroGoldCoin = 100000;
		steps(oGame, "SPECIAL_ITEM_LIST_BELT_OF_GIANT SPECIAL_ITEM_BUY back");
		assertEquals(1, rows(oGame, "SELECT * FROM TABLE_HERO_SPECIAL_ITEM_Warrior").split(";").length);
		assertTrue(hero().IsEquipped(2));
	}

	@Test
	public void summonCostIsFiveThenLevelPlusTwoUpToLevelTen()
	{
		// 100 stones and 11 presses: 0→1 costs 5, then 1→2 to 9→10 cost 3 through 11, summing to
		// (3+11)×9/2 = 63. That leaves 32 stones, and the eleventh press is refused at the maximum
		// level of 10.
		Game oGame = HeroSkillTest.play(SUMMON_LIST);
		hero().m_dHeroStone = 100;
		for(int i = 0; i < 11; i++)
			steps(oGame, "SKILL_TREE_UPGRADE");
		assertEquals(10, hero().m_listHeroSummonSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(100 - 5 - (3 + 11) * 9 / 2, hero().m_dHeroStone, 0);
		assertTrue(oGame.texts().contains("text: Skill Level maxed.\n"));
	}

	@Test
	public void attributeCostGrowsByFortyPercentUpToLevelThirtyAndNoSelectionUpgradesNothing()
	{
		// With no attribute selected, upgrade changes nothing: property 6 stays at level 1 and
		// gold stays at 1000.
		Game oGame = HeroSkillTest.play(UPGRADE_LIST + " UPGRAD_LIST_UPGRADE");
		assertEquals(1, hero().m_listCharProperty.get(6).m_dLevel, 0);
		assertEquals(1000, hero().m_dHeroGoldCoin, 0);

		CharProperty oArmour = hero().m_listCharProperty.get(3);
		// The price at level 29 is 300 × 1.4^29, a large float, so the tolerances are relative to
		// it.
		oArmour.m_dLevel = 29;
		float dPrice = oArmour.GetPrice();
		assertEquals(300 * Math.pow(1.4, 29), dPrice, dPrice / 1e6);
		hero().m_dHeroGoldCoin = 10 * dPrice;
		steps(oGame, "UPGRADE_LIST_ARMOUR");
		assertTrue(oGame.texts().contains("text: Cost: " + dPrice + "\n"));
		// The first press pays that price and reaches level 30, leaving 10 − 1 = 9 prices of gold;
		// the second press is refused as maxed.
		steps(oGame, "UPGRAD_LIST_UPGRADE UPGRAD_LIST_UPGRADE");
		assertEquals(30, oArmour.m_dLevel, 0);
		assertEquals(9 * dPrice, hero().m_dHeroGoldCoin, dPrice / 1e5);
		assertTrue(oGame.texts().contains("text: Skill Level maxed.\n"));
	}

	@Test
	public void sixthEquippedSkillGetsNoSlotButIsStillChosen()
	{
		Game oGame = HeroSkillTest.play(SKILL_TREE);
		// At play level 16 the back step rebuilds the skill tree with no locked tile, and 18
		// points cover an upgrade of every skill.
		hero().m_iHeroCurrentPlayLevel = 16;
		hero().m_dHeroSkillPoints = 18;
		steps(oGame, "SKILL_TREE_NEXT yes back");
		assertFalse(has(oGame, "LOCK_BUTTON"));
		for(BaseHeroCharSkill oSkill : hero().m_listHeroCharSkill)
			steps(oGame, "SKILL_TREE_SKILL" + oSkill.m_strSkillName.toUpperCase().replace(' ', '_') + " SKILL_TREE_UPGRADE");
		// Upgrades equip into slots only while one is free: five skills get slots, and the last
		// one upgraded, Clone, gets none.
		assertFalse(has(oGame, "SELECTED_SKILL_CLONE"));
		assertEquals(5, hero().m_listHeroSelectedSkill.size());

		// Equip still adds Clone to the chosen list, making 6, without giving it a slot.
		steps(oGame, "SKILL_TREE_EQUIP");
		assertFalse(has(oGame, "SELECTED_SKILL_CLONE"));
		assertEquals(6, hero().m_listHeroSelectedSkill.size());
	}

	@Test
	public void specialItemsUnlockByHeroLevel()
	{
		Game oGame = HeroSkillTest.play(SPECIAL_ITEMS);
		// The list is rebuilt by leaving and re-entering it, so the new base level of 11 takes
		// effect: Ring of Charm becomes available while Ring of Brilliance stays disabled.
		hero().m_dCharBaseLevel = 11;
		steps(oGame, "back UPGRADE_LIST_NEXT");
		assertTrue(oGame.button("SPECIAL_ITEM_LIST_RING_OF_CHARM").m_bEnabled);
		assertTrue(oGame.texts().contains("text: Ring of Charm\ntext: Available\n"));
		assertFalse(oGame.button("SPECIAL_ITEM_LIST_RING_OF_BRILLIANCE").m_bEnabled);
	}
}
