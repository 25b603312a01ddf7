/*
 * Run action that, when it fires, calls show on the stored AvatarTalkDialog with the text and
 * callback captured when the task was built.
 */
package com.valretia.dragonscales.boards.e;

import com.valretia.osiki.extra.Callback;

class ShowDialogTask implements Runnable {
    final AvatarTalkDialog owner;
    private final String text;
    private final Callback data;

    ShowDialogTask(AvatarTalkDialog avatarTalkDialog, String text, Callback data) {
        this.owner = avatarTalkDialog;
        this.text = text;
        this.data = data;
    }

    @Override
    public void run() {
        owner.show(text, data);
    }
}
