/*
 * Helpers for AES decryption of downloaded bytes, creating files in a "files" folder under the
 * app's external files directory, writing bytes or streams to disk, saving a bitmap as JPEG, and
 * deleting files. The static agentPath holds the path of the file most recently created by
 * newFileName or onlyCreateFileSameName; both deleteFile methods clear it, and the no-argument one
 * also deletes that file. decryptData chains decrypt, saveFile and newFileName and reports any
 * failure as null.
 */
package zenmeto.cn.xiaohui.im.officefile.download;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;
import com.lanvalor.xhcommonlib.utils.StringExtKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;

public final class FileOfficeUtil {

	public static String agentPath;
	private static final String TAG = "FileOfficeUtil";

	private FileOfficeUtil() {
	}

	/**
	 * 对bytes进行AES解密
	 *
	 * @param datas 加密的数据
	 * @param key   AES密钥
	 * @return 解密后的数据
	 */
	private static byte[] decrypt(byte[] datas, String key) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		// The key string's UTF-8 bytes form the AES key, so they must be 16, 24 or 32 bytes long,
		// e.g. 16 ASCII characters for AES-128; other lengths throw InvalidKeyException.
		SecretKeySpec kg = new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "AES");
		Cipher instance = Cipher.getInstance("AES/ECB/PKCS5Padding");
		instance.init(Cipher.DECRYPT_MODE, kg);
		// With ECB and PKCS5 padding, input must be a multiple of 16 bytes with valid padding, or
		// IllegalBlockSizeException or BadPaddingException is thrown.
		byte[] doFinal = instance.doFinal(datas);
		return doFinal;
	}

	public static File decryptData(byte[] bytes, String cipher, String fileName, String originUrl) {
		File file = null;
		// Every exception from decryption or saving is caught below, so callers see only a null
		// file on failure.
		try {
			byte[] decrypt = decrypt(bytes, cipher);
			LogUtils.i(TAG, "decryptData--file:" + fileName);
			if (decrypt != null) {
				file = saveFile(decrypt, fileName, originUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 递归删除文件夹
	 *
	 * @param file 需要删除的文件夹路径
	 */
	public static void deleteAllFiles(File file) {
		// listFiles returns null for a plain file or unreadable path, which ends the recursion;
		// the starting directory itself is not deleted.
		File files[] = file.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) { // 判断是否为文件夹
				// Children are cleared first because File.delete removes a directory only when it
				// is empty.
				deleteAllFiles(f);
				try {
					f.delete();
				} catch (Exception ignored) {
				}
			} else {
				if (f.exists()) { // 判断是否存在
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception ignored) {
					}
				}
			}
		}
	}

	/**
	 * 删除文件
	 *
	 * @param path 文件路径
	 */
	public static void deleteFile(String path) {
		// Cleared even when path is empty, so a later no-argument deleteFile does nothing.
		agentPath = null;
		if (TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		file.delete();
		LogUtils.i(TAG, "deleteFile: " + file.exists());
	}

	/**
	 * Null or empty names become an empty string, so the stored name starts with the underscore.
	 */
	private static String getActualFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return "";
		}
		return StringExtKt.getFileNameWithoutSuffix(fileName);
	}

	public static File newFileName(String originFileName, String fileName) {
		File filesDir = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
		File exInternal = new File(filesDir, "files");

		if (!exInternal.exists() || !exInternal.isDirectory()) {
			boolean mkdirs = exInternal.mkdirs();
			Log.d(TAG, "make files dir: " + mkdirs);
			LogUtils.i(TAG, "make  agentPath: " + agentPath);
		}
		File file;
		// The extension runs from the last dot of fileName onward: "a/b.pdf" gives ".pdf" and a
		// name without a dot gives none; fileName must not be null.
		int lastPoint = fileName.lastIndexOf(".");
		String suffix = "";
		if (lastPoint >= 0) {
			suffix = fileName.substring(lastPoint);
		}
		// Name is the base from getActualFileName, "_", current millis and the extension, e.g.
		// "report_<millis>.pdf", so repeated downloads get separate files.
		file = new File(exInternal, getActualFileName(originFileName) + "_" + System.currentTimeMillis() + suffix);

		try {
			Log.i(TAG, "createNewFile " + file.getAbsolutePath() + " file:" +
					file.createNewFile());
			// Set whether createNewFile made the file or found it existing; on IOException
			// agentPath keeps its old value, yet the file is still returned.
			agentPath = file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return file;
	}

	/**
	 * 只创建跟文件名相同的文件
	 * @param fileName 文件名
	 * @return 创建的文件，文件名为空时返回null
	 */
	public static File onlyCreateFileSameName( String fileName) {
		if (StringUtils.isBlank(fileName)) {
			return null;
		}
		File filesDir = XiaohuiApp.getApp().getBaseContext().getExternalFilesDir(null);
		File exInternal = new File(filesDir, "files");

		if (!exInternal.exists() || !exInternal.isDirectory()) {
			boolean mkdirs = exInternal.mkdirs();
			Log.d(TAG, "make files dir: " + mkdirs);
			LogUtils.i(TAG, "make  agentPath: " + agentPath);
		}
		File file;
		// Only the last path segment is kept, so "a/b/c.txt" maps to "c.txt" in the files folder.
		String name = new File(fileName).getName();
		file = new File(exInternal, name);
		// An existing non-empty file is reused without updating agentPath; a missing or empty one
		// is created and recorded.
		if (file.exists() && file.length() > 0) {
			return file;
		}

		try {
			LogUtils.v(TAG, "createNewFile " + file.getAbsolutePath() + " file:" +
					file.createNewFile());
			agentPath = file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		}
		return file;
	}

	public static File saveFile(byte[] bytes, String fileName, String originUrl) {
		File file = newFileName(fileName, originUrl);
		FileOutputStream fos = null;

		if (bytes != null) {
			// newFileName has just created the empty file, so it is removed and rewritten by the
			// stream below; with null bytes that empty file is returned instead of null.
			if (file.exists()) {
				file.delete();
			}
			try {
				fos = new FileOutputStream(file);
				fos.write(bytes, 0, bytes.length);
				fos.flush();
				fos.close();
				fos = null;

			} catch (Exception e) {
				e.printStackTrace();
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException ignored) {
					}
				}
				// On a write failure the partial file is removed and null signals the error.
				file.delete();
				return null;
			}
		}
		return file;
	}

	public static void saveJPGFile(Activity mActivity, Bitmap mBitmap) {
		if (mBitmap == null) {
			return;
		}
		if (mActivity == null) {
			return;
		}

		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xiaohui/";
		try {
			File filePic;
			File saveDir = new File(path);
			if (!saveDir.exists() || !saveDir.isDirectory()) {
				boolean mkdirs = saveDir.mkdirs();
				Log.d(TAG, "make saveJPGFile dir: " + mkdirs);
			}

			filePic = new File(saveDir, System.currentTimeMillis() + ".jpg");
			try (FileOutputStream fos = new FileOutputStream(filePic)) {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			}

			Uri uri = Uri.fromFile(filePic);
			mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static File writeFile(String filePath, InputStream inputStream){
		if (inputStream == null){
			return null;
		}
		File desFile = new File(filePath);
		// Both streams are closed on exit, including the caller's inputStream.
		try (FileOutputStream fileOutputStream = new FileOutputStream(desFile);
			 InputStream input = inputStream) {
			byte[] buffer = new byte[1024];
			int count;
			while ((count = input.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, count);
			}
			fileOutputStream.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The File is returned even when copying failed, so it may be missing or partial.
		return desFile;
	}


	/**
	 * 删除文件
	 */
	public static void deleteFile() {
		// Deletes the file recorded by the last creation call, then forgets it, so a second call
		// only logs.
		if (!TextUtils.isEmpty(agentPath)) {
			LogUtils.i(TAG, "true  agentPath: " + agentPath);
			File file = new File(agentPath);
			if (file.exists()) {
				file.delete();
				LogUtils.i(TAG, "deleteFile: " + file.exists());
			}
			agentPath = null;
		} else {
			LogUtils.i(TAG, "false  agentPath: " + agentPath);
		}
	}
}
