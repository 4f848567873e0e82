/*
 * Static entry points that the native audio layer can call, one for each callback kind. Each one
 * looks up the Java callback registered for its kind index through ub, keyed by the channel handle
 * or, for file callbacks, by the user value. It then turns raw long addresses into objects, with
 * zero becoming null, and forwards the call. ByteBuffers are switched to native byte order before
 * the callback sees them, and the callback's result is handed back unchanged.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BassProcs extends org.daldador.bass.misc.b {
	/**
	 * Number of callback kinds. The indices below run from 0 to 8 and must stay below this count.
	 */
	public static final int PROC_TYPES = 9;
	
	/**
	 * Kind indices serve both as lookup keys into ub and as the switch labels in procName, so each
	 * must be unique.
	 */
	public static final int STREAMPROC_INDEX = 0;
	public static final int FILECLOSEPROC_INDEX = 1;
	public static final int FILELENPROC_INDEX = 2;
	public static final int FILEREADPROC_INDEX = 3;
	public static final int FILESEEKPROC_INDEX = 4;
	public static final int DOWNLOADPROC_INDEX = 5;
	public static final int SYNCPROC_INDEX = 6;
	public static final int DSPPROC_INDEX = 7;
	public static final int RECORDPROC_INDEX = 8;
	
	@SuppressWarnings("unchecked")
	public static int streamProc(long handle, ByteBuffer buffer, int length, long user) {		
		c streamProc = (c)ub.do__7(STREAMPROC_INDEX, handle, false);
		// A ByteBuffer starts out big-endian, so native order makes multi-byte samples read the
		// way the native side wrote them.
		if(buffer != null)
			buffer.order(ByteOrder.nativeOrder());
		
		return streamProc.do__2(
			handle == 0L ? null : org.daldador.bass.structures.d.for__2(org.daldador.bass.misc.b.do__2(handle)), 
			buffer, 
			length, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}


	@SuppressWarnings("unchecked")
	public static void fileCloseProc(long user) {
		((h)ub.do__7(FILECLOSEPROC_INDEX, user, false)).do__2( 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}


	@SuppressWarnings("unchecked")
	public static long fileLenProc(long user) {
		// File callbacks carry no channel handle, so the lookup is keyed by the user value
		// instead.
		return ((g)ub.do__7(FILELENPROC_INDEX, user, false)).do__2( 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}

	@SuppressWarnings("unchecked")
	public static int fileReadProc(long buffer, int length, long user) {
		// Here buffer is a raw address that is converted like user rather than passed as a
		// ByteBuffer, so no byte order is set.
		return ((f)ub.do__7(FILEREADPROC_INDEX, user, false)).do__2( 
			buffer == 0L ? null : org.daldador.bass.misc.b.do__2(buffer),
			length, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}

	@SuppressWarnings("unchecked")
	public static boolean fileSeekProc(long offset, long user) {
		return ((e)ub.do__7(FILESEEKPROC_INDEX, user, false)).do__2(
			offset, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}

	public static void downloadProc(ByteBuffer buffer, int length, long user) {
		// Unlike the other entry points, the download callback is found by its kind index alone,
		// with no handle or user key.
		j downloadProc = (j)ub.do__6(DOWNLOADPROC_INDEX);
		if(buffer != null)
			buffer.order(ByteOrder.nativeOrder());
		
		downloadProc.do__2( 
			buffer, 
			length,
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);
	}

	@SuppressWarnings("unchecked")
	public static void syncProc(long handle, int channel, int data, long user) {
		b syncProc = (b)ub.do__7(SYNCPROC_INDEX, handle, false);
		// The sync handle goes through structures.c, while channel and data are forwarded
		// unchanged.
		syncProc.do__2( 
			handle == 0L ? null : org.daldador.bass.structures.c.for__2(org.daldador.bass.misc.b.do__2(handle)),
			channel, 
			data, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);		
	}

	@SuppressWarnings("unchecked")
	public static void dspProc(long handle, int channel, ByteBuffer buffer, int length, long user) {
		i dspProc = (i)ub.do__7(DSPPROC_INDEX, handle, false);		
		if(buffer != null)
			buffer.order(ByteOrder.nativeOrder());
		
		dspProc.do__2( 
			handle == 0L ? null : org.daldador.bass.structures.j.for__2(org.daldador.bass.misc.b.do__2(handle)), 
			channel, 
			buffer, 
			length, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);	
	}
	
	@SuppressWarnings("unchecked")
	public static boolean recordProc(long handle, ByteBuffer buffer, int length, long user) {
		d recordProc = (d)ub.do__7(RECORDPROC_INDEX, handle, false);
		if(buffer != null)
			buffer.order(ByteOrder.nativeOrder());
		
		return recordProc.do__2( 
			handle == 0L ? null : org.daldador.bass.structures.f.for__2(org.daldador.bass.misc.b.do__2(handle)), 
			buffer, 
			length, 
			user == 0L ? null : org.daldador.bass.misc.b.do__2(user)
		);		
	}
	
	
	/**
	 * Returns a printable label for a kind index, and any other value yields UNKNOW_ followed by
	 * the number, so 12 gives UNKNOW_12.
	 */
	public static String procName(int type) {
		switch(type) {
			case STREAMPROC_INDEX:		return "STREAMPROC";
			case FILECLOSEPROC_INDEX: 	return "FILECLOSEPROC";
			case FILELENPROC_INDEX: 	return "FILELENPROC";
			case FILEREADPROC_INDEX: 	return "FILEREADPROC";
			case FILESEEKPROC_INDEX: 	return "FILESEEKPROC";
			case DOWNLOADPROC_INDEX: 	return "DOWNLOADPROC";
			case SYNCPROC_INDEX: 		return "SYNCPROC";
			case DSPPROC_INDEX: 		return "DSPPROC";
			case RECORDPROC_INDEX: 		return "RECORDPROC";
		}
		
		return new StringBuffer("UNKNOW_").append(type).toString();
	}
	
}
