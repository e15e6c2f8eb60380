/*
 * A singleton that wraps the Retrofit emoji API, turning each request into EmojiCallBack events
 * (onStart, onError with a message, onComplete with a result) and keeping the local emoji database
 * in step with what the server returns. Favourite emojis fetched from the server are cached in the
 * emojiList field, which later fetches, deletes and the getEmojiList paths reuse. Glide downloads
 * image URLs to files, which are then uploaded or recorded locally. Each database write runs
 * inside a Glide listener or a ThreadPoolUtils.executeOnIo task, never on the calling thread.
 * checkEmojiPacket reconciles stored sticker packets with the server, marking changed packets for
 * sync and deleting packets the server no longer lists.
 */
package zenmeto.cn.xiaohui.im.emoji;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import zenmeto.cn.xiaohui.bean.emoji.EmojiBaseResonse;
import zenmeto.cn.xiaohui.bean.emoji.EmojiBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiCheckRespBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiCheckResponse;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.EmojiPacketMangerTabOneInfo;
import zenmeto.cn.xiaohui.bean.emoji.ResonseGetEmojiListBean;
import zenmeto.cn.xiaohui.bean.emoji.RespGetEmojPacketiDetailBean;
import zenmeto.cn.xiaohui.bean.emoji.RespGetEmojPacketiListBean;
import zenmeto.cn.xiaohui.bean.emoji.ResponseAddEmojiBean;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiCallBack;
import zenmeto.cn.xiaohui.im.emoji.callback.EmojiDownLoadCallBack;
import zenmeto.cn.xiaohui.im.emoji.db.EmojiDbUtil;
import zenmeto.cn.xiaohui.im.emoji.event.EmojiRefreshEvent;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiEntity;
import zenmeto.com.xhdatabaselib.entity.emoji.EmojiPacketEntity;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callers get it through getInstance(); the constructor takes no arguments, and the cached
 * favourite list lives on that shared instance.
 */
public class EmojiApiHelper {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile EmojiApiHelper instance;
    /**
     * Static, so every instance shares one API handle; getInstance overwrites it on every call.
     */
    private static EmojiApi emojiApi = EmojiApiService.getInstance().getEmojiApi();
    /**
     * Captured once when the singleton is built and used by every database read and write in the
     * class.
     */
    private EmojiDbUtil emojiDbUtil = EmojiDbUtil.getInstance();

    public static EmojiApiHelper getInstance() {
        if (instance == null) {
            synchronized (EmojiApiHelper.class) {
                if (instance == null) {
                    instance = new EmojiApiHelper();
                }
            }
        }
        // Re-reads the API on every getInstance call, so later requests use whatever API object
        // the service returns at that moment.
        emojiApi = EmojiApiService.getInstance().getEmojiApi();
        return instance;
    }

