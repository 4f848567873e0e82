/*
 * Entry point: main builds a GameLoop, whose constructor starts the game thread.
 */
package se.draratia.axelsdiy.tileworld3;

public class Start {

	public Start() {
		
	}
	public static void main(String[] args) {
		new GameLoop();
	}

}
