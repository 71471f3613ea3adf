/*
 * An empty, concrete subclass of the abstract PlayerCoreManager, so instances can be created.
 */
package com.taltalia.qvplayer.player;

import com.taltalia.qvplayer.publico.base.PlayerCoreManager;

public class PreviewCoreManager extends PlayerCoreManager {
}
