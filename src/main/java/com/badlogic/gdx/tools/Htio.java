/*
 * Comparator that orders FileProcessor entries by their input files, using the processor's
 * comparator as read on each call. The Object overload casts both arguments to Entry, so arguments
 * of any other type throw ClassCastException.
 */
package com.badlogic.gdx.tools;

import java.util.Comparator;

class Htio implements Comparator {
   final FileProcessor processor;

   Htio(FileProcessor processor) {
      this.processor = processor;
   }

   public int compare(FileProcessor.Entry first, FileProcessor.Entry second) {
      return this.processor.comparator.compare(
         first.inputFile, second.inputFile);
   }

   public int compare(Object first, Object second) {
      return this.compare((FileProcessor.Entry)first, (FileProcessor.Entry)second);
   }
}
