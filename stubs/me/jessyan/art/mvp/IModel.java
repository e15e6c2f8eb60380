// Stand-in for MVPArt (me.jessyan:art, not served): a model (repository) of the MVP layer.
package me.jessyan.art.mvp;

public interface IModel {
    void onDestroy();
}
