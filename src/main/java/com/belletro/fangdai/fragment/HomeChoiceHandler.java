/*
 * Applies the getChoice reply that ChoiceLoadThread posts to the home list: on result "1" it
 * replaces or extends dataList and refreshes the adapter, and on any other result it shows the
 * server message. Exceptions are only printed, with no toast. Every path ends with
 * onRefreshComplete.
 */
package com.belletro.fangdai.fragment;

import android.os.Handler;
import android.os.Message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeChoiceHandler extends Handler {
    final HomeFragment fragment;

    HomeChoiceHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String json = msg.getData().getString("getChoice");
            String decrypt = AesCipher.decrypt(json);
            JSONObject root = new JSONObject(decrypt);

            System.out.println("解密后数据:" + root);
            // A result other than "1" shows the server message and ends the refresh.
            if (root.getString("result").equals("1")) {
                JSONArray array = new JSONArray(root.getString("data"));
                // getMode returns the mode configured on the view, not the direction of the
                // current pull. Rows are cleared only when that configured mode is
                // PULL_FROM_START; with any other mode, each reply is appended to the rows already
                // shown.
                PullToRefreshBase.Mode mode = fragment.pullListView.getMode();
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    fragment.dataList.clear();
                }
                // getChoice sends no page number, so each reply is a complete set and not a
                // further page.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsObj = array.optJSONObject(i);
                    JsonHolder holder = new JsonHolder();
                    holder.setJson(jsObj);
                    fragment.dataList.add(holder);
                }
                fragment.adapter.setItems(fragment.dataList);
                fragment.adapter.notifyDataSetChanged();
                fragment.pullListView.onRefreshComplete();
            } else {
                ToastUtil.show(root.getString("message"));
                fragment.pullListView.onRefreshComplete();
            }
        } catch (JSONException e) {
            // Unlike the order lists, failures here show no toast and only stop the refresh.
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        }
    }
}
