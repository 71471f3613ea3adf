/*
 * Lazily created singleton, via a holder class, holding the application id given to init;
 * getApplicationId returns null until init runs, and a later init overwrites it.
 */
package com.taltalia.qvlib;

public class QvLibCore {
    private QvLibCore (){}

    private static class SingletonHolder{
        private static final QvLibCore instance = new QvLibCore();
    }

    public static QvLibCore getInstance(){
        return SingletonHolder.instance;
    }

    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    public void init(String applicationId) {
        this.applicationId = applicationId;
    }
}
