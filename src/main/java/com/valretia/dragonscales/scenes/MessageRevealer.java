/*
 * Runnable that raises and shows the ending scene's message label, then marks it revealed so
 * clicks can advance.
 */
package com.valretia.dragonscales.scenes;

class MessageRevealer implements Runnable {
    SceneColosseumEnding ending;
    
    public void run(){
        ending.messageLabel.toFront();
        ending.messageLabel.setVisible(true);
        ending.messageRevealed = true;
    }
}
