/*
 * Supplies the enterprise contact book to callers as RxJava Observables: a flat, deduplicated
 * contact list, the organization tree, its direct members, and keyword search over contacts. Each
 * data set is built once, lazily, as a cached read followed by a network fetch; the work runs on
 * the io scheduler and results arrive on the Android main thread. The take(1) variants emit only
 * the first value, which is the cached one when a cache exists. Three pieces of mutable state are
 * shared between the methods: rootOrganization, cachedUsers and searchCache. Most access to
 * cachedUsers and searchCache goes through synchronized(this), and a successful network contact
 * load clears both of them.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.model

import android.annotation.SuppressLint
import com.lanvalor.xhcommonlib.utils.Cxt
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ContactSearchResultBean
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.enterprisecontact.ContactBookProtocol
import zenmeto.cn.xiaohui.im.enterprisecontact.EnterpriseContactService
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.OcPinYinUtil
import org.json.JSONObject
import java.util.Locale

open class ContactBookModel : ContactBookProtocol.Model {


    /**
     * Built on first access. concat subscribes to the network source only after the cache source
     * completes, and the cache source emits nothing when there is no cached tree. Subscribers
     * therefore see at most one cached tree, followed by the network tree.
     */
    private val enterpriseObservableLazy = lazy {
        return@lazy Observable.concat(
            loadCachedEnterprise(),
            loadEnterpriseFromNet()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * take(1) disposes upstream on the first item. When a cached tree exists, the network request
     * is never made through this stream.
     */
    private val singleEnterpriseObservable = enterpriseObservable.take(1)

    private val contactObservableLazy: Lazy<Observable<List<BranchUser>>> = lazy {
        return@lazy Observable.concat(
            loadCachedContacts(),
            loadAllContactsFromNet()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Same as the enterprise variant: it yields the cached contact list if there is one, otherwise
     * the first network result.
     */
    private val singleContactObservable = contactObservable.take(1)

    /**
     * Null until getEnterpriseList or getEnterpriseListFromNet emits, because those maps set it as
     * a side effect. getEnterpriseSubMemberList chooses its path based on this value.
     */
    private var rootOrganization: BranchOrganization? = null


    /**
     * Seeded from the first contact list the first time a search runs, and emptied again by
     * loadAllContactsFromNet on success.
     */
    private var cachedUsers = ArrayList<BranchUser>()

    /**
     * Maps an exact keyword string to its result list. An empty stored list is treated the same as
     * no entry.
     */
    private var searchCache = HashMap<String, ArrayList<ContactSearchResultBean>>()


    /**
     * Resolved once, on the first createRobotUser call, and reused from then on.
     */
    private val currentUserLazy = lazy {
        UserService.getInstance().getCurrentUser()
    }

    private fun getCurrentUser(): User = currentUserLazy.value

    /**
     * 查询所有联系人列表
     */
    @SuppressLint("CheckResult")
    override fun getAllContactList(): Observable<List<BranchUser>> {
        // Clears stored search results, so that searches made after this call are recomputed.
        synchronized(this) { searchCache.clear() }
        return singleContactObservable
    }

    /**
     * Skips the cache completely. On success, the network load also clears cachedUsers and
     * searchCache.
     */
    @SuppressLint("CheckResult")
    override fun getAllContactListFromNet(): Observable<List<BranchUser>> {
        return loadAllContactsFromNet()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getEnterpriseList(): Observable<ArrayList<BranchOrganization>> {
        return singleEnterpriseObservable
            .map {
                // Stores the root so that getRootOrganization and getEnterpriseSubMemberList can
                // reuse it, then exposes only the child branches.
                rootOrganization = it
                it.childBranch as ArrayList<BranchOrganization>
            }
    }

    override fun getEnterpriseListFromNet(): Observable<ArrayList<BranchOrganization>> {
        return loadEnterpriseFromNet()
            .map {
                rootOrganization = it
                it.childBranch as ArrayList<BranchOrganization>
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getEnterpriseSubMemberList(): Observable<List<BranchUser>> {
        return if (rootOrganization == null) {
            singleEnterpriseObservable
                .map {
                    // sortUsers appends the robot to the list it is given, and on this path that
                    // list is the organization's own childUser list.
                    sortUsers(it.childUser as ArrayList<BranchUser>)
                }
        } else {
            Observable.create<List<BranchUser>> { emitter ->
                emitter.onNext(sortUsers(ArrayList(rootOrganization?.childUser as ArrayList<BranchUser>)))
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    override fun getRootOrganization(): BranchOrganization? {
        return rootOrganization
    }

    /**
     * Returns the full cache-then-network stream without take(1), and does not set
     * rootOrganization.
     */
    override fun getRootOrganizationObservable(): Observable<BranchOrganization> {
        return enterpriseObservable
    }

    /**
     * First emits any stored result for the keyword. An empty emission means no stored result, so
     * flatMap computes one from cachedUsers, or from the first contact list when cachedUsers is
     * empty, and then stores it under the keyword.
     */
    override fun searchContact(keyWord: String): Observable<ArrayList<ContactSearchResultBean>> {
        val contactSearchResultBeans = ArrayList<ContactSearchResultBean>()
        return Observable.create<ArrayList<ContactSearchResultBean>> {
            synchronized(this) {
                if (searchCache.containsKey(keyWord)) {
                    searchCache[keyWord]?.let { caches ->
                        contactSearchResultBeans.addAll(caches)
                    }
                }
            }
            it.onNext(contactSearchResultBeans)
        }.flatMap {
            if (it.isEmpty()) {
                if (this.cachedUsers.isEmpty()) {
                    // Waits for the first contact list, filters it, stores the result, and seeds
                    // cachedUsers from the same list.
                    singleContactObservable.map { branchList ->
                        contactSearchResultBeans.addAll(filterSearchResults(branchList, keyWord))
                        synchronized(this) {
                            searchCache[keyWord] = contactSearchResultBeans
                            // Checked again inside the lock, because another search may already
                            // have filled cachedUsers.
                            if (cachedUsers.isEmpty()) cachedUsers.addAll(branchList)
                        }
                        contactSearchResultBeans
                    }
                } else {
                    Observable.create<ArrayList<ContactSearchResultBean>> { emitter ->
                        synchronized(this) {
                            contactSearchResultBeans.addAll(
                                filterSearchResults(
                                    cachedUsers,
                                    keyWord
                                )
                            )
                            searchCache[keyWord] = contactSearchResultBeans
                        }
                        emitter.onNext(contactSearchResultBeans)
                        emitter.onComplete()
                    }
                }
            } else {
                // A stored hit is re-emitted unchanged, as a stream that completes.
                Observable.create<ArrayList<ContactSearchResultBean>> { emitter ->
                    emitter.onNext(it)
                    emitter.onComplete()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


    /**
     * Each access returns the same lazily built instance, so the take(1) fields and
     * getRootOrganizationObservable share one chain definition.
     */
    private val contactObservable: Observable<List<BranchUser>>
        get() = contactObservableLazy.value

    private val enterpriseObservable: Observable<BranchOrganization>
        get() = enterpriseObservableLazy.value

    /**
     * 加载缓存的通讯录
     */
    private fun loadCachedContacts(): Observable<List<BranchUser>> {
        // Emits only a non-empty cached list. Exceptions are turned into plain completion so that
        // concat still goes on to the network source.
        return Observable.create<List<BranchUser>>({ emitter ->
            try {
                val allContactList = EnterpriseContactService.getInstance().cacheAllContactList as ArrayList<BranchUser>
                if (allContactList.isNotEmpty()) {
                    emitter.onNext(distinctByImUserName(arrangeByIndex(allContactList)))
                }
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onComplete()
            }

        })
    }

    /**
     * 从接口拿到最新的加载通讯录
     */
    private fun loadAllContactsFromNet(): Observable<List<BranchUser>> {
        val service = EnterpriseContactService.getInstance()
        return Observable.create<List<BranchUser>>{

            // Success replaces data that cachedUsers and searchCache were derived from, so both
            // are cleared before the new list is emitted. Failure becomes onError carrying the
            // service's code and message.
            service.listAllBranch({ contactList ->
                synchronized(this) {
                    cachedUsers.clear()
                    searchCache.clear()
                }
                it.onNext(distinctByImUserName(arrangeByIndex(contactList as ArrayList<BranchUser>)))
                it.onComplete()
            }, { code, msg ->
                it.onError(Throwable("[rxListOrganization] onError , code:${code} msg:${msg}"))

            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 查询组织架构
     */
    private fun loadCachedEnterprise(): Observable<BranchOrganization> {
        // Parses the tree from the JSON string held by the DAO. A null string completes without
        // emitting anything.
        return Observable.create<BranchOrganization> { emitter ->
            try {
                EnterpriseContactService.getInstance().enterpriseContactDataFromDao?.let {
                    val organization = EnterpriseContactService.getInstance().getRootBranch(JSONObject(it))
                    emitter.onNext(distinctOrganization(organization))
                }
                emitter.onComplete()
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onComplete()
            }
        }
    }

    private fun loadEnterpriseFromNet(): Observable<BranchOrganization> {
        val service = EnterpriseContactService.getInstance()
        return Observable.create<BranchOrganization> {
            service.listOrganization({ organization, json ->
                it.onNext(distinctOrganization(organization))
                it.onComplete()
            }, { code, msg ->
                it.onError(Throwable("[rxListOrganization] onError , code:${code} msg:${msg}"))
            })
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Appends the robot user, drops nulls, and returns a new list ordered by firstLetter using the
     * pinyin comparator. The system property is set beforehand to request the JDK's legacy merge
     * sort.
     */
    private fun sortUsers(list: ArrayList<BranchUser>): List<BranchUser> {
        list.add(createRobotUser())
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true")
        return list.filterNotNull()
            .sortedWith(Comparator { o1, o2 ->
                OcPinYinUtil.ocPinYinCompare(o1?.firstLetter, o2?.firstLetter)
            })
    }

    /**
     * Expects list to be ordered in index-group blocks that match the map's key order, with "#"
     * users outside the leading groups. It splits the list into the groups before "X", the "X"
     * group, and the rest, then splices the robot into the "X" group. Example: "#"(2), A(3), B(2),
     * X(4), Z(1), 12 users in total. The prefix is 5, the suffix is list[9,12), and the X block
     * grows to 5, giving 13 users.
     */
    private fun arrangeByIndex(list: ArrayList<BranchUser>): List<BranchUser> {
        val indexBranchUserMap = EnterpriseContactService.getInstance().indexBranchUserMap
        // haveXList is the map's own list when the key exists, so adding the robot later changes
        // the map's contents.
        val haveXList = indexBranchUserMap["X"] ?: ArrayList()
        val haveX = haveXList.size
        // No "X" group: the prefix counts groups up to the first key greater than "X", and a new
        // one-element "X" list holding the robot is stored in the map.
        if (haveX == 0) {
            var allPrefixSize = 0//前缀集合
            for (key in indexBranchUserMap.keys) {
                if ("#" == key) {
                    continue
                } else if (key > "X") {
                    break
                } else {
                    allPrefixSize += indexBranchUserMap[key]?.size ?: 0
                }
            }
            indexBranchUserMap["X"] = haveXList
            // The sorted copy is discarded; the call is used to add the robot to haveXList in
            // place.
            sortUsers(haveXList)
            val fromPrefix = list.subList(0, allPrefixSize)
            // With haveX equal to 0, the suffix starts right after the prefix, so no contacts are
            // skipped.
            val fromSuffix = list.subList(allPrefixSize + haveX, list.size)
            val sortList = ArrayList<BranchUser>()
            sortList.addAll(fromPrefix)
            sortList.addAll(haveXList)
            sortList.addAll(fromSuffix)
            return sortList.filterNotNull()
        } else {
            // The loop stops at "X" itself and relies on keys coming in ascending order.
            var allPrefixSize = 0//前缀集合
            for (key in indexBranchUserMap.keys) {
                if ("#" == key) {
                    continue
                } else if (key == "X") {
                    break
                } else {
                    allPrefixSize += indexBranchUserMap[key]?.size ?: 0
                }
            }
            val fromPrefix = list.subList(0, allPrefixSize)
            val fromSuffix = list.subList(allPrefixSize + haveX, list.size)
            haveXList.add(createRobotUser())
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true")
            // Unlike sortUsers, the "X" group is ordered by nickname rather than by firstLetter.
            val sortedXList = haveXList.filterNotNull()
                .toList()
                .sortedWith(Comparator { o1, o2 ->
                    OcPinYinUtil.ocPinYinCompare(o1?.nickname, o2?.nickname)
                })
            val sortList = ArrayList<BranchUser>()
            sortList.addAll(fromPrefix)
            sortList.addAll(sortedXList)
            sortList.addAll(fromSuffix)
            return sortList.filterNotNull()
        }
    }

    /**
     * firstLetter "X" places the robot in the "X" index block. isNotAbleCheck and isChecked keep
     * it out of any selection.
     */
    private fun createRobotUser(): BranchUser {
        val robotUser = BranchUser()
        robotUser.imUserName = getCurrentUser().imRobotName
        robotUser.imUserNameAtDomain = getCurrentUser().imRobotNameAtDomain
        robotUser.nickname = Cxt.getStr(R.string.user_im_robot_title)
        robotUser.pinyin = "xiaohuizhushou"
        robotUser.isBranch = false
        robotUser.name = Cxt.getStr(R.string.user_im_robot_title)
        robotUser.firstLetter = "X"
        robotUser.nickNamePy = "xhzs"
        robotUser.position = ""
        robotUser.isNotAbleCheck = true
        robotUser.isChecked = false
        return robotUser
    }


    /**
     * Keeps the first entry for each imUserName and drops null entries.
     */
    private fun distinctByImUserName(list: List<BranchUser>): List<BranchUser> {
        return list.filterNotNull()
            .distinctBy { it.imUserName }
    }

    /**
     * Rebuilds children recursively in place and returns the same instance. Sub-branches come
     * first, each deduplicated, followed by direct users deduplicated by imUserName.
     */
    private fun distinctOrganization(organization: BranchOrganization): BranchOrganization {
        val nextBranch = ArrayList<BranchOrganization>()
        val nextUser = ArrayList<BranchUser>()
        organization.children.forEach { organizationOrUser ->
            if (organizationOrUser.isBranch) {
                nextBranch.add(distinctOrganization(organizationOrUser))
            } else {
                nextUser.add(organizationOrUser as BranchUser)
            }
        }
        organization.children.clear()
        organization.children.addAll(nextBranch)
        organization.children.addAll(nextUser.distinctBy { it.imUserName })
        return organization
    }

    private fun filterSearchResults(
        list: List<BranchUser>,
        s: String
    ): java.util.ArrayList<ContactSearchResultBean> {
        // An empty input returns a new empty list without looking up the current user.
        if (list.isEmpty()) return ArrayList<ContactSearchResultBean>()
        val resultSet = java.util.ArrayList<ContactSearchResultBean>()
        val currentUser = UserService.getInstance().getCurrentUser()
        list.forEach {
            val mobilephone = it.mobilephone ?: ""
            var nickname = it.nickname ?: ""
            val remark = it.remark ?: ""
            val nickNamePy = it.nickNamePy ?: ""
            val position = it.position ?: ""
            // Only the nickname and pinyin fields are lowercased. Example with s = "Li": a
            // nickname of "li" does not match, because "li" does not contain "Li", but a
            // nickNamePy of "li" does match.
            if (nickname.lowercase(Locale.getDefault()).contains(s)
                || mobilephone.contains(s)
                || position.contains(s)
                || remark.contains(s)
                || nickNamePy.lowercase(Locale.getDefault()).contains(s.lowercase(Locale.getDefault()))
            ) {
                val result = ContactSearchResultBean()
                val contactId = it.friendId
                val jgImUserName = it.jgImUsername

                val mobilephone = it.mobilephone

                val imUserNameAtDomain = it.imUserNameAtDomain
                // Uses the last chat with this contact to fill lastMsgTime. When there is no
                // history, the field stays unset.
                val iMChatData = IMChatDataDao.getInstance().getLastChatHistoryByTargetName(
                    currentUser.imUser,
                    imUserNameAtDomain
                )
                val avatarUrl = it.avatarUrl
                result.friendId = contactId
                result.mobile = it.mobilephone
                // A non-blank remark replaces the nickname as the result's title.
                if (!remark.isBlank()) {
                    nickname = remark
                }
                result.conTitle = nickname
                result.avarUrl = avatarUrl
                result.username = jgImUserName
                result.imAtDomain = imUserNameAtDomain
                result.position = position
                result.imUserName = it.imUserName
                result.nicknamePy = it.nickNamePy
                if (iMChatData != null) {
                    result.lastMsgTime = iMChatData.createTime.time
                }
                resultSet.add(result)
            }
        }
        return resultSet
    }

}
