/*
 * Static helpers for app assets and directories. One copies an asset into a file path, optionally
 * skipping targets that already exist. One reads a whole asset as a UTF-8 string. One makes sure a
 * directory path exists.
 */
package zenmeto.cn.xiaohui.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	public static boolean copyFromAssets(AssetManager mgr, String assetName, String destPath,boolean isForceOverWrite) throws IOException {
		boolean result = false;
		// The copy runs when overwrite is forced or the destination file is missing; otherwise
		// nothing is written and false is returned.
		if( isForceOverWrite==true  ||  ( (!isForceOverWrite) && (! (new File(destPath)).exists()) ) ){
			InputStream in = null;
			OutputStream out = null;
				try {
					in = mgr.open(assetName);
					out = new FileOutputStream(destPath);
					byte[] buffer = new byte[1024];
					int read;
					// read returns -1 at end of stream, which ends the loop; each chunk of up to
					// 1024 bytes is written with its real length.
					while ((read = in.read(buffer, 0, 1024)) >= 0) {
						out.write(buffer, 0, read);
					}
					result = true;
				} finally {
					// The nested finally closes the input stream even if closing the output stream
					// throws; such exceptions still reach the caller.
					try {
						if (out != null) {
							out.close();
						}
					} finally {
						if (in != null) {  
					        in.close();  
					    }  
					}
				}
		}
		return result;
	}

	public static String getContentFromAssetsFile(AssetManager mgr,String assetName) {
		String Result = "";
		InputStream in = null;
		try {
			in = mgr.open(assetName);
			// The buffer is sized from available(), and a single read call fills it; an
			// IOException is printed and leaves the empty-string result.
			int length = in.available();
			byte[] buffer = new byte[length];
			in.read(buffer);
			Result = new String(buffer, "utf8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return Result;
	}

	public static boolean makeDir(String path){
		File f=new File(path);
		if(!f.exists()){
			return f.mkdirs();
		}
		// An existing path, even one that is a file, returns true; otherwise the result of mkdirs
		// is returned.
		return true;
	}

}
