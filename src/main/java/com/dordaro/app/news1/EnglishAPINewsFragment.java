/*
 * Lists a fixed set of news sources and opens APINewsActivity for the tapped one. getList builds
 * the entries in memory, each with a display name, a logo image URL and a source key.
 * EnglishNewsAdapter shows them in the ListView. A tap sends the entry's key as the "key" extra,
 * which APINewsActivity reads and passes on as its source.
 */
package com.dordaro.app.news1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dordaro.app.R;
import com.dordaro.app.adapter.EnglishNewsAdapter;
import com.dordaro.app.pojo.EnglishNewsPojo;

import java.util.ArrayList;

public class EnglishAPINewsFragment extends Fragment {

    View rootview;
    ListView listView;
    EnglishNewsAdapter adapter;


    public EnglishAPINewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview=inflater.inflate(R.layout.fragment_english_apinews,container,false);

        listView=rootview.findViewById(R.id.listview);
        // The list is final so the click listener can read it; position indexes the same list the
        // adapter shows.
        final ArrayList<EnglishNewsPojo> list=getList();
        adapter=new EnglishNewsAdapter(getActivity(),list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), APINewsActivity.class);
                // getKey returns the third constructor argument of the entry, and APINewsActivity
                // reads it under the name "key".
                intent.putExtra("key",list.get(position).getKey());
                startActivity(intent);

            }
        });
        return rootview;
    }

    /**
     * Builds a new list on each call, with fifteen entries in display order. Each constructor
     * takes the name, then the logo URL, then the source key that the click handler passes on.
     */
    private ArrayList<EnglishNewsPojo> getList() {
        ArrayList<EnglishNewsPojo> list=new ArrayList<>();
        list.add(new EnglishNewsPojo("BBC News","https://lh3.googleusercontent.com/Iip-8Yn3PLAzecCMb4ZaHTvFObl3ETUWZmd5zLflhbB6BXKyNc5aM4hrGAA9NXSs7i0=w300","bbc-news"));
        list.add(new EnglishNewsPojo("Times Of India","http://timesofindia.indiatimes.com/photo/47529300.cms","the-times-of-india"));
        list.add(new EnglishNewsPojo("The Hindu","https://lh4.ggpht.com/_wAwneNQFfcruC-YiUpWKPtBTpzfdqLVTIArJyYRt52xGm4ABVQKT5eeLb_rl6em42kO=w300","the-hindu"));
        list.add(new EnglishNewsPojo("Bloomberg","https://s1.mzstatic.com/us/r30/Purple/v4/ab/15/10/ab151045-fdfd-1438-8278-1a0cfbcd5251/mzl.mwaogjvj.png","bloomberg"));
        list.add(new EnglishNewsPojo("Business Insider","http://static5.businessinsider.com/assets/images/us/logos/og-image-logo-social.png","business-insider"));
        list.add(new EnglishNewsPojo("CNBC","https://upload.wikimedia.org/wikipedia/commons/thumb/e/e3/CNBC_logo.svg/1200px-CNBC_logo.svg.png","cnbc"));
        list.add(new EnglishNewsPojo("ESPN","http://yousenditcc.s3.amazonaws.com/networks/ESPNews.png","espn"));
        list.add(new EnglishNewsPojo("ESPN Cric Info","http://i.imgci.com/espncricinfo/mobile/CI_appicon_flat.png","espn-cric-info"));
        list.add(new EnglishNewsPojo("Google News","https://thetechportal.com/wp-content/uploads/2017/06/Google-news-.png","google-news"));
        list.add(new EnglishNewsPojo("MTV News","https://www.macobserver.com/imgs/teaser_images/20100601mtvnewsapp.png?x13795","mtv-news"));
        list.add(new EnglishNewsPojo("National Geographic","http://www.nationalgeographic.com/content/dam/magazine/Logos/national-geographic.jpg","national-geographic"));
        list.add(new EnglishNewsPojo("TIME","https://s0.wp.com/wp-content/themes/vip/time2014/img/time-logo-og.png","time"));
        list.add(new EnglishNewsPojo("CNN","https://pbs.twimg.com/profile_images/878282007511535622/jNNkWO5a_400x400.jpg","cnn"));
        list.add(new EnglishNewsPojo("Hacker News","https://lh3.googleusercontent.com/uZce957ZjTj1L37bbJmdUBHeaWc413cfV5iHznezn10rU1eHpsz8vElMCI-7-vnwdg=w300","hacker-news"));
        list.add(new EnglishNewsPojo("Mirror","https://lh3.googleusercontent.com/MDO8iNBCRl_94UrF7Gfp1nY6Pb3V-u7JKsAwdLZNK5zo9qD2QdCvtFF9gjAMgx7KnA=w300","mirror"));
        return list;

    }




}
