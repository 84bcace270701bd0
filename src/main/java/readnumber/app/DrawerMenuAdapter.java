/*
 * Backs the navigation drawer list with DrawerMenuItem rows; header rows are disabled and use
 * their own layout. getView sets the title and an optional tinted icon, and dims the row for any
 * theme other than dark or unset. It also highlights the selected non-header row. It replaces the
 * text of position 1 with a login or account label, depending on whether CookieStore holds
 * cookies. The highlight only moves through setSelectedPosition, which also redraws the list.
 */
package readnumber.app;

import android.content.Context;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;
import m.tri.readnumber.utils.CookieStore;

public class DrawerMenuAdapter extends ArrayAdapter<DrawerMenuItem> {

	/**
	 * Starts at 0, so position 0 is highlighted until a selection is set, and only if it is not a
	 * header.
	 */
	private int selectedPosition;
	private Context context;
 
	public DrawerMenuAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}


	public void addHeader(int titleRes) {
		// Headers get icon -1, which getView treats as no icon because only values above 0 show an
		// image.
		add(new DrawerMenuItem(titleRes, -1, true));
	}


	public void addItem(DrawerMenuItem item) {
		add(item);
	}

	@Override
	public int getItemViewType(int position) {
		DrawerMenuItem item = getItem(position);
		// Type 0 for headers and 1 for items, matching getViewTypeCount of 2. Recycled views are
		// therefore only handed back to rows of the same kind, so the layout chosen at inflation
		// stays correct.
		return item.isHeader ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		return !getItem(position).isHeader;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerMenuItem menuItem = getItem(position);
		if (convertView == null) {
			int layout = menuItem.isHeader ? R.layout.ns_menu_row_header : R.layout.ns_menu_row;
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.menurow_icon);
		TextView textView = (TextView) convertView.findViewById(R.id.menurow_title);

		textView.setText(menuItem.titleRes);
		// The icon is tinted with the title's current text color so both match whatever the layout
		// or theme sets.
		if (menuItem.iconRes > 0) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setColorFilter(textView.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
			imageView.setImageResource(menuItem.iconRes);
		} else {
			imageView.setVisibility(View.GONE);
		}

		String theme = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.sk_theme), "");

		// An empty or unset theme is treated like "dark" and drawn at full opacity; any other
		// value dims text and icon to 0.7 alpha.
		if (TextUtils.isEmpty(theme) || theme.equals("dark")) {
			textView.setAlpha(1.0f);
			imageView.setAlpha(1.0f);
		} else {
			textView.setAlpha(0.7f);
			imageView.setAlpha(0.7f);
		}

		// highlight selected item
		if (position == selectedPosition && !menuItem.isHeader) {
			convertView.setBackgroundResource(R.color.material_deep_teal_300);
		} else {
			convertView.setBackgroundResource(R.drawable.selectable_item_background_general);
		}

		// Position 1 shows the login label when CookieStore returns null or an empty collection,
		// and the account label otherwise, whatever its titleRes says.
		if (CookieStore.getCookies(context) == null || CookieStore.getCookies(context).size() == 0) {
			if(position == 1) {
				String str = context.getString(R.string.m_login);
				textView.setText(str);
			}
		} else {
			if(position == 1) {
				String str = context.getString(R.string.m_account);
				textView.setText(str);
			}
		}

		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		// Redraws the rows so the old highlight clears and the new one appears.
		notifyDataSetChanged();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
}
