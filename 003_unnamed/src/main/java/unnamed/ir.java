/*
 * Drives one player's pieces from the keyboard on top of zr: if__2 handles key presses, this__7
 * handles releases and this__2 runs each tick. The bindings, startY and dropInterval are read
 * through rd for source.for_. A left or right press becomes the held key, which this__2 repeats
 * while the key stays down. Holding hard drop sets lockPending, and this__2 then steps down on a
 * timer. When isLowest fails, soft drop, hard drop and the pending drop notify the c listeners
 * instead of moving.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.lwjgl.input.Keyboard;

public final class ir extends zr {
   private int heldKey;
   /**
    * Time counted toward the next automatic step while lockPending holds; long_ resets it to
    * dropInterval - startY, and a hard drop or entering xy.for_ sets it to 0.
    */
   private float dropTimer;
   private boolean lockPending;
   private int leftKey;
   private int softDropKey;
   private int rightKey;
   private float startY;
   private int stepCount;
   private float dropInterval;
   private int rotateKey;
   /**
    * Time toward the next repeat of heldKey. It starts at dropInterval - startY, so the first
    * repeat comes after startY and later ones every dropInterval, e.g. startY .2 and interval .05
    * start it at -.15.
    */
   private float dropAccum;
   private static final float SPEED_FACTOR = 0.83F;
   public boolean mirrored = false;
   private int rotateBackKey;
   private int hardDropKey;

   public ir(bg source, to target, List<ds> items, xy state) {
      super(source, target, items);
      // Each binding is looked up by source.for_.false_ joined with a qv.this_ suffix.
      this.try_ = od.this__3(source.for_);
      this.leftKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.rightKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.rotateKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.rotateBackKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.hardDropKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.softDropKey = rd.this_(source.for_.false_ + qv.this_(""));
      this.startY = rd.if__3(source.for_);
      this.dropInterval = rd.final__2(source.for_);
      // for_ and null_ come from separate const_() calls; long_ increments the for_ counter on
      // both.
      this.for_ = this.const_();
      this.null_ = this.const_();
      this.for_();
      this.this__13(state);
   }

   /**
    * True for any of the six bindings or key 60, the same keys if__2 acts on.
    */
   public boolean isControlKey(int key) {
      if (key == this.hardDropKey) {
         return true;
      } else if (key == 60) {
         return true;
      } else if (key != this.leftKey && key != this.rightKey && key != this.softDropKey && key != this.rotateBackKey && key != this.rotateKey) {
         return false;
      } else {
         return true;
      }
   }

   // True when no other active player is more than three rows below this one.
   private boolean isLowest() {
      if (!this.enum_.return_) {
         return true;
      } else {
         // Only entries in xy.for_ count. With none, lowest stays Integer.MAX_VALUE and lowest + 3
         // wraps to a negative int, so the check fails for any non-negative else_.
         int lowest = Integer.MAX_VALUE;

         for(Iterator iterator = this.enum_.const_.values().iterator(); iterator.hasNext();) {
            zr other = (zr)iterator.next();
            if (other.char_ == xy.for_ && lowest > other.else_) {
               lowest = other.else_;
            }
         }

         // E.g. with lowest 10, the result is true for else_ up to 13.
         return this.else_ <= lowest + 3;
      }
   }

   private void setHeldKey(int key) {
      this.heldKey = key;
      this.dropAccum = -this.startY + this.dropInterval;
   }

   public final void long_() {
      this.dropTimer = -this.startY + this.dropInterval;
      super.long_();
      // Once short_ exceeds enum_.short_, each call bumps both for_ counters and goto_, 16 times
      // at most in total, sends a jy to enum_ and calls if_ on every listener.
      if (this.short_ > this.enum_.short_ && this.goto_ < 16) {
         ++this.for_.for_;
         ++this.null_.for_;
         ++this.goto_;
         this.enum_.this__9(new jy(this.true_));

         c listener;
         // The loop body is empty; the update clause calls if_ on each listener just fetched.
         for(Iterator iterator = this.long_.iterator(); iterator.hasNext(); listener.if_()) {
            listener = (c)iterator.next();
         }
      }

   }

   public final boolean if__2(int key) {
      Iterator iterator;
      c listener;
      if (key == this.hardDropKey) {
         if (this.isLowest()) {
            // The automatic drop in this__2 starts from the next tick, and releasing the key
            // clears lockPending.
            this.lockPending = true;
            this.dropTimer = 0.0F;
         } else {
            for(iterator = this.long_.iterator(); iterator.hasNext(); listener.char_()) {
               listener = (c)iterator.next();
            }
         }

         return true;
      } else if (key == 60) {
         // Switches to xy.if_ only from xy.for_, final_ or float_ and only while enum_.else_
         // holds; the key is consumed either way.
         if (this.char_ != xy.for_ && this.char_ != xy.final_ && this.char_ != xy.float_ || !this.enum_.else_) {
            return true;
         } else {
            this.this__13(xy.if_);
            return true;
         }
      } else if (key != this.leftKey && key != this.rightKey && key != this.softDropKey && key != this.rotateBackKey && key != this.rotateKey) {
         return false;
      } else if (this.char_ == xy.false_) {
         if (key == this.leftKey || key == this.rightKey) {
            this.setHeldKey(key);
            return true;
         } else {
            return false;
         }
      } else if (this.char_ != xy.for_ && this.char_ != xy.if_) {
         return false;
      } else {
         // Counts handled presses; this__13 checks for zero when the state becomes xy.else_.
         ++this.stepCount;
         if (this.char_ == xy.if_) {
            // In xy.if_ any bound key leaves that state: to xy.case_ when const_ is null and
            // enum_.false_ holds, otherwise to xy.final_.
            if (this.const_ == null && this.enum_.false_) {
               this.this__13(xy.case_);
            } else {
               this.this__13(xy.final_);
            }

            return true;
         } else {
            if (key == this.leftKey || key == this.rightKey) {
               this.setHeldKey(key);
            }

            // A soft drop is refused with a listener notification while isLowest fails; left and
            // right still move.
            if (key == this.softDropKey && !this.isLowest()) {
               for(iterator = this.long_.iterator(); iterator.hasNext(); listener.char_()) {
                  listener = (c)iterator.next();
               }

               return true;
            } else {
               this.this__12(this.moveFor(key));
               return true;
            }
         }
      }
   }

   private zr.Move moveFor(int key) {
      if (key == this.leftKey) {
         // mirrored swaps left with right and the two rotations with each other.
         return this.mirrored ? zr.Move.float_ : zr.Move.for_;
      } else if (key == this.rightKey) {
         return this.mirrored ? zr.Move.for_ : zr.Move.float_;
      } else if (key == this.hardDropKey) {
         // A hard drop through this method also zeroes return_, as the automatic step in this__2
         // does.
         this.return_ = 0.0F;
         return zr.Move.false_;
      } else if (key == this.rotateBackKey) {
         return this.mirrored ? zr.Move.else_ : zr.Move.if_;
      } else if (key == this.rotateKey) {
         return this.mirrored ? zr.Move.if_ : zr.Move.else_;
      } else if (key == this.softDropKey) {
         return zr.Move.class_;
      } else {
         // Any key other than a binding throws; if__2 filters keys first, and this__2 calls this
         // only with a non-zero heldKey.
         throw new RuntimeException(key + qv.this_(""));
      }
   }

   public final void this__7(int key) {
      // Releasing the held key stops repeats; setHeldKey(0) also resets dropAccum.
      if (key == this.heldKey) {
         this.setHeldKey(0);
      }

      if (key == this.hardDropKey) {
         this.lockPending = false;
      }

   }

   public final boolean this__2() throws Exception {
      super.this__2();
      super_();
      // Updates run only in xy.for_; every path returns false.
      if (this.char_ != xy.for_) {
         return false;
      } else {
         this.final_();
         if (this.lockPending) {
            if (!this.isLowest()) {
               this.lockPending = false;

               c listener;
               for(Iterator iterator = this.long_.iterator(); iterator.hasNext(); listener.char_()) {
                  listener = (c)iterator.next();
               }
            } else {
               this.dropTimer += rc.false_;
               // Steps after dropTimer passes .83 of dropInterval, e.g. .415 with a .5 interval.
               if (this.dropTimer > this.dropInterval * 0.83F) {
                  boolean canMove = false;
                  // Probes one row down with this__4 and, only if that returned true, undoes it
                  // with (0,-1) before issuing the real move through this__12.
                  if (this.for_.this__4(0, 1, super_)) {
                     canMove = true;
                     this.for_.this__4(0, -1, super_);
                  }

                  if (canMove) {
                     this.this__12(zr.Move.false_);
                     // Subtracting rather than zeroing carries leftover time into the next step.
                     this.dropTimer -= this.dropInterval * 0.83F;
                     this.return_ = 0.0F;
                  }
               }
            }
         }

         // Keyboard.isKeyDown polls the live key state, so repeats stop as soon as the key is up.
         if (this.heldKey != 0 && Keyboard.isKeyDown(this.heldKey)) {
            this.dropAccum += rc.false_;

            // A long frame can apply several moves, e.g. .12 accumulated with a .05 interval moves
            // twice and leaves .02.
            while(this.dropAccum > this.dropInterval) {
               this.this__12(this.moveFor(this.heldKey));
               this.dropAccum -= this.dropInterval;
            }
         }

         this.int_(rc.false_);
         return false;
      }
   }

   public final void this__13(xy state) {
      super.this__13(state);
      // Runs after super has set the state. Entering xy.for_ clears stepCount and dropTimer.
      // Entering xy.false_ sets stepCount to 1, so the xy.else_ check cannot fire until a later
      // xy.for_ resets it.
      switch(this.char_) {
      case for_:
         this.stepCount = 0;
         this.dropTimer = 0.0F;
         break;
      case false_:
         this.stepCount = 1;
         break;
      case else_:
         if (this.stepCount == 0 && this.enum_.else_ && this.byte_ > 3.0D) {
            this.this__13(xy.if_);
         }
         break;
      default:
         break;
      }
   }
}
