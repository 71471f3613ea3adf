/*
 * Holds one shared protocol name string as a public constant.
 */
package com.taltalia.qvweb.publico.common;

public class QvWebConfig {
    public static final String PROTOCOL = "quii";
}
