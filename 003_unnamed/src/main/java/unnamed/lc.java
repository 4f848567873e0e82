package unnamed;

public final class lc<A, B>
{
	/**
	  The first element of the pair.
	*/
	public A first;
	/**
	  The second element of the pair.
	*/
	public B second;

	/**
	  Creates a new pair.
	  @param first The first element of the pair.
	  @param second The second element of the pair.
	*/
	public lc(A first, B second)
	{
		this.first = first;
		this.second = second;
	}

	/**
	  Checks equality between this pair and another
	  object. Another object is equal to this pair if
	  it is an instance of {@code lc} and its

	  <ul>
	    <li>{@code first} element equals this pair's
	      {@code first} element</li>
	    <li>{@code second} element equals this pair's
	      {@code second} element</li>
	  </ul>

	  @param other Another object to check for equality.
	*/
	public boolean equals(Object other)
	{
		if (!(other instanceof lc))
			return false;

		lc otherPair = (lc)other;

		if (first != null && second != null)
			return first.equals(otherPair.first) && second.equals(otherPair.second);
		else if (first != null)
			return first.equals(otherPair.first) && second == otherPair.second;
		else if (second != null)
			return second.equals(otherPair.second) && first == otherPair.first;
		else
			return first == otherPair.first && second == otherPair.second;
	}

	/** Gets a hash code for this object. */
	public int hashCode()
	{
		if (first == null && second == null)
			return 0;
		else if (first == null)
			return second.hashCode() << 16 ^ second.hashCode() >> 16;
		else if (second == null)
			return first.hashCode();
		else
			return first.hashCode() ^ second.hashCode() << 16
				^ second.hashCode() >> 16;
	}
}
