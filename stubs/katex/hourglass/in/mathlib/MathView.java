// Stand-in for the KaTeX MathView library (katex.hourglass.in:mathlib, not served here): a WebView that
// shows the given text as HTML. No KaTeX assets are available, so formulas appear as their source text.
package katex.hourglass.in.mathlib;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

    public MathView(Context context) {
        super(context);
    }

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayText(String text) {
        loadDataWithBaseURL(null, "<html><body>" + text + "</body></html>", "text/html", "UTF-8", null);
    }
}
