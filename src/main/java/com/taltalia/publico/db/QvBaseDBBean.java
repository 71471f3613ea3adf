package com.taltalia.publico.db;

/**
 * A row of one of the SDK's tables that can update or delete itself.
 */
public abstract class QvBaseDBBean {

    public abstract void update();

    public abstract void delete();
}
