/*
 * Wraps a status code with an optional typed payload. retSuccess treats code 0 as success, and
 * every constructor without a code uses 0.
 */
package com.taltalia.publico.entity;

public class QvResult<T> {
    private int code;
    private T result;

    public QvResult() {
        this(0, null);
    }

    public QvResult(int code) {
        this(code, null);
    }

    /**
     * With T as Integer, new QvResult<>(5) picks the int constructor, because Java prefers the
     * exact primitive match, so 5 becomes the code.
     */
    public QvResult(T result) {
        this.code = 0;
        this.result = result;
    }

    public QvResult(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public boolean retSuccess() {
        return (code == 0);
    }

    @Override
    public String toString() {
        return "QvResult{" +
                "code=" + code +
                ", result=" + result +
                '}';
    }
}
