/*
 * Setter contract for a position, angle, sharpness, number, timeout, visual style, sound and
 * animation.
 */
package unnamed;

public interface kb {
	
    void for__6(float x);

    void else_(int angle);

    void char_(int howSharp);
    
    void case_(int correctNo);

    void if__3(float timeout);
    
    void byte__2(int visualStyle);
    
    void try_(int sound);

    void new_(int animation);

}
