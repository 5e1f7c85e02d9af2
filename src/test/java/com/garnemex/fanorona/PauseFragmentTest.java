/*
 * Opens the pause dialog twice on the five-by-five board. Reset after one move restarts the same
 * size from the standard start, and main menu from the fresh game returns to the difficulty menu.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PauseFragmentTest {

	@Test
	public void resetStartsAFreshGameOfTheSameSizeAndMainMenuReturns() {
		GameBoardActivity5 board = (GameBoardActivity5) Player.boardWherePlayerGoesFirst(R.id.five_by_five);
		// Plays a capture first, so the reset visibly restores the start.
		Player.drag(board, 3, 2, 2, 2);
		board.mPauseButton.performClick();
		// Runs the main looper so the pause dialog is shown before its buttons are looked up.
		Player.idle();
		Player.dialogView(board, GameBoardActivity5.DIALOG_PAUSE, R.id.pause_dialog_reset).performClick();
		assertTrue(board.isFinishing());
		GameBoardActivity5 fresh = (GameBoardActivity5) Player.next(board);
		Player.assertBoard("bbbbb", "bbbbb", "bp bp", "ppppp", "ppppp");

		fresh.mPauseButton.performClick();
		Player.idle();
		Player.dialogView(fresh, GameBoardActivity5.DIALOG_PAUSE, R.id.pause_dialog_main_menu).performClick();
		assertTrue(fresh.isFinishing());
		assertTrue(Player.next(fresh) instanceof DifficultyLevelActivity);
	}
}
