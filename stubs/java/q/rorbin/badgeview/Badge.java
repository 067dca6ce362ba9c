// Stand-in for QBadgeView's Badge interface (q.rorbin.badgeview, not served); QBadgeView implements it.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    Badge setBadgeText(String badgeText);

    Badge setBadgeTextSize(float size, boolean isDpValue);

    Badge setBadgeBackgroundColor(int color);

    void hide(boolean animate);
}
