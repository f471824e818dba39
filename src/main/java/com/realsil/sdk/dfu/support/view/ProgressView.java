/*
 * Shows the same progress display as MessageView, with two additions. A progress type picks
 * between overall progress and the current file's progress, and a text line shows a file counter.
 * The setters store the value, push it into the bar and call scheduleRefresh, which queues at most
 * one message for updateHandler to redraw the percentage and speed labels from the bar and the
 * throughput field. The refresh never changes the throughput row's visibility; only
 * setThoughputEnabled shows or hides it. setProgressType has to be called before setProgress to
 * change which value is read.
 */
package com.realsil.sdk.dfu.support.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.realsil.sdk.dfu.model.DfuProgressInfo;
import com.realsil.sdk.dfu.model.Throughput;
import com.realsil.sdk.dfu.support.R;

import java.util.Locale;

public class ProgressView extends RelativeLayout {
    public TextView messageView;
    public ProgressBar progressBar;
    public TextView progressNumberView;
    public TextView progressTextView;
    public LinearLayout throughputLayout;
    public TextView averageSpeedView;
    public TextView realSpeedView;
    /**
     * Created with the no-argument Handler constructor, so refreshes run on the looper of the
     * constructing thread.
     */
    public Handler updateHandler;
    public Handler delayHandler;

    public CharSequence message;

    public int progress;
    public Throughput throughput;

    public static final int PROGRESS_TYPE_OVERALL = 0;
    public static final int PROGRESS_TYPE_SEPARATE = 1;
    /**
     * Read only inside setProgress(DfuProgressInfo): PROGRESS_TYPE_OVERALL takes getTotalProgress,
     * and any other value takes getProgress.
     */
    public int progressType = PROGRESS_TYPE_OVERALL;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // add the actual contents of the view
        View view = View.inflate(getContext(), R.layout.rtk_dfu_support_progress_view, this);

        messageView = (TextView) view.findViewById(R.id.message);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressNumberView = (TextView) view.findViewById(R.id.progressNumber);
        progressTextView = (TextView) view.findViewById(R.id.progressText);
        throughputLayout = (LinearLayout) view.findViewById(R.id.llThroughput);
        averageSpeedView = (TextView) view.findViewById(R.id.text_aver_speed);
        realSpeedView = (TextView) view.findViewById(R.id.text_real_speed);

        updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // update progress number
                int pg = progressBar.getProgress();
                if (pg > 0) {
                    progressNumberView.setText(String.format(Locale.US, "%1d%%", pg));
                } else {
                    progressNumberView.setText("--");
                }
                //update throughput
                if (throughput != null) {
                    // Unlike MessageView, the refresh only writes the labels; whether the row is
                    // visible is left to setThoughputEnabled.
                    averageSpeedView.setText(String.format(Locale.US, "%.2f KB/s", throughput.speed / 1000f));
                    realSpeedView.setText(String.format(Locale.US, "%.2f KB/s", throughput.realSpeed / 1000f));
                } else {
                    averageSpeedView.setText("--");
                    realSpeedView.setText("--");
                }
            }
        };

        delayHandler = new Handler();

        // force update default contents
        if (progress > 0) {
            scheduleRefresh();
        }

        // update message
        if (message != null) {
            setMessage(message);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        }
    }

    public void setMessage(CharSequence message) {
        if (message != null) {
            messageView.setText(message);
            messageView.setVisibility(VISIBLE);
            this.message = message;
        } else {
            messageView.setVisibility(GONE);
        }
    }

    public void setProgress(DfuProgressInfo dfuProgressInfo) {
        if (dfuProgressInfo == null) {
            progress = -1;
            throughput = null;
            // A null info also clears the file counter text.
            progressTextView.setText("");
        } else {
            if (progressType == PROGRESS_TYPE_OVERALL) {
                progress = dfuProgressInfo.getTotalProgress();
            } else {
                progress = dfuProgressInfo.getProgress();
            }
            throughput = dfuProgressInfo.getThroughput();

            // The counter is only shown while progress fits within the bar's maximum; a value
            // above it blanks the counter text.
            if (progress <= progressBar.getMax()) {
                // The file number is the zero-based index plus one, capped at the file count:
                // index 1 of 3 passes (2, 3), and index 3 of 3 passes (3, 3).
                progressTextView.setText(getContext().getString(R.string.rtk_dfu_state_ota_send_file, Math.min(
                        dfuProgressInfo.getCurrentFileIndex() + 1, dfuProgressInfo.getMaxFileCount()), dfuProgressInfo.getMaxFileCount()));
            } else {
                progressTextView.setText("");
            }
        }
        progressBar.setProgress(progress);
        scheduleRefresh();
    }

    /**
     * Takes effect on the next setProgress call; nothing is redrawn here.
     */
    public void setProgressType(int progressType) {
        this.progressType = progressType;
    }

    public void setThoughputEnabled(boolean enabled) {
        if (enabled) {
            throughputLayout.setVisibility(VISIBLE);
        } else {
            throughputLayout.setVisibility(GONE);
        }
    }

    public final void scheduleRefresh() {
        if (updateHandler != null) {
            // Skips sending when a refresh is already queued, so many progress calls in a row
            // produce one redraw with the latest values.
            if (!updateHandler.hasMessages(0)) {
                updateHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Display a message and hide this view after the given delay in milliseconds
     */
    public void setMessage(CharSequence msg, long delayMillis) {
        setMessage(msg);
        if (delayHandler == null) {
            delayHandler = new Handler();
        }
        // Each call posts another hide; hides posted by earlier calls stay queued.
        delayHandler.postDelayed(() -> setVisibility(GONE), delayMillis);
    }

}
