/*
 * Watches the amount field of PayAmtInputActivity. The before and on change hooks only log.
 * afterTextChanged strips formatting and resets the style when the amount is empty or zero.
 * Otherwise it styles the confirm button and rewrites the field with the formatted amount. setText
 * fires the watcher again, so the formatting flag makes that nested call place the cursor instead
 * of formatting a second time. A NumberFormatException from parsing shows an error dialog.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.selrora.bizzeropay.chuncheon.R;
import com.selrora.bizzeropay.chuncheon.ui.pay.PayAmtInputActivity;
import com.brilalin.sws.log.DevLog;
import com.brilalin.sws.util.ComUtil;
import com.brilalin.sws.util.Convert;

public class PayAmtTextWatcher implements TextWatcher {

    /* 객체 접근자 */
    public final PayAmtInputActivity activity;

    // setText로 다시 호출되므로 포맷 적용 여부를 기억한다
    private boolean formatting = false;
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Logs each callback argument under the PAYLOG tag, each after a decoded label; the field
        // is not changed here.
        DevLog.iLog("PAYLOG", StringDecoder.decodeString("") + charSequence);
        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor("") + start);
        DevLog.iLog("PAYLOG", StringDecoder.decodeString("") + before);
        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor("") + count);
        return;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        DevLog.iLog("PAYLOG", StringDecoder.decodeString("") + charSequence);
        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor("") + start);
        DevLog.iLog("PAYLOG", StringDecoder.decodeString("") + count);
        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor("") + after);

        return;
    }

    /**
     * Switches the confirm button between two color and text-style pairs, aligns the amount text
     * to the start or end, and hides or shows the tv_label_won view, depending on whether an
     * amount is present.
     */
    private void applyInputStyle(final boolean hasInput) {

        // 금액이 입력되지 않았을 경우
        if (!hasInput) {
            PayAmtInputActivity.getConfirmButton(this.activity)
                               .setBackgroundColor(ContextCompat.getColor
                               (PayAmtInputActivity.getAmountEditText(this.activity).getContext(), R.color.color_d1e2ff));
            // 글자색
            ComUtil.setTextAppearance(PayAmtInputActivity.getConfirmButton(this.activity),
                                      PayAmtInputActivity.getConfirmButton(this.activity).getContext(), R.style.font_20dp_331c2887);
            PayAmtInputActivity.getAmountEditText(this.activity).setGravity(Gravity.START);

            this.activity.findViewById(R.id.tv_label_won)
                         .setVisibility(View.INVISIBLE);

        // 금액이 입력되었을 경우
        } else {
            PayAmtInputActivity.getConfirmButton(this.activity)
                               .setBackgroundColor(ContextCompat.getColor
                               (PayAmtInputActivity.getAmountEditText(this.activity).getContext(), R.color.color_1c2887));
            // 글자색
            ComUtil.setTextAppearance(PayAmtInputActivity.getConfirmButton(this.activity),
                                      PayAmtInputActivity.getConfirmButton(this.activity).getContext(), R.style.font_20dp_ffffff);
            PayAmtInputActivity.getAmountEditText(this.activity).setGravity(Gravity.END);

            this.activity.findViewById(R.id.tv_label_won)
                         .setVisibility(View.VISIBLE);
        }

        return;
    }

    @Override
    public void afterTextChanged(final Editable editable) {

        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor(""));
        DevLog.iLog("PAYLOG", StringDecoder.decodeString("") + PayAmtInputActivity.getAmountEditText(this.activity).getText()
                                                                      .length());
        DevLog.iLog("PAYLOG", PermissionHelper.decodeXor("") + PayAmtInputActivity.getAmountEditText(this.activity).getText());

        if (editable == null) {
            return;
        }

        try {
            final String strAmt = editable.toString();
            // The raw text goes through Convert.strAmount.nonFormat before the empty and zero
            // checks, so those checks see its output rather than the displayed text.
            final String amt = Convert.strAmount.nonFormat(strAmt);

            // 사용자가 입력한 결제금액이 빈문자열이면 스타일을 초기화하고 리턴
            if (TextUtils.isEmpty(amt)) {
                this.applyInputStyle(false);
                PayAmtInputActivity.onAmountEmpty(this.activity);
                return;
            }

            // 사용자가 입력한 결제금액이 0이면 에디트텍스트 클리어
            if (Double.valueOf(amt) == 0) {
                this.applyInputStyle(false);
                PayAmtInputActivity.getAmountEditText(this.activity).setText("");
                return;
            }

            this.applyInputStyle(true);
            PayAmtInputActivity.getAmountEditText(this.activity).requestFocus();

            // On the first pass for a non-zero amount, the flag is set and the text is replaced
            // with the formatted amount, which re-enters this method. The nested pass sees the
            // flag, clears it and moves the cursor to the end of the formatted text. For example,
            // raw "1234" triggers setText with its formatted form, and the nested call leaves the
            // cursor after the last character.
            if (!this.formatting) {
                this.formatting = true;
                PayAmtInputActivity.getAmountEditText(this.activity).setText(Convert.strAmount.format(amt));
                return;
            }

            this.formatting = false;
            PayAmtInputActivity.getAmountEditText(this.activity).setSelection(strAmt.length());

            return;

        }  catch (NumberFormatException e) {
            DialogUtil.showErrorDialogWithTitle(this.activity.getBaseContext(), e,
                                                this.activity.getString(R.string.err_msg_init_view), null);
        }

        return;
    }

    public PayAmtTextWatcher(final PayAmtInputActivity activity) {

        this.activity = activity;
    }

}
