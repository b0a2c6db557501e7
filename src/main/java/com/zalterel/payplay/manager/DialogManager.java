/*
 * Shared instance that opens the mail or chat dialog fragment on the FragmentManager it is given,
 * tagged "mail" or "chat".
 */
package com.zalterel.payplay.manager;

import android.support.v4.app.FragmentManager;

import com.zalterel.payplay.view.ChatDialogFragment;
import com.zalterel.payplay.view.MailDialogFragment;

public class DialogManager {
    private static DialogManager instance;

    public static DialogManager getInstance() {

        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }

        return instance;
    }

    public void showMailDialog(FragmentManager fragmentManager){
        MailDialogFragment mailFragment = new MailDialogFragment();
        // Each call creates a new fragment, so calling twice adds two dialogs under the same tag.
        mailFragment.show(fragmentManager, "mail");
    }

    public void showChatDialog(FragmentManager fragmentManager, String account){
        ChatDialogFragment  chatDialogFragment = new ChatDialogFragment();
        // The account is set before show is called, so it is already on the fragment when the
        // fragment is added.
        chatDialogFragment.setAccount(account);
        chatDialogFragment.show(fragmentManager, "chat");
    }


}
