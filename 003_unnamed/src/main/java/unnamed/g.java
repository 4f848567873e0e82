package unnamed;

/** Answer to a join, leave or login request: the result, or why there is none. */
public interface g<T> {

	public void this_(T result);

	public void this__2(T result, Reason reason);

	/** int_ means success; the others are the reasons a request fails */
	public enum Reason {
		int_, if_, catch_, void_, else_, for_, class_, case_, const_, null_, float_, final_, false_, do__2, super_
	}
}
