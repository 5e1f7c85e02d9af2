package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameBoardActivity5Test {

	@Test
	public void aCaptureTakesTheWholeLineAndIsAnswered() {
		GameBoardActivity5 board = (GameBoardActivity5) Player.boardWherePlayerGoesFirst(R.id.five_by_five);
		Player.drag(board, 3, 2, 2, 2);
		// the approach took the b at (1,2) and (0,2); the computer's only capture, (1,3) withdrawing
		// to (0,2), took the p at (2,4)
		Player.assertBoard("bbbbb", "bb  b", "bppb ", "pp pp", "ppppp");
	}

	@Test
	public void aCaptureByTheComputerRestartsTheDrawCount() {
		GameBoardActivity5 board = (GameBoardActivity5) Player.board(R.id.easy, R.id.five_by_five);
		Player.focus(board);
		Player.setBoard("pb   ", "     ", "     ", "     ", "    p");
		// the first paika is answered by b (0,1) withdrawing to (0,2) and taking the p at (0,0)
		for (int move = 0; move < 6; move++)
			Player.drag(board, 4, 4 - move % 2, 4, 3 + move % 2);
		assertEquals(1, Player.count("p"));
		// Six capture-free drags since the computer's capture are not yet a draw.
		assertNull(Player.dialogView(board, GameBoardActivity5.DIALOG_GAME_OVER, R.id.game_over_dialog_title));
		// The seventh capture-free drag ends the game drawn.
		Player.drag(board, 4, 4, 4, 3);
		TextView title = (TextView) Player.dialogView(board, GameBoardActivity5.DIALOG_GAME_OVER, R.id.game_over_dialog_title);
		assertEquals("It's a Draw!", title.getText().toString());
	}

	@Test
	public void aDragWhileTheMoveIsPlayedIsIgnored() {
		GameBoardActivity5 board = (GameBoardActivity5) Player.boardWherePlayerGoesFirst(R.id.five_by_five);
		// as Hard, so that the reply's search keeps the move thread busy
		AlphaBeta.globalDepth = 3;
		// Taken before the touches, so settle waits only for the move threads they start.
		Set<Thread> before = Player.threads();
		ShadowToast.reset();
		Player.touch(board, 3, 2, 2, 2);
		// the finger lifted again over the same drag while the first is played
		Player.touch(board, 3, 2, 2, 2);
		Player.settle(before);
		// With no toast, the second drag was neither played nor refused as invalid.
		assertNull(ShadowToast.getTextOfLatestToast());
		// as one drag: the computer's only capture answered it
		Player.assertBoard("bbbbb", "bb  b", "bppb ", "pp pp", "ppppp");
	}
}
