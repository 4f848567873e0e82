package unnamed;

/**
 * Listener of a connection to a game list server (oe): the server's answer (do__3), or the
 * connection failed or was lost (do__2).
 */
public interface p {
	void do__3(oe.ConnectionAnswer answer);

	void do__2();
}
