/*
 * Shows a transparent, undimmed, non-cancelable dialog with a progress bar that fills over about a
 * second, then reports the end through OnDialogAdFinish and dismisses itself. showDialogAd starts
 * a background thread that raises counter and posts each value to the bar through the UI handler.
 * The callback and the dismiss run on the UI thread once the loop ends or is interrupted. The
 * listener has to be set before the loop finishes, or it is not called.
 */
package com.elnorix.poktup.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.elnorix.poktup.R;

public class DialogAd extends Dialog {
    /**
     * Target value for counter: at 12 per step the loop runs 9 times (12, 24, …, 96, 108),
     * sleeping about 900 ms in total.
     */
    private final int waited = 100;
    private final Handler handler = new Handler();
    private final Activity activity;
    private OnDialogAdFinish onDialogAdFinish;
    private ProgressBar progress;
    /**
     * Never reset, so a second showDialogAd on the same instance skips the loop and goes straight
     * to the finish step.
     */
    private int counter = 0;

    // constructor
    public DialogAd(Activity activity) {
        super(activity);
        this.activity = activity;
        try {
            setContentView(R.layout.dialog_ad);
            progress = findViewById(R.id.progress);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(false);
        } catch (Exception e) {
            // If setting up the layout fails, hideProgress schedules a dismiss on the UI thread
            // instead of running the progress loop.
            hideProgress();
        }
    }

    public void showDialogAd() {
        // On a finishing activity neither the dialog nor the counter starts, so no finish callback
        // fires.
        if (!activity.isFinishing()) {
            show();
            startCounter();
        }
    }

    public void setOnDialogAdFinish(OnDialogAdFinish onDialog) {
        this.onDialogAdFinish = onDialog;
    }

    private void startCounter() {
        Thread thread = new Thread() {
            public void run() {
                try {
                    while (counter < waited) {
                        counter += 12;
                        // The runnable reads counter when it runs, not when it is posted, so the
                        // bar can skip a value.
                        handler.post(new Runnable() {
                            public void run() {
                                progress.setProgress(counter);
                            }
                        });
                        sleep(100);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // Placed in finally so the callback fires whether the loop ended normally
                        // or was interrupted.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onDialogAdFinish != null)
                                    onDialogAdFinish.onDialogAdFinish();
                                // The callback always runs first, and the dismiss is skipped when
                                // the activity is already finishing.
                                if (!activity.isFinishing())
                                    dismiss();
                            }
                        });
                    } catch (Exception e) {
                        hideProgress();
                    }
                }
            }
        };
        thread.start();
    }

    private void hideProgress() {
        Thread thread = new Thread() {
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            if (onDialogAdFinish != null)
                                onDialogAdFinish.onDialogAdFinish();
                            dismiss();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    // drop pending progress updates when the dialog is detached
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Passing null removes every pending progress update, so none touches the bar after
            // the dialog leaves the window.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // callback while timer finish
    public interface OnDialogAdFinish {
        void onDialogAdFinish();
    }
}
