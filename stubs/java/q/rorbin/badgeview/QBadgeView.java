// Stand-in for QBadgeView (q.rorbin.badgeview, not served): a small red-dot/number badge drawn at
// the top-right corner of the view it is bound to.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String text = "";

    public QBadgeView(Context context) {
        super(context);
        backgroundPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Binds the badge to the target: it is laid out over the target, in the target's parent. */
    @Override
    public Badge bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        // Unlike the QBadgeView library, which moves the target into a new container (holding
        // target and badge) at the target's place, this stub adds the badge beside the target with
        // the same layout params, and a target with no parent is skipped rather than rejected.
        if (parent != null) parent.addView(this, parent.indexOfChild(target) + 1, target.getLayoutParams());
        return this;
    }

    /** Shows the badge with the text; "" shows a plain dot. */
    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText == null ? "" : badgeText;
        setVisibility(VISIBLE);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue
                ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics())
                : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Hides the badge. */
    @Override
    public void hide(boolean animate) {
        // The animate flag is ignored: the badge just goes GONE, while the library plays a hide
        // animation when it is true.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        if (text.isEmpty()) {
            float radius = 4 * density;
            canvas.drawCircle(getWidth() - radius, radius, radius, backgroundPaint);
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + 2 * density;
        float width = Math.max(height, textPaint.measureText(text) + 8 * density);
        rect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(rect, height / 2, height / 2, backgroundPaint);
        canvas.drawText(text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
