/*
 * Applies an orderHall reply to the completed-orders list: it decrypts the reply, then on result
 * "1" replaces or extends dataList by pull direction and refreshes the adapter. Any other result
 * shows the server message. Every path, including any exception, calls onRefreshComplete.
 * CompleteRefreshListener sets the page and CompleteLoadThread posts the reply.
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

class CompleteHandler extends Handler {
    final CompleteFragemnt fragment;

    CompleteHandler(CompleteFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // GoingHandler reads the same "orderHall" key. The two lists differ only by the
            // orderStatus each load thread sends, and each handler receives only its own thread's
            // message.
            String json = msg.getData().getString("orderHall");
            String decrypt = AesCipher.decrypt(json);
            JSONObject root = new JSONObject(decrypt);

            System.out.println("已完成列表解密后数据:" + root);
            if (root.getString("result").equals("1")) {
                JSONArray array = new JSONArray(root.getString("data"));
                PullToRefreshBase.Mode mode = fragment.pullListView.getCurrentMode();
                // A pull from the start follows a reset to page 1, so earlier rows are dropped. A
                // pull from the end appends the new page below them.
                if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    fragment.dataList.clear();
                }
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
            // Both catch blocks show the same no-more-data toast, so a missing key and a
            // decryption failure look the same to the user.
            ToastUtil.show("没有更多数据了!");
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        } catch (Exception e) {
            ToastUtil.show("没有更多数据了!");
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        }
    }
}
