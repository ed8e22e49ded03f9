/*
 * Applies one page of the incomeLog reply to the brokerage list: it decrypts the reply, shows
 * incomeTotal in the header, then replaces or extends dataList depending on the pull direction and
 * refreshes the adapter. BrokerageRefreshListener sets the page and BrokerageLoadThread posts the
 * reply here. Every path, including any exception, ends with onRefreshComplete so the pull
 * indicator stops.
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

class BrokerageHandler extends Handler {
    final BrokerageFragemnt fragment;

    BrokerageHandler(BrokerageFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            // The loader's failure path sends an empty message with no "incomeLog" entry, so json
            // is null here and the catch blocks below are what end that refresh.
            String json = msg.getData().getString("incomeLog");
            String decrypt = AesCipher.decrypt(json);
            JSONObject root = new JSONObject(decrypt);

            // Runs before the result check, so the total shows even when the result fails. A
            // reply without incomeTotal leaves the header as it is.
            if (root.has("incomeTotal")) {
                fragment.headerText.setText(root.getString("incomeTotal") + "元");
            }

            System.out.println("我的佣金页面解密后数据:" + root);
            if (root.getString("result").equals("1")) {
                JSONArray array = new JSONArray(root.getString("data"));
                PullToRefreshBase.Mode mode = fragment.pullListView.getCurrentMode();
                // A pull from the start means the listener has reset page to 1, so the old rows
                // are dropped. A pull from the end keeps them and appends: pages 1 and 2 of 10
                // rows each leave 20 rows.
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
            // Any parse failure, including a data field that is not an array, is reported to the
            // user as no more data.
            ToastUtil.show("没有更多数据!");
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        } catch (Exception e) {
            ToastUtil.show("没有更多数据!");
            e.printStackTrace();
            fragment.pullListView.onRefreshComplete();
        }
    }
}
