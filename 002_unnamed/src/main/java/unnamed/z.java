package unnamed;

/**
 * Listener of a game connection (bf): a player was added, the server's answer to the join, the
 * connection was lost, the connection is established.
 */
public interface z {
	void do__2(int id, String name);

	void do__3(bf.ConnectionAnswer answer);

	void do__4();

	void if__2();
}
