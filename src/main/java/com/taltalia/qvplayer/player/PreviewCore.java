/*
 * Adds nothing to PlayerCore and inherits only lastPlayerState, which starts as an empty string.
 */
package com.taltalia.qvplayer.player;

import com.taltalia.qvplayer.publico.base.PlayerCore;

public class PreviewCore extends PlayerCore {
}
