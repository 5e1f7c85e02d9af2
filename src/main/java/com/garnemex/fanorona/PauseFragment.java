/*
 * Shows a pause dialog for a game board. newInstance stores the grid size in the fragment's
 * arguments, and onCreateDialog reads it back and wires the dialog's two buttons. One restarts the
 * board matching that size, the other opens difficulty selection; each closes the current
 * activity.
 */
package com.garnemex.fanorona;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class PauseFragment extends DialogFragment
{
	ImageButton mReset;
	ImageButton mMainMenu;
	
	/**
	 * Bundle key that newInstance writes and onCreateDialog reads.
	 */
	public static final String GRID_SIZE = "com.garnemex.fanoronagame.grid_size";
	
	int mGridSize;
	
	public static PauseFragment newInstance(int size)
	{
		Bundle args = new Bundle();
		args.putInt(GRID_SIZE, size);
		
		PauseFragment frag = new PauseFragment();
		frag.setArguments(args);
		return frag;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Read from the arguments, which Android keeps when it re-creates the fragment, rather
		// than from a field set in the constructor.
		mGridSize = getArguments().getInt(GRID_SIZE);
		View v = getActivity().getLayoutInflater().inflate(R.layout.pause_dialog, null);
		mReset = v.findViewById(R.id.pause_dialog_reset);
		mReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only sizes 3 and 5 start a board; any other size leaves this button doing
				// nothing.
				if(mGridSize == 3)
				{
					Intent i = new Intent(getActivity(), GameBoardActivity.class);
					startActivity(i);
					// Finishing removes the paused board from the back stack, so Back does not
					// return to it.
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
		
		mMainMenu = v.findViewById(R.id.pause_dialog_main_menu);
		mMainMenu.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Intent i = new Intent(getActivity(), DifficultyLevelActivity.class);
				startActivity(i);
				getActivity().finish();		
			}
		});
		
		return new AlertDialog.Builder(getActivity()).setView(v).create();
	}
	

}
