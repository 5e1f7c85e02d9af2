/*
 * Shows the end-of-game dialog with the result text and two buttons, one to play again and one to
 * return to the difficulty menu. newInstance puts the text and the grid size into the fragment's
 * arguments bundle, and onCreateDialog reads them back from there.
 */
package com.garnemex.fanorona;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class GameOverFragment extends DialogFragment {
	public static final String RESULT = "com.garnemex.fanoronagame.result";
	public static final String GRID_SIZE = "com.garnemex.fanoronagame.grid_size";

	String mResult;
	int mGridSize;
	ImageButton mMainMenu, mPlayAgain;
	TextView mDialogTitle;
	
	public static GameOverFragment newInstance(String result, int grid_size) {
		Bundle args = new Bundle();
		args.putString(RESULT, result);
		args.putInt(GRID_SIZE, grid_size);

		GameOverFragment fragment = new GameOverFragment();
		fragment.setArguments(args);

		return fragment;
	    }
	    
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Reading from the arguments rather than from fields means a recreated fragment still has
		// its result and grid size.
		mResult = getArguments().getString(RESULT);
		mGridSize = getArguments().getInt(GRID_SIZE);

		View v = getActivity().getLayoutInflater().inflate(R.layout.game_over_dialog, null);

		mDialogTitle = v.findViewById(R.id.game_over_dialog_title);
		mDialogTitle.setText(mResult);
		mDialogTitle.setTextSize(40f);
		
		mPlayAgain = v.findViewById(R.id.game_over_dialog_play_again);
		mPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Grid size 3 restarts the 3×3 board and 5 the 5×5 board; any other size does
            	// nothing, and finishing the current activity keeps the old board out of the back
            	// stack.
            	if(mGridSize == 3)
					{
					Intent i = new Intent(getActivity(), GameBoardActivity.class);
					startActivity(i);
					getActivity().finish();
					}
				else if(mGridSize == 5)
					{
					Intent i = new Intent(getActivity(), GameBoardActivity5.class);
					startActivity(i);
					getActivity().finish();
					}
            }
        });
		
		mMainMenu = v.findViewById(R.id.game_over_dialog_main_menu);
		mMainMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent i = new Intent(getActivity(), DifficultyLevelActivity.class);
    			startActivity(i);
    			getActivity().finish();
            }
        });
		// Back presses and outside touches cannot close the dialog, so the player must choose one
		// of the two buttons.
		setCancelable(false);
		
		
		return new AlertDialog.Builder(getActivity())
			.setView(v)
			.create();
	}
}
