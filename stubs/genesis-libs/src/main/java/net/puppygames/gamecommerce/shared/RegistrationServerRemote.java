/*
 * Stand-in for the gamecommerce client's registration server interface (outside code no registry
 * serves), written for 007_genesis.
 */
package net.puppygames.gamecommerce.shared;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RegistrationServerRemote extends Remote {

	/** Register a game; returns the details to store, or throws if the registration is refused */
	RegistrationDetails register(String email, String code, String title, String version, String affiliate, ConfigurationDetails configuration) throws RemoteException;
}