    /**
     * 添加表情
     *
     * @param file
     */
    public void addEmoji(File file, EmojiCallBack<ResponseAddEmojiBean> callBack) {
        // onStart fires before the file check, so a missing file still produces an onStart
        // followed by onError.
        if (callBack != null) {
            callBack.onStart();
        }
        if (file == null || !file.exists()) {
            if (callBack != null) {
                callBack.onError("文件不存在");
            }
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Building the part name this way makes Retrofit's part map write a header of the form
        // name="face"; filename="cat.png" for a file named cat.png, so the server receives the
        // upload under the field face with its file name.
        requestBodyMap.put("face\"; filename=\"" + file.getName(), requestBody);
        // The token comes from the current user at call time; the request is asynchronous and this
        // method returns at once.
        emojiApi.addEmoji(UserService.getInstance()
                .getCurrentUser()
                .getToken(), requestBodyMap)
                .enqueue(new Callback<ResponseAddEmojiBean>() {
                    // Holds the parsed body for onResponse; if a successful response has no body,
                    // onComplete receives null.
                    ResponseAddEmojiBean responseBean;

                    @Override
                    public void onFailure(Call<ResponseAddEmojiBean> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<ResponseAddEmojiBean> call, Response<ResponseAddEmojiBean> response) {
                        // A non-2xx status counts as a failure even when the server sent a body.
                        if (response == null || !response.isSuccessful()) {
                            if (callBack != null) {
                                callBack.onError("未知错误");
                            }
                            return;
                        }
                        if (response.body() != null) {
                            responseBean = response.body();
                        }
                        if (callBack != null) {
                            callBack.onComplete(responseBean);
                        }
                    }
                });

    }

    /**
     * 添加表情包
     *
     * @param id
     * @param callBack
     */
    public void addEmojiPacket(int id, EmojiCallBack<String> callBack) {
        // Reports neither onStart nor a server message; any failure reaches the caller as the same
        // fixed error text.
        emojiApi.addEmojiPacket(UserService.getInstance().getCurrentUser().getToken(), id)
                .enqueue(new Callback<EmojiBaseResonse>() {
                    @Override
                    public void onFailure(Call<EmojiBaseResonse> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onError("未知错误");
                        }
                    }

                    @Override
                    public void onResponse(Call<EmojiBaseResonse> call, Response<EmojiBaseResonse> response) {
                        // Success needs both a 2xx status and a parsed body; the body's contents
                        // are not inspected, and the caller just gets the string "success".
                        if (response == null || response.body() == null || !response.isSuccessful()) {
                            if (callBack != null) {
                                callBack.onError("未知错误");
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.onComplete("success");
                        }
                    }
                });
    }


    /**
     * 添加表情（网络地址或本地路径）
     */
    public void addEmojiWithEmojiData(Context context, String path, EmojiCallBack<List<EmojiBean>> callBack) {

        // Unlike the File overload, this version calls onStart whenever a callback is given, even
        // if the path later turns out not to exist.
        if (callBack != null) {
            callBack.onStart();

        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            // Glide downloads the URL into a file; submit() starts the request without a view
            // target, and the listener then drives the upload.
            Glide.with(context).asFile().load(path).addListener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                    // The downloaded file gets a .jpeg suffix, e.g. /cache/abc becomes
                    // /cache/abc.jpeg; if that name already exists, the rename is skipped and the
                    // existing file is uploaded.
                    File f = new File(resource.getPath() + ".jpeg");

                    if (!f.exists()) {

                        resource.renameTo(f);
                    }

                    // Hands over to the File overload, which uploads and, on success, refetches
                    // the favourite list for the callback.
                    addEmojiWithEmojiData(context, f, callBack);

                    return false;
                }
            }).submit();

        } else {
            File f = new File(path);
            // A local path that does not exist ends here without onError, so the caller has seen
            // onStart and no further event.
            if (f.exists()) {
                addEmojiWithEmojiData(context, f, callBack);
            }


        }


    }

    /**
     * Inserts one sticker packet as the first entry and shifts the packets already stored down by
     * one position.
     */
    public void addToEmojiPacketDb(EmojiPacketMangerTabOneInfo packetMangerTabOneInfo) {

        if (packetMangerTabOneInfo == null) {
            return;
        }
        // All database work runs on the IO pool, so this method returns before the rows are
        // written.
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {

                // The existing packets are read before the insert, so the new row is not part of
                // this list.
                List<EmojiPacketEntity> oldList = emojiDbUtil.queryNetPacket();

                EmojiPacketEntity emojiPacketEntity = new EmojiPacketEntity();

                // Adding 0L widens the int id to the long the entity stores.
                emojiPacketEntity.setPacketId(packetMangerTabOneInfo.getPacketId() + 0L);
                emojiPacketEntity.setIconUrl(packetMangerTabOneInfo.getUrl());
                emojiPacketEntity.setCreateTime(System.currentTimeMillis());
                // loadId is the display position: the new packet takes 0 and the packets read
                // above are renumbered 1, 2, 3 and so on below.
                emojiPacketEntity.setLoadId(0);
                emojiPacketEntity.setName(packetMangerTabOneInfo.getName());
                emojiPacketEntity.setIllegal(0);
                emojiPacketEntity.setUserName(UserService.getInstance().getCurrentImUserName());
                emojiPacketEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
                emojiPacketEntity.setSource(1);
                emojiPacketEntity.setState(0);

                // insertOrReplace overwrites any row that has the same key, so adding an already
                // stored packet updates it rather than duplicating it.
                emojiDbUtil.insertOrReplace(emojiPacketEntity);


                // With three stored packets A, B, C, they get loadId 1, 2, 3 after the new
                // packet's 0, keeping their earlier relative order.
                for (int i = 0; i < oldList.size(); i++) {
                    EmojiPacketEntity packetEntity = oldList.get(i);
                    packetEntity.setLoadId(i + 1);

                    emojiDbUtil.insertOrReplace(packetEntity);

                }
            }
        });
    }


    /**
     * 更新表情包和普通表情的移除，删除和移动问题
     *
     * @param callBack
     */
    public void checkEmojiPacket(EmojiCallBack<EmojiCheckRespBean> callBack) {
        // The token check comes after onStart, so a logged-out user sees onStart then
        // onError("token isEmpty!").
        if (callBack != null) {
            callBack.onStart();
        }

        String token = UserService.getInstance().getCurrentUser().getToken();

        if (TextUtils.isEmpty(token)) {
            if (callBack != null) {
                callBack.onError("token isEmpty!");
            }

            return;
        }

        // The response's data bundles two lists: getUpdateList for packets whose contents changed
        // and getList for the packets the user still has.
        emojiApi.checkEmoji(token).enqueue(new Callback<EmojiCheckResponse>() {
            @Override
            public void onFailure(Call<EmojiCheckResponse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<EmojiCheckResponse> call, Response<EmojiCheckResponse> response) {

                // All four checks must pass; a successful status with missing data counts as a
                // failure.
                if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null) {

                    if (callBack != null) {
                        // The callback hears about success before the database work below is
                        // queued, so rows may still change after onComplete returns.
                        callBack.onComplete(response.body().getData());

                    }
                    // Flags stored packets named in the update list so they are re-synced later;
                    // packets not stored locally are skipped.
                    syncEmojiPacketFromDb(response.body().getData().getUpdateList());
                    // Deletes every stored network packet that is missing from the server's
                    // current list; a null or empty list deletes them all.
                    removeStalePackets(response.body().getData().getList());
                } else {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                }


            }
        });

    }

    /**
     * 删除表情
     *
     * @param ids
     * @param callBack
     */
    public void delEmoji(String ids, EmojiCallBack<String> callBack) {
        // An empty id string returns without onStart or any other callback event.
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        if (callBack != null) {
            callBack.onStart();
        }
        // ids is a comma-separated list, e.g. "12,15,40", sent to the server as is and split
        // locally after success.
        emojiApi.delEmojis(UserService.getInstance().getCurrentUser().getToken(), ids).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Any 2xx counts as success; the String body is not read.
                if (response != null && response.isSuccessful()) {
                    // The local cleanup below sits inside this null check, so it runs only when a
                    // callback was supplied.
                    if (callBack != null) {
                        callBack.onComplete(ids);

                        // Each piece is parsed with Integer.parseInt, so any piece that is not a
                        // plain integer, such as " 15" with a space, throws inside this response
                        // handler.
                        String[] arry = ids.split(",");

                        List<EmojiBean> list = new ArrayList<>();
                        for (String id : arry) {
                            // With no cached list, the row is deleted by id straight away; the
                            // loop below is not needed.
                            if (emojiList == null) {
                                emojiDbUtil.deleteEmoji(Integer.parseInt(id));
                                continue;
                            }
                            // When a cached list exists, a row is deleted only if that id is in
                            // the cache, so ids missing from the cache stay in the database.
                            for (EmojiBean emojiBean : emojiList) {
                                int dbId = Integer.parseInt(id);
                                if (emojiBean.getId() == dbId) {
                                    list.add(emojiBean);

                                    emojiDbUtil.deleteEmoji(dbId);

                                }

                            }
                        }
                        // Matches are collected first and removed after the loops so that
                        // emojiList is not changed while it is being iterated.
                        if (emojiList != null) {
                            emojiList.removeAll(list);
                        }
                    }

                } else {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                }
            }
        });
    }

    /**
     * 获取已添加的表情包
     *
     * @param pageNum
     * @param pageSize
     * @param callBack
     */
    public void getAddedEmojiPacketList(int pageNum, int pageSize, EmojiCallBack<List<EmojiPacketBean>> callBack) {
        // Only positive page values are sent; zero or negatives leave the parameter out, and
        // paging is then left to the server.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUser().getToken());
        if (pageNum > 0) {
            map.put("pageNum", pageNum + "");
        }
        if (pageSize > 0) {
            map.put("pageSize", pageSize + "");
        }


        emojiApi.getAddedEmojiPacketList(map).enqueue(new Callback<RespGetEmojPacketiListBean>() {
            @Override
            public void onFailure(Call<RespGetEmojPacketiListBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<RespGetEmojPacketiListBean> call, Response<RespGetEmojPacketiListBean> response) {
                // The error text is fixed, so callers cannot tell a network failure from an empty
                // or failed response.
                if (response == null || response.body() == null || response.body().getData() == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                    return;
                }
                List<EmojiPacketBean> mList = response.body().getData().getList();
                if (callBack != null) {
                    callBack.onComplete(mList);
                }

                // After the callback, the returned page is written to the database with loadId
                // taken from each item's place in the page; isAll false means no refresh event is
                // posted.
                savePacketsToDb(mList, false);

            }
        });
    }

    /**
     * 删除表情包
     *
     * @param id
     * @param callBack
     */
    public void removeEmojiPacket(int id, EmojiCallBack<String> callBack) {
        // The local packet row is removed only after the server confirms the delete, so a failed
        // request leaves the database unchanged.
        emojiApi.delEmojiPacket(UserService.getInstance().getCurrentUser().getToken(), id).enqueue(new Callback<EmojiBaseResonse>() {
            @Override
            public void onFailure(Call<EmojiBaseResonse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<EmojiBaseResonse> call, Response<EmojiBaseResonse> response) {
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                    return;
                }

                // The boolean result is ignored, and onComplete follows whether or not a local row
                // existed.
                deleteEmojiPacketFromDb(id);


                if (callBack != null) {
                    callBack.onComplete("success");
                }

            }
        });
    }

    /**
     * Thin wrapper so the delete path goes through a single method; it returns whatever the
     * database helper reports.
     */
    private boolean deleteEmojiPacketFromDb(int packetId) {
        return emojiDbUtil.deleteEmojiPacket(packetId);
    }

    /**
     * Downloads every sticker in a packet and stores it as an EmojiEntity under packetId,
     * reporting progress as onProcess(total, position).
     */
    public void saveEmojiPacketDetailToDb(Context context, final int packetId, final List<EmojiPacketDetailBean> list, EmojiDownLoadCallBack callBack) {

        // An empty or null list reports onProcess(1, 1), which callers can read as done without
        // any download.
        if (list == null || list.size() <= 0) {
            if (callBack != null) {
                callBack.onProcess(1, 1);
            }
            return;
        }
        // One Glide request is started per sticker and they run concurrently, so progress events
        // can arrive in any order.
        for (int i = 0; i < list.size(); i++) {

            final EmojiPacketDetailBean bean = list.get(i);

            // The loop index is copied to a final local so each listener keeps its own position
            // for sortId and progress.
            final int orderId = i;

            // Falls back to the application context when none is given, so the downloads are not
            // tied to a screen's lifecycle.
            Glide.with((context == null) ? XiaohuiApp.getApp().getApplicationContext() : context).asFile().load(bean.getStickerUrl()).addListener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    if (callBack != null) {
                        // A failed download still reports progress for its position, so a caller
                        // counting events sees every sticker accounted for.
                        callBack.onProcess(list.size(), orderId + 1);
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                    // Looks up an existing row by sticker id so a re-download updates it in place
                    // instead of building a new entity.
                    EmojiEntity entity = emojiDbUtil.queryEmoji(bean.getStickerId());
                    // Same .jpeg renaming as the other downloads; localUrl always points at the
                    // renamed path even if the rename itself returns false.
                    File f = new File(resource.getPath() + ".jpeg");

                    if (!f.exists()) {
                        resource.renameTo(f);
                    }

                    // An existing row only gets its URL, local file, name and order refreshed;
                    // packetId, source and the other fields stay as stored.
                    if (entity != null) {
                        entity.setUrl(bean.getStickerUrl());
                        entity.setLocalUrl(f.getPath());
                        entity.setName(bean.getStickerName() + "");
                        entity.setSortId(orderId);
                        emojiDbUtil.insertOrReplace(entity);

                        if (callBack != null) {
                            // The second argument is this sticker's 1-based position, e.g. 3 of 10
                            // for index 2, not a count of finished downloads.
                            callBack.onProcess(list.size(), orderId + 1);
                        }
                        return false;
                    }
                    EmojiEntity newEntity = new EmojiEntity();
                    newEntity.setCreateTime(System.currentTimeMillis());


                    // Turns the int sticker id into a long by going through a string, so the
                    // database row uses the server's sticker id as its key.
                    newEntity.setId(Long.parseLong(bean.getStickerId() + ""));
                    newEntity.setUrl(bean.getStickerUrl());
                    newEntity.setPacketId(packetId + 0L);
                    newEntity.setName(bean.getStickerName() + "");
                    newEntity.setLocalUrl(f.getPath());
                    newEntity.setIllegal(0);
                    newEntity.setUserName(UserService.getInstance().getCurrentImUserName());
                    newEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
                    // Packet stickers are stored with source 1 and their packet id, while
                    // favourites saved by downloadEmojiImages use source 0 and packet id -1.
                    newEntity.setSource(1);
                    newEntity.setState(0);
                    newEntity.setSortId(orderId);
                    emojiDbUtil.insertOrReplace(newEntity);

                    if (callBack != null) {
                        callBack.onProcess(list.size(), orderId + 1);
                    }

                    return false;
                }
            }).submit();
        }


    }


    /**
     * In-memory cache of favourites from the last successful fetchEmojiList; getEmojiList reuses
     * it and delEmoji prunes it.
     */
    private List<EmojiBean> emojiList;

    /**
     * 获取收藏表情
     */
    public void getEmojiList(Context context, boolean isRefresh) {
        // No callback, so the result only refreshes the cache and, through fetchEmojiList, the
        // downloaded files.
        getEmojiList(context, isRefresh, null);

    }

    /**
     * Returns the server's packet detail to the callback as is and writes nothing to the database.
     */
    public void getEmojiPacketDetail(int id, EmojiCallBack<EmojiPacketBean> callBack) {
        emojiApi.getEmojiPacketDetail(UserService.getInstance().getCurrentUser().getToken(), id).enqueue(new Callback<RespGetEmojPacketiDetailBean>() {
            @Override
            public void onFailure(Call<RespGetEmojPacketiDetailBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<RespGetEmojPacketiDetailBean> call, Response<RespGetEmojPacketiDetailBean> response) {
                if (response == null || response.body() == null || response.body().getData() == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");

                    }
                    return;
                }
                EmojiPacketBean packetBean = response.body().getData();

                if (callBack != null) {
                    callBack.onComplete(packetBean);

                }


            }
        });

    }

    /**
     * Fire-and-forget form with no callback; the response is ignored.
     */
    public void reFreshEmoji(int packetId) {

        reFreshEmoji(packetId, null);
    }

    /**
     * Returns the Call so the caller can cancel an outdated search, for example when the title
     * changes while typing.
     */
    public Call<RespGetEmojPacketiListBean> getEmojiPacketList(int pageNum, int pageSize, String title, EmojiCallBack<List<EmojiPacketBean>> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserService.getInstance().getCurrentUser().getToken());
        if (pageNum > 0) {
            map.put("pageNum", pageNum + "");
        }
        if (pageSize > 0) {
            map.put("pageSize", pageSize + "");
        }
        // The title filter is sent only when it is not empty.
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }

        // The call is kept in a local so the same object can be enqueued here and then returned.
        Call<RespGetEmojPacketiListBean> call = emojiApi.getEmojiPacketList(map);

        call.enqueue(new Callback<RespGetEmojPacketiListBean>() {
            @Override
            public void onFailure(Call<RespGetEmojPacketiListBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<RespGetEmojPacketiListBean> call, Response<RespGetEmojPacketiListBean> response) {
                if (response == null || response.body() == null || response.body().getData() == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");

                    }
                    return;
                }
                // Unlike getAddedEmojiPacketList, search results are not written to the database.
                List<EmojiPacketBean> list = response.body().getData().getList();
                if (callBack != null) {
                    callBack.onComplete(list);


                }


            }
        });

        return call;
    }


    /**
     * Sends onStart only when a callback is given, then reports the server's body to onComplete.
     */
    public void reFreshEmoji(int id, EmojiCallBack<EmojiBaseResonse> callBack) {
        if (callBack != null) {
            callBack.onStart();
        }

        emojiApi.refreshEmoji(UserService.getInstance().getCurrentUser().getToken(), id).enqueue(new Callback<EmojiBaseResonse>() {
            @Override
            public void onFailure(Call<EmojiBaseResonse> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<EmojiBaseResonse> call, Response<EmojiBaseResonse> response) {
                // Only a missing body counts as failure here; the HTTP status is not checked, so
                // any parsed body, even with a non-2xx status, is reported through onComplete.
                if (response == null || response.body() == null) {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }

                    return;
                }
                if (callBack != null) {
                    callBack.onComplete(response.body());
                }
            }
        });
    }


    /**
     * orderIds is the new order sent to the server; the local cache and database are not reordered
     * here.
     */
    public void sortEmoji(String orderIds, EmojiCallBack<String> callBack) {
        if (TextUtils.isEmpty(orderIds)) {
            return;
        }

        if (callBack != null) {
            callBack.onStart();
        }

        emojiApi.sortEmoji(UserService.getInstance().getCurrentUser().getToken(), orderIds).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");

                    }
                    return;
                }
                if (callBack != null) {
                    callBack.onComplete("success");
                }


            }
        });
    }

    /**
     * Same request as sortEmoji, but on success it refetches the favourite list so the callback
     * gets the server's new order.
     */
    public void sortEmojiWithEmojiData(Context context, String orderIds, EmojiCallBack<List<EmojiBean>> callBack) {
        if (TextUtils.isEmpty(orderIds)) {
            return;
        }

        // A null callback returns before any request is sent, so this method does nothing without
        // one.
        if (callBack == null) {
            return;
        }
        callBack.onStart();

        emojiApi.sortEmoji(UserService.getInstance().getCurrentUser().getToken(), orderIds).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError(t.getMessage());
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccessful()) {
                    if (callBack != null) {
                        callBack.onError("未知错误");

                    }
                    return;
                }
                if (callBack != null) {
                    // Refetching also replaces emojiList and re-downloads each image, which
                    // updates each row's sortId to match the new order.
                    fetchEmojiList(context, callBack);


                }


            }
        });
    }

    /**
     * The parameter holds the server's current packet list; each stored network packet not found
     * in it is deleted.
     */
    private void removeStalePackets(final List<EmojiPacketBean> localList) {
        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                // Only the rows returned by queryNetPacket are checked here, so rows it does not
                // return are never removed by this method.
                List<EmojiPacketEntity> allList = emojiDbUtil.queryNetPacket();

                for (EmojiPacketEntity packetEntity : allList) {
                    boolean needRemove = true;
                    // An empty or null server list skips the matching and falls through to the
                    // delete below, which clears every stored network packet.
                    if (localList != null && localList.size() > 0) {


                        for (EmojiPacketBean emojiPacketBean : localList) {

                            // Compares the stored id with the server's id; one match anywhere in
                            // the list keeps the packet.
                            if (packetEntity.getPacketId() == emojiPacketBean.getStickerPkgId()) {
                                needRemove = false;
                            }
                        }
                        // For stored packets 1, 2, 3 and a server list of 1 and 3, only packet 2
                        // is deleted.
                        if (needRemove) {
                            emojiDbUtil.delete(packetEntity);

                        }
                        continue;
                    }
                    emojiDbUtil.delete(packetEntity);
                }
            }
        });
    }

    /**
     * Returns the Call so the caller can cancel it; stickerPkgIds carries the new packet order to
     * the server.
     */
    public Call<EmojiBaseResonse> sortEmojiPacket(String stickerPkgIds, EmojiCallBack<String> callBack) {

        Call<EmojiBaseResonse> call = emojiApi.sortEmojiPacket(UserService.getInstance().getCurrentUser().getToken(), stickerPkgIds);

        call.enqueue(new Callback<EmojiBaseResonse>() {
            @Override
            public void onFailure(Call<EmojiBaseResonse> call, Throwable t) {

                if (callBack != null) {
                    callBack.onError("未知错误");
                }
            }

            @Override
            public void onResponse(Call<EmojiBaseResonse> call, Response<EmojiBaseResonse> response) {
                // A body code other than 0 is also treated as failure, stricter than the other
                // packet requests, which only check the status and body.
                if (response == null || response.body() == null || !response.isSuccessful() || response.body().getCode() != 0) {
                    if (callBack != null) {
                        callBack.onError("未知错误");
                    }
                    return;
                }

                if (callBack != null) {
                    callBack.onComplete("success");
                }

            }
        });

        return call;
    }


    /**
     * Upserts packets by id with loadId set to each item's place in the list; isAll also posts a
     * refresh event once every row is written.
     */
    private void savePacketsToDb(final List<EmojiPacketBean> list, final boolean isAll) {
        // An empty or null list writes nothing and, even when isAll is true, posts no event.
        if (list != null && list.size() > 0) {

            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < list.size(); i++) {

                        EmojiPacketBean packetBean = list.get(i);

                        // Existing rows are reused so fields set elsewhere, such as createTime and
                        // the sync flag, survive the update.
                        EmojiPacketEntity entity = emojiDbUtil.queryEmojiPacket(packetBean.getStickerPkgId());
                        // Only new rows get createTime, packetId and the current user's name and
                        // chat server id; existing rows keep theirs.
                        if (entity == null) {
                            entity = new EmojiPacketEntity();
                            entity.setCreateTime(System.currentTimeMillis());
                            entity.setPacketId(packetBean.getStickerPkgId() + 0L);
                            entity.setUserName(UserService.getInstance().getCurrentImUserName());
                            entity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());

                        }
                        entity.setIconUrl(packetBean.getStickerPkgUrl());
                        // Position in this list becomes the display order, e.g. the third item
                        // gets loadId 2.
                        entity.setLoadId(i);
                        entity.setName(packetBean.getStickerPkgName());
                        entity.setIllegal(0);

                        entity.setSource(1);
                        entity.setState(0);

                        emojiDbUtil.insertOrReplace(entity);
                    }

                    // EmojiRefreshEvent.getInstance returns one shared event object; the flags
                    // mark it as a packet refresh before it is posted to EventBus.
                    if (isAll) {
                        EmojiRefreshEvent event = EmojiRefreshEvent.getInstance();
                        event.setPacket(true);
                        event.setRefresh(true);
                        EventBus.getDefault().post(event);
                    }
                }
            });

        }
    }

    /**
     * Builds EmojiBean objects from stored rows of one packet and delivers them off the calling
     * thread.
     */
    public void getEmojiListFromDb(long packetId, EmojiCallBack<List<EmojiBean>> callBack) {

        final List<EmojiBean> list = new ArrayList<>();
        // Without a callback nothing runs, since the result has nowhere to go.
        if (callBack != null) {
            callBack.onStart();

        } else {
            return;
        }

        ThreadPoolUtils.executeOnIo(new Runnable() {
            @Override
            public void run() {
                // The entity name is copied into the bean's remark and the id is narrowed from
                // long to int.
                List<EmojiEntity> entities = emojiDbUtil.queryEmojiList(packetId);

                for (EmojiEntity emojiEntity : entities) {
                    EmojiBean bean = new EmojiBean();
                    bean.setId(emojiEntity.getId().intValue());
                    bean.setRemark(emojiEntity.getName());
                    bean.setUrl(emojiEntity.getUrl());
                    list.add(bean);
                }

                // onComplete is called on the IO pool thread, not on the caller's thread, so UI
                // updates must be posted back by the callback.
                callBack.onComplete(list);
            }
        });
    }

    /**
     * Central fetch for favourites: updates the emojiList cache, reports it, then downloads every
     * image to local files.
     */
    private void fetchEmojiList(Context context, EmojiCallBack<List<EmojiBean>> callBack) {

        emojiApi.getEmojiList(UserService.getInstance().getCurrentUserToken())
                .enqueue(new Callback<ResonseGetEmojiListBean>() {
                    @Override
                    public void onFailure(Call<ResonseGetEmojiListBean> call, Throwable t) {
                        if (callBack != null) {
                            callBack.onError(t.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(Call<ResonseGetEmojiListBean> call, Response<ResonseGetEmojiListBean> response) {
                        // The cache is replaced only when the whole response chain down to the
                        // list is present.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getData() != null && response.body().getData().getList() != null) {

                            emojiList = response.body().getData().getList();
                        }
                        // A failed response after an earlier success leaves the old cache in
                        // place, and that older list is still reported through onComplete; only
                        // with no cache at all does the caller get onError("error").
                        if (emojiList == null) {
                            if (callBack != null) {
                                callBack.onError("error");
                            }
                            return;
                        }
                        if (callBack != null) {
                            callBack.onComplete(emojiList);
                        }

                        // Without a context, Glide cannot be used, so the list is reported but no
                        // images are saved.
                        if (context == null) {
                            return;
                        }
                        //用于获取表情到文件

                        downloadEmojiImages(context, emojiList);
                    }
                });
    }

    /**
     * Uploads a local file as a new favourite and, on success, reports the refreshed full
     * favourite list rather than just the added item.
     */
    public void addEmojiWithEmojiData(Context context, File file, EmojiCallBack<List<EmojiBean>> callBack) {
        // A null callback or a missing file returns quietly, before onStart and without onError.
        if (callBack == null) {
            return;
        }

        if (file == null || !file.exists()) {
            return;
        }
        callBack.onStart();


        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Prefixing the file's lastModified value gives names like 12345_cat.png, so re-uploading
        // an edited file with the same name sends a different file name.
        requestBodyMap.put("face\"; filename=\"" + file.lastModified() + "_" + file.getName(), requestBody);

        emojiApi.addEmoji(UserService.getInstance().getCurrentUser().getToken(), requestBodyMap).enqueue(new Callback<ResponseAddEmojiBean>() {
            @Override
            public void onResponse(Call<ResponseAddEmojiBean> call, Response<ResponseAddEmojiBean> response) {
                // Success needs a 2xx status, a body and its data; anything less goes to the error
                // branch below.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {

                    // A body code of 502 is passed to the caller as the text "502", so it can be
                    // handled apart from other failures, which all report the fixed error text.
                    if (response != null && response.body() != null && response.body().getCode() == 502) {
                        if (callBack != null) {
                            callBack.onError("502");
                        }
                        return;
                    }
                    if (callBack != null) {
                        callBack.onError("未知错误");


                    }
                    return;
                }
                // The upload response is not used; fetchEmojiList supplies the list the callback
                // receives.
                fetchEmojiList(context, callBack);
            }

            @Override
            public void onFailure(Call<ResponseAddEmojiBean> call, Throwable t) {
                if (callBack != null) {
                    callBack.onError(t.getMessage());


                }
            }
        });
    }

    /**
     * isRefresh false serves the cached list without a request when one exists; otherwise the list
     * is fetched from the server.
     */
    public void getEmojiList(Context context, boolean isRefresh, EmojiCallBack<List<EmojiBean>> callBack) {
        if (callBack != null) {
            callBack.onStart();

        }
        // Cached case: onComplete comes right after onStart, with no network call and no image
        // download.
        if (emojiList != null && !isRefresh) {
            if (!isRefresh) {
                if (emojiList != null) {
                    if (callBack != null) {
                        callBack.onComplete(emojiList);

                    }
                }
            }
            return;
        }

        // Reached when there is no cache yet or a refresh was asked for, e.g. the first call after
        // start with isRefresh false still fetches.
        fetchEmojiList(context, callBack);

    }

    //用于存放本地
    private void downloadEmojiImages(Context context, final List<EmojiBean> beans) {
        // Starts one Glide download per favourite; the list's order becomes each row's sortId.
        for (int i = 0; i < beans.size(); i++) {

            // Captured per item so each asynchronous listener records its own position.
            final int orderId = i;
            final EmojiBean emoji = beans.get(i);
            // Failed downloads are ignored, so a favourite whose image cannot be fetched gets no
            // new or updated row.
            Glide.with(context).asFile().load(emoji.getUrl())
                    .addListener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {

                            // Rows are matched by the server's emoji id, so fetching again updates
                            // rows instead of adding duplicates.
                            EmojiEntity entity = emojiDbUtil.queryEmoji(emoji.getId());


                            // The downloaded file is renamed with a .jpeg suffix, and localUrl
                            // stores that new path.
                            File f = new File(resource.getPath() + ".jpeg");

                            if (!f.exists()) {
                                resource.renameTo(f);
                            }

                            // Existing rows keep their packetId, source and state; only URL, local
                            // path, name and order change.
                            if (entity != null) {
                                entity.setUrl(emoji.getUrl());
                                entity.setLocalUrl(f.getPath());
                                entity.setName(emoji.getRemark() + "");
                                entity.setSortId(orderId);
                                emojiDbUtil.insertOrReplace(entity);


                                return false;
                            }
                            // New favourites get packetId -1 and source 0, unlike packet stickers,
                            // which store their packet id and source 1.
                            EmojiEntity newEntity = new EmojiEntity();
                            newEntity.setCreateTime(System.currentTimeMillis());


                            newEntity.setId(Long.parseLong(emoji.getId() + ""));
                            newEntity.setUrl(emoji.getUrl());
                            // -1 stands for no packet on favourite rows.
                            newEntity.setPacketId(-1L);
                            newEntity.setName(emoji.getRemark() + "");
                            newEntity.setLocalUrl(f.getPath());
                            newEntity.setIllegal(0);
                            newEntity.setUserName(UserService.getInstance().getCurrentImUserName());
                            newEntity.setChatServerId(UserService.getInstance().getCurrentUser().getChatServerId());
                            newEntity.setSource(0);
                            newEntity.setState(0);
                            newEntity.setSortId(orderId);
                            emojiDbUtil.insertOrReplace(newEntity);


                            return false;
                        }
                    }).submit();

        }
    }


    /**
     * 对数据进行排序动作
     *
     * @param list
     */
    public void saveSortDataToEmojiPacketDb(List<EmojiPacketMangerTabOneInfo> list) {
        // An empty or null list returns without posting the refresh event.
        if (list == null || list.size() == 0) {
            return;
        }
        // Converts the manager tab entries to EmojiPacketBean so the same save routine used for
        // server lists can be reused.
        List<EmojiPacketBean> mList = new ArrayList<>();
        for (EmojiPacketMangerTabOneInfo tabOneInfo : list) {
            EmojiPacketBean packetBean = new EmojiPacketBean();
            packetBean.setStickerPkgId(tabOneInfo.getPacketId());
            packetBean.setStickerPkgName(tabOneInfo.getName());
            packetBean.setStickerPkgUrl(tabOneInfo.getUrl());

            mList.add(packetBean);


        }
        // isAll true posts the refresh event after the rows are saved, and the list order becomes
        // each packet's loadId.
        savePacketsToDb(mList, true);
    }

    /**
     * Marks stored packets named in the list as needing sync; packets with no stored row are
     * ignored.
     */
    public void syncEmojiPacketFromDb(final List<EmojiPacketBean> localList) {

        // A null or empty list schedules no work at all.
        if (localList != null && localList.size() > 0) {
            ThreadPoolUtils.executeOnIo(new Runnable() {
                @Override
                public void run() {
                    for (EmojiPacketBean packetBean : localList) {

                        EmojiPacketEntity packetEntity = emojiDbUtil.queryEmojiPacket(packetBean.getStickerPkgId());
                        if (packetEntity != null) {
                            // Only the flag is changed before the row is written back, so the
                            // packet's other stored fields stay as they were.
                            packetEntity.setIsNeedSync(true);

                            emojiDbUtil.insertOrReplace(packetEntity);
                        }


                    }
                }
            });


        }
    }

}
