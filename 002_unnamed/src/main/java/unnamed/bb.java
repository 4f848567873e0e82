package unnamed;

/**
 * Marks the screens that show a network game (eh, GameConnectScreen).
 */
public interface bb {
}
