/*
 * Shows the user's favourite forum posts using ChatAdapter's rows and actions, changing only what
 * happens after a favourite toggle. When a post is taken out of the favourites, it is dropped from
 * the shared list and from faved, and its row is removed.
 */
package com.dordaro.app.adapter;

import android.content.Context;

import com.dordaro.app.pojo.ChatPojo;

import java.util.ArrayList;

/**
 * The user's favourite forum posts (ChatFavorite). Same row and actions as ChatAdapter; taking a
 * post out of the favourites removes its row once the server has taken the change.
 */
public class ChatFavAdapter extends ChatAdapter {

    public ChatFavAdapter(Context context, ArrayList<ChatPojo> chatfavlist) {
        super(context, chatfavlist);
    }

    @Override
    void onFavourite(String chatid, boolean added) {
        // Adding a favourite leaves this list as it is; only removals change the rows.
        if (added) {
            return;
        }
        // Searches by id and stops at the first match, so only one row is removed per call.
        for (int i = 0; i < chatlist.size(); i++) {
            if (chatlist.get(i).getId().equals(chatid)) {
                chatlist.remove(i);
                faved.remove(chatid);
                notifyItemRemoved(i);
                return;
            }
        }
    }
}
