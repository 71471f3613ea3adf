/*
 * Single-method callback that hands a Boolean outcome back to its caller.
 */
package app.preview.contract;

public interface BooleanCallback {
    void onResult(Boolean result);
}
