package unnamed;

/**
 * Layout of a yf container: places and sizes its children and sets the container's own preferred
 * size (void_, enum_).
 */
public interface x {
	void do__2(yf container);
}
