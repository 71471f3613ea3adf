/*
 * Single-method callback that hands a String result back to its caller.
 */
package app.preview.contract;

public interface StringCallback {
    void onResult(String result);
}
