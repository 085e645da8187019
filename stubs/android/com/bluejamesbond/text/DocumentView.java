// Stand-in for textjustify's DocumentView, written for this app: a plain TextView (no justification);
// setText/getText come from TextView.
package com.bluejamesbond.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DocumentView extends TextView {

    public DocumentView(Context context) {
        super(context);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
