package com.garnemex.fanorona;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plays the app as a person would: from the launcher, by clicks and drags, as the system starts each screen. */
final class Player {

	static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		// The launcher activity is resolved from the manifest, so tests start where the app does.
		return open(intent.setClassName(context, info.activityInfo.name));
	}

	/** Opens the activity that the given one last started, as the system would. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) fail(from.getClass().getSimpleName() + " started nothing");
		return open(intent);
	}

	private static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup() takes the activity through create, start and resume.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the view and opens the screen that the click started. */
	static Activity clickThrough(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	static Activity board(int depthButton, int sizeButton) {
		return clickThrough(clickThrough(launch(), depthButton), sizeButton);
	}

	/** The board window gains focus, which draws the first turn; returns the toast that tells it. */
	static String focus(Activity board) {
		Set<Thread> before = threads();
		board.onWindowFocusChanged(true);
		settle(before);
		// A missing toast becomes the string "null" rather than null.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** An Easy game on the given board size in which the random draw gave the player the first turn. */
	static Activity boardWherePlayerGoesFirst(int sizeButton) {
		// Sixty even draws all going to the computer is a chance of about one in 10^18.
		for (int tries = 0; tries < 60; tries++) {
			Activity board = board(R.id.easy, sizeButton);
			if ("You go first".equals(focus(board))) return board;
		}
		throw new AssertionError("the player never went first");
	}

	/**
	 * Drags from one board point to another at the screen points that the board's touch mapping
	 * reads, waits for the move thread, and runs what it posted to the main looper.
	 */
	static void drag(Activity board, int fromRow, int fromCol, int toRow, int toCol) {
		Set<Thread> before = threads();
		touch(board, fromRow, fromCol, toRow, toCol);
		settle(before);
	}

	/** Drags as {@link #drag} does and returns at once, while the move is still being played. */
	static void touch(Activity board, int fromRow, int fromCol, int toRow, int toCol) {
		DisplayMetrics dm = new DisplayMetrics();
		board.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels, h = dm.heightPixels;
		boolean three = board instanceof GameBoardActivity;
		// Spacing between board points. With h = 480, h / 10 = 48, giving (480 - 144) / 2 = 168 on
		// the 3x3 board and (480 - 96) / 4 = 96 on the 5x5. The division by 10 truncates before
		// the multiply.
		int d = three ? (h - h / 10 * 3) / 2 : (h - h / 10 * 2) / 4;
		// The board is centred: with w = 800 and d = 168, the left column sits at 400 - 168 = 232.
		// The top row sits at 2 * (h / 10), 96 for h = 480.
		float left = w / 2 - d * (three ? 1 : 2), top = h / 10 * 2;
		long t = SystemClock.uptimeMillis();
		// Down and up share one timestamp and zero meta state. Only the two positions matter to
		// the board's mapping.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left + fromCol * d, top + fromRow * d, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, left + toCol * d, top + toRow * d, 0));
	}

	static Set<Thread> threads() {
		return new HashSet<>(Thread.getAllStackTraces().keySet());
	}

	/** Waits for the move threads started since {@code before} and runs what they posted to the main looper. */
	static void settle(Set<Thread> before) {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Unnamed threads made with new Thread() are named "Thread-" and a number. This skips
			// the runtime's own threads.
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				try {
					// The 60-second cap keeps a hung search from hanging the test run.
					thread.join(60000);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
		// Runs only after the threads end, so what they posted is already queued.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View dialogView(Activity screen, String tag, int id) {
		DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
		// Null when the dialog is not shown, so tests can assert that it is absent.
		return dialog == null ? null : dialog.getDialog().findViewById(id);
	}

	/** Sets the shared board from rows such as "b p", one string a row. */
	static void setBoard(String... rows) {
		// The board is square: the row count sets n and each row must be at least that long.
		GridSelectionActivity.n = rows.length;
		AlphaBeta.fanoronaBoard = new String[rows.length][rows.length];
		for (int i = 0; i < rows.length; i++)
			for (int j = 0; j < rows.length; j++)
				AlphaBeta.fanoronaBoard[i][j] = String.valueOf(rows[i].charAt(j));
	}

	static void assertBoard(String... rows) {
		StringBuilder expected = new StringBuilder(), actual = new StringBuilder();
		for (int i = 0; i < rows.length; i++) {
			// Rows are joined with '/' so a mismatch shows which row differs. Only as many rows as
			// given are compared.
			expected.append(rows[i]).append('/');
			for (String cell : AlphaBeta.fanoronaBoard[i]) actual.append(cell);
			actual.append('/');
		}
		assertEquals(expected.toString(), actual.toString());
	}

	static int count(String piece) {
		int n = 0;
		for (String[] row : AlphaBeta.fanoronaBoard)
			for (String cell : row)
				if (piece.equals(cell)) n++;
		return n;
	}

	private Player() {
	}
}
