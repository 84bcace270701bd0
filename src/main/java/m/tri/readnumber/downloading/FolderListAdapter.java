/*
 * BaseAdapter over a list of path strings, with one row per path showing the name, full path,
 * modified date and a folder or file icon. A new row stores a RowViewHolder in its tag, and a
 * recycled row reads that holder back. The list is held by reference, so the caller's changes
 * appear after notifyDataSetChanged.
 */
package m.tri.readnumber.downloading;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;

import m.tri.readnumber.R;

// Các thư mục và file trong thư mục đang chọn của FolderPickerDialog
public class FolderListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> paths;

    public FolderListAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public int getCount() {
        return paths.size();
    }

    public Object getItem(int position) {
        return paths.get(position);
    }

    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever the list is reordered.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_folder_picker, parent, false);
            convertView.setTag(new RowViewHolder(convertView));
        }
        RowViewHolder holder = (RowViewHolder) convertView.getTag();
        File file = new File(paths.get(position));
        holder.topView.setText(file.getName());
        holder.bottomView.setText(file.getPath());
        // Uses the device's short date format; a missing file has lastModified 0 and shows the
        // epoch date.
        holder.dateView.setText(DateFormat.getDateFormat(context).format(file.lastModified()));
        holder.rowImage.setImageResource(file.isDirectory() ? R.drawable.ic_folder_white_24dp : R.drawable.ic_insert_drive_file_white_24dp);
        return convertView;
    }
}
