/*
 * Small file helpers for creating directories, deleting files, locating the external-storage log
 * directory and appending lines to a text file. Each method is static and stands alone. Most of
 * them report failure by return value or by printing a stack trace, while deleteFile throws
 * instead.
 */
package com.qihoo360.replugin.sdk.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 工具类
 * 
 * 
 */
public class FileUtils2 {

	private static String[] permissions = new String[] {
			"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"
	};

	/**
	 * 确认目录存在
	 */
	public static boolean ensureDirectory(String directory) {
		// An empty or null path returns false without touching the file system.
		if (TextUtils.isEmpty(directory)) {
			return false;
		}

		boolean result = false;
		File file = new File(directory);
		if (!file.exists()) {
			// mkdirs also creates any missing parents, and its result becomes the return value.
			result = file.mkdirs();
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 删除文件
	 */
	public static void deleteFile(File fileToDelete) {
		// A null or missing file is a no-op, and only a failed delete of an existing file throws.
		if (fileToDelete != null && fileToDelete.exists()) {
			boolean deleteResult = fileToDelete.delete();
			if (!deleteResult) {
				throw new RuntimeException(fileToDelete.getAbsolutePath() + " doesn't be deleted!");
			}
		}
	}


	/**
	 * 获得Log目录的路径
	 *
	 * @return 本地Log目录路径
	 */
	public static String getLogDirectory() {
		// Collapsing a double slash covers an external root path that already ends in a slash.
		String directory = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/vendor/replugin/log").replace("//", "/");
		File file = new File(directory);
		if (!file.exists()) {
			// The mkdirs result is ignored, so the path is returned even if the directory could
			// not be created.
			file.mkdirs();
		}
		return file.getAbsolutePath();
	}
	
	/**
	 * 追加一行到文件
	 * 
	 * @param parentDir 文件所在父目录
	 * @param fileName 文件名
	 * @param content 文件内容
	 */
	public static void appendLine(String parentDir, String fileName, String content) {
		File file = new File(parentDir, fileName);
		BufferedWriter writer = null;
		try {
			// The true flag opens the file in append mode, creating it if it is absent.
			writer = new BufferedWriter(new FileWriter(file, true));
			writer.write(content);
			// newLine writes the platform line separator after the content.
			writer.newLine();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Flush and close run even after a write error, and close errors are only printed.
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
