package unnamed;

/**
 * Arguments differ by callback. Sync, join and release callbacks pass slot numbers; add and remove
 * callbacks pass player ids.
 */
public interface r {

    void beforeSync(int id);
    
    void afterSync(int id);
    
    void playerAdded(int id);
    
    void playerRemoved(int id);
    
    void playerJoined(int id);
    
    void slotReleased(int id);
    
}
