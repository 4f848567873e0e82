package unnamed;

public final class qb
{
	public float x = 0.0f;
	public float y = 0.0f;
	public float z = 0.0f;
	
	public void cross(final qb v1, final qb v2) {
		final float x = v1.y * v2.z - v1.z * v2.y;
		final float y = v2.x * v1.z - v2.z * v1.x;
		z = v1.x * v2.y - v1.y * v2.x;
		this.x = x;
		this.y = y;
	}
	
	
	public void negate() {
		x = -x;
		y = -y;
		z = -z;
	}
	
	/** Creates a zero vector. */
	public qb() {
		z = 0.0f;
	}
	
	public boolean equals(final Object object)
	{
		try
		{
			return this.equalsVector((qb) object);
		}
		catch (final ClassCastException e)
		{
			return false;
		}
	}

	public boolean equalsVector(final qb other)
	{
		if (other == null)
		{
			return false;
		}
		
		return x == other.x && y == other.y && z == other.z;
	}
	
	public void set(final qb v1) {
		x = v1.x;
		y = v1.y;
		z = v1.z;
	}
	
	/**
	 * Subtracts two Vectors
	 * 
	 * @param a
	 *            first vector
	 * @param b
	 *            second vector
	 */
	public void subtract(final qb a, final qb b) {
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
	}
		
	/**
	 * Gets the length of this Vector.
	 * 
	 * @return The length of this Vector
	 */
	public float length() {
		return (float)Math.sqrt(x * x + y * y + z * z);
	}
}
