/*
 * Declares a subclass of ng that adds no fields, methods or constructors.
 */
package unnamed;

public class dk extends ng
{
}
