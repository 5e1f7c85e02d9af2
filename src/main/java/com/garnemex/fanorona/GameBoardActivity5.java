/*
 * Runs a 5×5 game against the computer. It turns a touch drag into a move string, checks that
 * string against the human's legal moves, then plays the move and the computer's reply on a
 * background thread, using the static board held in AlphaBeta. Each board change is shown by
 * posting updateRunnable to myHandler, which rebuilds the whole view tree on the UI thread. Toasts
 * are shown by setting mMessage and mDuration and then posting showToastRunnable. After each drag,
 * checkWinner counts the pieces and the draw counter to decide whether to show a game-over dialog.
 */
package com.garnemex.fanorona;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Random;

public class GameBoardActivity5 extends Activity{
	private int deviceWidth, deviceHeight;
	/**
	 * mSquareSize is the screen height less two tenths of it, and mDistanceTwoPieces is a quarter
	 * of that, the pixel gap between neighbouring points; for a height of 1000 that is 1000 -
	 * 100*2 = 800, and the gap is 200.
	 */
	private int mSquareSize,mDistanceTwoPieces;
	/**
	 * X,Y is where the drag started and newX,newY where it was released, both already shifted into
	 * board cells by onTouchEvent.
	 */
	private float X,Y,newX,newY;
	private int randomTurn;
	// the thread that plays the current moves
	private Thread moveThread;
	static int approachWithdrawalChoiceMain = 0;
	/**
	 * When a drag allows both tags, makeMove plays approach ("pa"/"ba") for 0 and withdrawal
	 * ("pw"/"bw") for 1.
	 */
	private int approachWithdrawalChoice = 0;
	/**
	 * Stays 0 until onWindowFocusChanged has picked who starts, so that pick happens only once per
	 * activity instance.
	 */
	int firstMoveCounter;
	public static final String DIALOG_PAUSE = "pause";
	public static final String DIALOG_GAME_OVER = "game_over";
	private final Handler myHandler = new Handler( );
	/**
	 * Counts non-capturing " e0" moves; any capturing branch in makeMove sets it back to 0, and
	 * checkWinner declares a draw when it reaches exactly 6.
	 */
	int draw;
	/**
	 * Read by showToastRunnable only when it runs, so both fields are set before each post.
	 */
	String mMessage = "";
	FrameLayout mContainer;
	ImageButton mPauseButton;
	BoardSetUp5 board;
	int mDuration;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		// The static board is refilled before anything draws it or searches it.
		resetBoard();
		firstMoveCounter = 0;
		// This repaint runs only after onCreate returns, so it rebuilds the views created below
		// once more.
		myHandler.post(updateRunnable);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		mSquareSize = deviceHeight - (deviceHeight/10)*2  ;
		mDistanceTwoPieces =  mSquareSize/4;	
		board = new BoardSetUp5(this,deviceWidth,deviceHeight);
		board.setBackgroundResource(R.drawable.background);
		
