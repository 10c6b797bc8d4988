/*
 * Hex and UTF-8 helpers over byte and char data. The hex table and parser handle single digits.
 * The code point counter walks a byte array as UTF-8 and reports how many UTF-16 chars its first
 * code points need, refusing control characters and malformed input. The write helper hands an
 * array from another object to a buffer.
 */
package i.a;

import i.i_2;
import i.l;

public final class b_2 {
   /**
    * Lower-case hex digits, each at the index equal to its value, 0 to 15.
    */
   private static final char[] a = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

   /**
    * Accepts 0-9, a-f and A-F: 'c' gives 99 - 97 + 10 = 12 and 'F' gives 70 - 65 + 10 = 15. Any
    * other char throws IllegalArgumentException.
    */
   public static final int a(char $this$hexDigitValue) {
      return b($this$hexDigitValue);
   }

   public static final int a(byte[] $this$utf8CodePointsUpTo, int maxCodePointCount) {
      return b($this$utf8CodePointsUpTo, maxCodePointCount);
   }

   /**
    * Passes the array from b() to the buffer's write_3 with the caller's offset and count, and
    * does no range check of its own.
    */
   public static final void a(l $this$commonWrite, i_2 buffer, int offset, int byteCount) {
      buffer.write_3($this$commonWrite.b(), offset, byteCount);
   }

   /**
    * Returns the shared table itself, so a write into it changes it for every caller.
    */
   public static final char[] a() {
      return a;
   }

   private static final int b(char $this$parseHexDigit) {
      int value;
      if ($this$parseHexDigit >= '0' && $this$parseHexDigit <= '9') {
         value = $this$parseHexDigit - 48;
      } else if ($this$parseHexDigit >= 'a' && $this$parseHexDigit <= 'f') {
         value = $this$parseHexDigit - 97 + 10;
      } else {
         if ($this$parseHexDigit >= 'A' && $this$parseHexDigit <= 'F') {
            return $this$parseHexDigit - 65 + 10;
         }

         throw new IllegalArgumentException("Unexpected hex digit: " + $this$parseHexDigit);
      }

      return value;
   }

   // Returns the number of UTF-16 chars taken by the first maxCodePointCount code points,
   // or -1 if a control character or a malformed sequence comes before that.
   private static final int b(byte[] $this$countUtf8CodePoints, int maxCodePointCount) {
      // i walks the bytes, result sums UTF-16 chars, and codePointCount counts the code points
      // already accepted.
      int j = $this$countUtf8CodePoints.length;
      int i = 0;
      int result = 0;
      int codePointCount = 0;

      while (i < j) {
         byte b0 = $this$countUtf8CodePoints[i];
         int c = 1;
         if (b0 >= 0) {
            int next = codePointCount + 1;
            // The limit is tested before the byte is checked. With a limit of 3, the input "abc"
            // followed by byte 1 returns 3 rather than -1.
            if (codePointCount == maxCodePointCount) {
               return result;
            }

            // For a non-negative byte this rejects 0 to 31 except 10 and 13, and also 127.
            if ((b0 != 10 && b0 != 13 && (b0 >= 0 && 31 >= b0 || 127 <= b0 && 159 >= b0)) || b0 == 65533) {
               return -1;
            }

            i++;
            result += b0 < 65536 ? 1 : 2;

            // Consume the following single-byte code points in one run.
            while (i < j && $this$countUtf8CodePoints[i] >= 0) {
               byte b1 = $this$countUtf8CodePoints[i];
               if (next == maxCodePointCount) {
                  return result;
               }

               next++;
               if ((b1 != 10 && b1 != 13 && (b1 >= 0 && 31 >= b1 || 127 <= b1 && 159 >= b1)) || b1 == 65533) {
                  return -1;
               }

               result += b1 < 65536 ? 1 : 2;
               i++;
            }

            codePointCount = next;
            continue;
         }

         int next;
         // The byte is signed, so 0xC0 to 0xDF shift to -2 here: 0xC3 is -61, and -61 >> 5 = -2.
         if (b0 >> 5 == -2) {
            // Two-byte sequence.
            if (j <= i + 1) {
               // A sequence cut short by the end of the array counts as malformed unless the limit
               // is already reached, in which case the count so far is returned.
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b1 = $this$countUtf8CodePoints[i + 1];
            // Each continuation byte must have the form 10xxxxxx.
            if ((b1 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            // XOR with the sign-extended bytes and the constant clears the marker bits: C3 A9
            // gives 0xE9, which is 233.
            int codePoint = b1 ^ 3968 ^ b0 << 6;
            // Values under 128 would be overlong encodings of ASCII.
            if (codePoint < 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            next = codePointCount + 1;
            if (codePointCount == maxCodePointCount) {
               return result;
            }

            // Among two-byte values this rejects 128 to 159.
            if ((codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)) || codePoint == 65533) {
               return -1;
            }

            if (codePoint >= 65536) {
               c = 2;
            }

            result += c;
            i += 2;
         } else if (b0 >> 4 == -2) {
            // Three-byte sequence.
            if (j <= i + 2) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b1 = $this$countUtf8CodePoints[i + 1];
            if ((b1 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b2 = $this$countUtf8CodePoints[i + 2];
            if ((b2 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            // The same cancelling is used for three bytes: E2 82 AC gives 0x20AC.
            int codePoint = b2 ^ -123008 ^ b1 << 6 ^ b0 << 12;
            // Below 2048 the value fits in two bytes, so this form is overlong.
            if (codePoint < 2048) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            // Surrogate values 0xD800 to 0xDFFF are refused.
            if (55296 <= codePoint && 57343 >= codePoint) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            next = codePointCount + 1;
            if (codePointCount == maxCodePointCount) {
               return result;
            }

            // For three-byte values this also rejects 65533 (U+FFFD).
            if ((codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)) || codePoint == 65533) {
               return -1;
            }

            if (codePoint >= 65536) {
               c = 2;
            }

            result += c;
            i += 3;
         } else if (b0 >> 3 == -2) {
            // Four-byte sequence.
            if (j <= i + 3) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b1 = $this$countUtf8CodePoints[i + 1];
            if ((b1 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b2 = $this$countUtf8CodePoints[i + 2];
            if ((b2 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            byte b3 = $this$countUtf8CodePoints[i + 3];
            if ((b3 & 192) != 128) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            // F0 9F 98 80 gives 0x1F600, which needs a surrogate pair and so adds 2 to result.
            int codePoint = b3 ^ 3678080 ^ b2 << 6 ^ b1 << 12 ^ b0 << 18;
            // Values past 0x10FFFF are outside Unicode.
            if (codePoint > 1114111) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            if (55296 <= codePoint && 57343 >= codePoint) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            // Below 65536 the value fits in three bytes, so this form is overlong.
            if (codePoint < 65536) {
               if (codePointCount == maxCodePointCount) {
                  return result;
               }

               return -1;
            }

            next = codePointCount + 1;
            if (codePointCount == maxCodePointCount) {
               return result;
            }

            if ((codePoint != 10 && codePoint != 13 && (codePoint >= 0 && 31 >= codePoint || 127 <= codePoint && 159 >= codePoint)) || codePoint == 65533) {
               return -1;
            }

            if (codePoint >= 65536) {
               c = 2;
            }

            result += c;
            i += 4;
         } else {
            // A continuation byte, or any byte from 0xF8 to 0xFF, cannot start a sequence.
            if (codePointCount == maxCodePointCount) {
               return result;
            }

            return -1;
         }

         codePointCount = next;
      }

      // Reached when the whole array was valid and held no more code points than the limit.
      return result;
   }
}
