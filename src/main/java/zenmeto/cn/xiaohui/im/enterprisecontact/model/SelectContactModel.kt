/*
 * Extends ContactBookModel with two keyword searches that each wrap a private handler in
 * Observable.create. The handler receives the subscriber's emitter, and only what it pushes there
 * reaches the caller. The keyWord argument is not passed on to either handler.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.model

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser

/**
 * 选人
 */
class SelectContactModel : ContactBookModel() , ContactBookProtocol.SelectContactModel {

    private var enterpriseContact: ContactBookProtocol.EnterpriseContactCombineBo = ContactBookProtocol.EnterpriseContactCombineBo()//企业

    override fun searchAllContact(keyWord: String): Observable<List<BranchUser>> {
        // Observable.create is cold, so onSubscribeAll runs again for each subscribe call, each
        // time with a fresh emitter.
        return Observable.create<List<BranchUser>> { subscriber ->
            onSubscribeAll(subscriber)
        }
    }

    private fun onSubscribeAll(subscriber: ObservableEmitter<List<BranchUser>>) {
    }

    override fun searchEnterpriseContact(keyWord: String): Observable<ContactBookProtocol.EnterpriseContactCombineBo> {
        return Observable.create<ContactBookProtocol.EnterpriseContactCombineBo> { subscriber ->
            onSubscribeEnterprise(subscriber)
        }
    }

    private fun onSubscribeEnterprise(subscriber: ObservableEmitter<ContactBookProtocol.EnterpriseContactCombineBo>) {
    }


}
