/*
 * Two states, Edit and Normal, for switching between editing and normal.
 */
package com.taltalia.ubell.publico.entity;

public enum EditMode {
    Edit,
    Normal
}
