// Stand-in for MVPArt (me.jessyan:art, not served): a presenter of the MVP layer.
package me.jessyan.art.mvp;

public interface IPresenter {
    void onDestroy();
}
