/*
 * Single-method callback that receives a path string.
 */
package app.media.contract;

public interface PathListener {
    void onPath(String path);
}
