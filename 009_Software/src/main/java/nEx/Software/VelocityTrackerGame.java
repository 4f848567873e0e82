/*
 * Shows on-screen text reporting swipe velocities, measured by one VelocityTracker per touch
 * pointer. The input processor feeds touch down, drag and up events, stamped with wall-clock
 * milliseconds, into that pointer's tracker and computes velocity on release. Each event queues a
 * pooled message that lives for 2.5 seconds. render copies the queued messages under a lock, draws
 * each on its own line under the fixed hint text, and frees expired ones.
 */
package nEx.Software;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

import nEx.Software.Utilities.SimpleInputProcessor;

public class VelocityTrackerGame implements ApplicationListener
{
	@Override public void create()
	{
		Gdx.input.setInputProcessor(Processor);
		// Passing true flips the glyphs so they read upright under the y-down projection set in
		// resize.
		Font = new BitmapFont(true);
		FontCache = new BitmapFontCache(Font);
		Batch = new SpriteBatch();
		// The hint is laid out once here and redrawn from the cache every frame.
		FontCache.setText("Swipe screen to see VelocityTracker readings...", 10, 10);
	}

	@Override public void dispose() { }
	@Override public void pause() { }
	@Override public void resume() { }
	@Override public void render()
	{
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		Batch.begin();
		
		// Messages are snapshotted into MessagesCopy under the lock, so drawing and expiry walk a
		// separate list while removals go to Messages itself.
		synchronized(Messages)
		{
			if (!Messages.isEmpty())
				MessagesCopy.addAll(Messages);
		}
		
		if (!MessagesCopy.isEmpty())
		{
			for (int i = 0; i < MessagesCopy.size(); ++i)
			{
				TransientMessage Message = MessagesCopy.get(i);
				// Line i sits i+1 line heights below y=10, leaving the first line to the hint; for
				// example, the third message (i=2) goes three line heights down.
				Font.draw(Batch, Message.Message, 10, 10+(Font.getLineHeight()*1)*(i+1));
				
				// An expired message is still drawn this frame before it returns to the pool and
				// leaves Messages.
				if (Message.Death < System.currentTimeMillis())
				{
					TransientMessagePool.free(Message);
					Messages.remove(Message);
				}
			}
			// Clearing the copy stops it from collecting duplicates across frames.
			MessagesCopy.clear();
		}
		
		FontCache.draw(Batch);
		Batch.end();
	}

	/**
	 * Puts the origin at the top-left with y growing downward, matching touch coordinates.
	 */
	@Override public void resize(int w, int h) { Batch.getProjectionMatrix().setToOrtho(0, w, h, 0, 0, 1); }

	
	
	
	protected InputProcessor				Processor = new SimpleInputProcessor() {
		@Override public boolean			touchUp(int screenX, int screenY, int pointer, int button)
		{
			VelocityTracker					Tracker;
			Tracker = PointerTrackers.get(pointer);
			if (Tracker == null)
			{
				PointerTrackers.put(pointer, new VelocityTracker());
				Tracker = PointerTrackers.get(pointer);
			}
			// The release point is added before compute so that the final segment counts toward
			// the velocity.
			Tracker.add(screenX, screenY, System.currentTimeMillis());
			Tracker.compute();
			
			TransientMessage Message = TransientMessagePool.obtain();
			Message.Death = System.currentTimeMillis() + 2500;
			Message.Message = "Stopped Tracking Pointer " + pointer + "; " + "Computed Velocity: " 
				+ Tracker.getVelocityX() + "," + Tracker.getVelocityY();
			Messages.add(Message);
			
			return false;
		}
		
		@Override public boolean		touchDown(int screenX, int screenY, int pointer, int button)
		{
			VelocityTracker					Tracker;
			Tracker = PointerTrackers.get(pointer);
			if (Tracker == null)
			{
				PointerTrackers.put(pointer, new VelocityTracker());
				Tracker = PointerTrackers.get(pointer);
			}
			else
			{
				// A reused tracker is cleared so that a new touch never averages with samples from
				// the previous gesture.
				Tracker.clear();
			}
			Tracker.add(screenX, screenY, System.currentTimeMillis());
			
			TransientMessage Message = TransientMessagePool.obtain();
			Message.Death = System.currentTimeMillis() + 2500;
			Message.Message = "Started Tracking Pointer " + pointer + "; ";
			Messages.add(Message);
			
			return false;
		}
		
		@Override public boolean		touchDragged(int screenX, int screenY, int pointer)
		{
			VelocityTracker					Tracker;
			Tracker = PointerTrackers.get(pointer);
			if (Tracker == null)
			{
				PointerTrackers.put(pointer, new VelocityTracker());
				Tracker = PointerTrackers.get(pointer);
			}
			// Drag samples only accumulate here; velocity is computed once, in touchUp.
			Tracker.add(screenX, screenY, System.currentTimeMillis());
			
			return false;
		}
		
		// Trackers are keyed by pointer index, created lazily by whichever event comes first, and
		// kept for reuse across gestures.
		private IntMap<VelocityTracker>		PointerTrackers = new IntMap<VelocityTracker>(2);
	};
	
	
	TransientMessagePool					TransientMessagePool = new TransientMessagePool();
	ArrayList<TransientMessage>				Messages = new ArrayList<>();
	ArrayList<TransientMessage>				MessagesCopy = new ArrayList<>();
	SpriteBatch								Batch;
	BitmapFontCache							FontCache;
	BitmapFont								Font;
	
	
	
	
	/**
	 * Holds one display line and the wall-clock millisecond time after which render discards it.
	 */
	public class TransientMessage
	{
		long								Death;
		String								Message;
	}
	
	/**
	 * Each touch event obtains a message from this pool, reusing instances that render has freed.
	 */
	public class TransientMessagePool extends Pool<TransientMessage>
	{
		@Override protected TransientMessage	newObject()
		{
			return new TransientMessage();
		}
	}
}
