package com.badlogic.gdx.utils.compression.lzma;

class Htio {
   bih[] D_2;
   int Not;
   int dalvikvm;
   int D;
   final Decoder D_3;

   /**
    * Joins the low bits of pos, masked by Not, with the top D bits of prevByte. Example: D=3,
    * posBits 0, prevByte 0xE0 gives 224>>>5 = 7.
    */
   bih D(int pos, byte prevByte) {
      return this.D_2[((this.Not & pos) << this.D) + (
         (prevByte & 255) >>> 8 - this.D)];
   }

   public void D() {
      int count = 1 << this.D + this.dalvikvm;

      for(int i = 0; i < count; ++i) {
         this.D_2[i].D();
      }

   }

   /**
    * Reallocates only when the bit counts change; the table holds 2^(posBits+prevBits) entries,
    * e.g. 2 and 3 give 32.
    */
   public void D(int posBits, int prevBits) {
      if (this.D_2 == null || this.D != prevBits || this.dalvikvm != posBits) {
         this.dalvikvm = posBits;
         this.Not = (1 << posBits) - 1;
         this.D = prevBits;
         int count = 1 << this.D + this.dalvikvm;
         this.D_2 = new bih[count];

         for(int i = 0; i < count; ++i) {
            this.D_2[i] = new bih(this);
         }
      }

   }

   Htio(Decoder decoder) {
      this.D_3 = decoder;
   }
}
