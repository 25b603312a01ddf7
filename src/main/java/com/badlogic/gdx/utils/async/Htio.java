/*
 * Callable that hands call straight to the wrapped AsyncTask, returning its result and letting its
 * exceptions propagate; it also keeps the executor it was built with.
 */
package com.badlogic.gdx.utils.async;

import java.util.concurrent.Callable;

class Htio implements Callable {
   final AsyncTask task;
   final AsyncExecutor executor;

   Htio(AsyncExecutor executor, AsyncTask task) {
      this.executor = executor;
      this.task = task;
   }

   public Object call() throws Exception {
      return this.task.call();
   }
}
