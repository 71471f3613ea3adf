/*
 * Holds a mutable static int, initialState, that defaults to 1.
 */
package app.preview.config;

public class PreviewConfig {
    public static int initialState = 1;
}
