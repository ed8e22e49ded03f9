/*
 * Drives an image banner ViewPager: each page is a new ImageView whose picture ImageLoader fetches
 * from an entry's img_url, and pages are added to and removed from the container as the pager
 * asks.
 */
package com.belletro.fangdai.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belletro.fangdai.global.DisplayOptionsHolder;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePagerAdapter extends PagerAdapter {
	private ArrayList items = new ArrayList();
	ImageView imageView;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		try {
			// Positions run far past the list, so the modulo maps them back, e.g. with 3 banners
			// position 7 shows entry 7 % 3 = 1.
			JSONObject json = ((JsonHolder) items.get(position % items.size()))
					.getJson();
			System.out.println("轮播图适配器数据:" + json);
			imageView = new ImageView(FangDaiApplication.context);
			String imageURL = json.getString("img_url");
			ImageLoader.getInstance().displayImage(imageURL, imageView,
					DisplayOptionsHolder.bannerOptions);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	// 无限轮播（没有图片时没有页）
	@Override
	public int getCount() {
		return items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

}
