// Stand-in for DBFlow (com.raizlabs.android.dbflow, not served by any registry), written from the project's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/** A column of a table; the project only keeps them in arrays (all columns of a table). */
public interface IProperty {
}
