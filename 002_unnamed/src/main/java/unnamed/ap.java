/*
 * Three constants: the local player, an external player and a spectator.
 */
package unnamed;

public enum ap {

	
	LOCAL_PLAYER, EXTERNAL_PLAYER, SPECTATOR
}
