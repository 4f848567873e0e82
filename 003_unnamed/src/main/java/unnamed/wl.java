/*
 * Wraps one inner element and offsets it along try_ by the track value divided by FRAMES, so each
 * track step moves inner by 0.05. The layout calls int_ and this__19 recompute the track range
 * from how far inner.void__2 exceeds case_, and they return the track to its end if it was there
 * before.
 */
package unnamed;

public class wl extends eo implements d
{
    private static final float FRAMES = 20f;
    public al inner;
    public fm track;

    @Override
    public void this__15(boolean topMost, float alpha)
    {
        if (new__2(track))
        {
            track.int__4(topMost, alpha * track.break_());
        }
        this__12(Float.NEGATIVE_INFINITY, 0, Float.POSITIVE_INFINITY, case_);
        inner.int__4(topMost, alpha * inner.break_());
        float_();
    }

    public void this_(eo area)
    {
        if (inner == null)
        {
            area.new_ = 0;
            area.void__2 = 0;
            return;
        }
        area.new_ = inner.new_;
        area.void__2 = inner.void__2;
    }

    public boolean final_()
    {
        return new__2(track) ? track.getValue() == track.getMaxValue() - 1 : false;
    }

    public boolean if_()
    {
        return new__2(track);
    }

    public wl(al inner)
    {
        super(new he());
        this.inner = inner;
        track = new fm(5);
        track.addListener(new p()
        {
            @Override
            public void this_(al track)
            {
                wl.this.inner.do__4(wl.this.true_, wl.this.try_ - (wl.this.track.getValue()) / FRAMES);
            }
        });
        const__4(this.inner);
        this__22(this);
    }

    public void int_(eo parent)
    {
        // Read before refreshTrack changes the maximum, so a track that sat at its end is put back
        // at the end afterwards.
        boolean trackReached = final_();

        refreshTrack();
        inner.do__4(parent.true_, parent.try_ - (track.getValue()) / FRAMES);
        if (new__2(track))
        {
            track.do__4(parent.true_ + break_ - track.new_, parent.try_);
            track.this__19(track.new_, parent.case_);
            // With a track present, inner loses the track width plus 0.1 so the two do not
            // overlap.
            inner.this__19(parent.break_ - track.break_ - 0.1f, inner.void__2);
        }
        else
        {
            inner.this__19(parent.break_, inner.void__2);
        }

        if (trackReached)
        {
            int__2();
        }
    }

    public void int__2()
    {
        track.setValue(track.getMaxValue());
    }

    private void refreshTrack()
    {
        // Twenty steps per unit of overflow plus 0.2 slack: inner.void__2 of 10 with case_ 8 gives
        // 2.2 and a maximum of 44; at zero or below, for__3 is applied instead of const__4.
        float frames = inner.void__2 - case_ + 0.2f;
        track.setMaxValue((int) (FRAMES * frames));
        if (frames > 0)
        {
            if (!new__2(track))
            {
                const__4(track);
            }
        }
        else
        {
            if (new__2(track))
            {
                for__3(track);
            }
        }
    }

    @Override
    public void this__19(float width, float height)
    {
        boolean trackReached = final_();

        super.this__19(width, height);
        refreshTrack();

        if (trackReached)
        {
            int__2();
        }
    }

    @Override
    public void final__5(int d)
    {
        // Integer division: d from -7 to 7 changes nothing, while d of 120 lowers the value by 15
        // steps.
        track.setValue(track.getValue() - d / 8);
    }

    @Override
    public boolean void_()
    {
        return true;
    }
}
