/*
 * Callback that hands back a QvResult carrying a value of type T.
 */
package com.taltalia.publico.common;

import com.taltalia.publico.entity.QvResult;

public interface LoadListener<T> {
    void onResult(QvResult<T> result);
}
