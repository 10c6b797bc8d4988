package i.a;

import i.i_2;
import i.t;
import i.y;

public final class a_2 {
   private static final byte[] a = i.b_2.a("0123456789abcdef");

   // Returns the index of the option that prefixes the buffer, or -1 if none does.
   // With selectTruncated, returns -2 when the buffer ends before a match is decided.
   public static final int a(i_2 $this$selectPrefix, t options, boolean selectTruncated) {
      y head = $this$selectPrefix.a;
      if (head == null) {
         // An empty buffer cannot decide any option, so with selectTruncated it reports -2, not a
         // miss.
         return selectTruncated ? -2 : -1;
      }

      y s = head;
      byte[] data = head.b;
      int pos = head.c;
      int limit = head.d;
      int[] trie = options.c();
      int result = -1;
      int triePos = 0;

      navigate:
      while (true) {
         // Each trie node starts with two ints: the node kind and the option that ends here (-1 if
         // none).
         int scanOrSelect = trie[triePos++];
         int possiblePrefixIndex = trie[triePos++];
         if (possiblePrefixIndex != -1) {
            result = possiblePrefixIndex;
         }

         // s is null only after the walk has wrapped back to head, so the buffer is used up.
         if (s == null) {
            break;
         }

         int nextStep;
         int nextPos;
         if (scanOrSelect < 0) {
            // Scan node: every following byte must match the trie in order.
            int trieLimit = triePos + scanOrSelect * -1;
            while (true) {
               nextPos = pos + 1;
               int b = data[pos] & 255;
               if (b != trie[triePos++]) {
                  return result;
               }

               boolean scanComplete = triePos == trieLimit;
               if (nextPos == limit) {
                  // Segments form a ring, so coming back to head means there are no more bytes.
                  s = s.g_4;
                  nextPos = s.c;
                  data = s.b;
                  limit = s.d;
                  if (s == head) {
                     if (!scanComplete) {
                        // Bytes ran out in the middle of a scan, so the match is undecided.
                        break navigate;
                     }

                     s = null;
                  }
               }

               if (scanComplete) {
                  nextStep = trie[triePos];
                  break;
               }

               pos = nextPos;
            }
         } else {
            // Select node: pick the branch whose byte equals the next byte.
            nextPos = pos + 1;
            int b = data[pos] & 255;
            // A select node holds scanOrSelect bytes followed by the same number of next steps;
            // e.g. with 2, the bytes come at triePos and triePos+1 and their steps come at
            // triePos+2 and triePos+3.
            int selectLimit = triePos + scanOrSelect;
            while (true) {
               if (triePos == selectLimit) {
                  return result;
               }

               if (b == trie[triePos]) {
                  nextStep = trie[triePos + scanOrSelect];
                  if (nextPos == limit) {
                     s = s.g_4;
                     nextPos = s.c;
                     data = s.b;
                     limit = s.d;
                     if (s == head) {
                        s = null;
                     }
                  }
                  break;
               }

               triePos++;
            }
         }

         // A non-negative step is a matched option index; a negative one is the negated offset of
         // the next node.
         if (nextStep >= 0) {
            return nextStep;
         }

         triePos = -nextStep;
         pos = nextPos;
      }

      if (selectTruncated) {
         return -2;
      }

      return result;
   }

   // Applies the default selectTruncated = false when bit 2 of the mask is set.
   public static int a(i_2 buffer, t options, boolean selectTruncated, int mask, Object marker) {
      if ((mask & 2) != 0) {
         selectTruncated = false;
      }

      return a(buffer, options, selectTruncated);
   }

   /**
    * Reads the line that ends at offset newline and consumes its one- or two-byte terminator.
    */
   public static final String a(i_2 $this$readUtf8Line, long newline) {
      String line;
      if (newline > 0L && $this$readUtf8Line.g(newline - 1L) == (byte)13) {
         // A "\r\n" line ending: leave out the '\r' and skip both bytes.
         line = $this$readUtf8Line.h(newline - 1L);
         $this$readUtf8Line.skip(2L);
      } else {
         line = $this$readUtf8Line.h(newline);
         $this$readUtf8Line.skip(1L);
      }

      return line;
   }

   public static final byte[] a() {
      return a;
   }
}
