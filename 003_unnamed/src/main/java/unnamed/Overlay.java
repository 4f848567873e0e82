/*
 * Subclass of eo built on a new he, running its inherited this__15 between two extra calls.
 */
package unnamed;

public final class Overlay extends eo
{

    public Overlay()
    {
        super(new he());
    }

    @Override
    public void this__15(boolean mouseInside, float a)
    {
        // Called before the inherited step, with negative and positive infinity as first and third
        // arguments.
        this__12(Float.NEGATIVE_INFINITY, 0, Float.POSITIVE_INFINITY, case_);
        super.this__15(mouseInside, a);
        float_();
    }

}
