package com.badlogic.gdx.tools.texturepacker;

class Htio {
   int[] data;
   int[] pending;
   int pendingSize;
   int[] Not;
   int dalvikvm;

   /**
    * All three arrays match the input length; only the first pendingSize slots of pending hold queued
    * indices.
    */
   Htio(int[] values) {
      this.data = new int[values.length];
      this.pending = new int[values.length];
      this.Not = new int[values.length];
      METAMORFOZA pixel = new METAMORFOZA();

      for(int i = 0; i < values.length; ++i) {
         pixel.D = values[i];
         // values reporting 0 are queued for processing, the rest are kept as real data
         if (pixel.late() == 0) {
            this.data[i] = ColorBleedEffect.TO_PROCESS;
            this.pending[this.pendingSize++] = i;
         } else {
            this.data[i] = ColorBleedEffect.REALDATA;
         }
      }

   }

   int getMask(int index) {
      return this.data[index];
   }

   /**
    * Removes in constant time by moving the last queued index into the freed slot, so queue order
    * is not kept. Example: [4,7,9], index 0 returns 4 and leaves [9,7].
    */
   int removeIndex(int index) {
      if (index >= this.pendingSize) {
         throw new IndexOutOfBoundsException(String.valueOf(index));
      } else {
         int value = this.pending[index];
         --this.pendingSize;
         this.pending[index] = this.pending[this.pendingSize];
         return value;
      }
   }
}
