/*
 * Extends PlayerCore with two public QvDateTime fields, lastDateTime and currentDateTime, which
 * callers set and read.
 */
package com.taltalia.qvplayer.player;

import com.taltalia.qvplayer.publico.base.PlayerCore;
import com.taltalia.qvplayer.publico.entity.QvDateTime;

public class PlaybackCore extends PlayerCore {

    public QvDateTime lastDateTime;
    public QvDateTime currentDateTime;
}
