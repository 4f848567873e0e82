package unnamed;

/**
 * A network event: the id of the connection it concerns (do__2), e.g. a closed connection.
 */
public interface t {
	int do__2();
}
