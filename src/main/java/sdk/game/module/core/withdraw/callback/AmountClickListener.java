/*
 * Holds the WithDrawActivity and writes a tapped position into its amountAdapter.selectedIndex.
 * The activity's adapter must exist before the first tap.
 */
package sdk.game.module.core.withdraw.callback;

import com.wellevan.pop.star.ui.activity.WithDrawActivity;

/**
 * A tapped amount cell becomes the selected one; the rule button reads the same selectedIndex.
 */
public class AmountClickListener {

    public final WithDrawActivity activity;

    public AmountClickListener(WithDrawActivity activity) {
        this.activity = activity;
    }

    public void onSelect(int position) {
        activity.amountAdapter.selectedIndex = position;
        // Both the old and the new cell change colour, so every cell is redrawn.
        activity.amountAdapter.notifyDataSetChanged();
    }
}
