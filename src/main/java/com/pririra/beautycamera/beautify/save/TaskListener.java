/*
 * Callbacks for a task's life: start, a typed result, an error or cancellation.
 */
package com.pririra.beautycamera.beautify.save;

public interface TaskListener<T> {

    void onStart();

    void onResult(T data);

    void onError(Exception e);

    void onCancel();
}
