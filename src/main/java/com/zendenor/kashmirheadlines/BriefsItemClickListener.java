/*
 * On a row tap, opens DetailsActivity with the fragment's whole feed serialized under "feed" and
 * the tapped row index under "pos".
 */
package com.zendenor.kashmirheadlines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class BriefsItemClickListener implements AdapterView.OnItemClickListener   
{
    final BriefsFragment fragment;
    
    BriefsItemClickListener(BriefsFragment fragment)
    { this.fragment = fragment; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("feed", fragment.feed);
    
        Intent i = new Intent(fragment.getActivity(), DetailsActivity.class);
        i.putExtras(bundle);
        // The row index equals the feed item index, because the adapter maps positions one to one.
        i.putExtra("pos", pos);
        fragment.startActivity(i);
    }    
}
