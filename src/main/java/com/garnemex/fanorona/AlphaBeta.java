/*
 * Searches for the computer's move in a Fanorona game held in the shared static string grid
 * fanoronaBoard, where "b" and "p" are the two sides' pieces and " " is an empty point. possibleb
 * and possiblep list one piece's moves as 8-character records: start row, start column, end row,
 * end column, captured letter or space, 'a' (approach), 'w' (withdraw) or 'e' (plain), capture
 * count, then a space. possibleMoves gathers the records for one side and sets winner. alphaBeta
 * applies each record with makeMove, recurses, scores leaves with rating and then restores the
 * grid with undoMove, so the grid is unchanged when a search returns. globalDepth must equal the
 * depth of the top call, because only that level records the chosen move.
 */
package com.garnemex.fanorona;

public class AlphaBeta {

	static String fanoronaBoard[][];
	static int globalDepth;
	/**
	 * Set by possibleMoves to "Computer" or "Human" when a side has no moves; this class never
	 * resets it.
	 */
	static String winner;
	/**
	 * 1 means the human plays "p" and the computer plays "b"; 0 swaps the sides, which flips the
	 * side alphaBeta maximises and the side rating favours.
	 */
	static int humanAsWhite=1;
	/**
	 * Returns a 7-character move followed by its score in decimal, e.g. "0011 e0" + "50". player
	 * is the side to move: 0 for "b", 1 for "p". Deeper calls hand back their move argument
	 * unchanged, which is how the top call reads its own candidate back out of the child's result.
	 */
	public static String alphaBeta(int depth, int beta, int alpha, String move,int player)
	{
		String list = possibleMoves(player);
		// The node is a leaf at depth 0 or when the side to move has no moves.
		if( depth != 0 && list.length() != 0)
		{
			String returnString;
			System.out.println("alphabetamoves"+player+" "+list);
			//switch player, begin recursion
			int oPlayer=1 - player;
			// Records sit 8 characters apart; substring(i,i+7) drops the trailing space.
			for(int i=0;i<list.length();i+=8)
			{
				//make the move,  store the score in a string, undo the move
				System.out.println("Made move: "+list.substring(i,i+7));
				// makeMove here and undoMove below must stay paired, so that each sibling move
				// starts from the same grid.
				makeMove(list.substring(i,i+7));
				returnString = alphaBeta(depth-1, beta, alpha, list.substring(i,i+7), oPlayer);
				System.out.println(returnString+"z");

				// The score is everything after the 7-character move prefix and may be negative.
				int score = Integer.valueOf(returnString.substring(7));
				undoMove(list.substring(i,i+7));

				// Here the computer is "p". When "b" is to move (oPlayer 1), the node keeps the
				// lowest score in beta; otherwise it keeps the highest score in alpha.
				if(humanAsWhite==0)
				{
					if(oPlayer==1)
					{
						if(score <= beta)  //for AI
						{
							beta = score;
							// Only the top call stores a move; below it, move stays the top-level
							// candidate that was passed in.
							if(depth == globalDepth)
							{
								move = returnString.substring(0,7);
							}
						}
					}
					else if(score > alpha)            //for player
					{
						alpha = score;
						if(depth == globalDepth)
						{
							move = returnString.substring(0,7);
						}
					}
					// Cutoff: the remaining siblings cannot change the parent's choice, so the
					// bound of the side to move is returned at once.
					if(alpha >= beta)
					{
						if(oPlayer==1)
						{
							return move+beta;
						}
						else
						{
							return move+alpha;
						}
					}
				}
				else{
					// Mirror of the branch above with the computer as "b": the node minimises when
					// "p" (the human) is to move.
					if(oPlayer==0)
					{
						if(score <= beta)  //for AI
						{
							beta = score;
							if(depth == globalDepth)
							{
								move = returnString.substring(0,7);
							}
						}
					}
					else if(score > alpha)            //for player
					{
						alpha = score;
						if(depth == globalDepth)
						{
							move = returnString.substring(0,7);
						}
					}
					if(alpha >= beta)
					{
						if(oPlayer==0)
						{
							return move+beta;
						}
						else
						{
							return move+alpha;
						}

					}
				}
			}
			// No cutoff happened, so the node returns the bound of the side to move after trying
			// every move.
			if(humanAsWhite==0)
			{
				if(oPlayer==1)
				{
					return move+beta;
				}
				else
				{
					return move+alpha;
				}
			}
			if(oPlayer == 0)
			{
				return move+beta;
			}
			return move+alpha;
		}
		// Leaf: the move string passed in gets the static evaluation appended.
		return move+rating(list.length(),depth);
	}
	//basic heuristic: piece difference, with a bonus for wiping out the opponent
	public static int rating(int listLength,int depth)
	{
		// Counts both sides and scores the difference at 20 per piece in the computer's favour,
		// ±200 for a side with no pieces left, plus 10 per remaining depth level. Example:
		// humanAsWhite 1, 5 "b", 3 "p", depth 0 gives (5-3)*20 + 10 = 50.
		int ratingCounter=0;
		int bPieces=0;
		int pPieces =0;
		for(int r=0; r<GridSelectionActivity.n*GridSelectionActivity.n;r++)
		{
			if("b".equals(fanoronaBoard[r/GridSelectionActivity.n][r%GridSelectionActivity.n]))
			{
				bPieces++;
			} 
			else if("p".equals(fanoronaBoard[r/GridSelectionActivity.n][r%GridSelectionActivity.n]))
			{	
				pPieces++;
			}
		}
		if(humanAsWhite==0)
		{
			ratingCounter +=(pPieces-bPieces)*20;
			if(bPieces==0)
			{
				ratingCounter+=200;
			}
			if(pPieces==0)
			{
				ratingCounter-=200;
			}
		}	
		else
		{
			ratingCounter +=(bPieces-pPieces)*20;
			if(pPieces==0)
			{
				ratingCounter+=200;
			}
			if(bPieces==0)
			{
				ratingCounter-=200;
			}
		}
		// depth is the search depth still left, so a position reached early, such as one where a
		// side ran out of moves, scores higher.
		return ratingCounter+((depth+1)*10);
	}
	/**
	 * Returns the records for player (0 for "b", 1 for "p"; any other value gives an empty string)
	 * and sets winner from both sides' lists, checking "b" first.
	 */
	public static String possibleMoves(int player)
	{
		String PlayerList = "";
		String BptakaMoves="";
		String BpaikaMoves="";
		String WptakaMoves="";
		String WpaikaMoves="";

		// Walks the grid by flat index: row r/n, column r%n.
		for(int r=0; r<GridSelectionActivity.n*GridSelectionActivity.n;r++)
			{
						switch(fanoronaBoard[r/GridSelectionActivity.n][r%GridSelectionActivity.n])
						{
						case "b": 								

								// possibleb already returns only captures when the piece has any.
								// A capture record holds "p" as its fifth character, while a plain
								// record contains no "p", so contains("p") finds capturing pieces.
								if(possibleb(r).contains("p"))
								{
									BptakaMoves += possibleb(r); 
								}
								else
								{
									BpaikaMoves += possibleb(r);
								}
								break;
						case "p":
								if(possiblep(r).contains("b"))
								{
									WptakaMoves += possiblep(r); 
								}
								else
								{
									WpaikaMoves += possiblep(r);
								}
								break;
						default:
								break;
						}
			}
		String Blist;
		// Capturing is compulsory: a side may move plainly only if none of its pieces can capture.
		if("".equals(BptakaMoves))
		{
			//No Taking moves then Paika Moves can go
			Blist = BpaikaMoves;
		}
		else
		{
			//Taking Moves atleast
			Blist = BptakaMoves;
		}
		String Wlist;
		if("".equals(WptakaMoves))
		{
			//No Taking moves then Paika Moves can go
			Wlist = WpaikaMoves;
		}
		else
		{
			//Taking Moves atleast
			Wlist = WptakaMoves;
		}
		//white ie player =1
		if(player==0)
		{
			PlayerList = Blist;
		}
		else if(player==1)
		{
			PlayerList = Wlist;
		}


		//a side without any moves left decides the winner
		if("".equals(Blist)&&humanAsWhite==0)
		{
			winner = "Computer";
		}
		else if("".equals(Blist)&&humanAsWhite==1)
		{
			winner = "Human";
		}
		else if("".equals(Wlist)&&humanAsWhite==1)
		{
			winner ="Computer";
		}
		else if("".equals(Wlist)&&humanAsWhite==0)
		{
			winner = "Human";
		}
		return PlayerList;
	} 
	/**
	 * Lists the moves of the "b" piece at flat index r. For a step to an empty, joined neighbour,
	 * it adds an approach capture if the next cell onward holds "p", a plain record if that cell
	 * holds no "p", and a withdrawal capture if the cell behind the start holds "p". One step can
	 * yield both an approach and a withdrawal record.
	 */
	public static String possibleb(int r) 
	{
		String BptakaMoves="";
		String BpaikaMoves="";
		String possibleMoves="";
		int i = r/GridSelectionActivity.n;
		int j = r%GridSelectionActivity.n;
		for(int k=0;k<9;k++){
			//k/3+i-1, k%3 + j -1 gives all directions around point i,j
			try
			{
				// k/3 and k%3 each run 0..2, so (m1,m2) covers the 3x3 block around (i,j); e.g.
				// k=0 gives (i-1,j-1). The centre k=4 fails the empty-cell test because it holds
				// "b".
				int m1= k/3+i-1;
				int m2= k%3 +j-1;
				//New positions of approaching(m1/m2) or capturing if taking moved(m3/m4)
				int m3= m1+(m1 - i);
				int m4= m2+(m2 -j);
				//position for withdrawing
				int m5= i+(i -m1);
				int m6= j+(j -m2);
				int xm3 = m3;
				int xm4 = m4;
				int xm5 = m5;
				int xm6 = m6;
				// An index off the grid throws on the board access, and the outer catch skips that
				// direction.
				if(isLineBetween(i,j,m1,m2) && " ".equals(fanoronaBoard[m1][m2]))
				{	
					String item ="";
					//makes the approaching move for b
					String staygoing="";
					// A target past the edge is taken as empty, so the step counts as plain.
					try{
						item = fanoronaBoard[m3][m4];
						fanoronaBoard[m3][m4]= " ";
					}
					catch(Exception E)
					{
						item = " ";
					}
					// The grid briefly shows the piece moved; every change is put back below
					// before the next direction.
					fanoronaBoard[i][j]=" ";
					fanoronaBoard[m1][m2]="b";

					//moving to a " " space paika
					if(" ".equals(item)||"b".equals(item))
					{
						//paikamoves
						staygoing = i+""+j+""+m1+""+m2+""+" "+"e"+"0"+" ";
						BpaikaMoves = BpaikaMoves+ staygoing;
					}
					//p is captured
					else  if("p".equals(item))
					{
						// Counts contiguous enemy pieces from (m3,m4) onward. Example: "p" at m3
						// and at the next cell, then an empty cell: kal becomes 1, the next cell
						// holds "p" so the loop goes on, kal becomes 2, the cell after is empty,
						// so the count stops at 2.
						int kal=0;
						do
						{
							kal++;
							xm3 = xm3+ (m1-i);
							xm4 = xm4+ (m2-j);
						}while(xm3>=0 &&xm4>= 0 && xm3<=GridSelectionActivity.n-1 && xm4<= GridSelectionActivity.n-1 && !(" ").equals(fanoronaBoard[xm3][xm4]) && !("b").equals(fanoronaBoard[xm3][xm4]));
						// Example: from (1,0) to (1,1) capturing two "p" gives "1011pa2 ".
						staygoing = i+""+j+""+m1+""+m2+""+item+"a"+kal+" ";
						BptakaMoves  = BptakaMoves+staygoing;
					}

					//return the board back to normal, for use with withdrawing
					try
					{
						// Restores the captured cell; the catch covers a target off the grid.
						fanoronaBoard[m3][m4]= item;
					}
					catch(Exception E){}
					fanoronaBoard[m1][m2]=" ";
					fanoronaBoard[i][j]="b";

					String staygoint ="";
					//makes the withdrawl move for b
					try
					{
						item = fanoronaBoard[m5][m6];
						fanoronaBoard[m5][m6]= " ";
					}
					catch(Exception E)
					{
						item = " ";
					}
					fanoronaBoard[i][j]=" ";
					fanoronaBoard[m1][m2]="b";
					//p is captured by withdrawing
					if("p".equals(item))
					{
						// Same count, running backwards from (m5,m6) away from the destination.
						int kal2=0;

						do
						{
							kal2++;
							xm5 = xm5+ (i-m1);
							xm6 = xm6+ (j-m2);
						}while(xm5>=0 &&xm6>= 0 && xm5<=GridSelectionActivity.n-1 && xm6<= GridSelectionActivity.n-1 && !(" ").equals(fanoronaBoard[xm5][xm6]) && !("b").equals(fanoronaBoard[xm5][xm6]));
						staygoint = i+""+j+""+m1+""+m2+""+item+"w"+kal2+" ";
						BptakaMoves  = BptakaMoves+ staygoint;
					}

					try
					{
						fanoronaBoard[m5][m6]= item;
					}
					catch(Exception E){}
					fanoronaBoard[m1][m2]=" ";
					fanoronaBoard[i][j]="b";
				}
			}
			catch(Exception E)
			{
			}
		}	

		//Paika moves only when there are no taking moves
		if("".equals(BptakaMoves))
		{
			possibleMoves = BpaikaMoves;
		}		
		else possibleMoves = BptakaMoves;
		
		return possibleMoves;
	}
	/**
	 * Mirror of possibleb for a "p" piece, with "b" and "p" swapped in every test and record.
	 */
	public static String possiblep(int r) 
	{
		String WptakaMoves="";
		String WpaikaMoves="";
		String possibleMoves="";
		int i = r/GridSelectionActivity.n;
		int j = r%GridSelectionActivity.n;
		for(int k=0;k<9;k++){
			//k/3+i-1, k%3 + j -1 gives all directions around point i,j
			try
			{
				int m1= k/3+i-1;
				int m2= k%3 +j-1;
				//New positions of approaching(m1/m2) or capturing if taking moved(m3/m4)
				int m3= m1+(m1 - i);
				int m4= m2+(m2 -j);
				//position for withdrawing
				int m5= i+(i -m1);
				int m6= j+(j -m2);
				int xm3 = m3;
				int xm4 = m4;
				int xm5 = m5;
				int xm6 = m6;
				if(isLineBetween(i,j,m1,m2) && " ".equals(fanoronaBoard[m1][m2]))
				{  
					String item=" ";
							//makes the approaching move for p
							String staygoing="";
							try{
								item = fanoronaBoard[m3][m4];
								fanoronaBoard[m3][m4]=" ";
							}
							catch(Exception E)
							{
								item= " ";
							}

							fanoronaBoard[i][j]=" ";
							fanoronaBoard[m1][m2]="p";

							//moving to a " " space paika
							if(" ".equals(item)||"p".equals(item))
							{
								//paikamoves
								staygoing = i+""+j+""+m1+""+m2+""+" "+"e"+"0"+" ";
								WpaikaMoves = WpaikaMoves+staygoing;

							}
							//b is captured
							else  if("b".equals(item))
							{
								int kal=0;

								do
								{
									kal++;
									xm3 = xm3+ (m1-i);
									xm4 = xm4+ (m2-j);
								}while(xm3>=0 &&xm4>= 0 && xm3<=GridSelectionActivity.n-1 && xm4<= GridSelectionActivity.n-1 && !(" ").equals(fanoronaBoard[xm3][xm4]) && !("p").equals(fanoronaBoard[xm3][xm4]));
								staygoing = i+""+j+""+m1+""+m2+""+item+"a"+kal+" ";
								WptakaMoves  = WptakaMoves+ staygoing;
							}

							//return the board back to normal, for use with withdrawing
							try
							{
								fanoronaBoard[m3][m4]= item;
							}
							catch(Exception E){}

							fanoronaBoard[m1][m2]=" ";
							fanoronaBoard[i][j]="p";

							//p withdrawing, 5,6 are for position of withdrawing
							String staygoint ="";
							try
							{
								item = fanoronaBoard[m5][m6];
								fanoronaBoard[m5][m6]= " ";
							}
							catch(Exception E)
							{
								item = " ";
							}
							fanoronaBoard[i][j]=" ";
							fanoronaBoard[m1][m2]="p";
							//b is captured by withdrawing
							if("b".equals(item))
							{
								int kal2=0;
								do
								{
									kal2++;
									xm5 = xm5+ (i-m1);
									xm6 = xm6+ (j-m2);
								}while(xm5>=0 &&xm6>= 0 && xm5<=GridSelectionActivity.n-1 && xm6<= GridSelectionActivity.n-1 && !(" ").equals(fanoronaBoard[xm5][xm6]) && !("p").equals(fanoronaBoard[xm5][xm6]));

								staygoint = i+""+j+""+m1+""+m2+""+item+"w"+kal2+" ";
								WptakaMoves  = WptakaMoves+staygoint;
							}

							try
							{
								fanoronaBoard[m5][m6]= item;
							}
							catch(Exception E){}

							fanoronaBoard[m1][m2]=" ";
							fanoronaBoard[i][j]="p";
				}
			}
			catch(Exception E)
			{
			}
		}	

		//Paika moves only when there are no taking moves
		if("".equals(WptakaMoves))
		{
			possibleMoves = WpaikaMoves;
		}		
		else possibleMoves = WptakaMoves;
		
		return possibleMoves;
	}
	//is the number even
	public static boolean isEven(int x)
	{
		if(x%2==0)
		{
			return true;
		}
		else
			return false;
	}
	/**
	 * Returns false only when both points have an odd row+column sum. A straight one-step move
	 * always joins an odd and an even sum, and a diagonal keeps the parity, so only diagonal steps
	 * between odd-sum points are refused: (0,1)->(1,2) gives false, (1,1)->(2,2) gives true.
	 */
	public static boolean isLineBetween(int x1,int y1, int x2, int y2){ 
		int z1,z2,z3,z4;

		if(isEven(x1))	z1 = 1;
		else z1 = -1;

		if(isEven(y1)) z2 = 1;
		else z2 = -1; 


		if(isEven(x2))	z3 = 1;
		else z3 = -1;

		if(isEven(y2)) z4 = 1;
		else z4 = -1;

		if(z1*z2 ==-1 && z3*z4 ==-1)
		{
			return false;
		}
		else {
			return true;
		}
	}
	/**
	 * Applies a record: reads single-digit coordinates, moves the piece from (i,j) to (m1,m2),
	 * then clears kal cells starting at (m3,m4) going forward for 'a', or at (m5,m6) going
	 * backward for 'w'.
	 */
	public static void makeMove(String move)
	{
		int i = Character.getNumericValue(move.charAt(0));
		int j = Character.getNumericValue(move.charAt(1));
		int m1= Character.getNumericValue(move.charAt(2));
		int m2= Character.getNumericValue(move.charAt(3));
		int kal =Character.getNumericValue(move.charAt(6));
		int m3= m1+(m1 - i);
		int m4= m2+(m2 -j);
		//position for withdrawing
		int m5= i+(i -m1);
		int m6= j+(j -m2);
		int xm3 = m3;
		int xm4 = m4;
		int xm5 = m5;
		int xm6 = m6;
		
		if('a' == move.charAt(5))
		{
			// Same result as the loop below with one pass.
			if(kal==1)
			{
				fanoronaBoard[m1][m2]=  fanoronaBoard[i][j];
				fanoronaBoard[i][j]= " ";
				fanoronaBoard[m3][m4]= " ";
			}
			else 
			{
				fanoronaBoard[m1][m2]=  fanoronaBoard[i][j];
				fanoronaBoard[i][j]= " ";
				for(int iti= 0; iti<kal;iti++)
				{
					fanoronaBoard[xm3][xm4]= " ";
					xm3 = xm3 + (m1-i);
					xm4 = xm4 + (m2-j);

				}
			}

		}
		else if('w' == move.charAt(5))
		{
			if(kal==1)
			{
				fanoronaBoard[m1][m2]=  fanoronaBoard[i][j];
				fanoronaBoard[i][j]= " ";
				fanoronaBoard[m5][m6]= " ";
			}
			else 
			{
				fanoronaBoard[m1][m2]=  fanoronaBoard[i][j];
				fanoronaBoard[i][j]= " ";
				for(int iti= 0; iti<kal;iti++)
				{
					fanoronaBoard[xm5][xm6]= " ";
					xm5 = xm5 + (i-m1);
					xm6 = xm6 + (j-m2);

				}
			}

		}
		else if('e' == move.charAt(5))
		{
			fanoronaBoard[m1][m2]=  fanoronaBoard[i][j];
			fanoronaBoard[i][j]= " ";
		}
	}

