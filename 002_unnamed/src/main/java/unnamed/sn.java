/*
 * Plays sound effects through um.do__4 at the stored volume when game callbacks arrive. Type codes
 * 5, 7 and 10 pick one of three praise sounds. A non-empty line array plays the line-deleted
 * sound. Piece landing, dropping and blocked lines have their own sounds, and the remaining
 * callbacks do nothing.
 */
package unnamed;

public final class sn extends rn {
   public float volume;

   public sn(float volume) {
      setVolume(volume);
   }

   public float getVolume() {
      return volume;
   }

   @Override
   public void if__9(int type, double d) {
      // Type codes other than 5, 7 and 10 play nothing, and the double argument is never read.
      switch (type) {
         case 5:
            um.do__4(um.Soundeffect.IMPRESSIVE, volume);
            break;
         case 7:
            um.do__4(um.Soundeffect.PERFECT, volume);
            break;
         case 10:
            um.do__4(um.Soundeffect.GOD_LIKE, volume);
            break;
      }
   }

   public void setVolume(float value) {
      volume = value;
   }

   @Override
   public void new__2() { }

   @Override
   public void do__12(int[] lines) {
      // An empty array plays no sound.
      if (lines.length > 0) {
         um.do__4(um.Soundeffect.LINE_DELETED, volume);
      }
   }

   @Override
   public void byte_() {
      um.do__4(um.Soundeffect.PIECE_DOWN, volume);
   }

   @Override
   public void if__7() { }

   @Override
   public void for__2(int free, int flags) {
      // Zero or a negative count plays nothing, and flags is ignored.
      if (free > 0) {
         um.do__4(um.Soundeffect.LINE_BLOCKED, volume);
      }
   }

   @Override
   public void try__2() { }

   @Override
   public void do__9(int speed, int[] heights) { }

   @Override
   public void if__6(int dropDistance) {
      um.do__4(um.Soundeffect.PIECE_DROP, volume);
   }
}
