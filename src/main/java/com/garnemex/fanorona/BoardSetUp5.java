/*
 * Draws a board of five lines across, five down, two diagonals and an inner diamond on a
 * SurfaceView, then places piece bitmaps from AlphaBeta.fanoronaBoard at the line crossings. The
 * constructor derives the centre and line spacing from the given size, then has
 * calculateCordinates collect the start squares of the moves from AlphaBeta.possibleMoves(1).
 * onDraw draws b_piece for each "b" cell. Each "p" cell gets poss_w if its row-column code is in
 * that collection, and w_piece otherwise.
 */
package com.garnemex.fanorona;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceView;

//this class draws the board
public class BoardSetUp5 extends SurfaceView
{
	/**
	 * mCenterX holds the horizontal centre and mCenterY the vertical centre of the board; every
	 * drawing offset is measured from this centre point.
	 */
	private int mCenterY, mCenterX,mSquareSize, mDistanceTwoPieces ;
	/**
	 * Holds two-character row-then-column codes, one per move. calculateCordinates appends to it,
	 * so calling it again would add duplicates.
	 */
	String movablePieces="";
	/**
	 * Reset for every "p" cell; counts the collected codes that do not match that cell.
	 */
	int counter=0;
	Paint paint = new Paint();
	
	public BoardSetUp5(Context context, int width, int height)
	{
		super(context);
		
		mCenterX = width/2;
		// Subtracting 40 before halving moves the centre up by 20 px; for example, height 1080
		// gives (1080-40)/2 = 520.
		mCenterY = (height-40)/2;
		// height/10 truncates first, so height 1080 gives 1080 - 108*2 = 864. The spacing is then
		// 864/4 = 216, which puts the lines at -432, -216, 0, 216 and 432 from the centre.
		mSquareSize = height - height/10*2;
		mDistanceTwoPieces= mSquareSize/4;
		
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(8);
		
		this.calculateCordinates();
		
	}
	public void onDraw(Canvas canvas)
	{
		
		//put the grid
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, mCenterX-mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX+mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX+mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, mCenterX-mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, paint);
		
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY, mCenterX+mDistanceTwoPieces*2, mCenterY, paint);
		canvas.drawLine(mCenterX, mCenterY-mDistanceTwoPieces*2, mCenterX, mCenterY+mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces, mCenterY-mDistanceTwoPieces*2, mCenterX-mDistanceTwoPieces, mCenterY+mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX+mDistanceTwoPieces, mCenterY-mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces, mCenterY+mDistanceTwoPieces*2, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces, mCenterX+mDistanceTwoPieces*2, mCenterY-mDistanceTwoPieces, paint);
		canvas.drawLine(mCenterX-mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces, mCenterX+mDistanceTwoPieces*2, mCenterY+mDistanceTwoPieces, paint);
		
		// These four lines join the midpoints of the outer edges into a diamond.
		canvas.drawLine(mCenterX, mCenterY-mDistanceTwoPieces*2, mCenterX-mDistanceTwoPieces*2, mCenterY, paint);
		canvas.drawLine(mCenterX, mCenterY+mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY, paint);
		canvas.drawLine(mCenterX, mCenterY-mDistanceTwoPieces*2, mCenterX+mDistanceTwoPieces*2, mCenterY, paint);
		canvas.drawLine(mCenterX, mCenterY+mDistanceTwoPieces*2, mCenterX-mDistanceTwoPieces*2, mCenterY, paint);
		
		
		//place piece images
		Bitmap b_piece = BitmapFactory.decodeResource(this.getResources(), R.drawable.b_piece);
		Bitmap w_piece = BitmapFactory.decodeResource(this.getResources(), R.drawable.w_piece);
		Bitmap poss_w = BitmapFactory.decodeResource(this.getResources(), R.drawable.poss_w);
		// Row i sets y and column j sets x; each step moves one spacing from the corner at centre
		// minus twice the spacing.
		for(int i=0;i<GridSelectionActivity.n;i++)
		{
			for(int j=0;j<GridSelectionActivity.n;j++)
			{
				switch (AlphaBeta.fanoronaBoard[i][j]) 
				{
				case "b":
					// mCenterX/120*4 moves the bitmap up and left so it sits on the intersection.
					// For example, mCenterX 540 gives 540/120*4 = 16 px.
					canvas.drawBitmap(b_piece, mCenterX-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*j,
							mCenterY-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*i, paint);
					break;

				case "p":
					counter=0;
					System.out.println("Poss "+movablePieces);
					// Reads the codes two characters at a time and compares each with this cell's
					// row and column joined as "ij".
					for(int k=0;k<movablePieces.length();k=k+2)
					{
						System.out.println("moves got "+movablePieces.subSequence(k, k+2)+" moves made "+String.valueOf(i)+String.valueOf(j));
						if(movablePieces.subSequence(k, k+2).equals(String.valueOf(i)+String.valueOf(j)))
						{
							canvas.drawBitmap(poss_w, mCenterX-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*j,
									mCenterY-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*i, paint);
						}
						else
						{
							counter++;
						}
					}
					// w_piece is drawn only when no code matched, so a listed cell shows poss_w
					// alone. With no collected codes, 0 equals 0 and every "p" cell gets w_piece.
					if(counter==movablePieces.length()/2)
						canvas.drawBitmap(w_piece, mCenterX-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*j,
							mCenterY-mCenterX/120*4-mDistanceTwoPieces*2+mDistanceTwoPieces*i, paint);
					break;
				}
			}
		}
		
	}
	public void calculateCordinates()
	{
		// Takes each move as an 8-character record whose first two characters are the start row
		// and column. possibleMoves(1) is called again for both the loop bound and the substring
		// on each pass.
		for(int i=0;i<AlphaBeta.possibleMoves(1).length();i=i+8)
		{
			movablePieces += AlphaBeta.possibleMoves(1).substring(i,i+2);
		}
		
	}

}
