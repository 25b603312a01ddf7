package com.valretia.dragonscales.boards.e;

/**
 * Callback task that shows a message in the avatar talk window.
 */
class TalkRunnable implements Runnable {
    private final String text;
    private final float x;
    private final float y;
    final AvatarTalkWindow owner;

    TalkRunnable(AvatarTalkWindow avatarTalkWindow, String text, float x, float y) {
        this.owner = avatarTalkWindow;
        this.text = text;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        // The -1 slide-out delay keeps the message up until hide() is called.
        owner.showMessage(text, x, y, -1);
    }
}
