package unnamed;

public interface Updatable extends t {
    /**
     * Adds a parameterless update and a completion check to t.
     */
    void update();
    boolean isFinished();
}
