/*
 * Feeds a RecyclerView with chat comments held as ChatPojo entries, one single_comment row each.
 * The constructor keeps the caller's list, onCreateViewHolder inflates a row, and MyViewHolder
 * caches its three text views. onBindViewHolder fills those views with the comment, its
 * reformatted time and the author's name. setFilter swaps in a copied list and clear empties it,
 * each notifying the view so rows redraw.
 */
package com.dordaro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordaro.app.R;
import com.dordaro.app.helper.PreferenceManager;
import com.dordaro.app.pojo.ChatPojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.MyViewHolder> {
    private Context context;
    String share_extra_data,strDate;
    PreferenceManager preferenceManager;

    ArrayList<ChatPojo>commentlist=new ArrayList<>();

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it reach
     * this adapter directly.
     */
    public CommentAdapter(Context context, ArrayList<ChatPojo> groupList) {
        this.context = context;
        this.commentlist=groupList;
        preferenceManager=new PreferenceManager(context);
    }

    @Override
    public CommentAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_comment, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }
    public int getCount() {
        return commentlist.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ChatPojo chatPojo=commentlist.get(position);
        holder.tv_chat_comment.setText(chatPojo.getComment());

        // Reads the stored time as year-month-day hour:minute and writes it day first with a short
        // month name; if parsing fails, goal stays null and only the stack trace is printed.
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        strDate= chatPojo.getComment_time1();
        Date date= null;
        String goal=null;
        try {
            date = inFormat.parse(strDate);
            SimpleDateFormat outFormat=new SimpleDateFormat("dd , MMM yyyy HH:mm");
            goal =outFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_commentdatetime.setText(String.valueOf(goal));

        holder.tv_comment_author.setText(chatPojo.getUsername());


    }

    @Override
    public int getItemCount() {
        return commentlist.size();
    }


    /**
     * Copies the entries into a fresh list, which detaches the adapter from the list given to the
     * constructor, then redraws every row.
     */
    public void setFilter(ArrayList<ChatPojo> filterdNames) {
        commentlist = new ArrayList<>();
        commentlist.addAll(filterdNames);
        notifyDataSetChanged();
    }


    public void clear() {
        // The size is taken before clearing so the removed range covers every former row.
        final int size = commentlist.size();
        commentlist.clear();
        notifyItemRangeRemoved(0, size);
        notifyDataSetChanged();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_chat_comment,tv_commentdatetime,tv_comment_author;



        public MyViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder, so each bind reuses them instead of searching
            // the layout again.
            tv_chat_comment=(TextView)itemView.findViewById(R.id.tv_chat_comment);
            tv_commentdatetime=(TextView)itemView.findViewById(R.id.tv_commentdatetime);
            tv_comment_author=(TextView)itemView.findViewById(R.id.tv_comment_author);
        }
    }
}
