/*
 * Gives access to a single lazily created instance through getInstance. It has no state or
 * operations beyond that.
 */
package app.account.session;

public class UserAuthManager {

    private static class SingletonHolder {
        private static final UserAuthManager instance = new UserAuthManager();
    }

    public static UserAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private UserAuthManager() {

    }
}
