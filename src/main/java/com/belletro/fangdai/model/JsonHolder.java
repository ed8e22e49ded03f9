/*
 * Mutable holder for a single JSONObject, null until setJson is called.
 */
package com.belletro.fangdai.model;

import org.json.JSONObject;

public class JsonHolder {
    private JSONObject json;

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
