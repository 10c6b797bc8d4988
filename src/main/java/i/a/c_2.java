/*
 * Int binary search helpers over a sorted array.
 */
package i.a;

import i.A;

public final class c_2 {
   /**
    * Searches the array from m() over [0, n().length) for pos + 1 and turns a miss into its
    * insertion point with i ^ -1. For example, searching [3, 7, 10] for 6 gives -2, then 1.
    */
   public static final int a(A $this$segment, int pos) {
      int i = a($this$segment.m(), pos + 1, 0, $this$segment.n().length);
      return i >= 0 ? i : i ^ -1;
   }

   // Binary search over [fromIndex, toIndex); returns -(insertion point) - 1 when not found.
   public static final int a(int[] $this$binarySearch, int value, int fromIndex, int toIndex) {
      int left = fromIndex;
      int right = toIndex - 1;
      while (left <= right) {
         int mid = left + right >>> 1;
         int midValue = $this$binarySearch[mid];
         if (midValue < value) {
            left = mid + 1;
         } else if (midValue > value) {
            right = mid - 1;
         } else {
            return mid;
         }
      }

      return -left - 1;
   }
}
