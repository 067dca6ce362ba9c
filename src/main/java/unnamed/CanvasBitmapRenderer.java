package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 响应可以控制Canvas的进行绘制回调。
 */
public interface CanvasBitmapRenderer {

    /**
     * 设置绘制区域
     *
     * @param bounds 绘制区域
     */
    void setBounds(Rect bounds);

    /**
     * canvas 绘制图片
     *
     * @param canvas      画布
     * @param paint       画笔
     * @param targetImage 显示的图片Bitmap
     */
    void drawBitmap(Canvas canvas, Paint paint, Bitmap targetImage);

}
