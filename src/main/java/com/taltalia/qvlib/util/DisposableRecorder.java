/*
 * Passes each value through unchanged after first handing it, with the shared disposable array, to
 * QvWifiUtil.dispose.
 */
package com.taltalia.qvlib.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public final class DisposableRecorder implements Function<Object, Object> {

    private final Disposable disposables[];

    public DisposableRecorder(Disposable disposables[]) {
        this.disposables = disposables;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        QvWifiUtil.dispose(disposables, value);
        return value;
    }
}
