/*
 * Zero-argument function that reads one integer from a ChartState, chosen by mode. Mode 0 gives
 * the index of the bar nearest the centre of the layout, 1 gives the height from the state's
 * detail source, and any other value gives the layout's bar count.
 */
package app.membership.ui;

import java.util.Iterator;

import chart.Bar;
import chart.ChartLayout;
import chart.ChartState;

public final class KeyLabel implements functions.Function0 {
    public final int mode;
    public final ChartState source;

    public KeyLabel(ChartState chartState, int mode) {
        this.mode = mode;
        this.source = chartState;
    }

    @Override
    public final Object invoke() {
        int height;
        switch (mode) {
            case 0:
                // index of the bar whose middle lies closest to the middle of the visible range
                ChartLayout chartLayout = source.layout();
                // Integer division rounds toward zero: left 0 and right 301 give a centre of 150.
                // Sums beyond Integer.MAX_VALUE wrap.
                int center = (chartLayout.left + chartLayout.right) / 2;
                Iterator iterator = ((Iterable) chartLayout.bars).iterator();
                Object next = null;
                if (iterator.hasNext()) {
                    next = iterator.next();
                    if (iterator.hasNext()) {
                        Bar next2 = (Bar) next;
                        // Bar middles use the same division: x 100 and width 100 give a middle of
                        // 150, which is a distance of 0 from a centre of 150.
                        int abs = Math.abs((next2.width / 2) + next2.x - center);
                        do {
                            Object next3 = iterator.next();
                            Bar next4 = (Bar) next3;
                            int abs2 = Math.abs((next4.width / 2) + next4.x - center);
                            // The strict comparison keeps the earlier bar on a tie.
                            if (abs > abs2) {
                                next = next3;
                                abs = abs2;
                            }
                        } while (iterator.hasNext());
                    }
                }
                Bar bar = (Bar) next;
                // With no bars the result is 0, the same as for a bar whose index is 0.
                height = bar != null ? bar.index : 0;
                break;
            case 1:
                height = source.detail.source.height();
                break;
            default:
                height = source.layout().count;
                break;
        }
        return Integer.valueOf(height);
    }
}
