package com.badlogic.gdx.tools.texturepacker;

class Htio {
   int[] D;
   int[] dalvikvm_2;
   int D_2;
   int[] Not;
   int dalvikvm;

   /**
    * All three arrays match the input length; only the first D_2 slots of dalvikvm_2 hold queued
    * indices.
    */
   Htio(int[] values) {
      this.D = new int[values.length];
      this.dalvikvm_2 = new int[values.length];
      this.Not = new int[values.length];
      METAMORFOZA pixel = new METAMORFOZA();

      for(int i = 0; i < values.length; ++i) {
         pixel.D = values[i];
         // values reporting 0 are queued for processing, the rest are kept as real data
         if (pixel.late() == 0) {
            this.D[i] = ColorBleedEffect.TO_PROCESS;
            this.dalvikvm_2[this.D_2++] = i;
         } else {
            this.D[i] = ColorBleedEffect.REALDATA;
         }
      }

   }

   int D(int index) {
      return this.D[index];
   }

   /**
    * Removes in constant time by moving the last queued index into the freed slot, so queue order
    * is not kept. Example: [4,7,9], index 0 returns 4 and leaves [9,7].
    */
   int dalvikvm(int index) {
      if (index >= this.D_2) {
         throw new IndexOutOfBoundsException(String.valueOf(index));
      } else {
         int value = this.dalvikvm_2[index];
         --this.D_2;
         this.dalvikvm_2[index] = this.dalvikvm_2[this.D_2];
         return value;
      }
   }
}
