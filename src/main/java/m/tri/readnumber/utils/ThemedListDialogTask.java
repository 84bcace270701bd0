/*
 * Shows the same DialogPlus list dialog as ListDialogTask. The difference is the header and list
 * background, chosen from the theme name stored under sk_theme. Clicks pass through
 * ThemedListItemClickListener, which calls itemListener and then dismisses the dialog. The header
 * must contain the dialog_header_name and dialog_header_sub views.
 */
package m.tri.readnumber.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;

import m.tri.readnumber.R;

final class ThemedListDialogTask implements Runnable {
	final Context context;
	final int gravity;
	final BaseAdapter adapter;
	/**
	 * Read by ThemedListItemClickListener on every click, so it must be non-null once items can be
	 * clicked.
	 */
	final OnItemClickListener itemListener;
	final String title;
	final String subtitle;

	ThemedListDialogTask(Context context, int gravity, BaseAdapter adapter,
			OnItemClickListener itemListener, String title, String subtitle) {
		this.context = context;
		this.gravity = gravity;
		this.adapter = adapter;
		this.itemListener = itemListener;
		this.title = title;
		this.subtitle = subtitle;
	}

	@Override
	public void run() {
		DialogPlus dialog = DialogPlus.newDialog(context)
			    .setContentHolder(new ListHolder())
			    .setHeader(R.layout.dialog_plus_header)
			    .setCancelable(true)
			    .setGravity(gravity)
			    .setAdapter(adapter)
			    .setOnItemClickListener(new ThemedListItemClickListener(this))
			    .setExpanded(false)
			    .create();
		
		// This is the default SharedPreferences, not the file PreferenceUtils uses.
		String themeName = PreferenceManager.getDefaultSharedPreferences(context).getString(
				context.getString(R.string.sk_theme), "");
		
		// An unset theme or "dark" keeps list_background. Any other non-empty name, such as
		// "light", switches both views to mWindowBackground.
		if (!TextUtils.isEmpty(themeName) && (!themeName.equals("dark"))) {
			dialog.getHeaderView().setBackgroundColor(ContextCompat.getColor(context, R.color.mWindowBackground));
			dialog.getHolderView().setBackgroundColor(ContextCompat.getColor(context, R.color.mWindowBackground));
		} else {
			dialog.getHeaderView().setBackgroundColor(ContextCompat.getColor(context, R.color.list_background));
			dialog.getHolderView().setBackgroundColor(ContextCompat.getColor(context, R.color.list_background));
		}
		
		View header = dialog.getHeaderView();
		
		TextView title = (TextView) header.findViewById(R.id.dialog_header_name);
		TextView sub = (TextView) header.findViewById(R.id.dialog_header_sub);
		
		// this.title is needed because the local TextView named title shadows the field.
		title.setText(this.title);
		sub.setText(subtitle);
			    
		dialog.show();
	}
}
