// Stand-in for MVPArt (me.jessyan:art, not served): an Application (or delegate) that owns the AppComponent.
package me.jessyan.art.base;

import androidx.annotation.NonNull;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    @NonNull
    AppComponent getAppComponent();
}
