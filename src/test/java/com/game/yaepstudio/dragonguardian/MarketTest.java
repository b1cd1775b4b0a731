/*
 * Drives the game through named steps and checks the market, donations, the social-page coin
 * reward, the video link and the ad banner. Each test reads on-screen texts, scene names, hero
 * fields and the game's SQLite database to decide what happened. The helpers `query`, `call`,
 * `paid` and `adShown` do the reading and reflection that the tests share. `paid` stands in for
 * the store: it feeds back the payload the scene saved for its last request, so a purchase is
 * credited only after a buy step. The tests assume a fresh hero with 1000 gold, 5 stones and 3
 * skill points, as the first test's counters show.
 */
package com.game.yaepstudio.dragonguardian;

import static com.game.yaepstudio.dragonguardian.HeroSkillTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;

import com.game.Billing.Consts;
import com.game.Billing.ResponseHandler;
import com.game.yaepstudio.dragonguardian.MyButton.MyButtonMarket;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketTest
{
	/**
	 * Ends on the skill tree screen, whose scene name after a new game is CHAR_SELECTION_NEW_GAME.
	 */
	static final String NEW_GAME = "NEW_GAME CHAR_SELECTION_2 CHAR_SELECTION_NEW_GAME";

	/**
	 * Returns the first column of the first row as text, or null when the query yields no row;
	 * tests use null to show that a table or row was never written.
	 */
	static String query(Game pGame, String pSql)
	{
		SQLiteDatabase oDataBase = pGame.activity.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		Cursor oCursor = oDataBase.rawQuery(pSql, null);
		String strValue = oCursor.moveToFirst() ? oCursor.getString(0) : null;
		oCursor.close();
		return strValue;
	}

	static Object call(Object pOwner, String pMethod, String pArgument) throws Exception
	{
		// `getDeclaredMethod` searches only the object's own runtime class, so the method must be
		// declared there and take exactly one String; `setAccessible` allows private methods, and
		// any exception the method throws arrives wrapped by reflection.
		Method oMethod = pOwner.getClass().getDeclaredMethod(pMethod, String.class);
		oMethod.setAccessible(true);
		return oMethod.invoke(pOwner, pArgument);
	}

	/** What a store reports once the player paid for the scene's last request. */
	static void paid(Game pGame, String pItemId) throws Exception
	{
		// The scene's own `mPayloadContents` is what ties this response to the request; the item
		// id must be the store product the test expects to be credited.
		Field oPayload = pGame.scene().getClass().getDeclaredField("mPayloadContents");
		oPayload.setAccessible(true);
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, pItemId, (String) oPayload.get(pGame.scene()));
		// One frame lets the scene apply the credit and show its thank-you text before the test
		// reads the screen.
		pGame.frame();
	}

	static boolean adShown(Game pGame) throws Exception
	{
		// The ad view's visibility is read only after queued main-looper tasks have run; the
		// real-time pause comes first so work posted meanwhile is also idled.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		return pGame.activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE;
	}

	/** A failed level 1, as the results screen shows it. */
	static Game resultsScreen()
	{
		Game oGame = play(NEW_GAME + " SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes UPGRADE_LIST_NEXT SPECIAL_ITEM_NEXT wait:2 back");
		// One death makes level 1 count as failed, so the five-second wait ends on
		// LEVEL_VICTORY_FAIL, the screen with the donate buttons.
		MyDotaActivity.mGameHeroChar.m_iDieCount = 1;
		oGame.waitSeconds(5);
		assertEquals("LEVEL_VICTORY_FAIL", oGame.scene().mSceneName);
		return oGame;
	}

	@Test
	public void marketShowsItemsAnswersUnpaidAndBackReturns()
	{
		Game oGame = play(NEW_GAME + " MARKET_PLACE_BUTTON MARKET_PLACE_BUY");
		assertEquals("PLAY_STORE", oGame.scene().mSceneName);
		// With no pack selected yet, no donation wording is shown.
		assertFalse(oGame.texts().toLowerCase().contains("donat"));
		// The trailing three texts are the gold, stone and skill-point counters: 1000, 5 and 3 for
		// a new hero.
		assertTrue(oGame.texts().startsWith("text: 100000 GCs\ntext: USD 0.99\n"));
		assertTrue(oGame.texts().endsWith("text: 1000\ntext: 5\ntext: 3\n"));
		// Nine market buttons: three gold, three stone and three skill-point packs, the same nine
		// that the purchase test iterates.
		int iItems = 0;
		for(Object oButton : oGame.scene().mListButton)
			iItems += oButton instanceof MyButtonMarket ? 1 : 0;
		assertEquals(9, iItems);

		Play.step(oGame, "GOLD_100000");
		assertTrue(oGame.texts().contains("Any donation entitles you ad-free as well."));
		// Taps the buy button at its centre in scene coordinates instead of pressing it by name,
		// so the real touch path is used.
		Shape oBuy = oGame.button("MARKET_PLACE_BUY").mSprite;
		float[] aCentre = oBuy.convertLocalToSceneCoordinates(oBuy.getWidth() / 2, oBuy.getHeight() / 2);
		oGame.tap(aCentre[0], aCentre[1]);
		// One engine update shows the "Initiating" text; the next frame, with no store reply,
		// turns it into the failure text.
		oGame.activity.getEngine().onUpdate(Game.FRAME);
		assertTrue(oGame.texts().contains("text: Initiating donation!\n"));
		oGame.frame();
		assertTrue(oGame.texts().contains("text: Donation failed. Please try again later!\n"));
		// An unanswered purchase credits nothing and never creates the MISC table.
		assertEquals(1000, MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin, 0);
		assertNull(query(oGame, "SELECT name FROM sqlite_master WHERE name='TABLE_Warrior_MISC'"));

		Play.step(oGame, "back");
		assertEquals("CHAR_SELECTION_NEW_GAME", oGame.scene().mSceneName);
	}

	@Test
	public void paidPurchaseCreditsTheItemNamedInItsPayloadAndSaves() throws Exception
	{
		Game oGame = play(NEW_GAME + " MARKET_PLACE_BUTTON");
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		// Each pair is a market button name and the product id reported as paid; `aCredit` holds
		// the amount each one should add, in the same order.
		String[][] aItems = { { "GOLD_100000", "gold_coin_level1" }, { "GOLD_200000", "gold_coin_level2" }, { "GOLD_500000", "gold_coin_level3" },
				{ "STONE_10", "stone_level1" }, { "STONE_18", "stone_level2" }, { "STONE_28", "stone_level3" },
				{ "SKILL_POINT_5", "skill_point_level1" }, { "SKILL_POINT_10", "skill_point_level2" }, { "SKILL_POINT_15", "skill_point_level3" } };
		float[] aCredit = { 100000, 200000, 500000, 10, 18, 28, 5, 10, 15 };
		// `i / 3` selects the counter that must change: packs 0 to 2 add gold, 3 to 5 stones, 6 to
		// 8 skill points. For example, i = 4 (STONE_18) expects +18 on stones and 0 on the other
		// two.
		for(int i = 0; i < aItems.length; i++)
		{
			double[] aBefore = { oHero.m_dHeroGoldCoin, oHero.m_dHeroStone, oHero.m_dHeroSkillPoints };
			Play.step(oGame, aItems[i][0]);
			Play.step(oGame, "MARKET_PLACE_BUY");
			paid(oGame, aItems[i][1]);
			double[] aAfter = { oHero.m_dHeroGoldCoin, oHero.m_dHeroStone, oHero.m_dHeroSkillPoints };
			for(int k = 0; k < 3; k++)
				assertEquals(aItems[i][0], k == i / 3 ? aCredit[i] : 0, aAfter[k] - aBefore[k], 0);
			assertTrue(oGame.texts().contains("text: Thank you for donating!\n"));
		}
		// Totals: 1000+100000+200000+500000 = 801000 gold, 5+10+18+28 = 61 stones, 3+5+10+15 = 33
		// points.
		assertTrue(oGame.texts().contains("text: 801000\ntext: 61\ntext: 33\n"));
		// Gold is stored as a real number, hence "801000.0". The MISC table holds one row per paid
		// purchase, nine here.
		assertEquals("801000.0", query(oGame, "SELECT HeroGold FROM TABLE_Warrior"));
		assertEquals("9", query(oGame, "SELECT COUNT(*) FROM TABLE_Warrior_MISC"));
	}

	@Test
	public void donationsAreAnsweredUnpaidAndWriteNoMarker()
	{
		Game oGame = resultsScreen();
		Play.step(oGame, "DONATE_100");
		assertTrue(oGame.texts().contains("text: Donating failed! Please try again later\n"));
		Play.step(oGame, "DONATE_500");
		assertTrue(oGame.texts().contains("text: Donating failed! Please try again later\n"));

		// With the play level set to 51, the next button leads to the COMPLETE_ALL screen instead
		// of another level.
		MyDotaActivity.mGameHeroChar.m_iHeroCurrentPlayLevel = 51;
		Play.step(oGame, "wait:3");
		Play.step(oGame, "LEVEL_DONE_NEXT");
		assertEquals("COMPLETE_ALL", oGame.scene().mSceneName);
		// Buying with no donation chosen does nothing visible; only after DONATE_500 does the buy
		// report failure.
		Play.step(oGame, "MARKET_PLACE_BUY");
		assertFalse(oGame.texts().contains("Donating failed!"));
		Play.step(oGame, "DONATE_500");
		Play.step(oGame, "MARKET_PLACE_BUY");
		assertTrue(oGame.texts().contains("text: Donating failed! Please try again later\n"));
		// No unpaid donation writes the ad-free row.
		assertNull(query(oGame, "SELECT CharCheck FROM TABLE_TABLE_GAME_MAIN_VALIDATION"));
	}

	@Test
	public void paidDonationWritesTheAdFreeMarker() throws Exception
	{
		Game oGame = resultsScreen();
		Play.step(oGame, "DONATE_100");
		paid(oGame, "donate_level1");
		assertTrue(oGame.texts().contains("text: Thank you for donating!\n"));
		// The expected value comes from the scene's own private `EncryptPayLoad`, so the test
		// compares against whatever encoding the scene itself produces.
		assertEquals(call(oGame.scene(), "EncryptPayLoad", "WALRON_WHERE_ARE_YOU"), query(oGame, "SELECT CharCheck FROM TABLE_TABLE_GAME_MAIN_VALIDATION"));
	}

	@Test
	public void facebookLikePaysFreeCoinsOnceAfterTimeAway()
	{
		Game oGame = play(NEW_GAME + " FACE_BOOK_BUTTON");
		// A first visit offers the reward. Answering yes sends a view intent out, and after seven
		// seconds away the back step credits the coins, leaving 5000 gold in memory and in the
		// table.
		assertTrue(oGame.scene().CheckIfFreeCoin());
		assertEquals("You will be re-directed to our facebook page.\nPlease like our facebook page to get free coins.", shadowOf(oGame.dialog()).getMessage());
		Play.step(oGame, "yes");
		assertTrue(oGame.away.getDataString().startsWith("http://www.facebook.com/"));
		Play.step(oGame, "wait:7");
		Play.step(oGame, "back");
		assertEquals(5000, MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin, 0);
		assertEquals("5000.0", query(oGame, "SELECT HeroGold FROM TABLE_Warrior"));

		// On a second visit `CheckIfFreeCoin` is false and the dialog changes. Even with the away
		// time forced to 5, the back step leaves gold at 5000, so the reward is paid once.
		for(String strStep : "SKILL_TREE_NEXT yes FACE_BOOK_BUTTON".split(" "))
			Play.step(oGame, strStep);
		assertFalse(oGame.scene().CheckIfFreeCoin());
		assertEquals("You have obtained free coins. Would you like to visit our facebook page?", shadowOf(oGame.dialog()).getMessage());
		Play.step(oGame, "yes");
		oGame.scene().iTimeCount = 5;
		Play.step(oGame, "back");
		assertEquals(5000, MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin, 0);
	}

	@Test
	public void facebookPaysNothingForFourSecondsAway()
	{
		Game oGame = play(NEW_GAME + " FACE_BOOK_BUTTON yes");
		// Four seconds away pays nothing and the offer stays open; with the 5 used elsewhere, the
		// cut-off lies between 4 and 5.
		oGame.scene().iTimeCount = 4;
		Play.step(oGame, "back");
		assertEquals(1000, MyDotaActivity.mGameHeroChar.m_dHeroGoldCoin, 0);
		assertTrue(oGame.scene().CheckIfFreeCoin());
	}

	@Test
	public void upgradeListCounterShowsTheFreeCoins()
	{
		Game oGame = play(NEW_GAME + " SKILL_TREE_NEXT yes SUMMON_SKILL_LIST_NEXT yes FACE_BOOK_BUTTON yes");
		// Back on the upgrade list, the first text is the gold counter, already showing the
		// reward.
		oGame.scene().iTimeCount = 5;
		Play.step(oGame, "back");
		assertTrue(oGame.texts().startsWith("text: 5000\n"));
	}

	@Test
	public void videoTutorialOpensItsLink()
	{
		Game oGame = play("VIDEO_TUTORIAL_BUTTON");
		// The tutorial leaves through a view intent; back returns to MainPage with its music still
		// playing.
		assertEquals(Intent.ACTION_VIEW, oGame.away.getAction());
		assertEquals("http://youtu.be/9ZKmcDFEhxY", oGame.away.getDataString());
		Play.step(oGame, "back");
		assertEquals("MainPage", oGame.scene().mSceneName);
		assertTrue(oGame.scene().mBackgroundSound.isPlaying());
	}

	@Test
	public void adShownWhereExtrasSayAndBackOnMainPageQuits() throws Exception
	{
		Game oGame = play(NEW_GAME);
		// The banner shows on the skill tree but not on the summon list. Two backs reach MainPage,
		// and a third finishes the activity and stops the music.
		assertTrue(adShown(oGame));
		Play.step(oGame, "SKILL_TREE_NEXT");
		Play.step(oGame, "yes");
		assertFalse(adShown(oGame));
		Play.step(oGame, "back");
		Play.step(oGame, "back");
		assertEquals("MainPage", oGame.scene().mSceneName);
		Play.step(oGame, "back");
		assertTrue(oGame.activity.isFinishing());
		assertFalse(oGame.scene().mBackgroundSound.isPlaying());
	}

	@Test
	public void validAdFreeMarkerKeepsTheAdHidden() throws Exception
	{
		Game oGame = new Game();
		SQLiteDatabase oDataBase = oGame.activity.openOrCreateDatabase(MyDotaActivity.m_strGameName + ".db", Context.MODE_PRIVATE, null);
		// The marker row is written before any step runs, using the activity's own
		// `EncryptPayLoad`, so a new game starts with a valid ad-free row and the banner stays
		// hidden.
		oDataBase.execSQL("INSERT INTO TABLE_TABLE_GAME_MAIN_VALIDATION VALUES (?)", new Object[] { call(oGame.activity, "EncryptPayLoad", "WALRON_WHERE_ARE_YOU") });
		for(String strStep : NEW_GAME.split(" "))
			Play.step(oGame, strStep);
		assertFalse(adShown(oGame));
	}
}
