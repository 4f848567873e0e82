/*
 * Maps message classes to small integer ids and j codecs, and turns z messages into bytes and
 * back. The static block registers the classes with ids 0 upward, shuffles every id from 3 up with
 * a seeded Random, and then assigns each shuffled class one of three codecs. Writing puts the id
 * before the message's own this_ output. Reading takes the id, finds the class and calls its
 * constructor that takes an ed.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Random;


public final class jd {
   /**
    * Kept as inverse maps: register and swap update both together.
    */
   private static HashMap<Class<?>, Integer> idByClass = new HashMap();
   private static HashMap<Integer, Class<?>> classById = new HashMap();
   private static HashMap<Class<?>, j> codecByClass = new HashMap();
   /**
    * this__2 returns this for any class without an entry, including a null lookup from an unknown
    * id.
    */
   private static j fallbackCodec = new ud();
   private static j codecA;
   private static j codecB;
   private static int nextId;

   private static void register(Class<?> type) {
      // Ids 0 to 126 fit, 127 classes in all; registering one more throws.
      if (nextId == 127) {
         throw new RuntimeException();
      } else {
         idByClass.put(type, nextId);
         classById.put(nextId, type);
         ++nextId;
      }
   }

   public static z this_(byte[] data) throws IOException {
      return this__6(new ed(new ByteArrayInputStream(data)));
   }

   public static j this__2(Class<?> type) {
      j codec;
      if ((codec = (j)codecByClass.get(type)) != null) {
         return codec;
      } else {
         return fallbackCodec;
      }
   }

   private static void swap(int first, int second) {
      // Equal ids need no change.
      if (first == second) {
         return;
      }

      Class firstClass = (Class)classById.get(first);
      Class secondClass = (Class)classById.get(second);
      idByClass.put(firstClass, second);
      idByClass.put(secondClass, first);
      classById.put(first, secondClass);
      classById.put(second, firstClass);
   }

   public static byte[] this__4(z message) {
      try {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         this__7(message, new id(stream));
         return stream.toByteArray();
      } catch (IOException e) {
         // An IOException from writing to memory is rethrown unchecked.
         throw new RuntimeException(e);
      }
   }

   public static j this__5(int id) {
      return this__2((Class)classById.get(id));
   }

   public static z this__6(ed in) throws IOException {
      int id = in.super_();
      Class type;
      // An unknown id fails before any constructor runs.
      if ((type = (Class)classById.get(id)) == null) {
         throw new RuntimeException(qv.this_("") + id + qv.this_(""));
      } else {
         try {
            // Every registered class needs a public constructor taking an ed, which reads the
            // message body.
            return (z)type.getConstructor(ed.class).newInstance(in);
         } catch (InvocationTargetException e) {
            // Unwraps constructor failures so a RuntimeException thrown by the message surfaces as
            // itself.
            if (e.getCause() instanceof RuntimeException) {
               throw (RuntimeException)e.getCause();
            } else {
               throw new RuntimeException(e.getCause());
            }
         } catch (Exception e) {
            throw new RuntimeException(e);
         }
      }
   }

   public static void this__7(z message, id out) throws IOException {
      Integer id;
      if ((id = (Integer)idByClass.get(message.getClass())) == null) {
         throw new RuntimeException(qv.this_("") + message.getClass() + qv.this_(""));
      } else {
         // The id goes first so this__6 can pick the class before reading the body.
         out.this__11(id);
         message.this_(out);
      }
   }

   static {
      codecB = new pd();
      codecA = new kd();
      register(gd.class);
      register(qi.class);
      register(mh.class);
      register(gi.class);
      register(ad.class);
      register(dd.class);
      register(ye.class);
      register(uo.class);
      register(so.class);
      register(mo.class);
      register(zg.class);
      register(tg.class);
      register(fn.class);
      register(se.class);
      register(lh.class);
      register(hh.class);
      register(hg.class);
      register(lk.class);
      register(vm.class);
      register(tm.class);
      register(pf.class);
      register(vg.class);
      register(wo.class);
      register(ce.class);
      register(wh.class);
      register(nf.class);
      register(uf.class);
      register(jl.class);
      register(sl.class);
      register(xj.class);
      register(jab.class);
      register(nz.class);
      register(wy.class);
      register(gv.class);
      register(up.class);
      register(jq.class);
      register(jy.class);
      register(it.class);
      register(ks.class);
      register(qs.class);
      register(bab.class);
      // Fixed seed so every client derives the same ids and codecs; the first three ids stay put.
      Random random = new Random(1355L);

      int index;
      // With 41 classes, nextInt(38) + 3 gives targets 3 to 40, so ids 0 to 2 never move.
      for(index = 3; index < idByClass.size(); ++index) {
         swap(index, 3 + random.nextInt(idByClass.size() - 3));
      }

      for(index = 3; index < idByClass.size(); ++index) {
         // The second float is drawn only when the first is at least 1/3, so codecB, fallbackCodec
         // and codecA each go to about a third of the classes; ids 0 to 2 get no entry and use
         // fallbackCodec.
         if (random.nextFloat() < 0.33333334F) {
            ((HashMap)codecByClass).put((Class)classById.get(index), codecB);
         } else if (random.nextFloat() < 0.5F) {
            ((HashMap)codecByClass).put((Class)classById.get(index), fallbackCodec);
         } else {
            ((HashMap)codecByClass).put((Class)classById.get(index), codecA);
         }
      }

      nextId = 0;
   }
}
