package app.download.status;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import app.lorvetra.text.StatusTextView;

/**
 * The text button of a download; TextStatusListener sets its text and its status. A LorveTra page
 * styles it ("DownloadButton"): a rounded box with a border, filled with the idle colour, and while
 * downloading the reached part in one colour and the rest in another.
 */
public class DownloadButton extends StatusTextView {

    public enum DownloadStatus2 {
        IDLE,
        DOWNLOADING,
        FINISH
    }

    public DownloadStatus2 status = DownloadStatus2.IDLE;
    /** Download progress in percent. */
    public int progress;

    public int borderColor;
    public int borderWidth;
    public int radius;
    public int downloadingTextColor;
    public int idleBackgroundColor;
    public int idleTextColor;
    public int reachedColor;
    public int unreachedColor;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public DownloadButton(Context context) {
        super(context, null, 0);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setDownloadingTextColor(int color) {
        downloadingTextColor = color;
        invalidate();
    }

    public void setIdleBackroundColor(int color) {
        idleBackgroundColor = color;
        invalidate();
    }

    public void setIdleTextColor(int color) {
        idleTextColor = color;
        invalidate();
    }

    public void setReachedColor(int color) {
        reachedColor = color;
        invalidate();
    }

    public void setUnreachedColor(int color) {
        unreachedColor = color;
        invalidate();
    }

    /** Colours left at 0 are not drawn, so the view's own background and text colour show. */
    @Override
    public void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        if (status == DownloadStatus2.DOWNLOADING) {
            if (unreachedColor != 0) {
                paint.setColor(unreachedColor);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            if (reachedColor != 0 && progress > 0) {
                canvas.save();
                canvas.clipRect(0, 0, getWidth() * Math.min(progress, 100) / 100f, getHeight());
                paint.setColor(reachedColor);
                canvas.drawRoundRect(rect, radius, radius, paint);
                canvas.restore();
            }
            if (downloadingTextColor != 0 && getCurrentTextColor() != downloadingTextColor) {
                setTextColor(downloadingTextColor);
            }
        } else if (status == DownloadStatus2.IDLE) {
            if (idleBackgroundColor != 0) {
                paint.setColor(idleBackgroundColor);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            if (idleTextColor != 0 && getCurrentTextColor() != idleTextColor) {
                setTextColor(idleTextColor);
            }
        }
        if (borderWidth > 0 && borderColor != 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            float half = borderWidth / 2f;
            rect.inset(half, half);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        super.onDraw(canvas);
    }

    /** A finished download shows the button in its selected state. */
    public void setStatus(DownloadStatus2 status) {
        this.status = status;
        setSelected(status == DownloadStatus2.FINISH);
    }

    public void setProgressInt(int progress) {
        this.progress = progress;
        invalidate();
    }
}
