/*
 * Caches each API reply as a UTF-8 text file on external storage, named by the hex MD5 of its
 * request address, so a reply survives the process. Both getUrlCache and setUrlCache go through
 * getCacheFile, so the same address always maps to the same file. A read that fails returns null,
 * the same answer as no cache.
 */
package com.pelmebex.traintime.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口数据缓存：每个请求地址的回复存为外部存储上的一个文件，重启后仍可读取。
 */
public class ConfigCache {

	/**
	 * The reply saved for url, or null when there is none.
	 */
	public static String getUrlCache(String url, Context context) {
		File file = getCacheFile(url);
		if (!file.exists()) {
			return null;
		}
		try {
			InputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void setUrlCache(String data, String url) {
		File file = getCacheFile(url);
		// The cache folder may not exist before the first write; mkdirs creates it and does
		// nothing when it is already there.
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(data.getBytes("UTF-8"));
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Names the file by the MD5 of the url, which may hold characters a file name can't.
	 */
	private static File getCacheFile(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			// BigInteger with signum 1 reads the digest as a positive number, so toString(16)
			// gives hex with no minus sign, though any leading zero digits are dropped.
			return new File(Environment.getExternalStorageDirectory(),
					"traintime/cache/" + new BigInteger(1, digest).toString(16));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
