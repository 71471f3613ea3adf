/*
 * A concrete PlayerCoreHelper with an explicit no-argument constructor and no other members.
 */
package com.taltalia.qvplayer.player;

import com.taltalia.qvplayer.publico.base.PlayerCoreHelper;

public class PreviewCoreHelper extends PlayerCoreHelper {

    public PreviewCoreHelper() {}
}
