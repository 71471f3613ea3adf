/*
 * Single-method callback that receives one boolean toggle value.
 */
package app.media.contract;

public interface ToggleListener {
    void onToggle(boolean z);
}
