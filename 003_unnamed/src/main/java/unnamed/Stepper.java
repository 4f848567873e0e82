package unnamed;

import java.io.IOException;

public interface Stepper
{
	public void finish();

	public int count();

	public void update() throws IOException;

	public boolean isDone();
}
