/*
 * Drives the three-by-three board in landscape through Player: one capture and its reply, the
 * random first turn, and refused input. It also checks that with humanAsWhite at 0 the computer's
 * first move on either size ends on the centre. Each test reads the outcome from the static
 * AlphaBeta.fanoronaBoard.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameBoardActivityTest {

	@Test
	public void aCaptureIsPlayedRedrawnAndAnswered() {
		GameBoardActivity board = (GameBoardActivity) Player.boardWherePlayerGoesFirst(R.id.three_by_three);
		BoardSetUp drawn = board.board;
		Player.drag(board, 1, 2, 1, 1);
		// the player's approach took the b at (1,0); the computer's compulsory reply took a p
		assertEquals("p", AlphaBeta.fanoronaBoard[1][1]);
		// The start has four of each, so the player's capture leaves three b and the computer's
		// reply leaves three p.
		assertEquals(3, Player.count("b"));
		assertEquals(3, Player.count("p"));
		// A move replaces the drawn BoardSetUp instead of updating it in place.
		assertNotSame(drawn, board.board);
		String highlighted = board.board.movablePieces;
		assertTrue(highlighted.length() > 0);
		// movablePieces holds two-digit row and column pairs, so k steps by two and each pair must
		// name a p.
		for (int k = 0; k < highlighted.length(); k += 2)
			assertEquals("p", AlphaBeta.fanoronaBoard[highlighted.charAt(k) - '0'][highlighted.charAt(k + 1) - '0']);
	}

	@Test
	public void theFirstTurnIsDrawnAtRandom() {
		boolean playerFirst = false, computerFirst = false;
		// The loop tries up to 60 boards and stops once both outcomes are seen. If each side were
		// drawn half the time, missing one of them in 60 tries has odds of 2^-59.
		for (int tries = 0; tries < 60 && !(playerFirst && computerFirst); tries++) {
			String toast = Player.focus(Player.board(R.id.easy, R.id.three_by_three));
			if ("You go first".equals(toast)) {
				playerFirst = true;
				Player.assertBoard("bbb", "b p", "ppp");
			} else {
				computerFirst = true;
				assertEquals("Your turn", toast);
				// the computer opened with a compulsory capture
				assertEquals(4, Player.count("b"));
				assertEquals(3, Player.count("p"));
			}
		}
		assertTrue(playerFirst && computerFirst);
	}

	@Test
	public void aTapOrADragThatIsNoMoveIsRefused() {
		GameBoardActivity board = (GameBoardActivity) Player.boardWherePlayerGoesFirst(R.id.three_by_three);
		// A tap on (1,2) itself, and a two-point jump from (2,1) to (0,1).
		int[][] drags = {{1, 2, 1, 2}, {2, 1, 0, 1}};
		for (int[] drag : drags) {
			ShadowToast.reset();
			Player.drag(board, drag[0], drag[1], drag[2], drag[3]);
			assertEquals("invalid move", ShadowToast.getTextOfLatestToast());
			Player.assertBoard("bbb", "b p", "ppp");
		}
	}

	@Test
	public void theComputerOpensWithItsOwnPiecesOnBothBoardsWhenThePlayerTakesB() {
		AlphaBeta.humanAsWhite = 0;
		try {
			for (int size : new int[] {R.id.three_by_three, R.id.five_by_five}) {
				for (int tries = 0; !"Your turn".equals(Player.focus(Player.board(R.id.easy, size))); tries++)
					assertTrue("the computer never went first", tries < 60);
				// every first move ends on the empty centre
				int centre = GridSelectionActivity.n / 2;
				assertEquals("p", AlphaBeta.fanoronaBoard[centre][centre]);
			}
		} finally {
			// humanAsWhite is static, so it is put back to 1 even when an assertion fails.
			AlphaBeta.humanAsWhite = 1;
		}
	}
}
