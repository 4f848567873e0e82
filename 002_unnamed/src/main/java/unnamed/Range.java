package unnamed;

public final class Range {

	
	/**
	 * Creates a Range spanning the indices inf and sup and the difficulties
	 * found at them in the table.
	 */
	public Range(wc table, int inf, int sup) {
		// inf and sup may come in either order. Difficulties are read only at the two end indices,
		// not at those between them.
		minIndex = Math.min(inf, sup);
		maxIndex = Math.max(inf, sup);
		minValue = Math.min(table.throw_[minIndex].do__2,
				table.throw_[maxIndex].do__2);
		maxValue = Math.max(table.throw_[minIndex].do__2,
				table.throw_[maxIndex].do__2);
	}
	
	/**
	 * @param r
	 * @return true, if both ranges overlap per difficulty and index.
	 */
	public boolean overlaps(Range r) {
		// Both the index spans and the difficulty spans must intersect; touching ends count as
		// overlapping.
		if(maxIndex < r.minIndex)
			return false;
		if(minIndex > r.maxIndex)
			return false;
		if(maxValue < r.minValue)
			return false;
		if(minValue > r.maxValue)
			return false;
		return true;
	}
	
	/**
	 * @param table
	 * @param i
	 * @return true, if index i and its difficulty lie within this range.
	 */
	public boolean overlaps(wc table, int i) {
		if(maxIndex < i)
			return false;
		if(minIndex > i)
			return false;
		if(maxValue < table.throw_[i].do__2)
			return false;
		if(minValue > table.throw_[i].do__2)
			return false;
		return true;
	}
	
	public int minIndex, maxIndex;
	public double minValue, maxValue;
}
