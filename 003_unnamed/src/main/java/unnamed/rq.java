package unnamed;

/** A team and its colour (red, green, blue). */
public enum rq {
	long_(1.0F, 0.2F, 0.2F), short_(0.2F, 1.0F, 0.2F), char_(0.2F, 0.4F, 1.0F), byte_(1.0F, 1.0F, 0.2F);

	public final float for_;

	public final float false_;

	public final float void_;

	/** the name shown for the team */
	public final String if_;

	private rq(float red, float green, float blue) {
		this.for_ = red;
		this.false_ = green;
		this.void_ = blue;
		this.if_ = qv.this_("");
	}
}
