// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of FragmentLifecycle.
package me.jessyan.art.integration;

import javax.inject.Provider;

public final class FragmentLifecycle_Factory {
    public static Provider<FragmentLifecycle> create() {
        return FragmentLifecycle::new;
    }
}