		mPauseButton = new ImageButton(this);
		mPauseButton.setImageResource(R.drawable.pause_button);
		mPauseButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,  
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// The alpha byte is 00, so the button's background is fully transparent.
		mPauseButton.setBackgroundColor(0x004CB8FB);
		mPauseButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	FragmentManager fm = getFragmentManager();
            	PauseFragment.newInstance(5).show(fm, DIALOG_PAUSE);
            }
        });
		
		// The FrameLayout stacks the pause button over the board's top-left corner.
		mContainer = new FrameLayout(this);
		mContainer.addView(board);
		mContainer.addView(mPauseButton);
		setContentView(mContainer);
	}
	
	 @Override
	 public void onWindowFocusChanged(boolean hasFocus) {
	     // Waiting for focus means the toast appears over a visible board; firstMoveCounter stops
	     // later focus changes, such as a dialog closing, from choosing a starter again.
	     if (firstMoveCounter == 0 && hasFocus){
	    	 	
		 		Random rand = new Random(); 
	    	 	// nextInt(2)+1 yields 1 or 2.
	    	 	randomTurn =  rand.nextInt(2)+1;
	    	 	
	    	 	// Randomly picks who moves first. For 1 the computer searches for the side opposite
	    	 	// humanAsWhite and plays at once, even though the toast says "Your turn".
	    	 	if(randomTurn == 1){//Computer's turn
	    	 		firstMoveCounter = 1;
	    	 		mDuration = Toast.LENGTH_SHORT;
	    	 		mMessage = "Your turn";
	    	 		myHandler.post(showToastRunnable);
	    	 		// The computer's first search runs off the UI thread, as a touch's moves do.
	    	 		moveThread = new Thread(new Runnable() {
	    	 			@Override
	    	 			public void run() {
	    	 				SystemClock.sleep(200);
	    	 				// The computer's side is 1-humanAsWhite; the search arguments match
	    	 				// the ones makeMove uses for its replies.
	    	 				String nextMove = AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", 1-AlphaBeta.humanAsWhite);
	    	 				AlphaBeta.makeMove(nextMove);
	    	 				myHandler.post(updateRunnable);
	    	 			}
	    	 		});
	    	 		moveThread.start();
	    	 		
	    	 	}
	    	 	else if(randomTurn == 2){//User's turn
	    	 		
	    	 		firstMoveCounter = 1;
	    	 		mDuration = Toast.LENGTH_SHORT;
    	 			mMessage = "You go first";
    	 			myHandler.post(showToastRunnable);
	    	 	}
	     }
	 }

	// Records the drag start and end points relative to the board, then plays the move off the UI thread
	@Override
	public boolean onTouchEvent(MotionEvent events) {
        int action = events.getAction();
        boolean result=true;
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        		
        		// The board's left edge is deviceWidth/2 - 2 gaps, and adding half a gap centres
        		// each point in a cell one gap wide, so X/gap truncates to the column; with width
        		// 1080 and gap 200, a touch at x=345 gives 345-140+100 = 305, which is column 1.
        		X = events.getX()- (deviceWidth/2-mDistanceTwoPieces*2)+mDistanceTwoPieces/2;
        		// The board's top is two tenths of the height; with height 1000 and gap 200, y=610
        		// gives 610-200+100 = 510, which is row 2.
        		Y=events.getY()-(deviceHeight/10)*2+mDistanceTwoPieces/2;
        		System.out.println(X+" "+Y);
        		
        		break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
             break;
        case MotionEvent.ACTION_UP:
        	// a drag that ends while a move is still being played is ignored
        	if(moveThread != null && moveThread.isAlive()) {
        		break;
        	}
        	// The release point is mapped exactly like the ACTION_DOWN point, so both ends use the
        	// same cells.
        	newX = events.getX()- (deviceWidth/2-mDistanceTwoPieces*2)+mDistanceTwoPieces/2;
     		newY = events.getY()-(deviceHeight/10)*2+mDistanceTwoPieces/2;
     		// makeMove sleeps and runs the search, so it runs on a new thread; all view changes
     		// and checkWinner's dialogs are posted back through myHandler. Any exception inside
     		// makeMove is swallowed, and checkWinner still runs afterwards.
     		moveThread=new Thread(new Runnable() {
        	   
				@Override
				public void run() {
					try {
						makeMove();
					} catch (Exception e) {
					}
					myHandler.post(new Runnable() {
						public void run() {
							checkWinner();
						}
					});
				}
			});
     		moveThread.start();
       		break;

        default:
                result=super.onTouchEvent(events);
        }
        return result;
}
	public void makeMove(){
		
		int counter = 0,i;
		// pL is the computer's side, passed to every reply search below.
		int pL=1-AlphaBeta.humanAsWhite;
		String userPossibilities = AlphaBeta.possibleMoves(AlphaBeta.humanAsWhite);
		System.out.println("poss"+userPossibilities);
		// The four digits are start row, start column, end row and end column, so a drag from
		// (2,1) to (2,2) gives "2122"; a touch up to a gap left of or above the board also maps to
		// 0, because the cast truncates toward zero.
		String dragmove5 =""+(int)(Y/mDistanceTwoPieces)+""+(int)(X/mDistanceTwoPieces)+""+(int)(newY/mDistanceTwoPieces)+""+(int)(newX/mDistanceTwoPieces);
		System.out.println(dragmove5+"b1a");
		// contains is a substring test on the whole list, so the drag counts as legal when its
		// four digits appear anywhere in it.
		if(userPossibilities.contains(dragmove5))
		{
			// i supplies the digit after a two-letter tag, from 1 to 3; once a paired branch
			// raises counter, every single-tag branch is skipped for the rest of the loop.
			for(i=1;i<4;i++)
			{
				// When both "pa" and "pw" follow the drag, approachWithdrawalChoice picks one, and
				// each digit 0–3 found with that tag is played and answered by a computer reply.
				if(userPossibilities.contains((dragmove5+"pa"))&&(userPossibilities.contains(dragmove5+"pw"))&&counter==0){//pa
					System.out.println("loop0");
					counter++;
					draw=0;
					int j;
					if(approachWithdrawalChoice==0){
						for(j=0;j<4;j++){
							if(userPossibilities.contains((dragmove5+"pa"+j))){
								System.out.println("loop.1");
								String compensatedDragMove5 = dragmove5+"pa"+j;
								AlphaBeta.makeMove(compensatedDragMove5);
								myHandler.post(updateRunnable);
								delay();
								AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
								myHandler.post(updateRunnable);
								delay();
							}
						}
					}
					else if(approachWithdrawalChoice==1){
						for(j=0;j<4;j++){
							if(userPossibilities.contains((dragmove5+"pw"+j))){
								System.out.println("loop.2");
								String compensatedDragMove5 = dragmove5+"pw"+j;
								AlphaBeta.makeMove(compensatedDragMove5);
								myHandler.post(updateRunnable);
								delay();
								AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
								myHandler.post(updateRunnable);
								delay();
							}
						}
					}
				}
				// A lone "pa" tag with digit i: the human move is played, the board is redrawn,
				// and after a pause the computer replies.
				if(userPossibilities.contains((dragmove5+"pa"+i))&&counter==0){
					draw=0;
					String compensatedDragMove5 = dragmove5+"pa"+i;
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
					myHandler.post(updateRunnable);
					delay();
				}if(userPossibilities.contains((dragmove5+"pw"+(i)))&&(counter==0)){
					draw=0;
					System.out.println("loop3");
					String compensatedDragMove5 = dragmove5+"pw"+i;
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
					myHandler.post(updateRunnable);
					delay();
				}
			// The same paired handling as above for "ba"/"bw"; here the computer's reply is not
			// followed by a delay.
			if(userPossibilities.contains((dragmove5+"ba"))&&(userPossibilities.contains(dragmove5+"bw"))&&counter==0){//ba
				draw=0;
				counter++;
				int j;
				if(approachWithdrawalChoice==0){
					for(j=0;j<4;j++){
						if(userPossibilities.contains((dragmove5+"ba"+j))){
							System.out.println("loop1.1");
							String compensatedDragMove5 = dragmove5+"ba"+j;
							AlphaBeta.makeMove(compensatedDragMove5);
							myHandler.post(updateRunnable);
							delay();
							AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
							myHandler.post(updateRunnable);
						}
					}
				}
				else if(approachWithdrawalChoice==1){
					for(j=0;j<4;j++){
						if(userPossibilities.contains((dragmove5+"bw"+j))){
							System.out.println("loop1.2");
							String compensatedDragMove5 = dragmove5+"bw"+j;
							AlphaBeta.makeMove(compensatedDragMove5);
							myHandler.post(updateRunnable);
							delay();
							AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"", pL));
							myHandler.post(updateRunnable);
						}
					}
				}
			}
			if(userPossibilities.contains((dragmove5+"ba"+i))&&(counter==0))
				{
				draw=0;
				System.out.println("loop4");
				String compensatedDragMove5 = dragmove5+"ba"+i; 
				System.out.println("comp"+compensatedDragMove5);
				AlphaBeta.makeMove(compensatedDragMove5);
				myHandler.post(updateRunnable);
				delay();
				// This branch waits an extra 900 ms on top of delay() before the computer replies.
				SystemClock.sleep(900);
				AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"",pL));
				myHandler.post(updateRunnable);
				}
			if(userPossibilities.contains((dragmove5+"bw"+i))&&(counter==0)){
				draw=0;
				System.out.println("loop5");
				String compensatedDragMove5 = dragmove5+"bw"+i;
				AlphaBeta.makeMove(compensatedDragMove5);
				myHandler.post(updateRunnable);
				delay();
				AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"",pL));
				myHandler.post(updateRunnable);
			}
			// A " e0" suffix, with its leading space, marks a move with no capture; it raises
			// counter so later passes skip all branches, and it adds one to draw.
			if(userPossibilities.contains((dragmove5+" e0")) && counter==0){
				counter++;
				draw++;
				System.out.println("loop6");
				String compensatedDragMove5 = dragmove5+" e0";
				AlphaBeta.makeMove(compensatedDragMove5);
				myHandler.post(updateRunnable);
				delay();
				// The count resets when the computer's reply contains a "p" or "b" tag, meaning a
				// capture. The search runs again for the move that is played.
				if(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"",pL).contains("p")){draw=0;}
				else if(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL).contains("b")){draw=0;}
				// A third search produces the reply that is actually played.
				AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000,"",pL));
				myHandler.post(updateRunnable);
				delay();
				}
		}
		}
		else{
			// A drag not found in the list only shows a toast; the board is unchanged and the
			// computer does not move.
			mMessage = "invalid move";
			mDuration = Toast.LENGTH_SHORT;
	 		myHandler.post(showToastRunnable);
		}
	}

	final Runnable updateRunnable = new Runnable() {
		public void run() {
			repaint();
		}
	};
	
	/**
	 * The board and pause button are rebuilt from scratch and replace the content view, so
	 * BoardSetUp5 draws the current AlphaBeta board; this touches views, so callers on other
	 * threads post updateRunnable rather than calling it directly.
	 */
	public void repaint() {
		board = new BoardSetUp5(this,deviceWidth,deviceHeight);
		board.setBackgroundResource(R.drawable.background);
		
		mPauseButton = new ImageButton(this);
		mPauseButton.setImageResource(R.drawable.pause_button);
		mPauseButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,  
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mPauseButton.setBackgroundColor(0x004CB8FB);
		mPauseButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	FragmentManager fm = getFragmentManager();
            	PauseFragment.newInstance(5).show(fm, DIALOG_PAUSE);
            }
        });
		
		mContainer = new FrameLayout(this);
		mContainer.addView(board);
		mContainer.addView(mPauseButton);
		setContentView(mContainer);
	}
	
	public void delay(){
		
		// makeMove, its caller here, runs on moveThread, so this 500 ms pause separates the human
		// move from the reply without blocking the UI.
		SystemClock.sleep(500);
	}
	
	final Runnable showToastRunnable = new Runnable() {
		public void run() {
			showToast(mMessage,mDuration);
		}
	};
	
	public void showToast(String message, int duration){
		Toast.makeText(this, message, duration).show();
	}
	
	public void checkWinner(){
		
		// Counts "b" and "p" over all 25 cells, with i/5 as the row and i%5 as the column.
		int b=0,p=0;
		for ( int i=0;i<25;i++){
			if("b".equals(AlphaBeta.fanoronaBoard[i/5][i%5])  ){b++;}
			else if("p".equals(AlphaBeta.fanoronaBoard[i/5][i%5])  ){p++;}
		}
		// With humanAsWhite 1 the human wins when no "b" is left; a win is checked before a loss,
		// and a draw only when both sides still have pieces.
		if(AlphaBeta.humanAsWhite==1){
			if(b==0){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("You Won! YAY!", 5).show(fm, DIALOG_GAME_OVER);
			}
			else if(p==0){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("Computer Won!", 5).show(fm, DIALOG_GAME_OVER);
			}
			else if(draw==6){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("It's a Draw!", 5).show(fm, DIALOG_GAME_OVER);
			}
		}
		else if(AlphaBeta.humanAsWhite==0){
			
			if(p==0){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("You Won! YAY!", 5).show(fm, DIALOG_GAME_OVER);
			}
			else if(b==0){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("Computer Won!", 5).show(fm, DIALOG_GAME_OVER);
			}
			else if(draw==6){
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("It's a Draw!", 5).show(fm, DIALOG_GAME_OVER);
			}
		}
	}
	
	public void resetBoard(){
		// Fills the existing array with the 25-cell layout: cells 0–10 "b", 11 "p", 12 empty, 13
		// "b", 14–24 "p", so the middle row reads b p _ b p; the array must already be n×n.
		for ( int i=0;i<GridSelectionActivity.n*GridSelectionActivity.n;i++){
			if(i<11){
				AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n] = "b";
			}else if(i>13){
				AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n] = "p";
			}
			else if(i==11)
				AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n] = "p";
			else if(i==13)
				AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n] = "b";
			else
				AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n] = " ";
		}
	}
}
