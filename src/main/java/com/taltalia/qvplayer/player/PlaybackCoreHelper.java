/*
 * A concrete PlayerCoreHelper with only a no-argument constructor and no behavior of its own.
 */
package com.taltalia.qvplayer.player;

import com.taltalia.qvplayer.publico.base.PlayerCoreHelper;

public class PlaybackCoreHelper extends PlayerCoreHelper{

    public PlaybackCoreHelper() {}
}
