/*
 * Callback with a selection count and an untyped object; MediaGridAdapter passes its selected path
 * list.
 */
package app.media.grid;

public interface SelectionListener {
    void onSelectionChanged(int selectCount, Object obj);
}
