/*
 * Holds fixed per-stage integer tables and hands them out by stage index. Three parallel families
 * share that index: the guanka arrays read through GetTieGui, the daoju arrays read through
 * GetDaoJu, and one huoche entry per stage read through getHuoChe. The two array lookups use
 * matching switch statements, so stage 3 yields guanka3 and daoju3. The returned arrays are the
 * public static fields themselves, so any write by a caller changes the table for every later
 * lookup.
 */
package renvoto.game;

public class GuanKa {
	/**
	 * The guanka tables mix -1 with small non-negative codes. GetTieGui returns these arrays
	 * unchanged, so their meaning rests with the callers that read them.
	 */
	public static int[] guanka0 =
	{
		2, 15, 15, 15, 15, -1, 4, 14, 5, -1, 7, -1, 15, 7, 15, 5, -1, 15, -1, 8, 15, -1, 15, -1, 6, -1, 9, 6, -1, 9, 15, 16,
	};
	public static int[] guanka1 =
	{
		15, 15, -1, -1, 4, -1, 4, 8, -1, 7, 4,
		15, 15, 15, -1, 5, 5, 5, 15, 7, -1, 8, 15, -1, 0,
		-1, 15, 16, 15, -1, -1, -1,
	};
	public static int[] guanka2 =
	{
		15, 15, 15, 15, 15, 7, 4, 3, 15, 4, -1, 4, 15, -1, -1, 15, 15, 15, 7, 4, 9, -1, 0, 15, 15, 15, 16, 15, -1, 7, -1, 15,
	};
	public static int[] guanka3 =
	{
		4, 4, 9, 0, 15, 15, 0, 15, -1, 15, 15, 4, 4, 7, -1, -1, 7, 19, 15, -1, -1, 15, 15, 5, 15, 15, 15, -1, 15, 1, -1, 13,
	};
	public static int[] guanka4 =
	{
		-1, 9, 8, 9, 5, 9, 8, 9, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 10, 0, 10, 9, 6, 6, 6, 5, 19,
	};
	public static int[] guanka5 =
	{
		8, 9, 9, 15, -1, 10, 4, 19, 7, 9, -1, 15, -1, -1, 15, 15, 8, 9, 8, 15, 15, 8, 4, 15, 0, 8, 9, -1, -1, 6, 15, 15,
	};
	public static int[] guanka6 =
	{
		1, 9, 15, 2, 15, 10, 4, 19, 15, 5, 15, 5, 15, 5, 15, 15, 15, 5, 15, 5, 15, -1, 15, 15, -1, 9, 7, -1, 4, 9, 6, 15,
	};
	public static int[] guanka7 =
	{
		1, -1, 15, 2, 15, 15, 15, 18, 15, 5, 5, 5, 15, 5, 15, -1, 2, 15, -1, 15, -1, -1, -1, -1, 10, 4, -1, -1, -1, 15, 15, 15,
	};
	public static int[] guanka8 =
	{
		3, -1, -1, 15, 5, -1, 13, 19, -1, 14, -1, 15, 15, 5, 15, 15, 2, -1, -1, 0, 15, 5, 5, 5, -1, -1, -1, -1, -1, 5, 15, 15,
	};
	public static int[] guanka9 =
	{
		2, -1, 1, 4, 14, 9, 2, 9, 14, 9, 13, 14, 4, 14, 9, 5, 5, 14, 14, 12, 19, 5, 14, 6, 5, 0, 6, 4, 4, 14, 6, 15,
	};
	public static int[] guanka10 =
	{
		2, 2, 8, 4, 4, 14, 9, -1, 5, 14, 10, 13, 19, 5, 14, 9, 14, 6, 12, 14, 4, 14, 6, 5, 0, 1, -1, 4, 14, 6, 1, 6,
	};
	public static int[] guanka11 =
	{
		13, 19, 14, 6, 14, 4, 14, 2, 5, 2, 10, 8, 1, 5, 6, 9, 14, 6, 14, 5, 14, 8, 14, 5, 0, -1, -1, 4, -1, 6, 1, 6,
	};
	/**
	 * Holds one scalar per stage, read by position, so entry 0 is stage 0 and entry 11 is stage
	 * 11. A twelve-entry table gives valid indices 0 to 11, which matches the guanka and daoju
	 * families.
	 */
	public static int[] huoche =
	{
		0, 24, 7, 29, 24, 24, 3, 16, 16, 0, 1, 7,
	};
	
