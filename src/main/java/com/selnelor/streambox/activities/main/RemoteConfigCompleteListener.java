/*
 * Completion callback for a Boolean task; the finished task goes to a static MainMobileActivity
 * handler whether it succeeded or failed.
 */
package com.selnelor.streambox.activities.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoteConfigCompleteListener implements OnCompleteListener<Boolean> {
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        MainMobileActivity.onTaskComplete(task);
    }
}
