/*
 * Groups media helpers: a shared cached thread pool, the camera folder path fixed at class load, a
 * video-frame grabber that returns null on failure, and a progress logger.
 */
package com.dalvinex.app.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供与应用相关的常用工具方法
 */
public class WanTuUtils
{
	public static final ExecutorService SERVICE = Executors.newCachedThreadPool();
	public static final String DIRECTORY;

	static
	{
		// Computed once in the static block so DIRECTORY can stay final; it names the Camera
		// folder under the public DCIM directory.
		String DCIM = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
		DIRECTORY = DCIM + "/Camera";
	}

	static final String TAG = "Utils";

	/**
	 * 获取视频文件截图
	 * 
	 * @param path
	 *            视频文件的路径
	 * @param fd
	 *            视频文件的 FileDescriptor
	 * @param timeUs
	 *            时间戳
	 * @return 返回视频文件的截图，失败时返回 null
	 */
	public static Bitmap createVideoThumbnail(String path, FileDescriptor fd, long timeUs)
	{
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			// A non-null path takes priority; fd is used only when path is null.
			if (path != null)
				retriever.setDataSource(path);
			else
				retriever.setDataSource(fd);
			// Any Throwable from reading is swallowed, so callers only see a null bitmap.
			bitmap = retriever.getFrameAtTime(timeUs);
		} catch (Throwable ignored)
		{
		} finally
		{
			try
			{
				// Runs in finally so the retriever is released whether or not a frame was read.
				retriever.release();
			} catch (Exception ignored)
			{
			}
		}
		return bitmap;
	}

	/**
	 * 输出百分比到日志
	 * 
	 * @param current
	 *            当前长度
	 * @param total
	 *            总长度
	 */
	public static void updateProgress(long current, long total)
	{
		// Equal values give 100 directly, including zero of zero; otherwise 30 of 120 gives 3000 /
		// 120 = 25.
		int progress = current == total ? 100 : (int) (current * 100D / total);
		Log.e("pic", "" + progress + " %");
	}
}
