/*
 * Copies one asset to dir/fileName in 4096-byte chunks. An IOException is only printed, which can
 * leave the target missing or partly written, and both streams go through Utils.close in finally.
 */
package com.df.pay.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtils {

	/**
	 * 把 assets 中的文件复制到应用目录，目录不存在时先创建，已有同名文件时覆盖
	 *
	 * @param assetName assets 中的文件名
	 * @param dirPath   目标目录
	 * @param fileName  目标文件名
	 */
	public static void assetsCopyToApp(Context context, String assetName, String dirPath, String fileName) {
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = context.getAssets().open(assetName);
			// If opening the asset throws, both streams are still null when they reach
			// Utils.close; if this line throws, only out is null.
			out = new FileOutputStream(new File(dir, fileName));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			Utils.close(in);
			Utils.close(out);
		}
	}

}
