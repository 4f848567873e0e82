/*
 * Generic triple usable as a hash key; equals and hashCode call methods on all three parts, so
 * none may be null.
 */
package unnamed;

public final class tc<A, B, C> {

	public A first;
	public B second;
	public C third;

	public tc(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public int hashCode() {
		// XOR lets equal hashes cancel: when first and second have the same hash, only third's
		// hash is left.
		return first.hashCode() ^ second.hashCode() ^ third.hashCode();
	}

	public boolean equals(Object o) {
		if (!(o instanceof tc))
			return false;
		@SuppressWarnings("unchecked")
		tc<A, B, C> that = (tc<A, B, C>) o;
		return this.first.equals(that.first) && this.second.equals(that.second)
				&& this.third.equals(that.third);
	}

}
