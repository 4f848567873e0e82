package unnamed;

public final class lc<A, B>
{
	/**
	  The first element of the pair.
	*/
	public A for_;
	/**
	  The second element of the pair.
	*/
	public B void_;

	/**
	  Creates a new pair.
	  @param first The first element of the pair.
	  @param second The second element of the pair.
	*/
	public lc(A first, B second)
	{
		this.for_ = first;
		this.void_ = second;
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
		A first = for_;
		B second = void_;

		if (first != null && second != null)
			return first.equals(otherPair.for_) && second.equals(otherPair.void_);
		else if (first != null)
			return first.equals(otherPair.for_) && second == otherPair.void_;
		else if (second != null)
			return second.equals(otherPair.void_) && first == otherPair.for_;
		else
			return first == otherPair.for_ && second == otherPair.void_;
	}

	/** Gets a hash code for this object. */
	public int hashCode()
	{
		A first = for_;
		B second = void_;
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
