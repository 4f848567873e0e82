package unnamed;

public final class kc {

	public float x;
	public float y;
	public float z;
	
	
    /** The default Zero Vector. */
    public kc() {
    	x = 0;
    	y = 0;
    	z = 0;
    }
    


	/**
     * Creates a Vertex with the given coordinates.
     */
    public kc(float x, float y, float z) {
    	this.x = x;
    	this.y = y;
    	this.z = z;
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
    	if (	(x == vertex.x) &&
			(y == vertex.y) &&
			(z == vertex.z))
    		return true;
    	else
    		return false;
    }
    
    /**
     * nx and ny are held in temporaries, so this may be v1 or v2 itself.
     */
    public final void cross (kc v1, kc v2) {
        float nx = v1.y*v2.z - v1.z*v2.y;
        float ny = v2.x*v1.z - v2.z*v1.x;
        z = v1.x*v2.y - v1.y*v2.x;
        x = nx;
        y = ny;
    }
    
    /**
     * Copies the components; later changes to v1 do not affect this.
     */
    public final void set(kc v1) {
    	this.x = v1.x;
    	this.y = v1.y;
    	this.z = v1.z;
    }

     /**
     * Sets the value of this vector to the difference of
     * vectors t1 and t2 (this = t1-t2).
     * @param t1 the first vector
     * @param t2 the second vector
     */ 
    public final void subtract(kc t1, kc t2){
        x = t1.x - t2.x;
        y = t1.y - t2.y;
        z = t1.z - t2.z;
    }
    
    public final void negate() {
    	x = -x;
    	y = -y;
    	z = -z;
    }
    
    public final float length() {
    	return (float) Math.sqrt(x*x + y*y + z*z);
    }
	
}
