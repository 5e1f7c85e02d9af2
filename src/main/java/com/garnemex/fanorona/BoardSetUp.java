/*
 * Draws a Fanorona board as a SurfaceView: the grid lines, plus the "b" and "p" pieces read from
 * AlphaBeta.fanoronaBoard, with each "p" piece that has a legal move drawn with a separate
 * highlight bitmap. The constructor sizes the board from the view size and then calls
 * calculateCordinates, which asks AlphaBeta for side 1's moves. So the shared grid must be filled
 * before construction, and the highlights show the grid as it was at that time.
 */
package com.garnemex.fanorona;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.view.SurfaceView;

public class BoardSetUp extends SurfaceView{
	private int mCenterX;
	private int mCenterY;
	private int mSquareSize, mDistanceTwoPieces;

	/**
	 * Starting "rowcolumn" pairs of side 1's moves, one pair per move, so a piece with several
	 * moves appears more than once.
	 */
	String movablePieces ="";
	/**
	 * Reset for each "p" piece in onDraw; counts the pairs that did not match.
	 */
	int counter = 0;
	Paint paint = new Paint();

	private Movie mMovie;

	/**
	 * mCenterX and mCenterY hold the board centre's x and y. mDistanceTwoPieces is half of 70% of
	 * the height.
	 */
	public BoardSetUp(Context context,int width, int height) {
		super(context);
		mCenterX =  (width/2);
		mCenterY =  (height-40)/2;
		// Example: height 1000 gives a side of 1000 - 300 = 700, a gap of 350 between adjacent
		// points and a centre y of 480.
		mSquareSize = height - (height/10*3);
		mDistanceTwoPieces= mSquareSize/2;
		// sets the drawing color for paint
		paint.setColor(Color.BLACK);
		// sets the stroke width of the line
		paint.setStrokeWidth(8);
		calculateCordinates();
	}

	@Override
	public void onDraw(Canvas canvas) {
		//Board
		canvas.drawLine(mCenterX-mDistanceTwoPieces, mCenterY-mDistanceTwoPieces, mCenterX-mDistanceTwoPieces, mCenterY+mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces,mCenterY-mDistanceTwoPieces, mCenterX+mDistanceTwoPieces, mCenterY-mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX+mDistanceTwoPieces,mCenterY+mDistanceTwoPieces, mCenterX+mDistanceTwoPieces, mCenterY-mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX+mDistanceTwoPieces,mCenterY+mDistanceTwoPieces, mCenterX-mDistanceTwoPieces, mCenterY+mDistanceTwoPieces, paint);
		
		// Middle lines and both diagonals, giving three points per side spaced mDistanceTwoPieces
		// apart.
		canvas.drawLine(mCenterX-mDistanceTwoPieces, mCenterY, mCenterX+mDistanceTwoPieces, mCenterY, paint);
		canvas.drawLine(mCenterX,mCenterY-mDistanceTwoPieces, mCenterX, mCenterY+mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces,mCenterY-mDistanceTwoPieces, mCenterX+mDistanceTwoPieces, mCenterY+mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces,mCenterY+mDistanceTwoPieces, mCenterX+mDistanceTwoPieces, mCenterY-mDistanceTwoPieces, paint);

		// The bitmaps are decoded again on every draw.
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.b_piece);
		Bitmap wBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.w_piece);
		Bitmap wCornerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.poss_w);

		//draw the bitmaps onto the canvas 
		for(int x=0;x<GridSelectionActivity.n;x++){
			for(int y=0; y<GridSelectionActivity.n;y++){
				switch (AlphaBeta.fanoronaBoard[x][y]) {
				case "b":
					// Column y and row x map to centre minus one gap plus y gaps, so 0..2 land on
					// the drawn points. The corner is shifted up and left by (mCenterX/120)*4,
					// e.g. 16 px for a centre x of 540.
					canvas.drawBitmap(mBitmap,mCenterX-((mCenterX/120)*4)-mDistanceTwoPieces+(mDistanceTwoPieces*y),
							mCenterY-((mCenterX/120)*4)-mDistanceTwoPieces+(mDistanceTwoPieces*x), paint);
					break;//for human as white, so black is computer
				case "p":
					counter =0;
					// A matching pair draws the highlight bitmap.
					for(int z =0;z<movablePieces.length();z+=2){
						if (movablePieces.subSequence(z, z+2).equals(x+""+y)){
							canvas.drawBitmap(wCornerBitmap,mCenterX-((mCenterX/120)*4)-mDistanceTwoPieces+(mDistanceTwoPieces*y),
									mCenterY-((mCenterX/120)*4)-mDistanceTwoPieces+(mDistanceTwoPieces*x), paint);
						}
						else {
							counter++;
						}
					}
					// The plain bitmap is drawn only when no pair matched this piece.
					if (counter==movablePieces.length()/2){
						canvas.drawBitmap(wBitmap,mCenterX-(mCenterX/120*4)-mDistanceTwoPieces+(mDistanceTwoPieces*y),
								mCenterY-((mCenterX/120)*4)-mDistanceTwoPieces+(mDistanceTwoPieces*x), paint);
					}
					break;
				}
			}
		}

	}
	public void calculateCordinates(){
		// Each record is 8 characters, and its first two give the starting row and column.
		// possibleMoves(1) is recomputed on every check and also updates AlphaBeta.winner.
		for (int z =0;z<AlphaBeta.possibleMoves(1).length();z+=8){
			movablePieces += AlphaBeta.possibleMoves(1).substring(z, z+2);
		}
	}
}
