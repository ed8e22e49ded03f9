/*
 * Decrypts the getBanner reply, turns each entry of its data array into a JsonHolder appended to
 * the fragment's bannerList, and hands that list to the banner adapter and pager. A result of "0"
 * only shows the server message, and any other result is ignored.
 */
package com.belletro.fangdai.fragment;

import android.os.Handler;
import android.os.Message;

import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BannerHandler extends Handler {
    final HomeFragment fragment;

    BannerHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // Decryption and parse errors from here on are only printed, so onRefreshComplete runs
            // only on the result "1" path.
            String json = msg.getData().getString("getBanner");
            String decrypt = AesCipher.decrypt(json);
            JSONObject root = new JSONObject(decrypt);

            System.out.println("轮播图后数据:" + root);
            if (root.getString("result").equals("1")) {
                // The data field is a JSON string in its own right, so it is parsed a second time
                // into an array.
                JSONArray array = new JSONArray(root.getString("data"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsObj = array.optJSONObject(i);
                    JsonHolder holder = new JsonHolder();
                    holder.setJson(jsObj);
                    // bannerList is never cleared here, so a second successful reply adds its
                    // entries after the ones already held.
                    fragment.bannerList.add(holder);
                }
                fragment.bannerAdapter.setItems(fragment.bannerList);
                fragment.bannerPager.setAdapter(fragment.bannerAdapter);
                // The pager opens at position 10000 instead of 0, and the auto-scroll handler
                // moves forward from there one position per step.
                fragment.bannerPager.setCurrentItem(10000);
                fragment.pullListView.onRefreshComplete();
            } else if (root.getString("result").equals("0")) {
                ToastUtil.show(root.getString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
