/*
 * Checks what a fresh install shows first: a new Game opens on MainPage with New Game enabled,
 * Continue disabled because nothing is saved, and the page's background music playing on a loop.
 */
package com.game.yaepstudio.dragonguardian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void freshInstallStartsOnTheMainPageWithItsMusic()
	{
		Game oGame = new Game();
		assertEquals("MainPage", oGame.scene().mSceneName);
		assertTrue(oGame.button("NEW_GAME").m_bEnabled);
		assertFalse(oGame.button("CONTINUE_GAME").m_bEnabled);
		assertTrue(oGame.scene().mBackgroundSound.isPlaying());
		assertTrue(oGame.scene().mBackgroundSound.isLooping());
	}
}
