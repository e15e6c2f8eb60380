// Stand-in for MVPArt (me.jessyan:art, not served): framework fragment callbacks: registers each fragment on the EventBusManager while it exists.
package me.jessyan.art.integration;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
        EventBusManager.getInstance().register(f);
    }

    @Override
    public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        EventBusManager.getInstance().unregister(f);
    }
}
