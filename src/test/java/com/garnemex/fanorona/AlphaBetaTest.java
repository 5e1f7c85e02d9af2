/*
 * Checks move generation, making and undoing moves, and the search on small hand-set boards held
 * in the static AlphaBeta.fanoronaBoard. A move string gives from-row, from-col, to-row and
 * to-col, then the captured piece, a or w for approach or withdrawal, and the count taken. For
 * example, "0001ba2" moves (0,0) to (0,1) and takes two b by approach, while "4443 e0" is a step
 * with a blank piece and a count of 0.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that both boards play by. Player 1 moves "p", player 0 (the computer) moves "b". */
@RunWith(RobolectricTestRunner.class)
public class AlphaBetaTest {

	@Test
	public void aCaptureDropsEveryPaikaMove() {
		Player.setBoard("p b  ", "     ", "     ", "     ", "    p");
		// With the capture from (0,0) to (0,1) against the b at (0,2) available, the p at (4,4)
		// gets no step at all, and the single move fills all eight characters.
		assertEquals("0001ba1 ", AlphaBeta.possibleMoves(1));
		Player.setBoard("p    ", "     ", "     ", "     ", "    p");
		assertTrue(AlphaBeta.possibleMoves(1).contains("4443 e0"));
	}

	@Test
	public void approachAndWithdrawalTakeTheWholeLineAndUndoRestoresIt() {
		String[] start = {"p bb ", "     ", "     ", "     ", " bbp "};
		Player.setBoard(start);
		String moves = AlphaBeta.possibleMoves(1);
		assertTrue(moves.contains("0001ba2"));
		assertTrue(moves.contains("4344bw2"));

		AlphaBeta.makeMove("0001ba2");
		Player.assertBoard(" p   ", "     ", "     ", "     ", " bbp ");
		AlphaBeta.undoMove("0001ba2");
		Player.assertBoard(start);

		AlphaBeta.makeMove("4344bw2");
		Player.assertBoard("p bb ", "     ", "     ", "     ", "    p");
		AlphaBeta.undoMove("4344bw2");
		Player.assertBoard(start);
	}

	@Test
	public void onlyPointsWithAnEvenRowPlusColumnHaveDiagonals() {
		Player.setBoard("     ", "     ", "     ", " p   ", "    b");
		assertTrue(AlphaBeta.possibleMoves(1).contains("3122 e0"));
		Player.setBoard("     ", "     ", "     ", "  p  ", "    b");
		String odd = AlphaBeta.possibleMoves(1);
		assertFalse(odd.contains("3223"));
		assertFalse(odd.contains("3241"));
		// Since 3+2 is odd, only the four orthogonal steps from (3,2) remain, at eight characters
		// a move as in the string above.
		assertEquals(4 * 8, odd.length());
	}

	@Test
	public void theComputerTakesTheLargerCaptureAndLeavesTheBoardAsItWas() {
		String[] start = {"b p  ", "     ", "     ", "     ", "b pp "};
		Player.setBoard(start);
		AlphaBeta.globalDepth = 2;
		String reply = AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", 0);
		// The b moving from (4,0) to (4,1) approaches and takes both p at (4,2) and (4,3), beating
		// the move from (0,0) to (0,1), which takes one.
		assertEquals("4041pa2", reply.substring(0, 7));
		Player.assertBoard(start);
	}
}
