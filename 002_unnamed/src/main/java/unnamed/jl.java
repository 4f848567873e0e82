/*
 * Wraps one icon object chosen from the Icon enum and passes drawing and resizing on to it. The
 * constructor builds the icon for the requested kind, then sizes it through int__3. Later if__9
 * and int__3 calls both go to that same icon object, so the wrapper draws nothing of its own.
 */
package unnamed;

public final class jl extends xf
{
    public jl(final Icon icon, final float byte_, final float int_)
    {
        // Each of the 13 constants has a case, so icon is set for any non-null value; a null icon
        // makes the switch throw NullPointerException. The award kinds all share yj and differ
        // only in the character string they pass.
        switch (icon)
        {
            case ERROR: {
                this.icon = new xj(byte_, int_);
                break;
            }
            case QUESTION: {
                this.icon = new uj(byte_, int_);
                break;
            }
            case ARROW_UP: {
                this.icon = new zj(byte_, int_);
                break;
            }
            case ARROW_DOWN: {
                this.icon = new ck(byte_, int_);
                break;
            }
            case WAIT: {
                this.icon = new tj(byte_, int_);
                break;
            }
            case INFO: {
                this.icon = new wj(byte_, int_);
                break;
            }
            case PRESS_A_KEY: {
                this.icon = new vj(byte_, int_);
                break;
            }
            case AWARD_WINNER: {
                this.icon = new yj("\u2654", byte_, int_);
                break;
            }
            case AWARD_FASTEST: {
                this.icon = new yj("\u27a0", byte_, int_);
                break;
            }
            case AWARD_MOST_LINES_SENT: {
                this.icon = new yj("\u2620", byte_, int_);
                break;
            }
            case AWARD_LEAST_LINES_SENT: {
                this.icon = new yj("\u262e", byte_, int_);
                break;
            }
            case AWARD_MOST_LINES_RECEIVED: {
                this.icon = new yj("\u2691", byte_, int_);
                break;
            }
            case AWARD_HIGHEST_COMBO: {
                this.icon = new yj("\u2622", byte_, int_);
                break;
            }
        }
        // Must come after the switch, because int__3 dereferences icon.
        this.int__3(byte_, int_);
        this.void_ = byte_;
        this.enum_ = int_;
    }

    @Override
    public void if__9(final boolean b, final float n)
    {
        this.icon.if__9(b, n);
    }

    @Override
    public void int__3(final float byte_, final float int_)
    {
        // Skips the work when the size is unchanged, so the icon is only told about real size
        // changes.
        if (this.byte_ == byte_ && this.int_ == int_) {
            return;
        }
        super.int__3(byte_, int_);
        this.icon.do__2(byte_, int_);
    }
    
    public enum Icon
    {
        ERROR, 
        QUESTION, 
        ARROW_UP, 
        ARROW_DOWN, 
        WAIT, 
        INFO, 
        PRESS_A_KEY, 
        AWARD_WINNER, 
        AWARD_FASTEST, 
        AWARD_MOST_LINES_SENT, 
        AWARD_LEAST_LINES_SENT, 
        AWARD_MOST_LINES_RECEIVED, 
        AWARD_HIGHEST_COMBO;
    }
    
    private sj icon;
}
