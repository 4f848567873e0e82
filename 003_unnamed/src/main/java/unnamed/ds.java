package unnamed;

public abstract class ds {

	/** key under which the choice is stored */
	public String for_;

	public String else_;

	public String false_;

	public String class_;

	public int void_;

	public boolean float_;

	public ds(String key, String label, String hint, String group, int level, boolean enabled) {
		this.for_ = key;
		this.else_ = label;
		this.false_ = hint;
		this.class_ = group;
		this.void_ = level;
		this.float_ = enabled;
	}

	public ds() {
		this(null, null, null, null, 0, false);
	}

	public void int__2(zr target) {
	}

	/**
	 * Checks if this option can be applied; by default only checks this__2.
	 */
	public boolean this__3(zr target,int map[][],mw piece,int lines[]) {
		return this__2(target);
	}

	/** does not check if it is allowed */
	public boolean int_(rd.PlayerNr nr) {
		return rd.this__2(nr.false_+qv.this_(""), for_);
	}

	/** checks if this option is allowed, false by default */
	public boolean this__2(zr target) {
		return false;
	}

	/** stores this option as chosen for the player */
	public void this_(rd.PlayerNr nr) {
		rd.int__2(nr.false_+qv.this_(""), for_);
	}
	
	/** creates the component, none by default */
	public al this__4() {
		return null;
	}
	
}
