package unnamed;

/**
 * States of a game host.
 */
public enum no
{
	/**
	 * ordinal() follows this order, so inserting a constant shifts the later ones.
	 */
	HOST_COUNTDOWN_RUNNING,

	HOST_BETWEEN_ROUNDS,

	HOST_GAME_CREATED,

	HOST_GAME_SINGLE_PLAYER,

	HOST_GAME_RUNNING;
}
