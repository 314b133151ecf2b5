/*
 * Loads the YouTube embed player for one video in a WebView, after reducing the "videoId" argument
 * to a bare id with videoId(). The WebView lives from onCreateView to onDestroyView, where it is
 * blanked and destroyed. onStart widens the dialog window to the full screen width.
 */
package com.dordaro.app.helper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordaro.app.R;

/**
 * Dialog that plays a YouTube video (argument "videoId") in the YouTube embed page, under the
 * argument "Title".
 */
public class YouTubeFragment extends DialogFragment {

    WebView webView;

    public YouTubeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube, container, false);
        TextView title = view.findViewById(R.id.youtube_title);
        ImageView close = view.findViewById(R.id.youtube_close);
        webView = view.findViewById(R.id.youtube_webview);

        Bundle args = getArguments();
        // Without arguments the id is null, which videoId turns into an empty string, and the
        // title is blank.
        String videoId = args == null ? null : args.getString("videoId");
        title.setText(args == null ? "" : args.getString("Title"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Lets the autoplay=1 parameter start playback without a tap inside the page.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + videoId(videoId) + "?autoplay=1");
        return view;
    }

    /**
     * Callers pass a bare video id; some pass the whole link (watch?v=, youtu.be/, embed/).
     */
    static String videoId(String value) {
        if (value == null) {
            return "";
        }
        String id = value.trim();
        for (String marker : new String[]{"v=", "youtu.be/", "/embed/"}) {
            int at = id.indexOf(marker);
            if (at >= 0) {
                id = id.substring(at + marker.length());
                break;
            }
        }
        int end = id.length();
        // Cuts at the earliest of these characters to drop trailing parameters, so both examples
        // above end as "abc123".
        for (char c : new char[]{'&', '?', '#', '/'}) {
            int at = id.indexOf(c);
            if (at >= 0 && at < end) {
                end = at;
            }
        }
        return id.substring(0, end);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the sound of a playing video with the dialog.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.destroy();
            // Cleared so a later pass finds no destroyed WebView to touch.
            webView = null;
        }
        super.onDestroyView();
    }
}
