/*
 * Holds the icon and label views of one share panel row, looked up once by the ids icon and text
 * so each later bind reuses them.
 */
package gsdk.library.wrapper_share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ttgame.wrapper_share.R;

public class ShareItemViewHolder extends RecyclerView.ViewHolder {
    
    public ImageView iconView;
    public TextView textView;
    
    public ShareItemViewHolder(View view) {
        super(view);
        iconView = view.findViewById(R.id.icon);
        textView = view.findViewById(R.id.text);
    }
}
