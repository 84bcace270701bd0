/*
 * Caches the four views of a row layout, looked up once from the row view, so an adapter can
 * refill them without calling findViewById again.
 */
package m.tri.readnumber.downloading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import m.tri.readnumber.R;

class RowViewHolder {
    final TextView bottomView;
    final TextView dateView;
    final ImageView rowImage;
    final TextView topView;

    RowViewHolder(View convertView) {
        this.topView = ((TextView) convertView.findViewById(R.id.top_view));
        this.bottomView = ((TextView) convertView.findViewById(R.id.bottom_view));
        this.dateView = ((TextView) convertView.findViewById(R.id.dateview));
        this.rowImage = ((ImageView) convertView.findViewById(R.id.row_image));
    }
}
