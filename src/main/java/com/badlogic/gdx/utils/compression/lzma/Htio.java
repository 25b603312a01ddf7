/*
 * Table of bih coders chosen by the low bits of the position and the top bits of the previous
 * byte. create must run before getDecoder or init. It sets the bit counts and mask and builds
 * 2^(posBits+prevBits) coders, rebuilding only when the counts change, so repeated calls with the
 * same counts keep the existing coders. init then calls D on each coder.
 */
package com.badlogic.gdx.utils.compression.lzma;

class Htio {
   bih[] coders;
   int posMask;
   int numPosBits;
   int numPrevBits;
   final Decoder decoder;

   /**
    * Joins the low bits of pos, masked by posMask, with the top numPrevBits bits of prevByte.
    * Example: numPrevBits=3, posBits 0, prevByte 0xE0 gives 224>>>5 = 7.
    */
   bih getDecoder(int pos, byte prevByte) {
      return this.coders[((this.posMask & pos) << this.numPrevBits) + (
         (prevByte & 255) >>> 8 - this.numPrevBits)];
   }

   public void init() {
      // Shift binds looser than +, so this is 1 << (numPrevBits + numPosBits); 3 and 0 bits give 8
      // coders.
      int count = 1 << this.numPrevBits + this.numPosBits;

      for(int i = 0; i < count; ++i) {
         this.coders[i].D();
      }

   }

   public void create(int posBits, int prevBits) {
      if (this.coders == null || this.numPrevBits != prevBits || this.numPosBits != posBits) {
         this.numPosBits = posBits;
         // posBits 2 gives mask 3, so only positions 0 to 3 select distinct coders.
         this.posMask = (1 << posBits) - 1;
         this.numPrevBits = prevBits;
         int count = 1 << this.numPrevBits + this.numPosBits;
         this.coders = new bih[count];

         for(int i = 0; i < count; ++i) {
            this.coders[i] = new bih(this);
         }
      }

   }

   Htio(Decoder decoder) {
      this.decoder = decoder;
   }
}
