package unnamed;

/**
 * What the network hub (of) hands its manager (me): the regular update (do__3), game list
 * packets (if__2), LAN packets (do__4) and network events (do__2).
 */
public interface q {
	void do__3();

	void if__2(ce packet);

	void do__4(ce packet);

	void do__2(t event);
}
