// Stand-in for MVPArt (me.jessyan:art, not served): a view of the MVP layer; presenters answer it through Message.
package me.jessyan.art.mvp;

import androidx.annotation.NonNull;

public interface IView {
    default void showLoading() {
    }

    default void hideLoading() {
    }

    void showMessage(@NonNull String message);

    void handleMessage(@NonNull Message message);
}
