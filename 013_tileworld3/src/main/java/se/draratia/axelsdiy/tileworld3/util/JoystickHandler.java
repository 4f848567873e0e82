/*
 * Polls joystick slots on its own thread, which the constructor starts at once. The run loop adds
 * elapsed nanoseconds to a tick count and runs tick twice a second, recording how many ticks ran
 * in each second. stop clears the volatile flag so the loop ends.
 */
package se.draratia.axelsdiy.tileworld3.util;

import org.lwjgl.glfw.GLFW;

public class JoystickHandler implements Runnable {

	private int updatesPerSek = 0;
	private volatile boolean running = true;
	
	public JoystickHandler(){
		Thread pollingThread = new Thread(this);
		pollingThread.setName("JoystickHandlerThread");
		pollingThread.start(); 
	}
	
	@Override
	public void run() {
		long lastTime = System.nanoTime();
        // Each tick is half a second. If 1.2 s passes, delta reaches 2.4, two ticks run and 0.4
        // carries over.
        double nsPerTick = 1000000000.0D/2D;

        int ticks = 0;

        long lastTimer = System.currentTimeMillis();
        double delta = 0.0;

        while (running) {
            long now = System.nanoTime();
            delta += (now - lastTime) / nsPerTick;
            lastTime = now;
            while (delta >= 1){
            	ticks++;
                tick();
                delta--;
            }
           
    		//count the ticks done during the last second
    		if(System.currentTimeMillis() - lastTimer >= 1000){
    			lastTimer += 1000;
    			setUpdatesPerSek(ticks);
    			ticks = 0;
    		}
        }
	}
	
	private void tick() {
		System.out.println("JoystickHandler loop");
		for(int joyNr = 0; joyNr <= GLFW.GLFW_JOYSTICK_LAST; joyNr++){
			System.out.print(GLFW.glfwJoystickPresent(joyNr)+"   ");
		}
		System.out.println();
	}
	
	public void stop(){
		running = false;
	}

	public int getUpdatesPerSek() {
		return updatesPerSek;
	}

	public void setUpdatesPerSek(int updatesPerSek) {
		this.updatesPerSek = updatesPerSek;
	}
}
