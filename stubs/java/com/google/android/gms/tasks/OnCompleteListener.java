// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks), which no registry here serves.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {

    void onComplete(Task<T> task);
}
