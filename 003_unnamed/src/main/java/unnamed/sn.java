/*
 * Screen on vk that shows one game of a room. abstract_ registers the screen with eg.for_ and with
 * the room as a listener, sets the local playfield to xy.case_ when the room plays in teams and to
 * xy.final_ otherwise, and adds an ol view that receives the input. byte_ undoes this: it
 * unregisters the screen, removes the player from the room and drops the listener.
 */
package unnamed;

public final class sn extends vk implements q {
   private bg game;
   private ol modeView;
   private to renderer;
   private gz menu;

   @Override
   public void byte_() {
      super.byte_();
      eg.for_.this__5(this);
      this.renderer.int_(this.game);
      this.renderer.this__7(this);
   }

   public sn(bg game, to renderer) {
      this.game = game;
      this.renderer = renderer;
   }

   @Override
   public void abstract_() {
      // showTitle and showConfirm use menu, so they work only after abstract_ has set it from
      // enum_.
      this.menu = this.enum_;
      eg.for_.this__6(this, nd.void_);
      if(this.renderer.false_) {
         ((ir)this.renderer.const_.get(this.game)).this__13(xy.case_);
      } else {
         ((ir)this.renderer.const_.get(this.game)).this__13(xy.final_);
      }

      this.modeView = new ol(ol.ViewMode.final_, this.renderer);
      this.const__4(this.modeView);
      this.renderer.this__2(this, nd.void_);
   }

   public void showTitle(String t, boolean forced) {
      // The callback closes the dialog it receives; when forced, it then passes the menu a new pk
      // through this__5.
      this.menu.this__13(dl.Icon.short_, t, yl.byte__2, new p() {
         public void this_(al e) {
            sn.this.menu.int__3((yl)e);
            if(forced) {
               sn.this.menu.this__5(sn.this, new pk());
            }

         }
      });
   }

   public void showConfirm() {
      this.menu.this__13(dl.Icon.final_, qv.this_(""), yl.do__3, new p() {
         public void this_(al e) {
            // Button 0 closes the dialog and passes the menu a new rj, button 1 only closes it,
            // and any other value is ignored.
            switch(((yl)e).this__2()) {
            case 0:
               sn.this.menu.int__3((yl)e);
               sn.this.menu.this__5(sn.this, new rj());
               return;
            case 1:
               sn.this.menu.int__3((yl)e);
               return;
            default:
            }
         }
      });
   }

   public void this__4(z event) {
      // Only so events are handled: the menu's class_ is called, then the text for the reason is
      // shown as a forced title.
      if(event instanceof so) {
         so reasonEvent = (so)event;
         this.menu.class_();
         this.showTitle(hd.REASON_TEXTS.get(reasonEvent.reason), true);
      }

   }

   @Override
   public boolean this__13(al state, int key, char ch) {
      // Key code 1 opens the confirmation and reports the key as handled; every other key is
      // reported as unhandled.
      switch(key) {
      case 1:
         this.showConfirm();
         return true;
      default:
         return false;
      }
   }

   @Override
   public boolean int__9(al state, int keyCode, char ch) {
      return this.modeView.int__8(state, keyCode, ch);
   }

   @Override
   public void if__6(al state, int clicks) {
      this.modeView.int__3(state, clicks);
   }

   @Override
   public boolean int__8(al state, int clicks) {
      return this.modeView.if_(state, clicks);
   }
}
