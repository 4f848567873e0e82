/*
 * Static helpers: clamping and easing, array copies, loading resources into byte arrays or
 * buffers, a hex digest, a clock that never runs backwards, ordinal-style suffixes, sorting a map
 * by value, and splitting text into plain and link parts. The only mutable static state is digest
 * and the clock fields timeOffset, short_ and lastTime; splitLinks depends on tokens and the ten
 * patterns.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import net.torviria.dravitra.Dravitra;

import org.lwjgl.opengl.Display;

public final class xc {
   /**
    * Created on the first hexDigest call and reused afterwards; MessageDigest.digest resets it
    * after each hash.
    */
   private static MessageDigest digest = null;
   /**
    * splitLinks tries these one after another in array order, each against every plain part, with
    * a fixed marker string in front.
    */
   private static final String[] tokens = new String[]{qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""), qv.this_(""),
         qv.this_(""), qv.this_("")};
   /**
    * In splitLinks each scan pattern is tested on a substring that grows by one character, and the
    * matching non-scan pattern then checks the whole span found.
    */
   private static final Pattern prefixScanPattern = Pattern.compile(qv.this_(""));
   private static final Pattern prefixPattern = Pattern.compile(qv.this_(""));
   private static final Pattern altLeftPattern = Pattern.compile(qv.this_(""));
   private static final Pattern leftScanPattern = Pattern.compile(qv.this_(""));
   private static final Pattern leftPattern = Pattern.compile(qv.this_(""));
   private static final Pattern rightScanPattern = Pattern.compile(qv.this_(""));
   private static final Pattern rightPattern = Pattern.compile(qv.this_(""));
   private static final Pattern boundaryPattern = Pattern.compile(qv.this_(""));
   private static final Pattern tailScanPattern = Pattern.compile(qv.this_(""));
   private static final Pattern trailingPattern = Pattern.compile(qv.this_(""));
   /**
    * this__8 returns seconds since the millisecond timestamp short_ plus timeOffset, and lastTime
    * holds the last value returned.
    */
   public static double timeOffset;
   public static long short_;
   private static double lastTime;

   public static void this__11(gz target) {
      // Acts only when the imported class's static for_ flag is set; otherwise target is left
      // unchanged.
      if(Dravitra.for_) {
         target.this__17(dl.Icon.void_, qv.this_(""));
      }
   }

   public static String hexDigest(String text) {
      try {
         if(digest == null) {
            digest = MessageDigest.getInstance(qv.this_(""));
         }

         String hex;
         // BigInteger with signum 1 treats the digest as unsigned, and toString(16) drops leading
         // zero digits, so a digest whose first byte is below 0x10 would give fewer than 32
         // characters without the padding step.
         if((hex = (new BigInteger(1, digest.digest(text.getBytes(qv.this_(""))))).toString(16)).length() < 32) {
            // left-pad to 32 characters
            hex = (qv.this_("") + hex).substring(hex.length());
         }

         return hex;
      } catch (Exception e) {
         // Any failure, such as an unknown algorithm or charset name, yields null rather than an
         // exception.
         return null;
      }
   }

   public static byte[] int__2(String name) {
      // The name is appended to a fixed prefix and resolved against uq's class; if no resource
      // exists the stream is null and the first read throws NullPointerException, which the
      // IOException handler does not catch.
      try (InputStream stream = uq.class.getResourceAsStream(qv.this_("") + name)) {
         ArrayList<Byte> bytes = new ArrayList<>();

         while(true) {
            // Each chunk of up to 8192 bytes is boxed into the list, and the result array is built
            // only once read returns -1.
            byte[] chunk = new byte[8192];
            int read;
            if((read = stream.read(chunk)) == -1) {
               byte[] result = new byte[bytes.size()];
               int index = 0;

               byte value;
               for(Iterator<Byte> iterator = bytes.iterator(); iterator.hasNext(); result[index++] = value) {
                  value = iterator.next();
               }

               return result;
            }

            int offset = 0;

            while(offset < read) {
               bytes.add(Byte.valueOf(chunk[offset++]));
            }
         }
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   public static ByteBuffer readResourceBuffer(String name) {
      try (InputStream stream = uq.class.getResourceAsStream(qv.this_("") + name)) {
         ArrayList<Byte> bytes = new ArrayList<>();

         while(true) {
            byte[] chunk = new byte[8192];
            int read;
            if((read = stream.read(chunk)) == -1) {
               // Same read loop as int__2, but the bytes go into the buffer that a.if__3 returns
               // for the byte count.
               ByteBuffer buffer = org.daldador.bass.misc.a.if__3(bytes.size());
               Iterator<Byte> iterator = bytes.iterator();

               while(iterator.hasNext()) {
                  Byte value = iterator.next();
                  buffer.put(value.byteValue());
               }

               // flip sets the limit to the bytes written and the position to zero, so readers
               // start at the first byte.
               buffer.flip();
               return buffer;
            }

            int offset = 0;

            while(offset < read) {
               bytes.add(Byte.valueOf(chunk[offset++]));
            }
         }
      } catch (IOException e) {
         throw new RuntimeException(e);
      }
   }

   public static void copyToClipboard(String text) {
      try {
         // Failures such as a headless environment without a clipboard are printed and swallowed.
         Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Tests min first: with min 5 and max 3, value 4 gives 5 and value 6 gives 3; the double and
    * int overloads below follow the same rule.
    */
   public static float this_(float value, float min, float max) {
      return value < min?min:(value > max?max:value);
   }

   public static double this__4(double value, double min, double max) {
      return value < min?min:(value > max?max:value);
   }

   public static int this__10(int value, int min, int max) {
      return value < min?min:(value > max?max:value);
   }

   public static double this__2(double t) {
      // Cosine ease from 0 to 1: inputs outside [0, 1] clamp to the ends, 0.5 gives 0.5, and 0.25
      // gives 0.5 - cos(pi/4)/2, about 0.146.
      return t < 0.0D?0.0D:(t > 1.0D?1.0D:0.5D - Math.cos(t * 3.141592653589793D) * 0.5D);
   }

   public static String int_(int number) {
      // Picks one of four fixed suffixes by number % 100, so 1 and 21 share one while 11, 12 and
      // 13 take the default; negative numbers give negative remainders and also take the default.
      switch(number % 100) {
      case 1:
      case 21:
      case 31:
      case 41:
      case 51:
      case 61:
      case 71:
      case 81:
      case 91:
         return number + qv.this_("");
      case 2:
      case 22:
      case 32:
      case 42:
      case 52:
      case 62:
      case 72:
      case 82:
      case 92:
         return number + qv.this_("");
      case 3:
      case 23:
      case 33:
      case 43:
      case 53:
      case 63:
      case 73:
      case 83:
      case 93:
         while(true) {
            if(0 == 0) {
               return number + qv.this_("");
            }
         }
      default:
         return number + qv.this_("");
      }
   }

   public static int[] this__6(int[] source) {
      int[] copy = new int[source.length];
      System.arraycopy(source, 0, copy, 0, source.length);
      return copy;
   }

   /**
    * Copies one level deep: each row is a fresh array, so writing copy[i][j] leaves source
    * unchanged; every row must be non-null.
    */
   public static int[][] this__3(int[][] source) {
      int[][] copy = new int[source.length][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = this__6(source[i]);
      }

      return copy;
   }

   public static short[][] copyShortMatrix(short[][] source) {
      short[][] copy = new short[source.length][];

      for(int i = 0; i < source.length; ++i) {
         copy[i] = new short[source[i].length];
         System.arraycopy(source[i], 0, copy[i], 0, source[i].length);
      }

      return copy;
   }

   /**
    * Smallest power of two at or above value: 5 gives 8, 8 gives 8, and any value up to 1 gives 1.
    */
   public static int nextPowerOfTwo(int value) {
      int result;
      for(result = 1; result < value; result <<= 1) {
         ;
      }

      return result;
   }

   public static double this__8() {
      double now = (System.currentTimeMillis() - short_) / 1000.0D + timeOffset;
      // If the system clock went back, the gap is printed and added to timeOffset so this and
      // later calls resume from lastTime: lastTime 100.0 and a computed 98.5 add 1.5 and return
      // 100.0.
      if(lastTime > now) {
         System.out.println(qv.this_("") + (lastTime - now) + qv.this_(""));
         timeOffset += lastTime - now;
         now = lastTime;
      }

      // A forward jump of more than 5 seconds is only printed; the returned time still includes
      // it.
      if(lastTime + 5.0D < now) {
         System.out.println(qv.this_("") + (now - lastTime) + qv.this_(""));
      }

      return lastTime = now;
   }

   /**
    * Splits the text into plain parts and link parts; link parts carry their target in void_.
    */
   public static List<lc<String, String>> splitLinks(String text) {
      // A null void_ marks plain text still open to matching; link parts are never searched again.
      List<lc<String, String>> parts = new ArrayList<>(1);
      parts.add(new lc<>(text, null));
      // Text without the marker string skips all scanning and comes back as one plain part.
      if(!text.contains(qv.this_(""))) {
         return parts;
      } else {
         for(String token : tokens) {
            for(int partIndex = 0; partIndex < parts.size(); ++partIndex) {
               if(parts.get(partIndex).void_ == null) {
                  String partText = parts.get(partIndex).for_;
                  // Matching ignores case by upper-casing the part text before searching for the
                  // marker followed by the token.
                  int matchIndex = partText.toUpperCase().indexOf(qv.this_("") + token);

                  while(matchIndex != -1) {
                     int start = matchIndex;
                     int end = matchIndex + token.length() + 1;
                     boolean valid = true;
                     boolean altForm = false;
                     // A match followed directly by a boundaryPattern character is rejected.
                     if(end < partText.length() && boundaryPattern.matcher(partText.charAt(end) + qv.this_("")).matches()) {
                        valid = false;
                     }

                     if(valid) {
                        // start moves left while the widened span still matches leftScanPattern;
                        // the final span must then match leftPattern, or altLeftPattern, which
                        // marks the alternative form, or the match is dropped.
                        while(start > 0 && leftScanPattern.matcher(partText.substring(start - 1, end)).matches()) {
                           --start;
                        }

                        if(!leftPattern.matcher(partText.substring(start, end)).matches()) {
                           if(altLeftPattern.matcher(partText.substring(start, end)).matches()) {
                              altForm = true;
                           } else {
                              valid = false;
                           }
                        }
                     }

                     boolean hasPrefix = false;
                     // A prefix is tried only when a three-character fixed string sits just before
                     // start: the scan begins two characters back, widens left with
                     // prefixScanPattern, and a prefixPattern match moves start over it; the
                     // alternative form may not have such a prefix.
                     if(valid && start >= 4 && qv.this_("").equals(partText.substring(start - 3, start))) {
                        int prefixStart = start - 2;
                        while(prefixStart > 0 && prefixScanPattern.matcher(partText.substring(prefixStart - 1, start)).matches()) {
                           --prefixStart;
                        }

                        if(prefixPattern.matcher(partText.substring(prefixStart, start)).matches()) {
                           start = prefixStart;
                           hasPrefix = true;
                           if(altForm) {
                              valid = false;
                           }
                        }
                     }

                     if(valid) {
                        int scanEnd = end;

                        // Extends right while rightScanPattern matches; a rightPattern match
                        // adopts the extension, which the alternative form may only have when it
                        // is empty.
                        while(scanEnd < partText.length() && rightScanPattern.matcher(partText.substring(end, scanEnd + 1)).matches()) {
                           ++scanEnd;
                        }

                        if(rightPattern.matcher(partText.substring(end, scanEnd)).matches()) {
                           if(end != scanEnd && altForm) {
                              valid = false;
                           }

                           end = scanEnd;
                        }
                     }

                     if(valid && !altForm) {
                        int scanEnd = end;

                        // The normal form then extends further with tailScanPattern and gives back
                        // one final character that matches trailingPattern.
                        while(scanEnd < partText.length() && tailScanPattern.matcher(partText.substring(end, scanEnd + 1)).matches()) {
                           ++scanEnd;
                        }

                        if(trailingPattern.matcher(partText.charAt(scanEnd - 1) + qv.this_("")).matches()) {
                           --scanEnd;
                        }

                        // drop a closing bracket that matches the character before the link
                        if(start > 0 && scanEnd - 1 < partText.length()) {
                           char before = partText.charAt(start - 1);
                           char last = partText.charAt(scanEnd - 1);
                           // For text such as (abc) the closing bracket stays in the following
                           // plain text.
                           if(before == '(' && last == ')' || before == '[' && last == ']'
                              || before == '{' && last == '}') {
                              --scanEnd;
                           }
                        }

                        end = scanEnd;
                     }

                     if(valid) {
                        String prefix = partText.substring(0, start);
                        String link = partText.substring(start, end);
                        String suffix = partText.substring(end);
                        // Without a prefix, a link starting with a fixed string is rejected; the
                        // normal form must also build a java.net.URL, with a fixed string put in
                        // front when no prefix was found.
                        if(!hasPrefix && link.toLowerCase().startsWith(qv.this_(""))) {
                           valid = false;
                        }

                        if(valid && !altForm) {
                           try {
                              new URL(hasPrefix ? link : qv.this_("") + link);
                           } catch (MalformedURLException e) {
                              valid = false;
                           }
                        }

                        if(valid) {
                           lc<String, String> part = parts.get(partIndex);
                           // The current part becomes the link; the alternative form's target gets
                           // a fixed string in front, the normal form's only when it had no
                           // prefix.
                           part.for_ = link;
                           if(altForm) {
                              part.void_ = qv.this_("") + link;
                           } else {
                              part.void_ = hasPrefix ? link : qv.this_("") + link;
                           }

                           // Suffix text joins the next part if that part is plain, or else
                           // becomes a new plain part after the link; the prefix is handled the
                           // same way on the left.
                           if(suffix.length() > 0) {
                              if(partIndex != parts.size() - 1 && parts.get(partIndex + 1).void_ == null) {
                                 lc<String, String> next = parts.get(partIndex + 1);
                                 next.for_ = suffix + next.for_;
                              } else {
                                 parts.add(partIndex + 1, new lc<>(suffix, null));
                              }
                           }

                           if(prefix.length() > 0) {
                              if(partIndex != 0 && parts.get(partIndex - 1).void_ == null) {
                                 lc<String, String> previous = parts.get(partIndex - 1);
                                 previous.for_ = previous.for_ + prefix;
                              } else {
                                 parts.add(partIndex, new lc<>(prefix, null));
                              }
                           }

                           // Stepping back before the break makes the for loop revisit this index:
                           // after a X b splits into "a ", link and " b", index 0 holds "a ", and
                           // the loop then skips the link and searches " b" for further matches of
                           // this token.
                           --partIndex;
                           break;
                        }
                     }

                     matchIndex = partText.toUpperCase().indexOf(qv.this_("") + token, matchIndex + 1);
                  }
               }
            }
         }

         return parts;
      }
   }

   /**
    * Concatenates the arrays in argument order into a new array; no arguments give an empty array,
    * and a null array among them throws NullPointerException.
    */
   public static il[] this__9(il[]... arrays) {
      LinkedList<il> all = new LinkedList<>();
      il[][] source = arrays;
      int count = arrays.length;

      for(int i = 0; i < count; ++i) {
         il[] array;
         int length = (array = source[i]).length;

         for(int j = 0; j < length; ++j) {
            all.add(array[j]);
         }
      }

      return all.toArray(new il[0]);
   }

   public static long readDisplayLongField() {
      try {
         Method[] methods;
         // Finds a declared method of Display by a fixed name and invokes it with no receiver,
         // then reads a fixed-name field declared on the returned object's own class, not its
         // superclasses, as a Long.
         int methodCount = (methods = Display.class.getDeclaredMethods()).length;

         Method method;
         for(int i = 0; i < methodCount; ++i) {
            if((method = methods[i]).getName().equals(qv.this_(""))) {
               method.setAccessible(true);
               Object target = method.invoke((Object)null);
               Field[] fields;
               int fieldCount = (fields = target.getClass().getDeclaredFields()).length;

               for(int j = 0; j < fieldCount; ++j) {
                  Field field;
                  if((field = fields[j]).getName().equals(qv.this_(""))) {
                     field.setAccessible(true);
                     return ((Long)field.get(target)).longValue();
                  }
               }
            }
         }

         // Zero comes back both when the method or field is absent and on any reflection failure,
         // which is printed.
         return 0L;
      } catch (Exception e) {
         e.printStackTrace();
         return 0L;
      }
   }

   /**
    * Arrays.sort on objects is stable, so keys with equal values keep their current relative
    * order; a null value throws NullPointerException in compareTo.
    */
   public static <T> void this__13(final LinkedHashMap<T, Integer> map, final boolean ascending) {
      Object[] keys = new Object[map.size()];
      int index = 0;

      for(T key : map.keySet()) {
         keys[index++] = key;
      }

      Comparator<Object> comparator;
      if(ascending) {
         comparator = new Comparator<Object>() {
            public int compare(Object first, Object second) {
               // {a=3, b=1, c=2} ascending gives b, c, a; the descending comparator swaps its
               // arguments and gives a, c, b.
               return map.get(first).compareTo(map.get(second));
            }
         };
      } else {
         comparator = new Comparator<Object>() {
            public int compare(Object first, Object second) {
               return map.get(second).compareTo(map.get(first));
            }
         };
      }

      Arrays.sort(keys, comparator);

      // re-insert in sorted order so the map's iteration order follows the values
      for(Object key : keys) {
         // remove runs first as the argument, so put adds a new entry at the end; putting a key
         // still present would keep its old position.
         map.put((T)key, map.remove(key));
      }

   }
}
