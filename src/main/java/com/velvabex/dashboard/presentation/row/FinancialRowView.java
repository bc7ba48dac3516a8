/*
 * Shows a formatted balance and a tappable transfer label, inflated from row_financial into this
 * ConstraintLayout; the row model drives it through the two setters.
 */
package com.velvabex.dashboard.presentation.row;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velvabex.base.presentation.utils.BalanceFormatter;
import com.velvabex.base.presentation.widget.NimTextView;
import com.velvabex.dashboard.R;

public final class FinancialRowView extends ConstraintLayout {

    private final NimTextView balanceText;
    private final NimTextView transferText;

    public FinancialRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        // attachToRoot true places the layout's children directly inside this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context)
                .inflate(R.layout.row_financial,this,true);

        View view;
        view = findViewById(R.id.screen_dashboard_balance_value);
        balanceText = (NimTextView) view;
        view = findViewById(R.id.row_financial_transfer);
        transferText = (NimTextView) view;
    }

    public final void setBalance(long balance) {
        // The raw long is turned into display text by the shared BalanceFormatter instance.
        balanceText.setText(BalanceFormatter.instance.format(balance));
    }

    public final void setTransferClickListener(OnClickListener clickListener) {
        transferText.setOnClickListener(clickListener);
    }

    public FinancialRowView(Context context) {
        // Code-only constructor, used when the row model builds the view.
        this(context, null, 0);
    }
}
