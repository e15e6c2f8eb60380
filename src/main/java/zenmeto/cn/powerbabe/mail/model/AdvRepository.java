/*
 * Holds the repository manager it is given but issues no requests, and its onDestroy releases
 * nothing.
 */
package zenmeto.cn.powerbabe.mail.model;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

public class AdvRepository implements IModel {

    private IRepositoryManager repositoryManager;

    public AdvRepository(IRepositoryManager repositoryManager) {
        this.repositoryManager = repositoryManager;
    }


    @Override
    public void onDestroy() {

    }
}
