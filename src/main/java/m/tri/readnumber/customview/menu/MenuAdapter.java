/*
 * Turns two parallel arrays, titles and icon resource ids, into menu rows with one row per title.
 * getView fills a recycled or newly inflated row with the title and icon found at the same
 * position.
 */
package m.tri.readnumber.customview.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

// rows icon + title of the DialogPlus menus
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    /**
     * Read by the same index as titles, so it must be at least as long as titles. getCount counts
     * titles only, so a shorter icons array throws ArrayIndexOutOfBoundsException in getView.
     */
    private final int[] icons;

    public MenuAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the list has no recycled row to offer. Both child views are rewritten
        // below, so a reused row keeps no stale title or icon.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.customview_menu_row, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(titles[position]);
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(icons[position]);
        return convertView;
    }
}
