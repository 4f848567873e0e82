/*
 * Stand-in for the gamecommerce client's ConfigurationDetails (outside code no registry serves),
 * written for 007_genesis: the game's demo configuration as sent to the servers.
 */
package net.puppygames.gamecommerce.shared;

import java.io.Serializable;

public interface ConfigurationDetails extends Serializable {
}
