/*
 * Lazy-loading fragment. fetchData runs once per instance, triggered by whichever of
 * onActivityCreated or setUserVisibleHint(true) comes second, unless prepareFetchData(true) forces
 * a reload.
 */
package zenmeto.cn.powerbabe.mail.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class BasePageFragment extends Fragment {

    protected boolean isViewCreated; //View是否被创建的标志

    protected boolean isDataFetched; //数据被加载标志

    protected boolean isVisibleToUser;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        prepareFetchData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public abstract void fetchData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // Visible, view ready, and either not yet fetched or forced. For example, a true hint
        // before onActivityCreated returns false, and onActivityCreated then triggers the fetch.
        if (isVisibleToUser && isViewCreated && (!isDataFetched || forceUpdate)) {
            fetchData();
            isDataFetched = true;
            return true;
        }
        return false;
    }

}
