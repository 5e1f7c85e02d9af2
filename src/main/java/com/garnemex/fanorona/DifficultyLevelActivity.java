/*
 * Serves as the difficulty menu: each button stores its search depth, 1 to 3, in the static
 * AlphaBeta.globalDepth, then opens GridSelectionActivity and finishes itself, so the depth
 * travels as shared static state, not in the intent.
 */
package com.garnemex.fanorona;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class DifficultyLevelActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getActionBar();
		actionBar.hide();

		setContentView(R.layout.activity_difficulty_level);

		//the difficulty is the computer's search depth
		findViewById(R.id.easy).setOnClickListener(chooseDepth(1));
		findViewById(R.id.medium).setOnClickListener(chooseDepth(2));
		findViewById(R.id.hard).setOnClickListener(chooseDepth(3));
	}

	private View.OnClickListener chooseDepth(final int depth) {
		return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	AlphaBeta.globalDepth = depth;
            	Intent i = new Intent(DifficultyLevelActivity.this, GridSelectionActivity.class);
            	startActivity(i);
            	// Finishing drops the menu from the back stack, so later screens reach it again
            	// only by starting it anew.
            	finish();
            }
        };
	}
}
