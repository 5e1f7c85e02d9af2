/*
 * Checks that each size button opens its own board activity with the standard start and the chosen
 * depth, except that Medium becomes depth 1 on the five-by-five board.
 */
package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GridSelectionActivityTest {

	@Test
	public void threeByThreeOpensTheSmallBoard() {
		Activity board = Player.board(R.id.easy, R.id.three_by_three);
		assertTrue(board instanceof GameBoardActivity);
		Player.assertBoard("bbb", "b p", "ppp");
		assertEquals(1, AlphaBeta.globalDepth);
	}

	@Test
	public void fiveByFiveOpensTheLargeBoardAndLowersMediumToEasy() {
		Activity board = Player.board(R.id.medium, R.id.five_by_five);
		assertTrue(board instanceof GameBoardActivity5);
		Player.assertBoard("bbbbb", "bbbbb", "bp bp", "ppppp", "ppppp");
		// Medium set depth 2 on the menu, and the large board lowered it to 1.
		assertEquals(1, AlphaBeta.globalDepth);
	}
}
