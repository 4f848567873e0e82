/*
 * Computer-controlled playfield on zr. On entering xy.for_, and whenever the nh callback set in
 * the constructor fires, it charges moveTime and submits copies of for_, null_ and the field to a
 * shared background evaluator. Each step banks rc.false_ of time and spends it in waits. Whenever
 * a result is pending, each wait first issues one move toward it: tickTime after a repeated move
 * and dropTime after a changed one. skill sets all three delays and feeds the danger value.
 */
package unnamed;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;


public final class sw extends zr {
   public hab evaluator;
   public ir.Move lastMove;
   /**
    * Daemon threads at minimum priority, so pending evaluations never keep the JVM alive; the
    * SynchronousQueue hands each task straight to a thread, creating new ones as needed.
    */
   public static ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 2147483647, 8L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
      public Thread newThread(Runnable t) {
         Thread thread;
         (thread = new Thread(t, qv.this_(""))).setDaemon(true);
         thread.setPriority(1);
         return thread;
      }
   });
   public double decayTime;
   public float skill;
   public double moveTime;
   public double dropTime;
   public double tickTime;
   public Future<mw> pendingMove;

   public void if__2(float skill) {
      this.skill = skill;
      // Worked numbers: skill 1 gives 1.2 - 1.18 = 0.02 s, skill 0 gives 1.2 s, and skill 0.5
      // gives 1.2 - 1.18 * 0.75 = 0.315 s.
      this.moveTime = 1.2D - 1.18D * (double)(1.0F - (1.0F - this.skill) * (1.0F - this.skill));
      float f = 0.02F + 0.25F * (1.0F - skill);
      // Jitter factor lies in [1 - f/2, 1 + f/2); at skill 1, f is 0.02, so moveTime varies by up
      // to 1 %.
      this.moveTime *= Math.random() * (double)f + (double)(1.0F - f * 0.5F);
      this.dropTime = 0.09D + (double)(1.0F - skill) * 0.06D;
      this.tickTime = 0.05D + (double)(1.0F - skill) * 0.03D;
   }

   private ir.Move chooseMove() throws Exception {
      // get() blocks until the evaluation ends. The target is compared with the live for_: a void_
      // of 3 against 0 gives Move.if_, any other void_ difference gives Move.else_, then a larger
      // false_ gives float_, a smaller one for_, and an equal one class_.
      return ((mw)this.pendingMove.get()).void_ == 3 && this.for_.void_ == 0?ir.Move.if_:(((mw)this.pendingMove.get()).void_ != this.for_.void_?ir.Move.else_:(((mw)this.pendingMove.get()).false_ > this.for_.false_?ir.Move.float_:(((mw)this.pendingMove.get()).false_ < this.for_.false_?ir.Move.for_:ir.Move.class_)));
   }

   public sw(bg game, to renderer) {
      super(game, renderer, new LinkedList());
      this.for_();
      this.if__2(1.0F);
      this.this__13(xy.final_);
      this.evaluator = new fv();
      this.int__2(new nh() {
         @Override
         public void this__2(mw piece) {
            // Charging moveTime drives decayTime negative, so no move is made until steps have
            // banked that time back.
            sw.this.decayTime -= sw.this.moveTime;
            sw.this.computeMove();
         }
      });
      this.for_ = this.const_();
      this.null_ = this.const_();
   }

   @Override
   public boolean this__2() throws Exception {
      super.this__2();
      this.super_();
      if(char_ != xy.for_) {
         return false;
      } else {
         this.decayTime += (double)rc.false_;

         // Repeating the same move waits tickTime, a new one waits dropTime
         for(double wait = this.tickTime; this.decayTime > wait; ) {
            if(this.pendingMove != null) {
               ir.Move move = this.chooseMove();
               wait = move == this.lastMove?this.tickTime:this.dropTime;
               this.lastMove = move;
               this.this__12(move);
            }

            // Time is spent even with nothing pending, so the bank cannot pile up while the
            // evaluator works.
            this.decayTime -= wait;
         }

         this.final_();
         this.int_(rc.false_);
         return false;
      }
   }

   @Override
   public void this__13(xy state) {
      super.this__13(state);
      if(char_ == xy.for_) {
         this.decayTime -= this.moveTime;
         computeMove();
      }

   }

   private void computeMove() {
      if(char_ != xy.for_) {
         return;
      } else if(executor.isShutdown()) {
         throw new RuntimeException();
      } else {
         // The earlier request is cancelled first, so pendingMove always refers to the latest
         // submission.
         this.cancelPending();
         if(this.for_ == null) {
            throw new RuntimeException();
         } else if(this.null_ == null) {
            throw new RuntimeException();
         } else if(super_ == null) {
            throw new RuntimeException();
         } else {
            // The callable reads only these final locals, taken on this thread before submission,
            // not the live fields.
            final mw cell = this.for_.clone();
            final mw next = this.null_.clone();
            final int[][] matrix = xc.this__3(super_);
            // Through Math.min, an else_ of 6 or more makes the second term zero.
            final float danger = xc.this_(1.0F - xc.this_(this.skill * 2.5F, 0.0F, 1.0F) + 1.0F - Math.min(1.0F, this.else_ / 6.0F), 0.0F, 1.0F);
            final hab eval = this.evaluator.this__2();
            this.pendingMove = executor.submit(new Callable() {
               public mw call() throws Exception {
                  return eval.this__5(cell, next, matrix, danger, true);
               }
            });
         }
      }
   }

   private void cancelPending() {
      if(pendingMove == null) {
         return;
      } else {
         // cancel(true) may interrupt a running evaluation; clearing the field means no cancelled
         // result is read.
         this.pendingMove.cancel(true);
         this.pendingMove = null;
      }
   }
}
