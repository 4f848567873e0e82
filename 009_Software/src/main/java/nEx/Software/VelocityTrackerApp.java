/*
 * Starts the swipe demo in a 480 by 320 JOGL desktop window.
 */
package nEx.Software;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class VelocityTrackerApp
{
	public static void main(String[] args)
	{
		new JoglApplication(new VelocityTrackerGame(), "VelocityTracker Test", 480, 320, false);
	}
}
