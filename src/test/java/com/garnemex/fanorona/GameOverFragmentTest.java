/*
 * Plays one game to its end on each board size and checks the game-over dialog. Its title names
 * the winner and it cannot be cancelled. Play again opens a fresh board of the same kind, and main
 * menu opens the difficulty menu.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameOverFragmentTest {

	/**
	 * Reads the title text of the game-over dialog, found by its fragment tag.
	 */
	private static String result(Activity board) {
		return ((TextView) Player.dialogView(board, GameBoardActivity.DIALOG_GAME_OVER, R.id.game_over_dialog_title)).getText().toString();
	}

	@Test
	public void takingTheLastPieceWinsAndPlayAgainStartsAFreshGame() {
		Activity board = Player.board(R.id.easy, R.id.three_by_three);
		Player.focus(board);
		Player.setBoard("   ", "b p", "   ");
		// The approach from (1,2) to (1,1) takes the only b at (1,0), which ends the game at once.
		Player.drag(board, 1, 2, 1, 1);
		assertEquals("You Won! YAY!", result(board));
		assertFalse(((DialogFragment) board.getFragmentManager().findFragmentByTag(GameBoardActivity.DIALOG_GAME_OVER)).isCancelable());

		Player.dialogView(board, GameBoardActivity.DIALOG_GAME_OVER, R.id.game_over_dialog_play_again).performClick();
		// Play again finishes this screen and starts a new GameBoardActivity whose board is the
		// standard start, not the finished position.
		assertTrue(board.isFinishing());
		assertTrue(Player.next(board) instanceof GameBoardActivity);
		Player.assertBoard("bbb", "b p", "ppp");
	}

	@Test
	public void losingTheLastPieceIsTheComputersWinAndMainMenuReturns() {
		Activity board = Player.board(R.id.easy, R.id.five_by_five);
		Player.focus(board);
		Player.setBoard("     ", "     ", "  b  ", "     ", "   p ");
		// this paika lets b (2,2) withdraw to (1,1) and take the p
		Player.drag(board, 4, 3, 3, 3);
		assertEquals("Computer Won!", result(board));

		Player.dialogView(board, GameBoardActivity.DIALOG_GAME_OVER, R.id.game_over_dialog_main_menu).performClick();
		assertTrue(board.isFinishing());
		assertTrue(Player.next(board) instanceof DifficultyLevelActivity);
	}
}
