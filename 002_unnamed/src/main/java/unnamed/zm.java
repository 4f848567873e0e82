/*
 * Abstract class that implements hb and adds no members of its own.
 */
package unnamed;

public abstract class zm
    implements hb
{}
