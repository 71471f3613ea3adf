/*
 * View contract with one call that navigates to a given class.
 */
package app.media.contract;

import com.velvelix.mvpart.mvp.IView;

public interface NavigationView extends IView {
    void navigateTo(Class<?> cls);
}
