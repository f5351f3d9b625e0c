/*
 * Adds horizontal gaps to RecyclerView items: the first item gets edgeSpacing on its left, every
 * item except the last gets innerSpacing on its right, and the last item gets edgeSpacing on its
 * right.
 */
package gsdk.library.wrapper_share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int innerSpacing;
    private int edgeSpacing;

    public SpacingItemDecoration(int innerSpacing, int edgeSpacing) {
        this.innerSpacing = innerSpacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //设置recyclerView的ItemDecoration，实现recyclerview的首尾留白和中间距等

    	Object itemTag = view.getTag();
        // Views whose tag is not a ShareItemViewHolder get no offsets; the position comes from
        // that holder, not from the parent.
        if (!(itemTag instanceof ShareItemViewHolder)) {
            return;
        }

        int position = ((ShareItemViewHolder) itemTag).getPosition();

        if (position == 0) {
            outRect.left = edgeSpacing;
        }

        // For example, with 4 items, positions 0 to 2 get innerSpacing on the right and position 3
        // gets edgeSpacing; a single item gets edgeSpacing on both sides.
        if (position != state.getItemCount() - 1) {
            outRect.right = innerSpacing;
        } else {
            outRect.right = edgeSpacing;
        }

    }

}
