/*
 * Caches the four text views of one transaction list row, type, name, date and amount, looked up
 * once from the row view in the constructor so an adapter can rebind without repeated findViewById
 * calls. Static getters hand them out.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

public class TranListItemViewHolder {

    public final UnprocessedTranAdapter adapter;
    private TextView txTypeView;
    private TextView nameView;
    private TextView txDateView;
    private TextView txAmtView;

    public static TextView getTxTypeView(TranListItemViewHolder holder) {
        return holder.txTypeView;
    }

    public static TextView getNameView(TranListItemViewHolder holder) {
        return holder.nameView;
    }

    public static TextView getTxDateView(TranListItemViewHolder holder) {
        return holder.txDateView;
    }

    public static TextView getTxAmtView(TranListItemViewHolder holder) {
        return holder.txAmtView;
    }

    public TranListItemViewHolder(UnprocessedTranAdapter adapter, View root) {
        this.adapter = adapter;
        // Each cast assumes the row layout holds a TextView under that id; findViewById returns
        // null for an id missing from the tree.
        this.txTypeView = (TextView) root.findViewById(R.id.tv_tran_type);
        this.nameView = (TextView) root.findViewById(R.id.tv_name);
        this.txDateView = (TextView) root.findViewById(R.id.tv_tran_date);
        this.txAmtView = (TextView) root.findViewById(R.id.tv_tran_amt);
    }
}