	/**
	 * The daoju tables use -1 alongside codes 0 to 5 and pair with the guanka table of the same
	 * number.
	 */
	public static int[] daoju0 =
	{-1,-1,-1,-1,-1,-1, 2,2,-1,-1, 1,-1, -1,2,-1,2,-1, -1,2,2,-1,-1, -1,-1,2,2,2,2,-1,-1,-1,0, };
	public static int[] daoju1 =
	{-1,-1,-1,-1,2,-1,2,-1,-1,2,2,-1, -1,-1,-1,-1,2,2,-1,2,1,2,-1,-1,-1, -1,-1,0,-1,2,2,-1, };
	public static int[] daoju2 =
	{-1,-1,-1,-1,-1,2,2,-1,-1,2,-1,2,-1,2,2,-1,-1,-1,-1,2,-1,-1,-1,-1,-1,-1,0,-1,1,2,2,-1, };
	public static int[] daoju3 =
	{5,2,2,2,-1,-1,1,-1,-1,-1,-1,2,2,2,-1,2,2,0,-1,-1,-1,-1,-1,-1,-1,-1,-1,2,-1,-1,-1,2, };
	public static int[] daoju4 =
	{-1,2,-1,2,-1,1,2,2,-1,2,5,-1,-1,-1,5,-1,-1,-1,-1,-1,-1,-1,-1,2,-1,2,2,2,-1,2,-1,0, };
	public static int[] daoju5 =
	{2,2,2,-1,1,2,-1, 0,-1,2,-1,-1,-1,-1,-1,-1,-1,-1,2,-1,-1,2,5,-1,-1,2,2,-1,-1,2,-1,-1, };
	public static int[] daoju6 =
	{5,2,-1,-1,-1,2,-1, 0,-1,2,-1,-1,-1,-1,-1,-1,-1,2,-1,2,-1,-1,-1,-1,1,2,2,-1,2,2,2,-1, };
	public static int[] daoju7 =
	{5,2,-1,3,-1,-1,-1, 0,-1,2,2,2,-1,2,-1,2,-1,-1,-1,-1,-1,1,2,2,2,3,-1,-1,2,-1,-1,-1, };
	public static int[] daoju8 =
	{5,-1,2,-1,2,1,2, 0,-1,2,-1,-1,-1,2,-1,-1,-1,-1,-1,3,-1,2,2,2,-1,-1,2,-1,-1,2,-1,-1, };
	public static int[] daoju9 =
	{-1,-1,2,-1,-1,-1,3,2,2,-1,2,2,-1,2,-1,-1,-1,-1,2,2,0,-1,2,1,-1,5,-1,-1,-1,2,-1,-1, };
	public static int[] daoju10=
	{3,-1,-1,-1,-1,-1,2,-1,-1,2,-1,2,0,2,-1,-1,2,-1,2,-1,2,-1,-1,-1,5,5,1,2,2,-1,4,2,};
	public static int[] daoju11=
	{2,0,-1,2,2,-1,-1,-1,1,3,2,2,5,-1,-1,2,-1,-1,2,-1,2,-1,2,-1,5,-1,-1,2,-1,-1,4,-1,};
	
	
	/**
	 * Picks the guanka array for guanId with a switch. mapId plays no part in the choice, so two
	 * calls with the same guanId and different mapId return the same array.
	 */
	public static int[] GetTieGui(int mapId, int guanId)
	{
		int []guanka=null;
		
		switch(guanId)
		{
		case 0:
			guanka = guanka0;
			break;
			
		case 1:
			guanka = guanka1;
			break;
			
		case 2:
			guanka = guanka2;
			break;
			
		case 3:
			guanka = guanka3;
			break;
			
		case 4:
			guanka = guanka4;
			break;
			
		case 5:
			guanka = guanka5;
			break;
			
		case 6:
			guanka = guanka6;
			break;
			
		case 7:
			guanka = guanka7;
			break;
			
		case 8:
			guanka = guanka8;
			break;
		
		case 9:
			guanka = guanka9;
			break;
		
		case 10:
			guanka = guanka10;
			break;
		
		case 11:
			guanka = guanka11;
			break;
		// Every guanId outside 0 to 11, including negatives, falls back to the last stage. For
		// example, guanId 12 or -1 both return guanka11, so this method never returns null.
		default:
			guanka = guanka11;
			break;
		}
		
		return guanka;
	}
	
	
	/**
	 * Indexes huoche directly with no switch or fallback. Any guanId below 0 or above 11 throws
	 * ArrayIndexOutOfBoundsException instead of clamping to stage 11 as the array lookups do.
	 */
	public static int getHuoChe(int mapId, int guanId)
	{
		return huoche[guanId];
	}
	
	
	/**
	 * Mirrors GetTieGui case for case, so a given guanId yields the daoju array that pairs with
	 * its guanka array.
	 */
	public static int[] GetDaoJu(int mapId, int guanId)
	{
		int []guanka=null;
		
		switch(guanId)
		{
		case 0:
			guanka = daoju0;
			break;
			
		case 1:
			guanka = daoju1;
			break;
			
		case 2:
			guanka = daoju2;
			break;
			
		case 3:
			guanka = daoju3;
			break;
			
		case 4:
			guanka = daoju4;
			break;
			
		case 5:
			guanka = daoju5;
			break;
			
		case 6:
			guanka = daoju6;
			break;
			
		case 7:
			guanka = daoju7;
			break;
			
		case 8:
			guanka = daoju8;
			break;
		
		case 9:
			guanka = daoju9;
			break;
		
		case 10:
			guanka = daoju10;
			break;
		
		case 11:
			guanka = daoju11;
			break;
		// As in GetTieGui, out-of-range stage indices clamp to daoju11, which keeps the result
		// paired with guanka11 for the same input.
		default:
			guanka = daoju11;
			break;
		}
		
		return guanka;
	}
}
