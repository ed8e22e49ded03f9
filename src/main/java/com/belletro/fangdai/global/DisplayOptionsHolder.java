/*
 * Shared Universal Image Loader options for home banners, agency photos and practitioner photos.
 * Each is built once when the class loads, with both memory and disk caching turned on.
 */
package com.belletro.fangdai.global;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DisplayOptionsHolder {

	// 首页轮播图
	public static DisplayImageOptions bannerOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	// 机构上传的照片
	public static DisplayImageOptions agencyPhotoOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	// 从业者上传的照片
	public static DisplayImageOptions practitionerPhotoOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
}
