// Stand-in for QBadgeView's Badge interface (q.rorbin.badgeview.Badge, obfuscated as pm6); QBadgeView implements it.
package unnamed;

import android.view.View;

public interface pm6 {
    /** bindTarget */
    pm6 o(View targetView);

    /** setBadgeText */
    pm6 p(String badgeText);

    /** setBadgeTextSize */
    pm6 x(float size, boolean isDpValue);

    /** setBadgeBackgroundColor */
    pm6 d(int color);

    /** hide */
    void e(boolean animate);
}
