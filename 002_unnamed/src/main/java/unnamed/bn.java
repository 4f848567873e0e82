/*
 * Holds two 50x5 tables and blends between them over time. if__4 moves from tableA to tableB as
 * cd.if__2() goes from startTime+delay to startTime+duration. It rounds the blend and tells the
 * listener when the rounded value changes. do__3 sets the start time that if__4 measures from.
 * tableC is filled and exposed, but it is not used in the blend.
 */
package unnamed;

public class bn 
{
	public un listener;
	
	/**
	 * Holds the last rounded result from if__4. The listener is called only when a new result
	 * differs from it, and it starts at 0.
	 */
	public int byte_ = 0;
	
	private double[][] tableA;
	
	private double[][] tableB; 
	
	// Delay before the interpolation starts
	private double delay; 
	
	// Time after the start at which the interpolation ends
	private double duration;
	private double[][] tableC;
	
	public double byte__3()
	{
		return duration;
	}
	
	public double[][] try__4()
	{
		return tableC;
	}
	
	/**
	 * Unlike copy, this builds fresh default tables and timing rather than reusing this
	 * instance's.
	 */
	public bn clone()
	{
		return new bn();
	}
	
	public double int_()
	{
		return delay;
	}
	
	public bn(double[][] pTableA, double[][] pTableB, double[][] pTableC, double pDelay, double pDuration)
	{
		tableA = pTableA;
		tableB = pTableB;
		tableC = pTableC;
		
		delay = pDelay;
		duration = pDuration;
	}
	
	public bn copy()
	{
		// The new instance shares these same array objects, so an edit made through one instance's
		// getters shows in the other.
		return new bn(tableA, tableB, tableC, delay, duration);
	}
	
	public double[][] if__3()
	{
		return tableB;
	}
	
	/**
	 * Column 0 is 0. Other columns give x-1 plus a step chosen by row: 0 for rows 0-1, 1 for rows
	 * 2-3, 2 for rows 4-6, 3 for rows 7-9 and 4 for higher rows. For example, x=3 and y=5 give 4.
	 */
	private double computeA(int x, int y)
	{
		if (x == 0)
			return 0;
		else
		{
			double gap = x - 1;
			
			switch (y)
			{
				case 0:
				case 1:
					return gap;
				case 2:
				case 3:
					return gap + 1;
				case 4:
				case 5:
				case 6:
					return gap + 2;
				case 7:
				case 8:
				case 9:
					return gap + 3;
				default:
					return gap + 4;
			}
		}
	}
	
	public bn()
	{
		tableA = new double[50][5];
		
		for (int i = 0; i < tableA.length; ++i)
		{
			for (int j = 0; j < tableA[0].length; ++j)
			{
				tableA[i][j] = computeA(j, i);
			}
		}
		
		tableB = new double[50][5];
		
		for (int i = 0; i < tableB.length; ++i)
		{
			for (int j = 0; j < tableB[0].length; ++j)
			{
				tableB[i][j] = computeB(j, i);
			}
		}
		
		tableC = new double[50][5];
		
		for (int i = 0; i < tableC.length; ++i)
		{
			// Column 0 is skipped and stays 0.0. Row 0, column 1 gives 0.2+1.9*1.875=3.7625, and
			// the values fall with the square of the row.
			for (int j = 1; j < tableC[0].length; ++j)
			{
				tableC[i][j] = 0.2 + 1.9 * (((j + 2) / 1.6) / (1 + i * i));
			}
		}
		
		delay = 10;
		duration = 110;
	}
	
	public double getTableCValue(int x, int y)
	{
		// An index past the end is clamped to the last row or column, but a negative index still
		// throws.
		x = Math.min(x, tableC.length - 1);
		y = Math.min(y, tableC[0].length - 1);
		
		return tableC[x][y];
	}
	
	private double startTime;
	/**
	 * Until this is called, startTime is 0.
	 */
	public void do__3(double pStartTime)
	{
		startTime = pStartTime;
	}

	public int if__4(int x, int y)
	{
		// Interpolation factor between tableA and tableB, clamped to [0, 1]
		double l = cd.do__10((cd.if__2() - startTime - delay) / (duration - delay), 0, 1);
		
		// The blend of A=2 and B=5 at l=0.5 is 3.5, which rounds to 4.
		int newInterpolation = (int) Math.round(tableA[Math.min(x, tableA.length - 1)][Math.min(y, tableA[0].length - 1)] * (1 - l)
				+ tableB[Math.min(x, tableB.length - 1)][Math.min(y, tableB[0].length - 1)] * l);

		if (newInterpolation != byte_)
		{
			byte_ = newInterpolation;
			
			if (listener != null) listener.for__4(newInterpolation);
		}
		
		return newInterpolation;
	}
	
	public double[][] do__4()
	{
		return tableA;
	}

	public void do__5(un pListener)
	{
		listener = pListener;
	}

	/**
	 * Column 0 is 0. Otherwise this gives 1.2 per column plus y-1, so x=2 and y=3 give 4.4.
	 */
	private double computeB(int x, int y)
	{
		if (x == 0)
			return 0;
		else
			return 1.2 * x + 1 * (y - 1);
	}
}
