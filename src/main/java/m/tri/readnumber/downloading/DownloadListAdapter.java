/*
 * Backs the download list with an in-memory list of item maps built by
 * DownloadItemViewHolder.createItemMap, with key 0, the url, as each row's identity. addItem and
 * removeItem change the list and notify the view. getView binds a row and gives its three buttons
 * a DownloadActionListener for that row's url. getItems returns the live list, not a copy.
 */
package m.tri.readnumber.downloading;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import m.tri.readnumber.R;

public class DownloadListAdapter extends BaseAdapter {
    /**
     * Package-visible so DownloadActionListener can start DownloadService with it.
     */
    Context context;
    private ArrayList<HashMap<Integer, String>> items;

    public DownloadListAdapter(Context c) {
        this.context = c;
        this.items = new ArrayList<>();
    }

    public ArrayList<HashMap<Integer, String>> getItems() {
        return this.items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public void addItem(String itemUrl, boolean isPause, String speed, String percent) {
        // isPause is stored as the text "true" or "false" so it fits the string map.
        HashMap<Integer, String> item = DownloadItemViewHolder.createItemMap(itemUrl, speed, percent, isPause + "");
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(String itemUrl) {
        // Scans by url and removes an item whose stored url equals itemUrl, notifying the list
        // view after the removal.
        for (int i = 0; i < this.items.size(); i++) {
            String item_url = this.items.get(i).get(0);
            if (item_url.equals(itemUrl)) {
                this.items.remove(i);
                notifyDataSetChanged();
            }
        }
    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Reuses a recycled row view when one is given, but a new holder is still built on each
        // call, so the views are looked up again.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.downloading_list_item, null);
        } else {
            view = convertView;
        }

        HashMap<Integer, String> item = this.items.get(position);
        String itemUrl = item.get(0);

        // ++ Set the item unique value as attribute.
        view.setTag(itemUrl);

        // ++ Bind the item to views.
        DownloadItemViewHolder viewHolder = new DownloadItemViewHolder(view);
        viewHolder.bindItem(item);

        // Each button gets its own listener, and all three carry this row's url and holder.
        viewHolder.continueButton.setOnClickListener(new DownloadActionListener(this, itemUrl, viewHolder));
        viewHolder.pauseButton.setOnClickListener(new DownloadActionListener(this, itemUrl, viewHolder));
        viewHolder.deleteButton.setOnClickListener(new DownloadActionListener(this, itemUrl, viewHolder));

        return view;
    }
}
