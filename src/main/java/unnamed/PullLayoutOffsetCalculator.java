/*
 * Returns k() plus the old offset, with the old offset capped at q().
 */
package unnamed;

import com.qmuiteam.qmui.widget.pullLayout.QMUIPullLayout;

public class PullLayoutOffsetCalculator implements QMUIPullLayout.d {

    @Override
    public int a(QMUIPullLayout.g state, int oldOffset) {
        return oldOffset < state.q() ? state.k() + oldOffset : state.q() + state.k();
    }

}
