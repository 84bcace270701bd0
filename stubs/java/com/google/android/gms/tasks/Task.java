// Stand-in for Google Play services tasks (com.google.android.gms:play-services-tasks), which no registry here serves.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract Task<T> addOnCompleteListener(OnCompleteListener<T> listener);
}
