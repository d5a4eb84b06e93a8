/*
 * Caches the three views of one pay-method list row, its name, remaining limit amount and
 * selection icon, looked up once in the constructor so an adapter can rebind the row without
 * calling findViewById again. Static getters hand the cached views out.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrora.bizzeropay.chuncheon.R;

public class PayMethodViewHolder {

    public final PayMethodAdapter adapter;
    private ImageView selectedIcon;
    private TextView payMethodName;
    private TextView residueLimitView;

    public PayMethodViewHolder(PayMethodAdapter adapter, View root) {
        this.adapter = adapter;
        // Each cast assumes the row layout has a view of that type under the id; an id missing
        // from the tree leaves the field null.
        this.payMethodName = (TextView) root.findViewById(R.id.tv_pay_method_nm);
        this.residueLimitView = (TextView) root.findViewById(R.id.tv_pay_residue_limit_amt);
        this.selectedIcon = (ImageView) root.findViewById(R.id.iv_selected);
    }

    public static TextView getResidueLimitView(PayMethodViewHolder holder) {
        return holder.residueLimitView;
    }

    public static ImageView getSelectedIcon(PayMethodViewHolder holder) {
        return holder.selectedIcon;
    }

    public static TextView getPayMethodName(PayMethodViewHolder holder) {
        return holder.payMethodName;
    }

}
