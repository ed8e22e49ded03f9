/*
 * Pushes the activity's current card list into its bank adapter and then notifies the adapter, so
 * the list redraws with those items.
 */
package com.belletro.fangdai.activity;

class AdapterRefreshRunnable implements Runnable
{
    final WithdrawalsActivity activity;
    
    AdapterRefreshRunnable(final WithdrawalsActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.bankAdapter.setItems(activity.cardList);
        activity.bankAdapter.notifyDataSetChanged();
    }
    
}
