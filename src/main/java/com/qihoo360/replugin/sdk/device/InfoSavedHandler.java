/*
 * Keeps one device value per key in a chain of stores and fills gaps from a generator. The
 * singleton links four handlers in order: system settings, a private shared-preferences file, a
 * file on external storage, and a generator that hashes IMEI, Android ID and serial. getInfoValue
 * walks the chain from the settings handler until a handler yields a non-empty value, then writes
 * it into every handler before that one, so later lookups stop earlier. Each handler links itself
 * to its parent in its constructor, so construction order fixes the search order.
 */
package com.qihoo360.replugin.sdk.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.qihoo360.replugin.utils.CloseableUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 设备信息记录工具
 *
 */
public class InfoSavedHandler {

    /**
     * 内部真实管理的处理器
     */
    private AbsHandler mRootHandler = null;

    /**
     * 私有构造函数
     */
    private InfoSavedHandler() {
        // Building each handler with the previous one as parent also sets the parent's next link,
        // so the GenerateHandler, though kept in no field, stays reachable from mRootHandler
        // through the chain.
        mRootHandler = new SettingsHandler();
        AbsHandler sharedPrefHandler = new SharedPrefHandler(mRootHandler);
        AbsHandler sdcardHandler = new SdCardHandler(sharedPrefHandler);
        new GenerateHandler(sdcardHandler);
    }

    /**
     * 单例使用InnerClass的方式
     */
    private static class SingletonInstance {
        /**
         * The holder class is initialized on the first getInstance call, which gives lazy,
         * thread-safe creation without explicit locking.
         */
        private static final InfoSavedHandler INSTANCE = new InfoSavedHandler();
    }

    /**
     * 获取InfoSavedHandler
     *
     * @return InfoSavedHandler
     */
    public static InfoSavedHandler getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 获取其中指定key的值
     *
     * @param ctx context
     * @param k   key
     * @return key对应的value
     */
    public String getInfoValue(Context ctx, String k) {
        AbsHandler handler = mRootHandler;
        String value;
        while (true) {
            // Null and empty both count as a miss; on Android 6.0 and later the settings handler
            // always misses and the SD-card handler always returns null, so only preferences or
            // the generator can supply the value.
            value = handler.get(ctx, k);
            if (TextUtils.isEmpty(value)) {
                handler = handler.getNextHandler();
                // Reached only when the last handler also misses.
                if (handler == null) {
                    return "";
                }
            } else {
                break;
            }
        }
        // The value is written to every handler between the one that supplied it and the root.
        saveInfoValue(ctx, k, value, handler);
        return value;
    }

    /**
     * 存储value到其余的handler中
     *
     * @param ctx     上下文
     * @param k       key
     * @param v       value
     * @param handler 指定的handler
     */
    private void saveInfoValue(Context ctx, String k, String v, AbsHandler handler) {
        // Starts at the supplier's parent, so the supplier is not rewritten; a generated value
        // goes to the SD-card file, then preferences, then settings, which is a no-op on 6.0 and
        // later.
        AbsHandler parentHandler = handler.getParentHandler();
        while (parentHandler != null) {
            parentHandler.set(ctx, k, v);
            parentHandler = parentHandler.getParentHandler();
        }
    }

    /**
     * handler
     */
    private interface IHandler {
        /**
         * 存值
         *
         * @param ctx 上下文
         * @param k   key
         * @param v   value
         */
        void set(Context ctx, String k, String v);

        /**
         * 取值
         *
         * @param ctx 上下文
         * @param k   key
         * @return value
         */
        String get(Context ctx, String k);
    }

    /**
     * Handler的抽象类
     */
    private abstract class AbsHandler implements IHandler {

        /**
         * 持有parentHandler
         */
        private AbsHandler mParentHandler;

        /**
         * 持有nextHandler
         */
        private AbsHandler mNextHandler;

        /**
         * 无参构造函数
         */
        public AbsHandler() {
        }

        /**
         * 获取下一个handler
         *
         * @return 下一个handler
         */
        public AbsHandler getNextHandler() {
            return mNextHandler;
        }

        /**
         * 获取上一个Handler
         *
         * @return 上一个Handler
         */
        public AbsHandler getParentHandler() {
            return mParentHandler;
        }

