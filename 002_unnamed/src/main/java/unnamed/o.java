package unnamed;

/**
 * The link to the game list (he on the server, oe on a client): its shared data (for_), the
 * packets that arrive (if__3), lost connections (do__2) and the regular update (do__3).
 */
public interface o {
	ye for_();

	void if__3(ce packet);

	void do__4(ce packet);

	void do__2(int connection);

	void do__3();
}
