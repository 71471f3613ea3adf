/*
 * Callback with hooks for success, an integer failure code and progress.
 */
package com.taltalia.publico.common;

public interface QvProgressCallBack {
    void onSuccess();
    void onFail(int error);
    void onProgress(int progress);
}
