package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment (com.android.support:support-fragment 27.1.1, which the served
 * AndPermission 2.0.0-rc12 names and no registry serves): only the type that AndPermission.with(...) overloads
 * carry, so that javac can choose among them. The app hands AndPermission activities and contexts, never this.
 */
public class Fragment {
}
