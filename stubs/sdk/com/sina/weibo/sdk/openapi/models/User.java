// Stand-in for the Weibo SDK's User model: the fields the app reads.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String name;
    public String avatar_large;

    /** Null when the text is not a JSON object. */
    public static User parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            User user = new User();
            user.name = object.optString("name");
            user.avatar_large = object.optString("avatar_large");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
