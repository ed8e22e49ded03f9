package com.belletro.fangdai.global;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsHolder {

	// 首页轮播图
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	// 机构上传的照片
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	// 从业者上传的照片
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
}
