package com.taltalia.publico.utils;

import io.reactivex.ObservableEmitter;

/**
 * Ends an Observable with an error. An int code travels as the error message, so subscribers read it
 * back with Integer.parseInt(e.getMessage()).
 */
public class EmitterUtils {

    /** error carrying a result code plus the device's own extended code and message */
    public static class ExtError extends Exception {
        private final String extCode;
        private final String extMsg;
        private final int result;

        public ExtError(String extCode, String extMsg, int result) {
            super(String.valueOf(result));
            this.extCode = extCode;
            this.extMsg = extMsg;
            this.result = result;
        }

        public String getExtCode() {
            return extCode;
        }

        public String getExtMsg() {
            return extMsg;
        }

        public int getResult() {
            return result;
        }
    }

    public static void onError(ObservableEmitter<?> emitter, int code) {
        onError(emitter, String.valueOf(code));
    }

    public static void onError(ObservableEmitter<?> emitter, String msg) {
        onError(emitter, new Throwable(msg));
    }

    public static void onError(ObservableEmitter<?> emitter, Throwable throwable) {
        if (!emitter.isDisposed()) {
            emitter.onError(throwable);
        }
    }
}
