/*
 * An EditText that hands its text to a SearchListener two seconds after each change, skipping text
 * equal to the last one handed on. Each change posts its own delayed run and none is cancelled, so
 * comparing with lastSearchText is what keeps the same text from reaching the listener twice.
 */
package brinenia.tv.videoplayer.views;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

public class SearchEditTextViewNew extends EditText {

    public final Context context;
    /**
     * Last text handed on; it starts null, so the first run delivers even an empty string.
     */
    public String lastSearchText;


    public SearchListener searchListener;

    public interface SearchListener {
        void onQueryChanged(CharSequence newQuery);
    }


    public SearchEditTextViewNew(Context context) {
        super(context);
        this.context = context;
        initTextWatcher();
    }

    public SearchEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initTextWatcher();
    }

    public SearchEditTextViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initTextWatcher();
    }


    public final void initTextWatcher() {
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        this.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(final CharSequence newText, int i, int i1, int i2) {
                // Post delay 2 seconds for searching

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!newText.toString().equals(lastSearchText)) {
                            if (searchListener != null)
                                searchListener.onQueryChanged(newText);
                            // Recorded even with no listener set, so once a listener arrives, that
                            // text is only delivered after it changes.
                            lastSearchText = newText.toString();
                        }
                    }
                }, 2000);
            }
        });
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

}
