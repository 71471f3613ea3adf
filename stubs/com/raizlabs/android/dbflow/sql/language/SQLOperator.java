// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language;

/** A condition of a WHERE clause. */
public interface SQLOperator {

    String getQuery();
}
