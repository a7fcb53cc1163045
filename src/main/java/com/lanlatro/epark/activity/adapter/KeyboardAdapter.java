/*
 * Supplies a fixed 30-key letter keyboard for plate entry. Null entries act as invisible spacers,
 * and the "key_delete" entry is drawn as a delete icon. Each visible key uses this adapter as its
 * click handler. onClick passes the tapped view to the registered KeyClickListener, which must be
 * set before any key is tapped.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.util.ListItemHolder;

import java.util.Arrays;
import java.util.List;

public class KeyboardAdapter extends BaseListAdapter<String> implements View.OnClickListener {
    private KeyClickListener keyListener;

    public KeyboardAdapter(Context context) {
        // Key order is letters, the 港 and 澳 keys, more letters and 学, then a row framed by two
        // null spacers, and finally the delete key.
        this(context, Arrays.asList(new String[]{"Q", "W", "E", "R", "T", "Y", "U", "P",
                "港", "澳",
                "A", "S", "D", "F", "G", "H", "J", "K", "L", "学",
                null, "Z", "X", "C", "V", "B", "N", "M", null,
                "key_delete"}));
    }

    private KeyboardAdapter(Context context, List<String> plist) {
        super(context, plist);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_bind_carnum_ctiy_belong_check_text;
    }

    @Override
    public void bindItem(ListItemHolder item, String entity, int position) {
        final TextView tx = (TextView) item.getConvertView();
        // Layout params can be null on a view that has not been attached yet. When they exist, the
        // width is forced to fill the grid cell.
        ViewGroup.LayoutParams layoutParams = tx.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
            String tag = getItem(position);
            if (tag != null && !tag.isEmpty()) {
                // A reused view may have been a spacer, a letter or the delete key: visibility,
                // background and text are all set again.
                tx.setVisibility(View.VISIBLE);
                if ("key_delete".equals(tag)) {
                    // The delete key shows no text, only its drawable background.
                    tx.setText("");
                    tx.setBackgroundResource(R.drawable.parking_bind_delete);
                } else {
                    tx.setBackgroundResource(R.color.white);
                    tx.setText(tag);
                    tx.setGravity(Gravity.CENTER);
                }
                if ("I".equals(tag) || "O".equals(tag)) {//I和O不可点击
                    tx.setClickable(false);
                    tx.setEnabled(false);
                    tx.setOnClickListener(null);
                } else {
                    tx.setEnabled(true);
                    tx.setClickable(true);
                    tx.setOnClickListener(this);
                }
            } else {
                // Null or empty entries keep their cell in the grid but are transparent and
                // invisible.
                tx.setBackgroundResource(R.color.transparent);
                tx.setVisibility(View.INVISIBLE);
            }

    }

    public void setKeyListener(KeyClickListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onClick(View v) {
        keyListener.onKeyClick(v);
    }

    public interface KeyClickListener {
        public void onKeyClick(View keyView);
    }
}
