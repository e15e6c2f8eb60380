// Stand-in for MVPArt (me.jessyan:art, not served): Dagger factory of List<FragmentManager.FragmentLifecycleCallbacks>.
package me.jessyan.art.di.module;

import androidx.fragment.app.FragmentManager;

import java.util.List;

import javax.inject.Provider;

public final class BaseAppModule_ProvideFragmentLifecyclesFactory {
    public static Provider<List<FragmentManager.FragmentLifecycleCallbacks>> create() {
        return BaseAppModule::provideFragmentLifecycles;
    }
}
