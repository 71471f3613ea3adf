// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.structure.database;

/**
 * Callbacks of a database helper. The project only passes it through to its open helper, and
 * registers none, so the stand-in declares no callbacks.
 */
public interface DatabaseHelperListener {
}
