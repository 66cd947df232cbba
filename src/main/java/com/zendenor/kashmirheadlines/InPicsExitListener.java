/*
 * Dialog button handler that finishes the activity hosting the given fragment, used when no feed
 * is available offline.
 */
package com.zendenor.kashmirheadlines;

import android.content.DialogInterface;

class InPicsExitListener implements DialogInterface.OnClickListener 
{
    final InPicsFragment fragment;
    
    InPicsExitListener(InPicsFragment fragment)
    { this.fragment = fragment; }

    @Override
    public void onClick(DialogInterface dialog, int which) 
    {
        fragment.getActivity().finish();
    }
}
