package zenmeto.cn.xiaohui.im.officefile.download;

import java.io.File;

/**
 * Define the progress listener.
 */
public interface DownloadListener {
    /**
     * 下载进度
     *
     * @param progress      下载百分比
     * @param downloadSpeed 下载速度，为 -1 表示没在下载中
     * @param total         文件大小,为 0 表示暂无此数据
     */
    void onProgress(int progress, long downloadSpeed, long total);

    /**
     * 下载成功
     *
     * @param file 下载好的文件
     */
    void onFinish(File file);

    /**
     * 下载失败
     *
     * @param error 失败信息
     */
    void onFailed(String error);
}
