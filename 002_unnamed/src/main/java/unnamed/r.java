package unnamed;

/**
 * Arguments differ by callback. Sync, join and release callbacks pass slot numbers; add and remove
 * callbacks pass player ids.
 */
public interface r {

    void try_(int id);
    
    void for_(int id);
    
    void do__2(int id);
    
    void if__2(int id);
    
    void new_(int id);
    
    void int_(int id);
    
}
