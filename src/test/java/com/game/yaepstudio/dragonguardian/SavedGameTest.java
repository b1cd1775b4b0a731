/*
 * Robolectric tests that play the game through scripts of named steps and then read or edit the
 * SQLite save, MyGame.db, directly to check new games, continuing, starting over, the device-ID
 * check, the corruption check, and the Save/Load round trip. Play.step does the actual stepping,
 * and HeroSkillTest.play starts the game and runs a script. The sql and query helpers open their
 * own connection for each call. A new Game made after an edit to the save is how a test makes the
 * next start read that edit. Hero state is read and changed through the static
 * MyDotaActivity.mGameHeroChar.
 */
package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;
import com.game.yaepstudio.dragonguardian.character.HeroCharDragonWarrior;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SavedGameTest
{
	/**
	 * Starts a new game, picks the second character and confirms; the tests then find its save
	 * under the Warrior tables.
	 */
	static final String NEW_WARRIOR = "NEW_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME";
	static final String CONTINUE_WARRIOR = "CONTINUE_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME";

	static void steps(Game pGame, String pSteps)
	{
		// Each token goes to Play.step as it is, so scripts must use single spaces or an empty
		// step is sent.
		for(String strStep : pSteps.split(" "))
			Play.step(pGame, strStep);
	}

	static void sql(Game pGame, String pSql, Object... pArgs)
	{
		// A separate connection on the game's database file is opened and closed for every
		// statement; pArgs bind to the ? marks in order.
		SQLiteDatabase oDataBase = pGame.activity.openOrCreateDatabase("MyGame.db", 0, null);
		oDataBase.execSQL(pSql, pArgs);
		oDataBase.close();
	}

	/** The first column of the first row, or null when there is no such row or table. */
	static String query(Game pGame, String pSql)
	{
		SQLiteDatabase oDataBase = pGame.activity.openOrCreateDatabase("MyGame.db", 0, null);
		try
		{
			Cursor oCursor = oDataBase.rawQuery(pSql, null);
			// Values come back as the text getString gives, so gold stored as 1000 reads as
			// "1000.0" in the assertions.
			String strValue = oCursor.moveToFirst() ? oCursor.getString(0) : null;
			oCursor.close();
			return strValue;
		}
		catch(RuntimeException e)
		{
			// A missing table makes rawQuery throw, and that also maps to null, so a later
			// assertNull passes whether a new game dropped the table or only emptied it.
			return null;
		}
		finally
		{
			oDataBase.close();
		}
	}

	static String dialogText(Game pGame)
	{
		// Robolectric's shadow exposes the dialog's message; with no dialog showing this gives
		// null, so callers calling startsWith on it need a dialog to be up.
		return pGame.dialog() == null ? null : shadowOf(pGame.dialog()).getMessage().toString();
	}

	/** A warrior built the way CHAR_SELECTION_NEW_GAME builds one, ready for Load(). */
	static GameHeroChar newWarrior()
	{
		GameHeroChar oHero = new HeroCharDragonWarrior();
		oHero.InitializeSkill();
		oHero.InitializeProperty();
		oHero.InitializeUpgradableProperty();
		return oHero;
	}

	@Test
	public void newGameWithNoHeroPickedStartsHeroOneOnTheSkillTreeAndSavesIt()
	{
		// No character is picked before confirming, so the default hero, named Wizzard as spelt in
		// the game, is the one created.
		Game oGame = HeroSkillTest.play("NEW_GAME CHAR_SELECTION_NEW_GAME");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		assertEquals("Wizzard", oHero.m_strCharName);
		// The first three texts are gold, stones and skill points, the same order the continue
		// test checks with 4321, 7 and 2.
		assertTrue(oGame.texts().startsWith("text: 1000\ntext: 5\ntext: 3\n"));
		assertTrue(oGame.button("SKILL_TREE_SKILL" + oHero.m_listHeroCharSkill.get(0).m_strSkillName.toUpperCase()).m_bEnabled);
		int iLocked = 0;
		for(MyButton oButton : oGame.scene().mListButton)
			if(oButton.mButtonName.equals("LOCK_BUTTON") && !oButton.m_bEnabled)
				iLocked++;
		// Every lock button counted here is disabled: five skills start locked, and only the first
		// skill's button is open.
		assertEquals(5, iLocked);
		assertEquals("Wizzard", query(oGame, "SELECT HeroName FROM TABLE_TABLE_GAME_TOP_LEVEL"));
		assertEquals("1000.0", query(oGame, "SELECT HeroGold FROM TABLE_Wizzard"));
		assertEquals("1", query(oGame, "SELECT CurrentPlayLevel FROM TABLE_Wizzard"));
	}

	@Test
	public void startOverAsksFirstNoKeepsTheSaveYesStartsAFreshGame()
	{
		Game oGame = HeroSkillTest.play(NEW_WARRIOR);
		// The level is raised and saved first so that pressing No can be seen to leave the save
		// unchanged.
		MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel = 9;
		MyDotaActivity.mGameHeroChar.Save();
		steps(oGame, "back NEW_GAME");
		assertTrue(dialogText(oGame).startsWith("Would you like to start over again with a new character?"));

		Play.step(oGame, "no");
		assertEquals("MainPage", oGame.scene().mSceneName);
		assertEquals("9", query(oGame, "SELECT CurrentPlayLevel FROM TABLE_Warrior"));

		// Yes removes the saved hero; query gives null whether the row or the whole table is gone.
		steps(oGame, "NEW_GAME yes");
		assertEquals("NEW_GAME_CONFIRMED", oGame.scene().mSceneName);
		assertNull(query(oGame, "SELECT HeroName FROM TABLE_TABLE_GAME_TOP_LEVEL"));
		assertNull(query(oGame, "SELECT CurrentPlayLevel FROM TABLE_Warrior"));
		steps(oGame, "CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME");
		assertEquals(1, MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel);
		assertEquals(1000, MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin, 0);
	}

	@Test
	public void continueOpensTheSavedHeroAndPastLevelFiftyTheEnd()
	{
		// With nothing saved yet, Continue leaves the game on MainPage.
		Game oGame = HeroSkillTest.play("CONTINUE_GAME");
		assertEquals("MainPage", oGame.scene().mSceneName);
		steps(oGame, NEW_WARRIOR);
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		oHero.m_dHeroGoldCoin = 4321;
		oHero.m_dHeroStone = 7;
		oHero.m_dHeroSkillPoints = 2;
		oHero.m_dCharBaseLevel = 3;
		oHero.m_iHeroCurrentPlayLevel = 7;
		oHero.m_listHeroCharSkill.get(0).m_dBaseSkillLevel = 2;
		oHero.Save();

		// The new Game reads what the hero just saved, so the selection screen and the skill tree
		// show 3, 7, 4321 and skill level 2.
		oGame = new Game();
		steps(oGame, "CONTINUE_GAME CHAR_SELECTION_2");
		assertTrue(oGame.texts().contains("- Hero Level: 3 / - Game Level: 7"));
		Play.step(oGame, "CHAR_SELECTION_NEW_GAME");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);
		assertTrue(oGame.texts().startsWith("text: 4321\ntext: 7\ntext: 2\n"));
		assertTrue(oGame.texts().contains("text: Level 2\n"));
		assertEquals(3, MyDotaActivity.mGameHeroChar.m_dCharBaseLevel, 0);

		// At play level 51 the selection text reports all levels done, and confirming goes to
		// COMPLETE_ALL instead of the skill tree.
		MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel = 51;
		MyDotaActivity.mGameHeroChar.Save();
		oGame = new Game();
		steps(oGame, "CONTINUE_GAME CHAR_SELECTION_2");
		assertTrue(oGame.texts().contains("- All Level Completed"));
		Play.step(oGame, "CHAR_SELECTION_NEW_GAME");
		assertEquals("COMPLETE_ALL", oGame.scene().mSceneName);
	}

	@Test
	public void saveFromAnotherDeviceAsksYesDeletesItAndTheNextStartTrustsThisDevice()
	{
		Game oGame = HeroSkillTest.play(NEW_WARRIOR);
		// The stored ID is kept so that, after Yes, the rewritten ID can be compared with it.
		String strDevice = query(oGame, "SELECT DEVICE_ID FROM TABLE_TABLE_GAME_MAIN_INFO");
		sql(oGame, "UPDATE TABLE_TABLE_GAME_MAIN_INFO SET DEVICE_ID=?", "another device");

		oGame = new Game();
		// The mismatch dialog appears as soon as the game starts, before any step.
		assertEquals("Device ID does not match database. Press 'Yes' to start new game and 'No' to quit.", dialogText(oGame));
		Play.step(oGame, "yes");
		assertNull(query(oGame, "SELECT HeroName FROM TABLE_TABLE_GAME_TOP_LEVEL"));

		Play.step(oGame, "NEW_GAME");
		assertEquals("NEW_GAME", oGame.scene().mSceneName);
		assertNull(oGame.dialog());
		// After Yes the next scene change raises no dialog, and the stored ID matches this
		// device's ID again.
		assertEquals(strDevice, query(oGame, "SELECT DEVICE_ID FROM TABLE_TABLE_GAME_MAIN_INFO"));
	}

	@Test
	public void deviceIdIsTheAndroidIdCheckedOnEverySceneChangeAndNoQuits()
	{
		// The ID is set before the game starts, so the saved DEVICE_ID is read from the Android
		// ID.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-a");
		Game oGame = HeroSkillTest.play("NEW_GAME");
		assertEquals("device-a", query(oGame, "SELECT DEVICE_ID FROM TABLE_TABLE_GAME_MAIN_INFO"));
		Settings.Secure.putString(oGame.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
		Play.step(oGame, "CHAR_SELECTION_NEW_GAME");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);
		// The ID check runs on a scene change: the scene still changes, and the dialog is shown
		// over it.
		assertTrue(dialogText(oGame).startsWith("Device ID does not match database."));

		// No ends the process with System.exit: stop that call here and see that it was made.
		SecurityManager oOld = System.getSecurityManager();
		// The manager permits everything except exit, which turns System.exit into a
		// SecurityException carrying the status; on Java 18 and later, installing it needs
		// -Djava.security.manager=allow.
		System.setSecurityManager(new SecurityManager()
		{
			@Override
			public void checkPermission(Permission pPermission)
			{
			}

			@Override
			public void checkExit(int pStatus)
			{
				throw new SecurityException("exit " + pStatus);
			}
		});
		try
		{
			Play.step(oGame, "no");
			// fail throws an AssertionError, which the catch below does not take, so the test
			// fails only if No returned without exiting.
			fail("No did not quit");
		}
		catch(SecurityException e)
		{
			assertEquals("exit 0", e.getMessage());
		}
		finally
		{
			// The earlier manager is put back even when the assertion fails, so later tests run
			// without the exit trap.
			System.setSecurityManager(oOld);
		}
		assertTrue(oGame.activity.isFinishing());
		// Pressing No quits but keeps the save.
		assertEquals("Wizzard", query(oGame, "SELECT HeroName FROM TABLE_TABLE_GAME_TOP_LEVEL"));
	}

	@Test
	public void tamperedGoldAsksOnContinueYesResetsMoneyAndSavesNoQuits()
	{
		Game oGame = HeroSkillTest.play(NEW_WARRIOR);
		// Only the gold column changes, so the stored data no longer agrees with itself, and
		// Continue is expected to flag it.
		sql(oGame, "UPDATE TABLE_Warrior SET HeroGold=?", "999999.0");

		oGame = new Game();
		steps(oGame, CONTINUE_WARRIOR);
		assertEquals("CONTINUE_GAME", oGame.scene().mSceneName);
		assertTrue(dialogText(oGame).startsWith("Database file corrupted. You shall not attempt to change database.\n"));
		Play.step(oGame, "no");
		assertTrue(oGame.activity.isFinishing());
		// Pressing No quits without changing the edited gold.
		assertEquals("999999.0", query(oGame, "SELECT HeroGold FROM TABLE_Warrior"));

		oGame = new Game();
		steps(oGame, CONTINUE_WARRIOR + " yes");
		// Pressing Yes zeroes gold, stones and skill points and saves those zeros before the skill
		// tree is entered.
		assertEquals("0.0", query(oGame, "SELECT HeroGold FROM TABLE_Warrior"));
		assertEquals("0.0", query(oGame, "SELECT HeroStones FROM TABLE_Warrior"));
		assertEquals("0.0", query(oGame, "SELECT HeroSkillPoints FROM TABLE_Warrior"));
		Play.step(oGame, "CHAR_SELECTION_NEW_GAME");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);
		assertNull(oGame.dialog());
		assertTrue(oGame.texts().startsWith("text: 0\ntext: 0\ntext: 0\n"));
	}

	@Test
	public void saveThenLoadKeepsMoneyLevelsSkillsSummonsChoicesAndItems()
	{
		HeroSkillTest.play(NEW_WARRIOR);
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		oHero.m_dHeroGoldCoin = 2500;
		oHero.m_dHeroStone = 4;
		oHero.m_dHeroSkillPoints = 6;
		oHero.m_dCharBaseLevel = 5;
		oHero.m_iHeroCurrentPlayLevel = 5;
		oHero.m_listCharProperty.get(3).m_dLevel = 4;
		oHero.m_listCharProperty.get(3).m_dValue = 17;
		oHero.m_listHeroCharSkill.get(1).m_dBaseSkillLevel = 3;
		oHero.m_listHeroSummonSkill.get(2).m_dBaseSkillLevel = 2;
		oHero.m_listHeroSelectedSkill.add(oHero.m_listHeroCharSkill.get(1));
		oHero.m_listHeroSelectedSummonSkill.add(oHero.m_listHeroSummonSkill.get(2));
		oHero.m_listHeroItems.get(1).m_bIsEquipped = true;
		oHero.Save();

		// A freshly initialised hero is used so that every checked value can only have come from
		// the database; Load returns 1 when the save is accepted.
		GameHeroChar oLoaded = newWarrior();
		assertEquals(1, oLoaded.Load());
		assertEquals(2500, oLoaded.m_dHeroGoldCoin, 0);
		assertEquals(4, oLoaded.m_dHeroStone, 0);
		assertEquals(6, oLoaded.m_dHeroSkillPoints, 0);
		assertEquals(5, oLoaded.m_dCharBaseLevel, 0);
		assertEquals(5, oLoaded.m_iHeroCurrentPlayLevel);
		assertEquals(4, oLoaded.m_listCharProperty.get(3).m_dLevel, 0);
		assertEquals(17, oLoaded.m_listCharProperty.get(3).m_dValue, 0);
		assertEquals(3, oLoaded.m_listHeroCharSkill.get(1).m_dBaseSkillLevel, 0);
		// Skill 0 stays at 0, which shows that levels are stored per skill rather than spread
		// across skills.
		assertEquals(0, oLoaded.m_listHeroCharSkill.get(0).m_dBaseSkillLevel, 0);
		assertEquals(2, oLoaded.m_listHeroSummonSkill.get(2).m_dBaseSkillLevel, 0);
		assertEquals(1, oLoaded.m_listHeroSelectedSkill.size());
		assertEquals(oHero.m_listHeroCharSkill.get(1).m_strSkillName, oLoaded.m_listHeroSelectedSkill.get(0).m_strSkillName);
		assertEquals(1, oLoaded.m_listHeroSelectedSummonSkill.size());
		assertEquals(oHero.m_listHeroSummonSkill.get(2).m_strSkillName, oLoaded.m_listHeroSelectedSummonSkill.get(0).m_strSkillName);
		assertTrue(oLoaded.m_listHeroItems.get(1).m_bIsEquipped);
		assertFalse(oLoaded.m_listHeroItems.get(0).m_bIsEquipped);
	}

	@Test
	public void sumsFlagGoldSkillPointsHeroLevelAndAttributesButNotStonesPlayLevelOrSkills()
	{
		// As written: each sum allows a difference of 1, gold's sum takes the hero level only mod 3,
		// and the stone sum is always 0 because experience never grows.
		Game oGame = HeroSkillTest.play(NEW_WARRIOR);
		// Each row is an edit and the value Load is expected to return: -1 where a checked sum no
		// longer matches, and 1 where it still does. For example, gold of 1005.0 is 5 above the
		// 1000 start and is caught, while 1001.0 is within the allowed 1.
		String[][] aEdit = {
				{ "UPDATE TABLE_Warrior SET HeroGold='1005.0'", "-1" },
				{ "UPDATE TABLE_Warrior SET HeroSkillPoints='5.0'", "-1" },
				{ "UPDATE TABLE_Warrior SET HeroLevel='2.0'", "-1" },
				{ "UPDATE TABLE_CHAR_PROPERTIES_Warrior SET HeroPropertyLevel='2.0' WHERE HeroPropertyType='ARMOUR'", "-1" },
				{ "UPDATE TABLE_Warrior SET HeroGold='1001.0'", "1" },
				{ "UPDATE TABLE_Warrior SET HeroLevel='4.0'", "1" },
				{ "UPDATE TABLE_Warrior SET HeroStones='500.0'", "1" },
				{ "UPDATE TABLE_Warrior SET CurrentPlayLevel='40'", "1" },
				{ "UPDATE TABLE_SKILLS_Warrior SET SkillLevel='9.0'", "1" } };
		for(String[] aCase : aEdit)
		{
			// Saving again at the start of each row rewrites the save from the unchanged in-memory
			// hero, which undoes the previous row's edit, so each edit is tested alone.
			MyDotaActivity.mGameHeroChar.Save();
			sql(oGame, aCase[0]);
			// The SQL is the failure message, so a failing row is named in the report.
			assertEquals(aCase[0], Integer.parseInt(aCase[1]), newWarrior().Load());
		}
	}
}
