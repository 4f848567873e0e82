/*
 * Eleven constants, each pairing a header string with a column alignment. Only the first uses
 * hf.Alignment.class_, and the other ten use false_.
 */
package unnamed;

/**
 * The statistics a playfield table can show: header text (null_) and column alignment (case_).
 */
public enum hs {
	float_(qv.this_(""), hf.Alignment.class_),
	void_(qv.this_(""), hf.Alignment.false_),
	for_(qv.this_(""), hf.Alignment.false_),
	false_(qv.this_(""), hf.Alignment.false_),
	short_(qv.this_(""), hf.Alignment.false_),
	do__2(qv.this_(""), hf.Alignment.false_),
	class_(qv.this_(""), hf.Alignment.false_),
	const_(qv.this_(""), hf.Alignment.false_),
	else_(qv.this_(""), hf.Alignment.false_),
	super_(qv.this_(""), hf.Alignment.false_),
	if_(qv.this_(""), hf.Alignment.false_);

	public final String null_;
	public final hf.Alignment case_;

	private hs(String header, hf.Alignment alignment) {
		this.null_ = header;
		this.case_ = alignment;
	}
}
