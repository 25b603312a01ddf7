/*
 * Stores a message with its position and duration, so a talk window can show it later, whenever
 * run() is called.
 */
package com.valretia.dragonscales.boards.e;

class ShowMessageTask implements Runnable {
    final AvatarTalkWindow owner;
    private final String text;
    private final float posX, posY;
    private final float duration;
    ShowMessageTask(AvatarTalkWindow owner, String text, float posX, float posY, float duration) {
        this.owner = owner;
        this.text = text;
        this.posX = posX;
        this.posY = posY;
        this.duration = duration;
    }
    @Override
    public void run() {
        // Passes the stored values unchanged, so each run shows the same message again.
        owner.showMessage(text, posX, posY, duration);
    }
}
