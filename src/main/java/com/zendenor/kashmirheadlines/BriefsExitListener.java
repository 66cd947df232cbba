/*
 * Dialog button handler that finishes the activity hosting the given fragment, used when no feed
 * is available offline.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class BriefsExitListener implements DialogInterface.OnClickListener 
{
    final BriefsFragment fragment;
    
    BriefsExitListener(BriefsFragment fragment)
    { this.fragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        fragment.getActivity().finish();
    }
}
