package com.selnelor.streambox.activities.main;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseAppLifecycleListener;

/**
 * This has no state. Every completed task goes unchanged to onTaskComplete, whether it succeeded
 * or failed.
 */
public final class RemoteConfigCompleteListener implements OnCompleteListener, FirebaseAppLifecycleListener {
    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        MainMobileActivity$onCreate$2.onTaskComplete(task);
    }
}
