/*
 * List adapter that shows payment methods, each row with its name and remaining limit, and tracks
 * at most one selected row. Rows are inflated once and then reused through a PayMethodViewHolder
 * kept in the view's tag. The selection lives only in selectedPosition, which toggleSelection
 * changes and getView reads to draw the highlight. Callers read the choice through hasSelection
 * and getSelectedItem.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.data.pay.PayMethodData;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.Convert;

import java.util.ArrayList;

public class PayMethodAdapter
        extends BaseAdapter
{
    private final String tag = getClass().getSimpleName();
    /**
     * -1 means no row is selected; any other value is a position in items.
     */
    private int selectedPosition = -1;  // No selection
    private Context context;
    private ArrayList<PayMethodData> items;

    public PayMethodAdapter(Context context, ArrayList<PayMethodData> items) {
        this.context = context;
        this.items = items;
        this.selectedPosition = -1;     // No selection
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PayMethodData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        PayMethodViewHolder vh;
        DevLog.iLog(tag, BiometricAuthHelper.decodeXor("")+position);
        DevLog.iLog(tag, TextDecoder.decodeString("")+(convertView == null));
        try
        {
            // A new row is inflated and its holder is stored as the tag. A recycled row reuses
            // that tag, so every row passed back in must come from this adapter.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pay_method, null);
                vh = new PayMethodViewHolder(this, convertView);
                convertView.setTag(vh);
            }
            else
            {
                vh = (PayMethodViewHolder)convertView.getTag();
            }
            PayMethodData item = getItem(position);
            // Both branches set the background and the icon, because a recycled row may still show
            // the state of the row it last displayed.
            if (position == selectedPosition)
            {
            convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_e4e4e4));
            PayMethodViewHolder.getSelectedIcon(vh).setVisibility(View.VISIBLE);
            }
            else
            {
                convertView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
                PayMethodViewHolder.getSelectedIcon(vh).setVisibility(View.GONE);
            }
            PayMethodViewHolder.getPayMethodName(vh).setText(item.getMethodName());
            // The amount is formatted with Convert.strAmount and placed into the residue_limit_amt
            // template, then the amt_won string is appended.
            String amtStr = Convert.strAmount.format(item.getResidueLimit());
            String message = String.format(context.getString(R.string.residue_limit_amt), amtStr);
            message += context.getString(R.string.amt_won);
            PayMethodViewHolder.getResidueLimitView(vh).setText(message);
        }
        catch (Exception e)
        {
            // A failure while binding is only logged. The row is still returned, possibly with
            // text left over from its previous use.
            DialogUtil.printStackTraceIfDebug(e);
        }
        return convertView;
    }

    public PayMethodData getSelectedItem()
    {
        DevLog.iLog(tag, TextDecoder.decodeString("")+selectedPosition);
        // Returns null when nothing is selected, so callers must check before using the item.
        if (hasSelection())
        {
            return getItem(selectedPosition);
        }
        else
        {
            return null;
        }

    }

    public boolean hasSelection()
    {
        DevLog.iLog(tag, BiometricAuthHelper.decodeXor("")+selectedPosition);
        return selectedPosition != -1;
    }

    public void toggleSelection(int position)
    {
        DevLog.iLog(tag, BiometricAuthHelper.decodeXor("")+position);
        DevLog.iLog(tag, TextDecoder.decodeString("")+selectedPosition);
        // If same position tapped, unselect
        if (selectedPosition == position)
        {
            selectedPosition = -1;
        }
        else
        {
            selectedPosition = position;
        }
        notifyDataSetChanged();
    }

}
