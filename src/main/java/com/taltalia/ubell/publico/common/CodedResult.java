/*
 * Immutable pair of an integer result code and a payload of any type, both set once in the
 * constructor.
 */
package com.taltalia.ubell.publico.common;

public class CodedResult<T> {
    private T data;
    private int code;

    public CodedResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
