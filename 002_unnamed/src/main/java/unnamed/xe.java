/*
 * Builds one shared registry of named keys, each holding a short id, a value type, a send
 * behaviour, a synchronisation and a compacting setting, and reads raw byte values for those keys
 * by type. The private constructor registers every key in a fixed order. addEntry hands out ids
 * from a counter that starts at 1, so a key's id depends only on where it is registered, and
 * inserting, removing or reordering a registration shifts the id of every later key. Lookups by
 * name or id throw a RuntimeException for unknown keys. getKeyValue and getKeyValueLength choose
 * how to read a value and how many bytes it takes from the key's type, and for ByteArray keys from
 * the key name's suffix.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class xe {
	/**
	 * These values are compared with == in getKeyValue and getKeyValueLength, and every constant
	 * has a branch in both, so a new constant needs a branch in each method or it reaches the
	 * final exception.
	 */
	public enum KeyTypes {
		Byte,
		Short,
		Integer,
		Long,
		String,
		Double,
		ByteArray,
		ShortArray,
		IntegerArray,
		LongArray,
		DoubleArray,
		StringArray,
		Integer2DArray,
		Double2DArray
	}
	
	/**
	 * Stored on each entry as given; nothing in this class reads it back.
	 */
	public enum KeySendBevahiors {
		ToAll,
		ClientToServer,
		ServerToClient,
		DoNotSend
	}
	
	/**
	 * Stored on each entry as given; nothing in this class reads it back.
	 */
	public enum KeySynchronisations {
		Default,
		Never,
		Only
	}
	
	/**
	 * Stored on each entry as given; nothing in this class reads it back.
	 */
	public enum KeyCompactingTypes {
		Default,
		Never
	}
	
	/**
	 * Inner (non-static) class, so an entry can only be built with an enclosing xe, which addEntry
	 * supplies implicitly. Its fields are public and mutable; changing id after registration does
	 * not move the entry to a new key in keysById.
	 */
	public final class KeyEntry
	{
		public short id;
		public KeyTypes type;
		public String name;
		public KeySendBevahiors sendBehavior;
		public KeySynchronisations synchronisation;
		public KeyCompactingTypes compacting;
		
		public KeyEntry(short id_, String name_, KeyTypes type_, KeySendBevahiors sendBehavior_, KeySynchronisations synchronisation_, KeyCompactingTypes compacting_)
		{
			id = id_;
			type = type_;
			name = name_;
			sendBehavior = sendBehavior_;
			synchronisation = synchronisation_;
			compacting = compacting_;
		}
	}
	
	/**
	 * Throws rather than returning null, so callers need no null check but must only pass
	 * registered names.
	 */
	public KeyEntry getEntryByKeyName(String keyName)
	{
		if(!keysByName.containsKey(keyName))
			throw new RuntimeException("getEntryByKeyName key " + keyName + " does not exist");
		return keysByName.get(keyName);
	}
	
	/**
	 * The short is boxed to Short to match the map's key type; an unregistered id, including 0,
	 * throws.
	 */
	public KeyEntry getEntryByKeyId(short keyId)
	{
		if(!keysById.containsKey(keyId))
			throw new RuntimeException("getEntryByKeyId keyId " + keyId + " does not exist");
		return keysById.get(keyId);
	}
	
	/**
	 * Same check as getEntryByKeyName, returning only the id.
	 */
	public short getEntryIdByKeyName(String keyName)
	{
		if(!keysByName.containsKey(keyName))
			throw new RuntimeException("GetEntryIdByKeyName key " + keyName + " does not exist");
		return keysByName.get(keyName).id;
	}
	
	/**
	 * The id is the current nextId, and the counter then advances by one. Registering an existing
	 * name again replaces the name mapping, but the earlier id stays in keysById, so the name
	 * lookup and the id lookup then give different entries.
	 */
	public void addEntry(String keyName, KeyTypes type, KeySendBevahiors sendBehavior, KeySynchronisations synchronisation, KeyCompactingTypes compacting)
	{
		KeyEntry e = new KeyEntry(nextId++, keyName, type, sendBehavior, synchronisation, compacting);
		
		keysByName.put(keyName, e);
		keysById.put(e.id, e);
	}
	
	/**
	 * Insertion order is kept, so iteration follows registration order. These field initializers
	 * run before the constructor body, which is why the maps already exist when the constructor
	 * calls addEntry.
	 */
	public LinkedHashMap<String, KeyEntry> keysByName = new LinkedHashMap<>();
	public LinkedHashMap<Short, KeyEntry> keysById = new LinkedHashMap<>();
	
	/**
	 * Starts at 1, so no entry ever gets id 0. The constructor registers 7236 keys, leaving this
	 * at 7237, well inside the short range.
	 */
	public short nextId = 1;
	
	public static xe instance = null;
	
	/**
	 * Builds the registry on the first call and returns that same object afterwards; the first
	 * call pays for registering all 7236 keys.
	 */
	public static xe do__7()
	{
		if(instance == null)
			instance = new xe();
		
		return instance;
	}
	
	/**
	 * Order matters because ids come from nextId. The first key gets id 1, and the seven global.*
	 * keys that follow get ids 2 to 8.
	 */
	private xe()
	{
		addEntry("key.delete", KeyTypes.String, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
		
		addEntry("global.welcome", KeyTypes.String, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Never);
		
		addEntry("global.chat.name", KeyTypes.String, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("global.chat.msg", KeyTypes.String, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Default);
		
		addEntry("global.games.create.name", KeyTypes.String, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("global.games.create.maxplayers", KeyTypes.Short, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("global.games.create.mode", KeyTypes.String, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("global.games.create.tag", KeyTypes.String, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		
		int gameIndex = 0;
		// gameIndex always equals i. Each pass registers 6 keys, so 1000 games take ids 9 to 6008;
		// for example global.games.0.lastupdate is 9 and global.games.1.lastupdate is 15.
		for(int i = 0; i < 1000; ++i, ++gameIndex)
		{
			addEntry("global.games." + gameIndex + ".lastupdate", KeyTypes.Double, KeySendBevahiors.DoNotSend, KeySynchronisations.Never, KeyCompactingTypes.Never);
			addEntry("global.games." + gameIndex + ".id", KeyTypes.Short, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			addEntry("global.games." + gameIndex + ".name", KeyTypes.String, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			addEntry("global.games." + gameIndex + ".tag", KeyTypes.String, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			addEntry("global.games." + gameIndex + ".players.count", KeyTypes.Short, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			addEntry("global.games." + gameIndex + ".serverip", KeyTypes.String, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
		}
		
		// The tech.* keys take ids 6009 to 6014.
		addEntry("tech.seed", KeyTypes.Long, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		
		addEntry("tech.combo.lineNrMin", KeyTypes.Double2DArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		addEntry("tech.combo.lineNrMax", KeyTypes.Double2DArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		addEntry("tech.combo.addTime", KeyTypes.Double2DArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		addEntry("tech.combo.beginTransition", KeyTypes.Double, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		addEntry("tech.combo.endTransition", KeyTypes.Double, KeySendBevahiors.ServerToClient, KeySynchronisations.Only, KeyCompactingTypes.Default);
		
		// game.status, the three game.chat keys and the two players.manage keys take ids 6015 to
		// 6020.
		addEntry("game.status", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
		
		addEntry("game.chat.name", KeyTypes.String, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("game.chat.playerid", KeyTypes.Integer, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Default);
		addEntry("game.chat.msg", KeyTypes.String, KeySendBevahiors.ToAll, KeySynchronisations.Never, KeyCompactingTypes.Default);
		
		addEntry("players.manage.count", KeyTypes.Short, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
		addEntry("players.manage.spectator.joined", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		
		// Each pass registers 38 keys, so 32 players take 1216 ids, 6021 to 7236; players.0.id is
		// 6021 and players.1.id is 6059.
		for(int indexPlayer = 0; indexPlayer < 32; ++indexPlayer)
		{
			addEntry("players." + indexPlayer + ".id", KeyTypes.Short, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".name", KeyTypes.String, KeySendBevahiors.ServerToClient, KeySynchronisations.Default, KeyCompactingTypes.Default);
			
			// Player status
			addEntry("players." + indexPlayer + ".start", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".countdown", KeyTypes.Double, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gameover", KeyTypes.ByteArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".lines", KeyTypes.ShortArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".plines", KeyTypes.ShortArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".premainingtime", KeyTypes.Double, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			// Player game
			addEntry("players." + indexPlayer + ".move", KeyTypes.ByteArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".piece", KeyTypes.ByteArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".setcombo", KeyTypes.ByteArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".linecontainer.del", KeyTypes.Short, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".afk", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			addEntry("players." + indexPlayer + ".ruleLineChanged", KeyTypes.Integer, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".plinesChanged", KeyTypes.Integer, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			// Player client start
			addEntry("players." + indexPlayer + ".client.lines", KeyTypes.ShortArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			// Player client game
			addEntry("players." + indexPlayer + ".client.piece", KeyTypes.ByteArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.move", KeyTypes.ByteArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.combochanged", KeyTypes.ByteArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.linecontainer.del", KeyTypes.Short, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.afk", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			addEntry("players." + indexPlayer + ".client.ruleLineChanged", KeyTypes.Integer, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.plinesChanged", KeyTypes.Integer, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			// Player game state
			addEntry("players." + indexPlayer + ".gamestate.field", KeyTypes.Integer2DArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.pieces", KeyTypes.ByteArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.colors", KeyTypes.IntegerArray, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.seed", KeyTypes.Long, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.afk", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.state", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.synchronized", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".gamestate.reset", KeyTypes.Byte, KeySendBevahiors.ServerToClient, KeySynchronisations.Never, KeyCompactingTypes.Default);
			
			// Player client game state
			addEntry("players." + indexPlayer + ".client.gamestate.field", KeyTypes.Integer2DArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.pieces", KeyTypes.ByteArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.colors", KeyTypes.IntegerArray, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.afk", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.state", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.synchronized", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
			addEntry("players." + indexPlayer + ".client.gamestate.reset", KeyTypes.Byte, KeySendBevahiors.ClientToServer, KeySynchronisations.Never, KeyCompactingTypes.Default);
		}
	}
	
	/**
	 * Byte reads only bytes[0], so an empty array throws ArrayIndexOutOfBoundsException. ByteArray
	 * returns the very array passed in. Every other type passes the whole array to a method of od.
	 */
	public Object getKeyValue(byte[] bytes, KeyTypes type)
	{
		if(type == KeyTypes.Byte)
			return bytes[0];
		else if(type == KeyTypes.Short)
			return od.byte_(bytes);
		else if(type == KeyTypes.Integer)
			return od.for__2(bytes);
		else if(type == KeyTypes.Long)
			return od.if__6(bytes);
		else if(type == KeyTypes.String)
			return od.int__2(bytes);
		else if(type == KeyTypes.Double)
			return od.true_(bytes);
		else if(type == KeyTypes.ByteArray)
			return bytes;
		else if(type == KeyTypes.ShortArray)
			return od.enum_(bytes);
		else if(type == KeyTypes.IntegerArray)
			return od.goto_(bytes);
		else if(type == KeyTypes.LongArray)
			return od.void_(bytes);
		else if(type == KeyTypes.DoubleArray)
			return od.else_(bytes);
		else if(type == KeyTypes.StringArray)
			return od.try_(bytes);
		else if(type == KeyTypes.Integer2DArray)
			return od.do__25(bytes);
		else if(type == KeyTypes.Double2DArray)
			return od.class_(bytes);
		
		// All fourteen constants are handled above, so this is reached only when type is null.
		throw new RuntimeException("Can not get key value, because the type " + type + " is unknown");
	}
	
	/**
	 * Fixed-width types ignore c and keyName. Variable-width types pass c to a method of od.
	 * ByteArray uses only keyName.
	 */
	public int getKeyValueLength(byte[] c, KeyTypes type, String keyName)
	{
		// ByteArray widths follow the name suffix. Every ByteArray key registered in the
		// constructor matches one of the suffixes: .client.piece matches .piece and gives 4,
		// .gamestate.pieces gives 10, .client.move gives 1, and .setcombo and .client.combochanged
		// each give 0 + 1 + 8 = 9. The checks for .piece and .pieces cannot both match, so their
		// order does not matter. Any other ByteArray name throws.
		if(type == KeyTypes.Byte)
			return 1;
		else if(type == KeyTypes.Short)
			return 2;
		else if(type == KeyTypes.Integer)
			return 4;
		else if(type == KeyTypes.Long)
			return 8;
		else if(type == KeyTypes.String)
			return od.char_(c);
		else if(type == KeyTypes.Double)
			return 8;
		else if(type == KeyTypes.ByteArray)
		{
			// Byte arrays have a fixed length that depends on the key suffix
			if(keyName.endsWith(".piece"))
				return 4;
			else if(keyName.endsWith(".pieces"))
				return 10;
			else if(keyName.endsWith(".gameover"))
				return 2;
			else if(keyName.endsWith(".move"))
				return 1;
			else if(keyName.endsWith(".setcombo"))
				return 0 + 1 + 8;
			else if(keyName.endsWith(".combochanged"))
				return 0 + 1 + 8;
			else
				throw new RuntimeException("ByteArray length could not be calculated because key " + keyName + " is not defined");
		}
		else if(type == KeyTypes.ShortArray)
			return od.break_(c);
		else if(type == KeyTypes.IntegerArray)
			return od.catch_(c);
		else if(type == KeyTypes.LongArray)
			return od.long_(c);
		else if(type == KeyTypes.DoubleArray)
			return od.null_(c);
		else if(type == KeyTypes.StringArray)
			return od.const_(c);
		else if(type == KeyTypes.Integer2DArray)
			return od.case_(c);
		else if(type == KeyTypes.Double2DArray)
			return od.new__2(c);
		
		// Reached only when type is null, since every constant returns above.
		throw new RuntimeException("Can not get key value length, because the type " + type + " is unknown");
	}
	
}
