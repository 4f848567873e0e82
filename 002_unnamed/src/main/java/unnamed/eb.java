package unnamed;

/**
 * Label style: colour (do__2, try_, if__2, new_ as red, green, blue, alpha), text scale (for_) and
 * alignment (int_).
 */
public interface eb {
	float do__2();

	float try_();

	float if__2();

	float new_();

	float for_();

	hl.Alignment int_();
}
