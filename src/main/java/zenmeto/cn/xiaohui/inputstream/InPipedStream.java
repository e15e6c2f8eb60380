/*
 * Streams the bundled asset outfile.pcm at a steady pace through a pipe. createAndStart connects
 * the two pipe ends and starts a pool thread that copies the asset into the output end in 640-byte
 * chunks, sleeping after each one. It then returns the input end for the caller to read. When the
 * asset runs out, the writer closes its end, and the reader then sees end of stream.
 */
package zenmeto.cn.xiaohui.inputstream;

import android.content.Context;

import com.lanvalor.xhcommonlib.utils.ThreadExecutorUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

public class InPipedStream {
    /**
     * Both ends of one pipe; startPlayback connects them before any write, and connecting them a
     * second time throws IOException.
     */
    private PipedInputStream pipedInput = new PipedInputStream();
    private PipedOutputStream pipedOutput = new PipedOutputStream();

    private Context context;

    private InPipedStream(Context context) {
        this.context = context;
    }

    private void startPlayback() throws IOException {
        pipedInput.connect(pipedOutput);
        ThreadExecutorUtil.getInstance().getFixedPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream pcm = context.getAssets().open("outfile.pcm");
                    try {

                    // One chunk per write; with the pacing below, a full chunk takes 20 ms.
                    byte[] data = new byte[640];
                    // 循环读取指定路径文件的音频数据
                    while (true) {
                        // 让音频数据读取读取速度慢一点,
                        int sleep = 0;
                        int len = pcm.read(data);
                        if (len > 0) {
                            pipedOutput.write(data, 0, len);
                            // Sleeps 1 ms for every 32 bytes written: 640 bytes gives 640 / 32 =
                            // 20 ms, which holds the output near 32 bytes per millisecond.
                            sleep = len / 32;
                        } else if (len == 0) {
                            //读取不到数据时,读取慢一点
                            sleep = 100;
                        }
                        if (sleep > 0) {
                            try {
                                Thread.sleep(sleep);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // At end of file len is -1, so sleep stayed 0 and the loop leaves without
                        // pausing.
                        if (len < 0) {
                            break;
                        }
                    }
                    // Closing the writer lets the reader's read return -1 instead of blocking
                    // while it waits for more data.
                    pipedOutput.close();
                    } finally {
                        pcm.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Thrown on the pool thread, so the caller of createAndStart never sees this
                    // failure.
                    throw new RuntimeException(e);
                }
            }
        });
    }


    /**
     * Returns the reading end at once while the background thread is still filling it. The caller
     * must read from another thread, because writes block once the pipe buffer is full.
     */
    public static PipedInputStream createAndStart(Context context) {
        InPipedStream factory = new InPipedStream(context);
        try {
            factory.startPlayback();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return factory.pipedInput;
    }
}
