package com.badlogic.gdx.utils.async;

import java.util.concurrent.Callable;

class Htio implements Callable {
   final AsyncTask D_2;
   final AsyncExecutor D;

   Htio(AsyncExecutor executor, AsyncTask task) {
      this.D = executor;
      this.D_2 = task;
   }

   /**
    * Lets an AsyncTask run where a Callable is expected; results and exceptions pass straight
    * through.
    */
   public Object call() throws Exception {
      return this.D_2.call();
   }
}
