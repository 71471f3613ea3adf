/*
 * Base type for entities that report a time as a String through getTime.
 */
package com.taltalia.ubell.publico.entity;

public abstract class TimedEntity {
    public abstract String getTime();
}
