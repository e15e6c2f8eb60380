// Stand-in for MVPArt (me.jessyan:art, not served): gives models their Retrofit services.
package me.jessyan.art.mvp;

public interface IRepositoryManager {
    <T extends IModel> T createRepository(Class<T> repository);

    <T> T createRetrofitService(Class<T> service);
}
