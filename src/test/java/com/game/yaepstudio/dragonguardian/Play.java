/*
 * Replays the whitespace-separated steps from the system property `play` on one `Game` and prints
 * the screen state after each step. `step` is also the shared interpreter the other tests use to
 * turn a step word into a `Game` call. `state` renders the scene as plain lines, adding level
 * details only inside a level.
 */
package com.game.yaepstudio.dragonguardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;
import com.game.yaepstudio.dragonguardian.Scene.MySceneLevel1;
import com.game.yaepstudio.dragonguardian.character.GameHeroChar;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the game step by step: mvn -q test -Dtest=Play -Dplay="STEP STEP ...". A step is a button
 * name, back, yes, no, wait:S, tap:x,y, swipe:x1,y1:x2,y2 or drag:x1,y1:x2,y2 (screen
 * coordinates). After each step the state on screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play()
	{
		// Only the state blocks go to the output; the platform's own log lines are left out.
		PrintStream oOut = System.out;
		// System.err is pointed at the new silenced System.out, so both streams are dropped and
		// only `oOut` reaches the console.
		System.setOut(new PrintStream(OutputStream.nullOutputStream()));
		System.setErr(System.out);
		Game oGame = new Game();
		oOut.println(state(oGame));
		// A missing property gives "", whose split yields one empty string, which the empty check
		// skips.
		for(String strStep : System.getProperty("play", "").trim().split("\\s+"))
		{
			if(strStep.isEmpty())
				continue;
			// A failed assertion in a step is printed after "!" and the run continues with the
			// next step; any other exception ends the run.
			try
			{
				step(oGame, strStep);
			}
			catch(AssertionError e)
			{
				oOut.println("! " + e.getMessage());
			}
			oOut.println("> " + strStep + "\n" + state(oGame));
		}
	}

	static void step(Game pGame, String pStep)
	{
		// Splits on ':' and ',', so "swipe:10,20:30,40" becomes [swipe, 10, 20, 30, 40]. A button
		// name has neither character, so it stays whole and falls to `press`.
		String[] aPart = pStep.split("[:,]");
		switch(aPart[0])
		{
		case "back": pGame.back(); break;
		case "yes": pGame.answer(true); break;
		case "no": pGame.answer(false); break;
		// A step with too few numbers throws ArrayIndexOutOfBoundsException, and a non-number
		// throws NumberFormatException.
		case "wait": pGame.waitSeconds(Float.parseFloat(aPart[1])); break;
		case "tap": pGame.tap(f(aPart[1]), f(aPart[2])); break;
		// Swipe and drag differ only in the final count passed to `move`: 3 versus 30.
		case "swipe": pGame.move(f(aPart[1]), f(aPart[2]), f(aPart[3]), f(aPart[4]), 3); break;
		case "drag": pGame.move(f(aPart[1]), f(aPart[2]), f(aPart[3]), f(aPart[4]), 30); break;
		default: pGame.press(pStep);
		}
	}

	private static float f(String pValue)
	{
		return Float.parseFloat(pValue);
	}

	static String state(Game pGame)
	{
		BaseScene oScene = pGame.scene();
		// "(finished)" marks an activity that has been asked to close, as after back on MainPage.
		StringBuilder oOut = new StringBuilder("scene: " + oScene.mSceneName + (pGame.activity.isFinishing() ? " (finished)" : "") + "\n");
		oOut.append(pGame.texts());
		for(MyButton oButton : pGame.buttons())
			oOut.append("button: ").append(oButton.mButtonName).append(oButton.m_bEnabled ? "" : " (disabled)").append('\n');
		GameHeroChar oHero = MyDotaActivity.mGameHeroChar;
		// Skill positions and hero stats are added only in a level scene with a hero; each skill
		// without a sprite is left out.
		if(oScene instanceof MySceneLevel1 && oHero != null)
		{
			List<BaseHeroCharSkill> listSkill = new ArrayList<BaseHeroCharSkill>(oHero.m_listHeroSelectedSkill);
			listSkill.addAll(oHero.m_listHeroSelectedSummonSkill);
			listSkill.add(oHero.m_oTeleportSkill);
			listSkill.add(oHero.m_oManaRegenSkill);
			listSkill.add(oHero.m_oLifeRegenSkill);
			for(BaseHeroCharSkill oSkill : listSkill)
				if(oSkill.mSkillSprite != null)
					oOut.append(String.format("skill: %s at (%.0f, %.0f)%n", oSkill.m_strSkillName, oSkill.mSkillSprite.getX(), oSkill.mSkillSprite.getY()));
			oOut.append(String.format("hero: position %.0f, life %.0f, mana %.0f; enemies left: %d%n",
					oHero.m_dCharPosition, oHero.m_dCurrentLife, oHero.m_dCurrentMana, MyDotaActivity.m_listEnemy.size()));
			if(oScene.m_bGamePause)
				oOut.append(oScene.m_bTutorial ? "paused: tutorial shown\n" : "paused\n");
		}
		// No "ad:" line means the banner is not visible.
		if(pGame.activity.findViewById(R.id.adView).getVisibility() == View.VISIBLE)
			oOut.append("ad: shown\n");
		if(oScene.mBackgroundSound != null && oScene.mBackgroundSound.isPlaying())
			oOut.append("music: playing\n");
		if(pGame.away != null)
			oOut.append("away in: ").append(pGame.away.getDataString()).append('\n');
		AlertDialog oDialog = pGame.dialog();
		if(oDialog != null)
			oOut.append("dialog: ").append(shadowOf(oDialog).getMessage()).append('\n');
		return oOut.toString();
	}
}