        /**
         * 设置下一个Handler
         *
         * @param next 下一个handler
         */
        public void setNextHandler(AbsHandler next) {
            // In the shown code only a child's constructor calls this, so a second child built on
            // the same parent would replace the first in the lookup chain.
            this.mNextHandler = next;
        }

        /**
         * 1个参数构造函数
         *
         * @param parentHandler 指定parentHandler
         */
        public AbsHandler(AbsHandler parentHandler) {
            // The parent is kept for write-back in saveInfoValue and the back link serves lookups
            // in getInfoValue; a null parent leaves this handler as the chain head.
            this.mParentHandler = parentHandler;
            if (parentHandler != null) {
                parentHandler.setNextHandler(this);
            }
        }
    }

    /**
     * 根节点的Handler
     */
    private class SettingsHandler extends AbsHandler {

        @Override
        public void set(Context ctx, String k, String v) {
            // 6.0+以后不能设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            try {
                // Write failures are swallowed so they never propagate out of getInfoValue.
                Settings.System.putString(ctx.getContentResolver(), k, v);
            } catch (Exception ignored) {
            }
        }

        @Override
        public String get(Context ctx, String k) {
            // 6.0+以后不能拿到
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return "";
            }
            // Nothing is caught here, so an exception from this read propagates out of
            // getInfoValue.
            return Settings.System.getString(ctx.getContentResolver(), k);
        }
    }

    /**
     * sharedPrefHandler
     */
    private class SharedPrefHandler extends AbsHandler {

        /**
         * 设备信息在sharepreference上的key
         */
        private static final String DEVICE_INFO_KEY = "jxv.r";

        /**
         * 1个参数的构造函数
         *
         * @param parentHandler 指定parentHandler
         */
        public SharedPrefHandler(AbsHandler parentHandler) {
            super(parentHandler);
        }

        @Override
        public void set(Context ctx, String k, String v) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences(DEVICE_INFO_KEY, Context.MODE_PRIVATE).edit();
            // commit writes synchronously, so the value is stored before getInfoValue returns.
            editor.putString(k, v).commit();
        }

        @Override
        public String get(Context ctx, String k) {
            SharedPreferences sharedPrefs = ctx.getSharedPreferences(DEVICE_INFO_KEY, Context.MODE_PRIVATE);
            // A missing key gives empty, which getInfoValue treats as a miss.
            return sharedPrefs.getString(k, "");
        }

    }

    /**
     * sdcard的Handler
     */
    private class SdCardHandler extends AbsHandler {

        /**
         * 1个参数的构造函数
         *
         * @param parentHandler 指定parentHandler
         */
        public SdCardHandler(AbsHandler parentHandler) {
            super(parentHandler);
        }

        /**
         * 获取外部存储目录
         *
         * @return 拿到外部存储目录
         */
        private String getExternalStorageDirectory() {
            // Absolute path of the primary external storage root.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        @Override
        public void set(Context ctx, String k, String v) {
            String path = getExternalStorageDirectory();
            // The file name does not include k, so every key shares one file and each set
            // overwrites it with only the latest value, encoded in the platform default charset.
            File file = new File(path, ".thumb_d_cache");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                fos.write(v.getBytes());
            } catch (Exception e) {
            } finally {
                // Closed even when opening or writing failed; write errors are swallowed.
                CloseableUtils.closeQuietly(fos);
            }
        }

        @Override
        public String get(Context ctx, String k) {
            // Always a miss, so this handler only receives write-backs and the lookup moves on to
            // the generator.
            return null;
        }
    }

    /**
     * GenerateHandler
     */
    private class GenerateHandler extends AbsHandler {

        /**
         * 1个参数的构造函数
         *
         * @param parentHandler 指定parentHandler
         */
        public GenerateHandler(AbsHandler parentHandler) {
            super(parentHandler);
        }

        @Override
        public void set(Context ctx, String k, String v) {
        }

        @Override
        public String get(Context ctx, String k) {
            // The key k is ignored: whatever is asked for, the value is the MD5 hex of IMEI,
            // Android ID and serial joined in that order.
            String imei = DeviceUtils.getPhoneImei(ctx);
            String androidId = DeviceUtils.getAndroidId(ctx);
            String serial = DeviceUtils.getDeviceSerial();
            return MD5Util.getMD5code(new StringBuffer("").append(imei).append(androidId).append(serial).toString());
        }
    }
}
