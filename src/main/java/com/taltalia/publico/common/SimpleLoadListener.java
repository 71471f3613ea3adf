/*
 * Callback reporting an outcome solely as an int code.
 */
package com.taltalia.publico.common;

public interface SimpleLoadListener {
    void onResult(int error);
}
