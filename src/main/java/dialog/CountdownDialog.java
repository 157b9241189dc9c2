/*
 * Shows a title, a message and a seconds counter in the shared message layout, with one button
 * that closes it. setCountdown stores the start value and shows it; each second after the dialog
 * starts, tick lowers it and redraws it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * A message with a countdown of the seconds left before a retry is allowed. The countdown runs
 * while the dialog is shown, once a second, and the dialog closes itself when it reaches zero.
 */
public class CountdownDialog extends Dialog {

    private final TextView titleView;
    private final TextView contentView;
    private final TextView countdownView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check: setCountdown(3) shows 3, then 2 and 1, and the
            // dialog closes on the third tick; a start of 0 or less closes it on the first.
            secondsLeft--;
            if (secondsLeft <= 0) {
                dismiss();
                return;
            }
            showSecondsLeft();
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.tv_dialog_title);
        contentView = findViewById(R.id.tv_dialog_content);
        countdownView = findViewById(R.id.tv_countdown);
        countdownView.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        TextView button = findViewById(R.id.btn_dialog_positive);
        button.setText(R.string.dlg_know);
        button.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setCountdown(int seconds) {
        secondsLeft = seconds;
        showSecondsLeft();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing before posting keeps a second onStart from queuing two ticks per second.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ticks stop while the dialog is hidden; secondsLeft is not reset, so a later show resumes
        // from where it stopped.
        handler.removeCallbacks(tick);
    }

    private void showSecondsLeft() {
        countdownView.setText(getContext().getString(R.string.dlg_countdown, secondsLeft));
    }
}
