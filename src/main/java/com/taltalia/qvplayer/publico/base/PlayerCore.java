/*
 * Base player core holding one text state, lastPlayerState, which the constructor sets to an empty
 * string instead of leaving it null.
 */
package com.taltalia.qvplayer.publico.base;

public class PlayerCore {

    public String lastPlayerState;

    public PlayerCore() {
        lastPlayerState = "";
    }
}
