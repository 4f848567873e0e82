/*
 * Holds a name set in the constructor and returned by do__2.
 */
package unnamed;

public final class mp {
    private String name;

    public mp(String name) {
        this.name = name;
    }

    public String do__2() {
        return this.name;
    }

}
