package com.valretia.osiki.app.scenes;

/**
* Implemented by scenes that receive the scene below them
* in the stack when they are resumed.
* */
public interface PreviousSceneReceiver {
   /**
    * Called after the receiver is shown, with the scene directly below it in the stack.
    */
   void receivePreviousScene(AbstractScene scene);
}
