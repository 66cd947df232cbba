/*
 * Loads a news feed into a list. It tries the network first and otherwise falls back to a
 * serialized copy cached in app-private storage. The lifecycle fixes the order of calls:
 * onCreateView inflates the layout, onActivityCreated shows a blocking progress dialog, and
 * onStart then starts a BriefsLoadTask, reads the cache or shows an exit alert. showFeed closes
 * the dialog and binds the adapter and the tap listener. The feed field is the shared state: the
 * load task or the cache read sets it, and the adapter and click listener read it.
 */
package com.zendenor.kashmirheadlines;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zendenor.kashmirheadlines.rss.Feed;
import com.zendenor.kxns.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class BriefsFragment extends Fragment{	
	
	ListView listView;	
    String feedUrl = "http://feeds.example/category/briefs/feed/";
    /**
     * May be null after a failed fetch or an unreadable cache; the adapter then reports zero rows.
     */
    Feed feed;
    /**
     * Set in onStart, which must run before readFeed or saveFeed use it.
     */
    String cacheFile;
    BriefsListAdapter adapter;
    
    private ProgressDialog progressDialog;


    /**
     * Deserializes the cached Feed. A missing file, a read error or a wrong object type all give
     * null, and errors are only printed.
     */
    private Feed readFeed(String file)
    {
        Feed feed = null;
        FileInputStream is = null;

        if ( getActivity().getFileStreamPath(cacheFile).exists() ) 
        {
            try 
            {
                is = getActivity().openFileInput(file);
                ObjectInputStream ois = new ObjectInputStream(is);
                // Works only if the file holds a serialized Feed as saveFeed writes it; otherwise
                // the ClassCastException is caught below.
                feed = (Feed) ois.readObject();
            } 
            catch (Exception e) 
            {
                e.printStackTrace();
            } 
            finally 
            {
                try 
                {
                    is.close();
                } 
                catch (IOException e) 
                {
                    e.printStackTrace();
                }
            }
        }

        return feed;
    }

    /**
     * Must run on the UI thread after onActivityCreated, since it dismisses that dialog and
     * touches views.
     */
    void showFeed(Feed feed) 
    {
        //Dismiss dialog here
        progressDialog.dismiss();
        // Looked up through the activity, so the view from onCreateView must already be attached.
        listView = (ListView) getActivity().findViewById(R.id.lstjk360);
        listView.setVerticalFadingEdgeEnabled(true);        
        adapter = new BriefsListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new BriefsItemClickListener(this));
    }
	
	
    /**
     * Overwrites the cache file with the serialized feed; BriefsLoadTask calls it from its
     * background thread. Failures are only printed.
     */
    final void saveFeed(Feed feed) 
    {
        FileOutputStream os = null;
        try 
        {
            os = getActivity().openFileOutput(cacheFile, Context.MODE_PRIVATE);
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(feed);
            // ObjectOutputStream buffers its data and only the file stream is closed below, so
            // this flush is what gets the object into the file.
            outputStream.flush();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally 
        {
            try 
            {
                if (os != null)
                    os.close();
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
            }
        }
    }

    //Called on activity creation
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
        // Runs before onStart, so the dialog exists before any path reaches showFeed; being
        // non-cancelable, it stays until showFeed dismisses it.
        super.onActivityCreated(savedInstanceState);

        //Create ProgressDialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading Briefs...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);

        //Show dialog
        progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        return inflater.inflate(R.layout.fragment_jk360, container, false);
    }	

    @Override
    public void onDestroy() 
    {
        super.onDestroy();
        // adapter is assigned only in showFeed, so it is null when no feed was shown.
        if (adapter != null)
        {
            adapter.imageLoader.clearCache();
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onStart() 
    {
        super.onStart();

        // Assigned here, before the cache read below or the save in the load task.
        cacheFile = "KashmirNewsm.td";
        File file = getActivity().getFileStreamPath(cacheFile);
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means no active network; only null is tested, not whether the network is connected.
        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null) 
        {
            // The task fetches off the UI thread, caches a non-empty result and then calls
            // showFeed.
            new BriefsLoadTask(this).execute();
        }
        else 
        {
            if (file.exists()) 
            {
                Toast.makeText(getActivity(), "No connectivity! Reading last update...", Toast.LENGTH_LONG).show();
                // readFeed may return null; showFeed still runs and the list then has zero rows.
                feed = readFeed(cacheFile);
                showFeed(feed);
            }
            else 
            {
                // No network and no cache: a non-cancelable alert whose only button finishes the
                // activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Unable to reach server, \nPlease check your connectivity.")
                       .setTitle("Valley Herald")
                       .setCancelable(false)
                       .setPositiveButton("Exit", new BriefsExitListener(this));
                builder.create().show();
            }
        }
    }

}
