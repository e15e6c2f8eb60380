/*
 * Builds folder paths on external storage, creates empty image files there or under the app's
 * external files folder, checks office file extensions, and writes a Bitmap to disk.
 * compressBitmapToFile lowers the image's JPEG quality until it fits under maxFileSizeKb. The
 * public static fields are shared mutable settings, so a change made by one caller applies to
 * every later call.
 */
package com.lanvalor.xhcommonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
	
	private static final String TAG = "FileUtil";
	
	private static final int bytesPerKilobyte = 1024;
	
	/**
	 * Limit in kilobytes of 1024 bytes that compressBitmapToFile checks on every pass of its loop.
	 */
	public static int maxFileSizeKb  = 1500;
	
	public static int maxWidth = 720;
	public static int maxHeight = 480;

	public static int compressQuality = 100;

	/**
	 * Resolves the fixed folder "123" through getStoragePath, so the result is created if needed
	 * and ends with a slash.
	 */
	public static String getBasePath(Context context) {
		return getStoragePath("123");
	}
	
	public static String getGalleryPath() {
		return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
	}
	
	public static String getDownloadPath() {
		return Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator;
	}
	
	/**
	 * When external storage is mounted, the folder goes under the storage root, e.g.
	 * "<root>/123/". Otherwise path stays empty and the directory is built from "/" + folderName
	 * alone. The result of mkdirs is not checked, and the returned path always ends in "/".
	 */
	public static String getStoragePath(String folderName) {
		String path = "";
		String sdcardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardState) && TextUtils.isEmpty(path)) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		File dir = new File(path + "/" + folderName);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
	
	public static File createImageFile(Context context) {
		return createImageFile(context, null);
	}
	
	/**
	 * A null or empty name falls back to a timestamp of the form yyyyMMdd_HHmmss. An existing file
	 * with the same name is deleted and then recreated empty, so its earlier content is lost.
	 * Failures are only printed, and the File is returned either way.
	 */
	public static File createImageFile(Context context, @Nullable String name) {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		if (TextUtils.isEmpty(name)) {
			name = timeStamp;
		}
		
		File image = new File(getGalleryPath() + name + ".jpg");
		if (image.exists()) {
			try {
				image.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			image.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return image;
	}
	
	/**
	 * Creates the "files" subfolder of the app's external files dir if it is missing, then creates
	 * an empty file named fileName_<millis>.jpg. The millisecond suffix keeps names apart for
	 * calls made in different milliseconds. The File is returned even if creating it failed.
	 */
	public static File newFileName(Context context,String fileName) {
		File fileDir = context.getExternalFilesDir(null);
        fileDir = new File(fileDir, "files");
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            boolean create = fileDir.mkdirs();
            Log.d(TAG, "make files dir: " + create);
        }
        File file = new File(fileDir, fileName + "_" + System.currentTimeMillis() + ".jpg");
        try {
            boolean create = file.createNewFile();
            Log.i(TAG, "createNewFile " + file.getAbsolutePath() + " file:" + create);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return file;
	}
	
	/**
	 * Exact, case-sensitive match on the bare extension: "docx" gives true, while "DOCX", ".docx"
	 * and null all give false.
	 */
	public static boolean isOfficeDoc(String fileType) {
		String[] officeTypes = new String[] {"docx", "pptx", "xlsx"};
		for (String type : officeTypes) {
			if (type.equals(fileType)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * The first encode is PNG, which ignores the quality value. Each pass after that re-encodes as
	 * JPEG at 90, 80, and so on down to 0. The loop stops at 0 even if the data is still too
	 * large. Errors, including OutOfMemoryError, are only printed, and the caller gets no signal.
	 */
	public static void compressBitmapToFile(Bitmap bmp, String filepath) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			// Integer division truncates the size, so a 1500.9 KB result counts as 1500 and ends
			// the loop.
			while (baos.toByteArray().length / bytesPerKilobyte  > maxFileSizeKb
					&& options > 0) { // 循环判断压缩后图片是否大于maxFileSizeKb,大于继续压缩
				baos.reset();// 重置baos即清空baos
				options -= 10;// 每次都减少10
				bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			}

			// The file receives whatever the last encode produced, so if the first PNG encode was
			// already small enough, PNG bytes are written whatever the extension of filepath.
			FileOutputStream fos = new FileOutputStream(filepath);
			try {
				fos.write(baos.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
