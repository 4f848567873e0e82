package unnamed;

/**
 * Arranges the children of a container: this_ computes its preferred size, int_ places the
 * children inside its bounds.
 */
public interface d {

	void this_(eo box);

	void int_(eo box);
}
