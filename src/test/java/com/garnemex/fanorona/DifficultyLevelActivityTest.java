/*
 * Launches the menu afresh for each button and checks that the press sets globalDepth to that
 * button's depth, opens GridSelectionActivity and finishes the menu.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher intent: the main menu, where a difficulty is chosen. */
@RunWith(RobolectricTestRunner.class)
public class DifficultyLevelActivityTest {

	@Test
	public void eachDifficultySetsTheSearchDepthAndOpensTheBoardChoice() {
		int[] buttons = {R.id.easy, R.id.medium, R.id.hard};
		for (int depth = 1; depth <= 3; depth++) {
			Activity menu = Player.launch();
			assertTrue(menu instanceof DifficultyLevelActivity);
			// buttons[depth - 1] pairs easy, medium and hard with depths 1, 2 and 3.
			Activity next = Player.clickThrough(menu, buttons[depth - 1]);
			assertEquals(depth, AlphaBeta.globalDepth);
			assertTrue(next instanceof GridSelectionActivity);
			assertTrue(menu.isFinishing());
		}
	}
}
