// Stand-in for the Pointer handle of the Java binding of the BASS audio library (outside code).
package org.daldador.bass.misc;

public final class w {
}
