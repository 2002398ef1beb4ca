package sg.telnovio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

/**
 * A "Please wait" dialog with the dialog_custom_progress layout on a transparent window.
 * show() and dismiss() are Dialog's own.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txtMsg = findViewById(R.id.txt_msg);
        txtMsg.setText(R.string.please_wait);
    }
}
