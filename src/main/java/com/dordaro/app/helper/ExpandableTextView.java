/*
 * Displays long text cut to a trim length with a "Read more" tail and flips between cut and whole
 * text on every tap. The real text lives in originalText; showText is the only place that builds
 * what is drawn, and it is called after every change to the text, the trim length or the trim
 * flag. getText is overridden to hand back originalText, so callers never see the cut copy.
 */
package com.dordaro.app.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;

/**
 * A TextView that shows long text cut to a trim length followed by "... Read more"; a tap shows the
 * whole text and a second tap cuts it again. getText() always returns the whole text.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int DEFAULT_TRIM_LENGTH = 200;
    private static final String ELLIPSIS = "... Read more";

    private CharSequence originalText;
    private BufferType bufferType;
    private int trimLength;
    private boolean trim;
    /**
     * False while TextView's constructor runs, because Java zeroes fields before the subclass
     * constructor body sets them; setText and getText use it to fall back to plain TextView
     * behaviour.
     */
    private boolean ready;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Picks up any android:text the layout gave, which the superclass constructor stored
        // before this class could intercept it.
        originalText = super.getText();
        bufferType = BufferType.NORMAL;
        trimLength = DEFAULT_TRIM_LENGTH;
        trim = true;
        ready = true;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles between the cut and the whole text.
                trim = !trim;
                showText();
            }
        });
        showText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!ready) {
            // Called by TextView's own constructor, before this view is set up.
            super.setText(text, type);
            return;
        }
        originalText = text == null ? "" : text;
        bufferType = type;
        // New text always starts out cut, even if the previous text was expanded.
        trim = true;
        showText();
    }

    @Override
    public CharSequence getText() {
        return ready ? originalText : super.getText();
    }

    public void setTrimLength(int trimLength) {
        this.trimLength = trimLength;
        showText();
    }

    public int getTrimLength() {
        return trimLength;
    }

    private void showText() {
        CharSequence shown = originalText;
        // Text at or under the trim length is shown whole. With 250 characters and the default
        // 200, the first 200 characters plus the 13-character tail are drawn, 213 in all.
        if (trim && originalText.length() > trimLength) {
            shown = new SpannableStringBuilder(originalText, 0, trimLength).append(ELLIPSIS);
        }
        super.setText(shown, bufferType);
    }
}
