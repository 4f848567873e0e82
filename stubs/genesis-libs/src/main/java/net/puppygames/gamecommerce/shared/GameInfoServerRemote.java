/*
 * Stand-in for the gamecommerce client's game-info (telemetry) server interface (outside code no
 * registry serves), written for 007_genesis.
 */
package net.puppygames.gamecommerce.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

public interface GameInfoServerRemote extends Remote {

	/** Submit a list of GameInfo records */
	void submit(List gameInfo) throws RemoteException;
}
