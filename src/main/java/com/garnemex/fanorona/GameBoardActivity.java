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

public class GameBoardActivity extends Activity
{
	private int deviceWidth,deviceHeight, mSquareSize, mDistanceTwoPieces;
	
	private float X,Y,newX,newY;
	//choose to withdraw or approach
	private int approachWithdrawalChoice=0;

    /**
     * Handler bound to the main thread. Work done on the move thread reaches the views only
     * through posts to it.
     */
    private final Handler myHandler = new Handler();
    private int randomTurn;
    // the thread that plays the current moves
    private Thread moveThread;
   
    ImageButton mPauseButton;
	
	FrameLayout mContainer;
	BoardSetUp board;
	
	//turn checker at start
	int firstMoveCounter;
	
	//draw checker
	int draw;
	
	//box dialog constants
	public static final String DIALOG_PAUSE="pause";
	public static final String DIALOG_GAME_OVER="game_over";
	
	/**
	 * resetBoard must run before the board view is built, because the view reads the board when it
	 * is constructed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		//call the reset board method to clear board.
		this.resetBoard();
		
		//turn checker to activate dialog just once
		firstMoveCounter = 0;
		
		//schedule a repaint of the board
        myHandler.post(updateRunnable);
		
		//get device width and height
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		deviceWidth = dm.widthPixels;
		deviceHeight = dm.heightPixels;
		
		//get coordinates of board to make calculation easier
		mSquareSize = deviceHeight - deviceHeight/10*3;
		mDistanceTwoPieces = mSquareSize/2;
		
		board = new BoardSetUp(this,deviceWidth,deviceHeight);
		board.setBackgroundResource(R.drawable.background);
		
		//where user can pause game, pause game chosen by clicking pause button below
		
		mPauseButton = new ImageButton(this);
		mPauseButton.setImageResource(R.drawable.pause_button);
		mPauseButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mPauseButton.setBackgroundColor(0x4CB8FB);
		mPauseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				FragmentManager fm = getFragmentManager();
				PauseFragment.newInstance(3).show(fm, DIALOG_PAUSE);
			}
		});
		
		mContainer = new FrameLayout(this);
		mContainer.addView(board);
		mContainer.addView(mPauseButton);
		
		setContentView(mContainer);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		// firstMoveCounter makes this run once, on the first time the window gains focus. Later
		// focus changes, such as closing the pause dialog, do nothing.
		if(firstMoveCounter == 0 && hasFocus)
		{
			//random
			Random rand = new Random();
			// nextInt(2)+1 yields 1 or 2. On 1 the engine moves first, off the UI thread, for the
			// side opposite humanAsWhite; on 2 it waits for the user.
			randomTurn = rand.nextInt(2)+1;
			if(randomTurn == 1)
			{
				firstMoveCounter = 1;
				mMessage = "Your turn";
				mDuration = Toast.LENGTH_SHORT;
				myHandler.post(showToastRunnable);
				moveThread = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						//make computer's first turn delayed
						delay();
						AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", 1 - AlphaBeta.humanAsWhite));
						myHandler.post(updateRunnable);
					}
				});
				moveThread.start();
			}
			else if(randomTurn == 2)
			{
				firstMoveCounter = 1;
				mMessage = "You go first";
				mDuration = Toast.LENGTH_SHORT;
				myHandler.post(showToastRunnable);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent events)
	{
		switch(events.getAction())
		{
		//action_down or action_up
		case MotionEvent.ACTION_DOWN:
			
			//get initial x & y place screen was pressed
			X = events.getX()-(deviceWidth/2-mDistanceTwoPieces)+mDistanceTwoPieces/2;
			Y = events.getY()-deviceHeight/10*2+mDistanceTwoPieces/2;
			
			System.out.println(X+" "+Y);
					
			break;
		case MotionEvent.ACTION_UP:
			// a drag that ends while a move is still being played is ignored
			if(moveThread != null && moveThread.isAlive())
			{
				break;
			}

			//get second x & y place screen was pressed and perform move
			//get picture grid from x and y ie divide point by sidelength gives the grid of that point
			//then jst remove decimal part to get exact square
			
			newX = events.getX()-(deviceWidth/2-mDistanceTwoPieces)+mDistanceTwoPieces/2;
			newY = events.getY()-deviceHeight/10*2+mDistanceTwoPieces/2;
			
			// makeMove sleeps between steps, so it runs off the UI thread and reaches the views
			// and dialogs only through the handler.
			moveThread = new Thread(new Runnable() 
			{
				@Override
				public void run() 
				{
					try
					{
						// An exception here is swallowed, and the winner check still runs.
						makeMove();
					}
					catch(Exception e)
					{
						
					}
					myHandler.post(new Runnable()
					{
						public void run()
						{
							checkWinner();
						}
					});
				}
			});
			moveThread.start();

			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_MOVE:
			break;
		default:
			return super.onTouchEvent(events);
		}
		
		return true;

	}
	
	/**
	 * Matches the user's drag against the legal-move string, applies it, then applies the engine's
	 * reply.
	 */
	public void makeMove()
	{
		int counter=0;
		//choose AI or human as white or black
		int pL = (1 - AlphaBeta.humanAsWhite);
		
		//get string object that is possible moves of user
		String userPossibilities = AlphaBeta.possibleMoves(AlphaBeta.humanAsWhite);
		System.out.println("poss"+userPossibilities);
				
		//this is the dragMove format to be got and followed in order for moves to be valid
		String dragmove5 = ""+(int)(Y/mDistanceTwoPieces)+(int)(X/mDistanceTwoPieces)+(int)(newY/mDistanceTwoPieces)+(int)(newX/mDistanceTwoPieces);
		System.out.println(dragmove5+"b1a");
		
		// contains() on the combined move string acts as the legality test. Any key that is a
		// substring of the list passes.
		if(userPossibilities.contains(dragmove5))
		{
			// i runs over the direction digits 1 to 3 that follow the "pa", "pw", "ba" and "bw"
			// tags. counter stops the remaining branches once a two-way capture or a paika has
			// been handled.
			for(int i=1;i<4;i++)
			{
				// When both approach and withdrawal are legal for the same drag,
				// approachWithdrawalChoice decides which one is played.
				if(userPossibilities.contains(dragmove5+"pa")&&userPossibilities.contains(dragmove5+"pw")&&counter==0)
				{
					System.out.println("loop0");
					counter++;
					draw = 0;
					if(approachWithdrawalChoice == 0)
					{
						//large piece for approach 
						for(int j=0;j<4;j++)
						{
							if(userPossibilities.contains(dragmove5+"pa"+j))
							{
								System.out.println("loop.1");
								String compensatedDragMove5 = (dragmove5+"pa"+j);
								AlphaBeta.makeMove(compensatedDragMove5);
								myHandler.post(updateRunnable);
								delay();
								AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
								myHandler.post(updateRunnable);
								delay();
							}
						}
					}
					
					else if(approachWithdrawalChoice == 1)
					{
						//withdrawal for large piece
						for(int j=0;j<4;j++)
						{
							if(userPossibilities.contains(dragmove5+"pw"+j))
							{
								System.out.println("loop.2");
								String compensatedDragMove5 = (dragmove5+"pw"+j);
								AlphaBeta.makeMove(compensatedDragMove5);
								myHandler.post(updateRunnable);
								delay();
								AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
								myHandler.post(updateRunnable);
								delay();
							}
						}
					}
	
				}
				//approach box
				if(userPossibilities.contains(dragmove5+"pa"+i)&&counter==0)
				{
					draw = 0;
					String compensatedDragMove5 = (dragmove5+"pa"+i);
					
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
					myHandler.post(updateRunnable);
					delay();
								
				}
							
				//withdrawal box
				if(userPossibilities.contains(dragmove5+"pw"+i)&&counter==0)
				{
					draw = 0;
					System.out.println("loop3");
					String compensatedDragMove5 = (dragmove5+"pw"+i);
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
					myHandler.post(updateRunnable);
					delay();
				}
							
							
							
				//capture approach
				if(userPossibilities.contains(dragmove5+"ba")&&userPossibilities.contains(dragmove5+"bw")&&counter==0)
				{
					draw = 0;
					counter++;
					 if(approachWithdrawalChoice == 0)
					 {
						 //for large piece capturing approach
						for(int j=0;j<4;j++)
						{
								if(userPossibilities.contains(dragmove5+"ba"+j))
								{
									System.out.println("loop1.1");
									String compensatedDragMove5 = (dragmove5+"ba"+j);
									AlphaBeta.makeMove(compensatedDragMove5);
									myHandler.post(updateRunnable);
									delay();
									AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
									myHandler.post(updateRunnable);
								}
						}
					}
		
					else if(approachWithdrawalChoice == 1)
					{
						//Withdrawal for large piece
						for(int j=0;j<4;j++)
						{
							if(userPossibilities.contains(dragmove5+"bw"+j))
							{
								System.out.println("loop1.2");
								String compensatedDragMove5 = (dragmove5+"bw"+j);
								AlphaBeta.makeMove(compensatedDragMove5);
								myHandler.post(updateRunnable);
								delay();
								AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
								myHandler.post(updateRunnable);
							}
						}
					}	
				}
							
							
				//capture box approach
				if(userPossibilities.contains(dragmove5+"ba"+i)&&counter==0)
				{
					draw=0;
					System.out.println("loop4");
					String compensatedDragMove5 = (dragmove5+"ba"+i);
					System.out.println("comp"+compensatedDragMove5);
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					SystemClock.sleep(900);
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
					myHandler.post(updateRunnable);				
				}
				//capture box withdrawal
				if(userPossibilities.contains(dragmove5+"bw"+i)&&counter==0)
				{
					draw = 0;
					System.out.println("loop5");
					String compensatedDragMove5 = (dragmove5+"bw"+i);
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
					myHandler.post(updateRunnable);
				}
							
							
				//non capture move, paika
				if(userPossibilities.contains(dragmove5+" e0")&&counter==0)
				{
					counter++;
					draw++;
					System.out.println("loop6");
					String compensatedDragMove5 = (dragmove5+" e0");
					AlphaBeta.makeMove(compensatedDragMove5);
					myHandler.post(updateRunnable);
					delay();
					
					// The count resets when the engine's reply contains a "p" or "b" tag, meaning
					// a capture. The search runs again for the actual move.
					if(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL).contains("p")||
							AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL).contains("b"))
					{
						draw = 0;
					}
					AlphaBeta.makeMove(AlphaBeta.alphaBeta(AlphaBeta.globalDepth, 1000, -1000, "", pL));
					myHandler.post(updateRunnable);
					delay();
				}
			}
		}
		else
		{
			mMessage = "invalid move";
			mDuration = Toast.LENGTH_SHORT;
			myHandler.post(showToastRunnable);
				
		}
	}
	String mMessage = "";
	int mDuration = Toast.LENGTH_SHORT;
	 final Runnable updateRunnable =
	    new Runnable() 
	 	{
	        public void run() 
	        {
	            repaint();
	        }
	    };
	final Runnable showToastRunnable = new Runnable()
    {
		public void run()
		{
			showToast(mMessage, mDuration);
		}
   };
   /**
    * Every repaint builds a new board view and pause button and replaces the content view. It must
    * run on the UI thread, which is why it is only reached through updateRunnable.
    */
   public void repaint()
   {
	   board = new BoardSetUp(this,deviceWidth,deviceHeight);
		board.setBackgroundResource(R.drawable.background);
		
		//where user can pause game, pause game chosen by clicking pause button below
		
		mPauseButton = new ImageButton(this);
		mPauseButton.setImageResource(R.drawable.pause_button);
		mPauseButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mPauseButton.setBackgroundColor(0x4CB8FB);
		mPauseButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				FragmentManager fm = getFragmentManager();
				PauseFragment.newInstance(3).show(fm, DIALOG_PAUSE);
			}
		});
		
		mContainer = new FrameLayout(this);
		mContainer.addView(board);
		mContainer.addView(mPauseButton);
		
		setContentView(mContainer);
   }
   public void showToast(String message, int duration)
   {
	   Toast.makeText(GameBoardActivity.this, message, duration).show();
   }
   /**
    * Pause of 400 ms so each move is visible before the next one is applied.
    */
   public void delay()
	{
		SystemClock.sleep(400);
	}
	/**
	 * Counts the pieces of each colour. The side with none left loses, and six paika moves in a
	 * row end the game as a draw.
	 */
	public void checkWinner()
	{
		int b=0,p=0;
		for(int i=0;i<(GridSelectionActivity.n*GridSelectionActivity.n);i++)
		{
			if("b".equals(AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n]))
			{
				b++;
			}
			else if("p".equals(AlphaBeta.fanoronaBoard[i/GridSelectionActivity.n][i%GridSelectionActivity.n]))
			{
				p++;
			}
		}
		if(AlphaBeta.humanAsWhite == 1)
		{
			//human is white computer is black
			if(b==0)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("You Won! YAY!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
			else if(p==0)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("Computer Won!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
			else if(draw==6)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("It's a Draw!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
			
		}
		else if(AlphaBeta.humanAsWhite == 0)
		{
			//human is black computer is white
			if(p==0)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("You Won! YAY!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
			else if(b==0)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("Computer Won!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
			else if(draw==6)
			{
				FragmentManager fm = getFragmentManager();
				GameOverFragment.newInstance("It's a Draw!", GridSelectionActivity.n).show(fm, DIALOG_GAME_OVER);
			}
		}
	}
	//this method is for resetting the board
	public void resetBoard()
	{
		//reset the fanoronaBoard automatically dependent on n value
		for(int j=0;j<(GridSelectionActivity.n*GridSelectionActivity.n);j++)
		{
			// Cell 4 in row-major order is left empty. Cells before it get "b" and cells after it
			// get "p", so for n=3 "b" fills row 0 and cell (1,0).
			if(j<4)
			{
				AlphaBeta.fanoronaBoard[j/GridSelectionActivity.n][j%GridSelectionActivity.n]="b";
			}
			else if(j>4)
			{
				AlphaBeta.fanoronaBoard[j/GridSelectionActivity.n][j%GridSelectionActivity.n]="p";
			}
			else if(j==4)
			{
				AlphaBeta.fanoronaBoard[j/GridSelectionActivity.n][j%GridSelectionActivity.n]=" ";
			}
		}

	}
}
