/*
 * List adapter for unprocessed transactions, backed by one TransactionMessage that is moved to
 * each row in turn. getItem moves it and returns that same shared object, so getView reads every
 * field it needs before another position is requested. Each row shows four text fields taken from
 * the selected transaction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrora.bizzeropay.chuncheon.R;

import org.json.JSONException;

public class UnprocessedTranAdapter extends BaseAdapter {
    private Context                 context;
    private TransactionMessage tranList;

    public UnprocessedTranAdapter(Context context, TransactionMessage tranList) {
        this.context = context;
        this.tranList = tranList;
    }

    @Override
    public int getCount() {
        try {
            // A length that cannot be read counts as zero rows, so the list shows empty rather
            // than failing.
            return tranList.getLength();
        } catch (JSONException e) {
            DialogUtil.printStackTraceIfDebug(e);
            return 0;
        }
    }

    @Override
    public TransactionMessage getItem(int position) {
        // Returns the shared list object after moving it, not a copy, so a later getItem call
        // changes what an earlier result reads.
        tranList.move(position);
        return tranList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            TranListItemViewHolder holder;
            // A holder is created once per inflated row and cached in its tag for reuse when the
            // row is recycled.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_unprocess_tran, null);
                holder = new TranListItemViewHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (TranListItemViewHolder) convertView.getTag();
            }

            TransactionMessage item = getItem(position);

            //1. 거래구분
            TranListItemViewHolder.getTxTypeView(holder).setText(item.getStatus());

            //2. 거래명
            TranListItemViewHolder.getNameView(holder).setText(item.getDetailMessage());

            //3. 거래일자
            TranListItemViewHolder.getTxDateView(holder).setText(item.getNumber());

            //4. 거래금액
            TranListItemViewHolder.getTxAmtView(holder).setText(item.getAmountText());

        } catch (Exception e) {
            // A failure while binding is logged, and the row view is still returned.
            DialogUtil.printStackTraceIfDebug(e);
        }

        return convertView;
    }
}
