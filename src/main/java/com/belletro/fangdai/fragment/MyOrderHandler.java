/*
 * Applies a myOrder reply: it decrypts the reply, shows the awaiting and successful order counts,
 * then on result "1" replaces or extends dataList by pull direction and refreshes the adapter. Any
 * other result shows the server message. Every path, including any exception, ends with
 * onRefreshComplete. MyOrderRefreshListener sets the page and starts MyOrderThread.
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

class MyOrderHandler extends Handler {
    final MyOrderFragment fragment;

    /**
     * These hold the last counts read from a reply. They are kept between messages but are only
     * used to fill the two count views.
     */
    private String awaitCount;
    private String successCount;

    MyOrderHandler(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String json = msg.getData().getString("myOrder");
            String decrypt = AesCipher.decrypt(json);
            JSONObject root = new JSONObject(decrypt);

            System.out.println("进行中页面解密后数据:" + root);

            // getString throws when a key is missing, so a reply without awaitOrder or
            // successOrder skips the list update and lands in the catch with the no-more-data
            // toast, even when result is "1".
            awaitCount = root.getString("awaitOrder");
            successCount = root.getString("successOrder");
            fragment.awaitCountView.setText(awaitCount);
            fragment.successCountView.setText(successCount);

            if (root.getString("result").equals("1")) {
                JSONArray array = new JSONArray(root.getString("data"));
                PullToRefreshBase.Mode mode = fragment.pullListView.getCurrentMode();
                // A pull from the start follows a reset to page 1, so the rows are replaced. A
                // pull from the end appends the next page.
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
            e.printStackTrace();
            ToastUtil.show("没有更多数据了");
            fragment.pullListView.onRefreshComplete();
        } catch (Exception e) {
            ToastUtil.show("没有更多数据了");
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        }
    }
}
