/*
 * Tells whether an icon's left edge falls on a launcher grid column for the current screen width.
 * The constructor fills per-width lists of first-cell offset and cell width, chosen by whether the
 * ROM name contains "miui". matchIconLocation then tests the bounds against each rule in list
 * order.
 */
package gsdk.impl.main;

import android.content.Context;
import android.graphics.Rect;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedList;
import java.util.List;

public class IconLocationChecker implements IconLocationStrategy {
    public static ChangeQuickRedirect patchRedirect;
    private final String romName;

    public static class CellRule {
        //首个格子的左偏移
        final int firstCell;
        //每个格子宽度
        final int cellWidth;

        CellRule(int firstCell, int cellWidth) {
            this.firstCell = firstCell;
            this.cellWidth = cellWidth;
        }
    }

    //按屏幕宽度分组的格子规则
    private final SparseArray<List<CellRule>> cellRulesByWidth = new SparseArray<>();
    private static final String ICON_LOCATION_TAG = "VivoXiaomiIconLocation";

    IconLocationChecker(String romName) {
        this.romName = romName;
        // Case-sensitive check: only lowercase "miui" selects the single 1080 table; any other
        // name gets tables for 1080, 720 and 540.
        if (romName.contains("miui")) {
            List<CellRule> rules1080 = new LinkedList<>();
            rules1080.add(new CellRule(50, 203));
            rules1080.add(new CellRule(76, 254));
            cellRulesByWidth.put(1080, rules1080);
        } else {
            List<CellRule> rules1080 = new LinkedList<>();
            rules1080.add(new CellRule(33, 256));
            rules1080.add(new CellRule(36, 254));
            cellRulesByWidth.put(1080, rules1080);

            List<CellRule> rules720 = new LinkedList<>();
            rules720.add(new CellRule(23, 170));
            rules720.add(new CellRule(15, 174));
            cellRulesByWidth.put(720, rules720);

            List<CellRule> rules540 = new LinkedList<>();
            rules540.add(new CellRule(6, 133));
            cellRulesByWidth.put(540, rules540);
        }
    }

    //返回 1: 命中格子规则, 2: 未命中, 0: 无此屏幕宽度的规则
    @Override
    public int matchIconLocation(Context context, Rect bounds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, bounds}, this, patchRedirect, false, "344e4fad7e8b63c3a726f9ecb5b9272e");
        if (result != null) {
            return (Integer) result.result;
        }
        final int leftOffset = bounds.left;
        final int screenWidth = ScreenUtils.getScreenWidth(context);
        // Only an exact width match has rules; any other width, e.g. 1440, returns 0 without
        // looking at the bounds.
        if (cellRulesByWidth.indexOfKey(screenWidth) >= 0) {
            for (CellRule cellRule : cellRulesByWidth.get(screenWidth)) {
                final int firstCell = cellRule.firstCell;
                final int cellWidth = cellRule.cellWidth;
                // A hit means the left edge is firstCell plus a whole number of cells; e.g.
                // non-miui at 1080 with left 544: (544-33)%256=255 misses, then (544-36)%254=0
                // hits.
                if ((leftOffset - firstCell) % cellWidth == 0) {
                    AppExecutor.log(ICON_LOCATION_TAG + " -> " + romName + ": cellWidth= " + cellWidth + " ," + "firstCell= " + firstCell);
                    return 1;
                }
            }
            // The width is known but no rule fits the left edge.
            return 2;
        }
        return 0;
    }
}
