/*
 * Holds seven byte constants with the distinct values 0 to 6, declared out of numeric order; the
 * class has no other members.
 */
package unnamed;

public final class Kind
{
    public static final byte TYPE_3 = 3;
    public static final byte TYPE_2 = 2;
    public static final byte TYPE_6 = 6;
    public static final byte TYPE_0 = 0;
    public static final byte TYPE_1 = 1;
    public static final byte TYPE_4 = 4;
    public static final byte TYPE_5 = 5;
}
