/*
 * Reuses SocialContentAdapter unchanged and adds only a constructor that passes the context and
 * list up, so any change to that adapter's rows also changes this list.
 */
package com.dordaro.app.social_fun;

import android.content.Context;

import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

/**
 * The user's own social posts (SocialMyPost). The rows are those of SocialContentAdapter: title,
 * content, author, photo or YouTube thumbnail, and the Facebook link. The fetch keeps no post id,
 * so there is nothing to delete by.
 */
public class SocialMyPostAdapter extends SocialContentAdapter {

    public SocialMyPostAdapter(Context context, ArrayList<EnglishNewsPojo> list) {
        super(context, list);
    }
}
