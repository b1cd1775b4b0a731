package com.game.yaepstudio.dragonguardian;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.yaepstudio.dragonguardian.MyButton.MyButton;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.ChangeableText;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part: runs the real game as Android and the engine's update thread would. It starts
 * MyDotaActivity, steps its engine at 30 updates a second of game time, and launches the activity
 * that each scene change starts, so statics and the database live on as in one app process.
 */
public class Game
{
	/**
	 * 30 updates a second of game time: waitSeconds(1) runs 30 frames.
	 */
	public static final float FRAME = 1f / 30f;
	public ActivityController<MyDotaActivity> controller;
	public MyDotaActivity activity;
	/** The intent of another app (a browser) that is in front while the game waits in the background. */
	public Intent away;

	public Game()
	{
		// A new app process: nothing is left over from an earlier game in this JVM.
		MyDotaActivity.m_bContinue = false;
		MyDotaActivity.mGameHeroChar = null;
		launch(null);
	}

	private void launch(Intent pIntent)
	{
		// setup() takes the activity through create, start and resume; the idle then runs what
		// those posted to the main thread.
		controller = Robolectric.buildActivity(MyDotaActivity.class, pIntent).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public BaseScene scene()
	{
		return activity.mSceneCreator;
	}

	/** One update of the engine, then the main thread, then a scene change if one was started. */
	public void frame()
	{
		activity.getEngine().onUpdate(FRAME);
		// 33 ms is one frame of real time (1/30 s is about 33.3 ms), so delayed main-thread work
		// keeps pace with game time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		Intent oNext = shadowOf(activity).getNextStartedActivity();
		// An intent with no component is meant for another app: the game only pauses and waits in
		// the background.
		if(oNext != null && oNext.getComponent() == null)
		{
			away = oNext;
			controller.pause();
		}
		else if(oNext != null)
		{
			ActivityController<MyDotaActivity> oOld = controller;
			// Same order as an activity switch on Android: the old activity pauses before the new
			// one starts, and stops and is destroyed after it.
			oOld.pause();
			launch(oNext);
			oOld.stop().destroy();
		}
	}

	/** Game time in front; in the background the real time the game's own timers count. */
	public void waitSeconds(float pSeconds)
	{
		if(away != null)
			java.util.concurrent.locks.LockSupport.parkNanos((long) (pSeconds * 1e9));
		else
			for(int i = 0; i < Math.round(pSeconds / FRAME); i++)
				frame();
	}

	/** A finger event at screen (camera) coordinates, delivered at the next update. */
	public void touch(int pAction, float pX, float pY)
	{
		long lTime = SystemClock.uptimeMillis();
		activity.getEngine().onTouch(MotionEvent.obtain(lTime, lTime, pAction, pX, pY, 0));
		frame();
	}

	public void tap(float pX, float pY)
	{
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}

	/** Down at the first point, moves over the given frames, up at the second. */
	public void move(float pX1, float pY1, float pX2, float pY2, int pFrames)
	{
		touch(MotionEvent.ACTION_DOWN, pX1, pY1);
		for(int i = 1; i <= pFrames; i++)
			touch(MotionEvent.ACTION_MOVE, pX1 + (pX2 - pX1) * i / pFrames, pY1 + (pY2 - pY1) * i / pFrames);
		touch(MotionEvent.ACTION_UP, pX2, pY2);
	}

	/** The scene's buttons, and in a level the pause menu's while it is shown (they hang on its overlay). */
	public List<MyButton> buttons()
	{
		List<MyButton> listButton = new ArrayList<MyButton>();
		if(scene().mListButton != null)
			listButton.addAll(scene().mListButton);
		if(scene() instanceof BaseGameScene && ((BaseGameScene) scene()).OverlaySprite != null && ((BaseGameScene) scene()).OverlaySprite.hasParent())
		{
			BaseGameScene oScene = (BaseGameScene) scene();
			listButton.addAll(Arrays.asList(oScene.myHomeButton, oScene.myBackButton, oScene.myResumeButton, oScene.myTutorialButton));
		}
		return listButton;
	}

	/** The scene's button of that name; an underscore in the name also stands for a space. */
	public MyButton button(String pName)
	{
		for(MyButton oButton : buttons())
			if(oButton.mButtonName.equals(pName) || oButton.mButtonName.replace(' ', '_').equals(pName))
				return oButton;
		throw new AssertionError("no button " + pName + " in " + scene().mSceneName);
	}

	/** Taps the centre of the button's sprite, where it stands on screen. */
	public void press(String pName)
	{
		Shape oSprite = button(pName).mSprite;
		float[] aCentre = oSprite.convertLocalToSceneCoordinates(oSprite.getWidth() / 2, oSprite.getHeight() / 2);
		tap(aCentre[0], aCentre[1]);
		// One more update after the release, for work the press started.
		frame();
	}

	public void back()
	{
		if(away != null)
		{
			// Back while another app is in front returns to the game instead of sending a key.
			away = null;
			controller.resume();
			frame();
			return;
		}
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		frame();
	}

	public AlertDialog dialog()
	{
		AlertDialog oDialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A dialog that was dismissed counts as none.
		return oDialog != null && oDialog.isShowing() ? oDialog : null;
	}

	public void answer(boolean pYes)
	{
		dialog().getButton(pYes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		frame();
	}

	/** Every text on screen, in scene order. */
	public String texts()
	{
		StringBuilder oOut = new StringBuilder();
		collectTexts(scene().mScene, oOut);
		return oOut.toString();
	}

	private static void collectTexts(IEntity pEntity, StringBuilder pOut)
	{
		// Blank texts are skipped, and line breaks become " / " so a multi-line text matches as
		// one line.
		if(pEntity instanceof ChangeableText && ((ChangeableText) pEntity).getText().trim().length() > 0)
			pOut.append("text: ").append(((ChangeableText) pEntity).getText().replace("\n", " / ")).append('\n');
		for(int i = 0; i < pEntity.getChildCount(); i++)
			collectTexts(pEntity.getChild(i), pOut);
	}
}
