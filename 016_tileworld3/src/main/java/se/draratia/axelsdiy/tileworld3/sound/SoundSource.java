/*
 * Declares a sound source whose Play and kill methods have empty bodies, so calling either one has
 * no effect.
 */
package se.draratia.axelsdiy.tileworld3.sound;

public class SoundSource {

    public void Play() {
        
    }
    
    public void kill() {
        
    }
}
