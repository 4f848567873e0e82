/*
 * Each constant fixes its values in final fields, so styles can only be chosen, never changed.
 * Every alpha is 1. new_, break_ and super_ are identical grey at scale 0.25, as are try_ and
 * false_ (white, 0.3) and goto_ and catch_ (white, 0.25).
 */
package unnamed;

/**
 * Text styles: colour (if_, long_, do__2 as red, green, blue; int_ alpha) and text scale (else_).
 */
public enum pr {
	try_(1.0f, 1.0f, 1.0f, 1.0f, 0.3f),
	float_(1.0f, 1.0f, 1.0f, 1.0f, 0.5f),
	class_(1.0f, 1.0f, 1.0f, 1.0f, 1.2f),
	new_(0.7f, 0.7f, 0.7f, 1.0f, 0.25f),
	goto_(1.0f, 1.0f, 1.0f, 1.0f, 0.25f),
	switch_(1.0f, 1.0f, 1.0f, 1.0f, 0.2f),
	char_(1.0f, 1.0f, 1.0f, 1.0f, 0.35f),
	break_(0.7f, 0.7f, 0.7f, 1.0f, 0.25f),
	enum_(1.0f, 0.8f, 0.0f, 1.0f, 0.35f),
	return_(0.6f, 0.8f, 1.0f, 1.0f, 0.25f),
	super_(0.7f, 0.7f, 0.7f, 1.0f, 0.25f),
	catch_(1.0f, 1.0f, 1.0f, 1.0f, 0.25f),
	true_(1.0f, 1.0f, 1.0f, 1.0f, 0.9f),
	this_(1.0f, 0.8f, 0.0f, 1.0f, 0.45f),
	false_(1.0f, 1.0f, 1.0f, 1.0f, 0.3f);

	public final float if_;
	public final float long_;
	public final float do__2;
	public final float int_;
	public final float else_;

	private pr(float red, float green, float blue, float alpha, float scale) {
		this.if_ = red;
		this.long_ = green;
		this.do__2 = blue;
		this.int_ = alpha;
		this.else_ = scale;
	}
}
