package unnamed;

public final class kc {

	public float for_;
	public float do__2;
	public float if__2;
	
	
    /** The default Zero Vector. */
    public kc() {
    	for_ = 0;
    	do__2 = 0;
    	if__2 = 0;
    }
    


	/**
     * Creates a Vertex with the given coordinates.
     */
    public kc(float for_, float do__2, float if__2) {
    	this.for_ = for_;
    	this.do__2 = do__2;
    	this.if__2 = if__2;
    }
    
    public boolean equals(Object obj) {
    	try {
    		return sameAs((kc) obj);
    	}
    	catch (ClassCastException exc) {
    		return false;
    	}
    }
    
    public boolean sameAs(kc vertex) {
    	if (vertex == null) return false;
    	// Exact float comparison: 0.0f equals -0.0f, and NaN never equals anything.
    	if (	(for_ == vertex.for_) &&
			(do__2 == vertex.do__2) &&
			(if__2 == vertex.if__2))
    		return true;
    	else
    		return false;
    }
    
    /**
     * nx and ny are held in temporaries, so this may be v1 or v2 itself.
     */
    public final void do__3 (kc v1, kc v2) {
        float nx = v1.do__2*v2.if__2 - v1.if__2*v2.do__2;
        float ny = v2.for_*v1.if__2 - v2.if__2*v1.for_;
        if__2 = v1.for_*v2.do__2 - v1.do__2*v2.for_;
        for_ = nx;
        do__2 = ny;
    }
    
    /**
     * Copies the components; later changes to v1 do not affect this.
     */
    public final void do__4(kc v1) {
    	this.for_ = v1.for_;
    	this.do__2 = v1.do__2;
    	this.if__2 = v1.if__2;
    }

     /**
     * Sets the value of this vector to the difference of
     * vectors t1 and t2 (this = t1-t2).
     * @param t1 the first vector
     * @param t2 the second vector
     */ 
    public final void if__3(kc t1, kc t2){
        for_ = t1.for_ - t2.for_;
        do__2 = t1.do__2 - t2.do__2;
        if__2 = t1.if__2 - t2.if__2;
    }
    
    public final void if__2() {
    	for_ = -for_;
    	do__2 = -do__2;
    	if__2 = -if__2;
    }
    
    public final float do__2() {
    	return (float) Math.sqrt(for_*for_ + do__2*do__2 + if__2*if__2);
    }
	
}