	/**
	 * Reverses makeMove for the same record: moves the piece back and refills the cleared cells
	 * with the letter stored as the fifth character. It must be given the grid that makeMove left.
	 */
	public static void undoMove(String move)
	{
		int i = Character.getNumericValue(move.charAt(0));
		int j = Character.getNumericValue(move.charAt(1));
		int m1= Character.getNumericValue(move.charAt(2));
		int m2= Character.getNumericValue(move.charAt(3));
		int kal =Character.getNumericValue(move.charAt(6));
		int m3= m1+(m1 - i);
		int m4= m2+(m2 -j);
		//position for withdrawing
		int m5= i+(i -m1);
		int m6= j+(j -m2);
		int xm3 = m3;
		int xm4 = m4;
		int xm5 = m5;
		int xm6 = m6;
		
		if('a' == move.charAt(5))
		{
			if(kal==1)
			{
				fanoronaBoard[i][j]=  fanoronaBoard[m1][m2];
				fanoronaBoard[m1][m2]= " ";
				fanoronaBoard[m3][m4]= String.valueOf(move.charAt(4));
			}
			else 
			{
				fanoronaBoard[i][j]=  fanoronaBoard[m1][m2];
				fanoronaBoard[m1][m2]= " ";
				for(int iti= 0; iti<kal ;iti++ )
				{
					fanoronaBoard[xm3][xm4]= String.valueOf(move.charAt(4));
					xm3 = xm3 + (m1-i);
					xm4 = xm4 + (m2-j);
				}
			}

		}
		else if('w' == move.charAt(5))
		{
			if(kal==1)
			{
				fanoronaBoard[i][j]=  fanoronaBoard[m1][m2];
				fanoronaBoard[m1][m2]= " ";
				fanoronaBoard[m5][m6]= String.valueOf(move.charAt(4));
			}
			else 
			{
				fanoronaBoard[i][j]=  fanoronaBoard[m1][m2];
				fanoronaBoard[m1][m2]= " ";
				for(int iti= 0; iti<kal ;iti++ )
				{
					fanoronaBoard[xm5][xm6]= String.valueOf(move.charAt(4));
					xm5 = xm5 + (i-m1);
					xm6 = xm6 + (j-m2);
				}
			}
		}
		else if('e' == move.charAt(5))
		{
			fanoronaBoard[i][j]=  fanoronaBoard[m1][m2];
			fanoronaBoard[m1][m2]= " ";
		}
	}
}
