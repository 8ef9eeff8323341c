/*
 * Adapter for the withdraw amount grid. It inflates one cell per entry of amounts, shows the
 * amount and unit, colours the cell at selectedIndex, and on a tap hands the cell's current
 * position to selectListener. The selection lives here in selectedIndex, but changing it and
 * redrawing are left to the listener.
 */
package sdk.game.module.core.withdraw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevan.pop.star.R;
import com.wellevan.pop.star.net.response.WithdrawResponse;

import java.util.List;

import sdk.game.module.core.withdraw.callback.AmountClickListener;

/**
 * One cell per withdraw amount. The activity owns the list and refills it in place; until the
 * first reply it is null and the grid is empty.
 */
public class WithdrawAmountAdapter extends RecyclerView.Adapter<WithdrawAmountAdapter.AmountHolder> {

    public List<WithdrawResponse.Amount> amounts;
    /**
     * Starts at 0, so the first cell shows as selected. It is never clamped, so an index past the
     * end of the list colours no cell.
     */
    public int selectedIndex = 0;
    public AmountClickListener selectListener;

    @NonNull
    @Override
    public AmountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_withdraw_amount, parent, false);
        return new AmountHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, which is 0 for a null list, so
        // amounts is non-null here.
        WithdrawResponse.Amount amount = amounts.get(position);
        holder.amount.setText(amount.getAmount());
        holder.unit.setText(amount.getUnit());
        holder.itemView.setBackgroundResource(position == selectedIndex ?
                R.color.amount_selected : R.color.amount_normal);
        // A new listener is set on every bind and replaces the one from the holder's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position may be stale after a refill; ask the holder at tap time.
                int position = holder.getBindingAdapterPosition();
                if (selectListener != null && position != RecyclerView.NO_POSITION) {
                    selectListener.onSelect(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts == null ? 0 : amounts.size();
    }

    public static class AmountHolder extends RecyclerView.ViewHolder {
        public final TextView amount;
        public final TextView unit;

        public AmountHolder(@NonNull View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.item_amount);
            unit = itemView.findViewById(R.id.item_unit);
        }
    }
}
