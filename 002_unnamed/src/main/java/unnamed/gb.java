/*
 * Callback interface taking mb states and an ip container; it holds no behaviour itself.
 */
package unnamed;

public interface gb {
    void if__2(mb newState);

    void case_();

    void do__2();

    void if__3(ip stateContainer);

    void do__3(mb state);
}
