// Stand-in for a native handle type of the Java binding of the BASS audio library (outside code).
package org.daldador.bass.structures;

public final class y {
}
