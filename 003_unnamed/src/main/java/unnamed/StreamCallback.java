package unnamed;

import org.daldador.bass.misc.w;

/**
 * Callback receiving a BASS structure, two integer values and a BASS misc object.
 */
public interface StreamCallback {

	void invoke(org.daldador.bass.structures.u stream, int data, int data_2, w optional);

}
