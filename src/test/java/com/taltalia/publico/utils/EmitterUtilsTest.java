package com.taltalia.publico.utils;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;

import org.junit.Test;

/** An error code sent through EmitterUtils comes back out of the subscriber the way SimpleAuthObserver reads it. */
public class EmitterUtilsTest {

    @Test
    public void errorCodeRoundTripsThroughTheErrorMessage() {
        final int[] error = {0};
        Observable.<Integer>create(emitter -> EmitterUtils.onError(emitter, -10007))
                .subscribe(value -> error[0] = value, e -> error[0] = Integer.parseInt(e.getMessage()));

        assertEquals(-10007, error[0]);
    }
}
