/*
 * An empty abstract base for the manager classes; it declares no members.
 */
package com.taltalia.qvplayer.publico.base;

public abstract class PlayerCoreManager {
}
