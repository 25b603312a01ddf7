package com.badlogic.gdx.tools;

import java.util.Comparator;

/**
 * Orders FileProcessor entries by their input files, using the processor's own comparator.
 */
class Htio implements Comparator {
   final FileProcessor D;

   Htio(FileProcessor processor) {
      this.D = processor;
   }

   public int D(FileProcessor.Entry first, FileProcessor.Entry second) {
      return this.D.comparator.compare(
         first.inputFile, second.inputFile);
   }

   /**
    * Raw Comparator bridge; arguments that are not Entry objects throw ClassCastException.
    */
   public int compare(Object first, Object second) {
      return this.D((FileProcessor.Entry)first, (FileProcessor.Entry)second);
   }
}
