/*
 * Lets the player choose a 3×3 or 5×5 board. Each button sets the shared static n, allocates a
 * fresh AlphaBeta board array and fills in the starting layout. It then starts the matching board
 * activity and finishes this one.
 */
package com.garnemex.fanorona;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class GridSelectionActivity extends Activity {

	ImageButton mThree, mFive;
	/**
	 * GameBoardActivity5.resetBoard reads n to index the board, so it must be set before a board
	 * activity starts.
	 */
	public static int n;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	

		ActionBar actionBar = getActionBar();
		actionBar.hide();
		
		setContentView(R.layout.activity_grid_selection);
		
		mThree = findViewById(R.id.three_by_three);
		
		//To initialize the virtual grid of 3 x 3
		mThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	n = 3;
            	AlphaBeta.fanoronaBoard = new String[n][n];
        		// 3×3 layout: cells 0–3 are "b", the centre cell 4 is empty and cells 5–8 are "p".
        		for ( int i=0;i<n*n;i++){
        			if(i<4){
        				AlphaBeta.fanoronaBoard[i/n][i%n] = "b";
        			}else if(i>4){
        				AlphaBeta.fanoronaBoard[i/n][i%n] = "p";
        			}
        			else
        				AlphaBeta.fanoronaBoard[i/n][i%n] = " ";
        		}
        		Intent i = new Intent(GridSelectionActivity.this, GameBoardActivity.class);
        		startActivity(i);
        		finish();
            }
        });
		
		//To initialize the virtual grid of 5 x 5
		mFive = findViewById(R.id.five_by_five);
		mFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// A search depth of 2 is lowered to 1 for the larger board; any other depth is
            	// kept.
            	if(AlphaBeta.globalDepth == 2)
            		AlphaBeta.globalDepth = 1;
            	n = 5;
            	AlphaBeta.fanoronaBoard = new String[n][n];
    			// This fills the same 5×5 layout that GameBoardActivity5.resetBoard writes.
    			for ( int i=0;i<n*n;i++){
    				if(i<11){
    					AlphaBeta.fanoronaBoard[i/n][i%n] = "b";
    				}else if(i>13){
    					AlphaBeta.fanoronaBoard[i/n][i%n] = "p";
    				}
    				else if(i==11)
    					AlphaBeta.fanoronaBoard[i/n][i%n] = "p";
    				else if(i==13)
    					AlphaBeta.fanoronaBoard[i/n][i%n] = "b";
    				else
    					AlphaBeta.fanoronaBoard[i/n][i%n] = " ";
    			}
                Intent i = new Intent(GridSelectionActivity.this, GameBoardActivity5.class);
    			startActivity(i);
    			finish();
            }
        });
	}
}
