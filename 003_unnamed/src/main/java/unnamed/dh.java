/*
 * Wraps an action and a target and runs one activation sequence for both key input (this__13) and
 * the coordinate call new__3: it calls if_() on ve.int_(), hands the target, then itself with the
 * action and 0.0F, to enum_, and passes enum_ to xc.this__11.
 */
package unnamed;

public final class dh extends vk
{
    private vk action;
    private zn target;

    public dh(vk action, zn target)
    {
        this.action = action;
        this.target = target;
    }


    @Override
    public boolean void_()
    {
        return true;
    }

    @Override
    public void extends_()
    {
    }

    private void activate()
    {
        ve.int_().if_();
        enum_.this__14(target);
        enum_.this__7(this, action, 0.0F);
        xc.this__11(enum_);
    }

    @Override
    public boolean this__13(al event, int key, char c)
    {
        // Every key reports itself as handled.
        activate();
        return true;
    }

    @Override
    public void new__3(float x, float y)
    {
        activate();
    }

    @Override
    public void abstract_()
    {
    }

}
