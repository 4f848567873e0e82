/*
 * Loopback stand-ins of 007_genesis's three RMI servers (registration, game-info, hiscores),
 * for runs and tests on this machine: an RMI registry on 127.0.0.1 with
 *   registration               - the licence check: ALWAYS refuses, so the game stays unregistered;
 *   maker_gameinfo_server      - accepts the telemetry lists and keeps them in memory;
 *   super_elvis_hiscore_server - accepts the hiscore lists and keeps them in memory.
 * The hiscore interface is the game's own (genesis.SuperDudesterHiscoreServerRemote), so that
 * stand-in is bound only when the game's classes are on the classpath.
 * Start: java -cp <game and stubs> stubs.genesis.Servers [port]   (default 1099); the game then
 * runs with -Dgenesis.registration.url=//127.0.0.1/registration and the like.
 */
package stubs.genesis;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.puppygames.gamecommerce.shared.ConfigurationDetails;
import net.puppygames.gamecommerce.shared.GameInfoServerRemote;
import net.puppygames.gamecommerce.shared.RegistrationDetails;
import net.puppygames.gamecommerce.shared.RegistrationServerRemote;

public class Servers {

	/** Registration stand-in: refuses every registration */
	public static class Registration implements RegistrationServerRemote {
		public final List<String> attempts = Collections.synchronizedList(new ArrayList<String>());

		public RegistrationDetails register(String email, String code, String title, String version, String affiliate, ConfigurationDetails configuration) throws RemoteException {
			attempts.add(email + " " + title + " " + version);
			throw new RemoteException("Registration refused: this stand-in registers nothing");
		}
	}

	/** Game-info stand-in: accepts and keeps what is submitted */
	public static class GameInfoServer implements GameInfoServerRemote {
		public final List<Object> received = Collections.synchronizedList(new ArrayList<Object>());

		public void submit(List gameInfo) {
			received.addAll(gameInfo);
		}
	}

	/** Hiscore stand-in: accepts and keeps what is submitted to the game's hiscore interface */
	public static class HiscoreServer implements InvocationHandler {
		public final List<Object> received = Collections.synchronizedList(new ArrayList<Object>());

		public Object invoke(Object proxy, Method method, Object[] args) {
			if (method.getName().equals("submit")) {
				received.addAll((List) args[0]);
				return null;
			}
			return method.getName().equals("hashCode") ? Integer.valueOf(System.identityHashCode(proxy))
					: method.getName().equals("equals") ? Boolean.valueOf(proxy == args[0]) : "HiscoreServer";
		}
	}

	public final Registry registry;
	public final Registration registration = new Registration();
	public final GameInfoServer gameInfo = new GameInfoServer();
	public final HiscoreServer hiscores = new HiscoreServer();
	private Remote hiscoreProxy;

	/** Start a registry listening on loopback only, 127.0.0.1:port, and bind the three stand-ins */
	public Servers(int port) throws Exception {
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		RMIServerSocketFactory loopback = p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress());
		registry = LocateRegistry.createRegistry(port, null, loopback);
		registry.rebind("registration", UnicastRemoteObject.exportObject(registration, 0, null, loopback));
		registry.rebind("maker_gameinfo_server", UnicastRemoteObject.exportObject(gameInfo, 0, null, loopback));
		try {
			Class remote = Class.forName("genesis.SuperDudesterHiscoreServerRemote");
			hiscoreProxy = (Remote) Proxy.newProxyInstance(remote.getClassLoader(), new Class[] {remote}, hiscores);
			registry.rebind("super_elvis_hiscore_server", UnicastRemoteObject.exportObject(hiscoreProxy, 0, null, loopback));
		} catch (ClassNotFoundException e) {
			// The game is not on the classpath: no hiscore stand-in
		}
	}

	/** Unbind and stop */
	public void stop() throws Exception {
		UnicastRemoteObject.unexportObject(registration, true);
		UnicastRemoteObject.unexportObject(gameInfo, true);
		if (hiscoreProxy != null) {
			UnicastRemoteObject.unexportObject(hiscoreProxy, true);
		}
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public static void main(String[] args) throws Exception {
		new Servers(args.length > 0 ? Integer.parseInt(args[0]) : Registry.REGISTRY_PORT);
		System.out.println("Stand-in servers on 127.0.0.1: registration (refuses), maker_gameinfo_server, super_elvis_hiscore_server");
		Thread.currentThread().join();
	}
}
