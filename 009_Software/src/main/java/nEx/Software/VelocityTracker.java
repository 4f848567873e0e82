package nEx.Software;

/***
 * Track the velocity of a touch coming in off the touchscreen, memory efficient
 */
public class VelocityTracker
{
	/***
	 * Instantiate a default velocity tracker with a size of "10" timestamps
	 */
	public VelocityTracker()
	{
		this(10);
	}
	
	
	/***
	 * Instantiate a velocity tracker with a maximum of <code>pSize</code> timestamps.
	 * @param pSize
	 */
	public VelocityTracker(int pSize)
	{
		MaximumSize = pSize;
		CurrentVelocityX = CurrentVelocityY = 0.0f;
		ValuesX = new int[MaximumSize];
		ValuesY = new int[MaximumSize];
		ValuesT = new long[MaximumSize];
	}
	
	
	/**
	 * Add a timestamped movement coordinate
	 * @param pX X coordinate of the movement
	 * @param pY Y coordinate of the movement
	 * @param pT Timestamp of the movement
	 */
	public void					add(int pX, int pY, long pT)
	{
		// The oldest sample always sits at HeadIndex + 1. Slot 0 stays empty until the ring first
		// wraps.
		if (CurrentSize < MaximumSize)
		{
			++CurrentSize;
			TailIndex = (TailIndex + 1) % MaximumSize;
		}
		else
		{
			// When full, head and tail advance together, so the new sample overwrites the oldest
			// one.
			HeadIndex = (HeadIndex + 1) % MaximumSize;
			TailIndex = (TailIndex + 1) % MaximumSize;
		}
		
		ValuesX[TailIndex] = pX;
		ValuesY[TailIndex] = pY;
		ValuesT[TailIndex] = pT;
	}
	
	
	/**
	 * Clear all the data in the velocity tracker, reset back to its empty beginning state
	 */
	public void					clear()
	{
		HeadIndex = TailIndex = CurrentSize = 0;
		CurrentVelocityX = CurrentVelocityY = 0.0f;
	}
	
	
	/**
	 * Compute the current velocity from what has been previously stored
	 * 
	 * Note: This process is linear, so expect an O(n), where n is <code>CurrentSize</code>.
	 */
	public void					compute()
	{
		float					VelocityX = 0.0f, VelocityY = 0.0f, 
								ThisVelocityX = 0.0f, ThisVelocityY = 0.0f;
		int						LastIndex, ThisIndex;
		
		for (int i = 0, count = CurrentSize; i < count; ++i)
		{
			ThisIndex = (HeadIndex + 1 + i) % MaximumSize;
			LastIndex = ThisIndex - 1;
			if (LastIndex < 0) LastIndex += CurrentSize;
			
			// Segments with equal timestamps are skipped, so there is no division by zero.
			if (i > 0 && ValuesT[ThisIndex]-ValuesT[LastIndex] != 0)
			{
				ThisVelocityX = (float)(ValuesX[ThisIndex]-ValuesX[LastIndex]) / (ValuesT[ThisIndex]-ValuesT[LastIndex]);
				// With millisecond timestamps this gives units per second. For example, 100 to 130
				// in 15 ms is 2 per ms, or 2000 per second.
				ThisVelocityX *= 1000.f;
				ThisVelocityY = (float)(ValuesY[ThisIndex]-ValuesY[LastIndex]) / (ValuesT[ThisIndex]-ValuesT[LastIndex]);
				ThisVelocityY *= 1000.f;
				
				// Each segment is averaged with the running value, so newer segments weigh more. A
				// running value of exactly 0 is replaced outright.
				if (VelocityX == 0.0f)
					VelocityX = ThisVelocityX;
				else
					VelocityX = (VelocityX + ThisVelocityX) * 0.5f;
				
				if (VelocityY == 0.0f)
					VelocityY = ThisVelocityY;
				else
					VelocityY = (VelocityY + ThisVelocityY) * 0.5f;
			}
		}
		
		CurrentVelocityX = VelocityX;
		CurrentVelocityY = VelocityY;
	}
	
	
	/**
	 * Return the current X component of the velocity
	 * @return the last computed X velocity
	 */
	public float				getVelocityX()				{ return CurrentVelocityX; }
	
	/**
	 * Return the current Y component of the velocity
	 * @return the last computed Y velocity
	 */
	public float				getVelocityY()				{ return CurrentVelocityY; }
	
	
	
	
	private int[]				ValuesX;
	private int[]				ValuesY;
	private long[]				ValuesT; /* ========= Variable Declarations ============================================================= */	
	private int					HeadIndex = 0,
								TailIndex = 0,
								CurrentSize = 0,
								MaximumSize;
	private float				CurrentVelocityX,
								CurrentVelocityY;
}
