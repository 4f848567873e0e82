/*
 * Queue of incoming lines for one player. do__13 adds pending lines, do__12 first cancels pending
 * lines with the penalty reported by byte_ and passes on the rest, and each do__14 step lowers the
 * gravity timer and spawns one pending line per 0.25 of timer used. Each change in the pending
 * count is reported to all outputs in if__2, and char__2 and enum_ register and unregister the
 * object with bd.
 */
package unnamed;


import java.util.LinkedList;

public class jp extends xn implements k, ib {

    /**
     * Count of pending lines still to spawn.
     */
    public int try_ = 0;
    public bn byte_;
    /**
     * Timer that has to fall to zero or below before the next pending line spawns.
     */
    public double gravity = 0.0;
    public LinkedList<fb> if__2 = new LinkedList<fb>();
    public boolean running;
    public int int_;

    public jp(bn byte_) {
        this.byte_ = byte_;
    }

    public jp long_() {
        return new kp(new cn());
    }

    public void try__3(int playerId) {
    }

    public void case__2() {
    }

    public void byte__2(int playerId) {
    }

    public void char_(int playerId) {
    }

    public void for__7(int playerId, int[] spots) {
    }

    public void for__6(int playerId, double y) {
    }

    public void if__10(ib.StoneMovement movementType, byte stone) {
    }

    /**
     * Stores the id later passed to byte_ when the penalty is computed.
     */
    public void do__8(int pid, double ownAttackRateWeight) {
        this.int_ = pid;
    }

    public void new__3(int playerId) {
    }

    /**
     * The first argument is a line count; from an empty queue, 2 sets gravity to 2.0 and reports
     * the counts (1, 0), then (2, 1).
     */
    public void do__13(int pid, double ownAttackRateWeight, int[] spots) {
        if (this.try_ == 0) {
            this.gravity = 2.0;
        }
        for (int i = 0; i < pid; i++) {
            ++this.try_;
            for (fb output : this.if__2) {
                ((fb) output).if__4(this.try_, this.try_ - 1);
            }
        }
        if (pid > 0) {
            for (fb output : this.if__2) {
                ((fb) output).int__3(this.try_);
            }
        }
    }

    @Override
    public void do__12(int[] lines) {
        // A positive penalty caps the spawn delay at no less than 0.5.
        int penalty = this.byte_.if__4(this.int_,lines.length);
        if(penalty > 0){
            gravity  = Math.max(gravity,0.5);
          
        }
        // pending lines are cancelled first
        while (this.try_ > 0 && penalty > 0) {
            // With 3 pending and a penalty of 5, all 3 are cancelled and the remaining 2 go to the
            // outputs' do__9.
            --this.try_;
            --penalty;
            for (fb output : this.if__2) {
                ((fb) output).for__2(1, 0);
                ((fb) output).if__4(this.try_, this.try_ + 1);
            }
        }
        if (penalty > 0) {
            for (fb output : this.if__2) {
                ((fb) output).do__9(penalty, lines);
            }
        }
    }

    /**
     * Reports the drop to zero pending, then clears the queue and the timer.
     */
    public void goto_() {
        for (fb output : this.if__2) {
            ((fb) output).if__4(0, this.try_);
        }
        this.try_ = 0;
        this.gravity = 0.0;
    }

    @Override
    public void enum_() {
        // The running flag makes stopping and starting idempotent.
        if (!this.running) {
            return;
        }
        super.enum_();
        this.running = false;
        bd.do__2(this);
    }

    @Override
    public void char__2() {
        if (this.running) {
            return;
        }
        super.char__2();
        this.running = true;
        this.gravity = 0.0;
        bd.if__2(this);
        this.byte_.do__3(cd.if__2());
    }

    @Override
    public boolean do__15(float tpf) throws Exception {
        return false;
    }

    @Override
    public boolean do__14() throws Exception {
        // The timer never goes below zero.
        this.gravity -= STEP;
        this.gravity = Math.max(this.gravity, 0.0);
        while (this.gravity <= 0.0 && this.try_ > 0) {
            int[] spots = fp.do__3();
            this.int__5(1, spots);
            --this.try_;
            for (fb output : this.if__2) {
                ((fb) output).if__4(this.try_, this.try_ + 1);
            }
            // Each spawned line adds 0.25, so at STEP 0.0125 the next line waits 20 steps.
            this.gravity += 0.25;
        }
        return false;
    }
}
