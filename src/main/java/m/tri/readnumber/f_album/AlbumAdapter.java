/*
 * Shows a list of albums with one extra footer row at the end that holds a loading spinner. The
 * footer exists only when the list has albums: view type 1 binds an album row and type 2 the
 * footer. Callers grow the list with addAlbums, empty it with clearAlbums, and turn the footer
 * spinner on or off with setShowLoading. The adapter works on the caller's list itself, so changes
 * made through these methods reach that list.
 */
package m.tri.readnumber.f_album;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Album;
import m.tri.readnumber.utils.StringUtils;

/**
 * The item count is the album count plus one, with the last position kept for the footer.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ArrayList<Album> albums;
	private Context context;
	private final AlbumItemClickListener clickListener;

	public AlbumAdapter(Context c,ArrayList<Album> instances, AlbumItemClickListener listener) {
		albums=instances;
		context=c;
		this.clickListener=listener;
	}

	/**
	 * Only the footer reads this flag, so changing it just refreshes the last position.
	 */
	private boolean showLoading=false;

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
		// With no albums there is no footer row to refresh.
		if(getItemCount()>0)
			notifyItemChanged(getItemCount()-1);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Type 1 comes from getItemViewType for any position except the last; type 2 is the
		// footer.
		if(viewType==1){
			View v = LayoutInflater.from(context).inflate(R.layout.item_album_main, parent, false);
			return new AlbumViewHolder(v,clickListener);
		}
		else if(viewType==2){
			View v = LayoutInflater.from(context).inflate(R.layout.load_more, parent, false);
			return new LoadingViewHolder(v);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if(holder instanceof AlbumViewHolder) {
			AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
			final Album album = albums.get(position);

			albumHolder.titleText.setText(album.getTitle());
			albumHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.material_deep_teal_300));
			albumHolder.artistText.setText(album.getArtist());
			albumHolder.yearText.setText(album.getYear());
			albumHolder.qualityText.setText(album.getQuality());

			// Only these two exact quality strings get the highlight colour. Every other value
			// takes the artist text's default colour, so recycled rows don't keep the highlight.
			if(album.getQuality().equals("Lossless") || album.getQuality().equals("HD 1080p")) {
				albumHolder.qualityText.setTextColor(ContextCompat.getColor(context, R.color.losless_1));
			}
			else albumHolder.qualityText.setTextColor(albumHolder.artistText.getTextColors().getDefaultColor());

			// A blank quality hides the label completely instead of leaving an empty gap.
			if(StringUtils.isBlank(album.getQuality()))albumHolder.qualityText.setVisibility(View
					.GONE);
			else albumHolder.qualityText.setVisibility(View.VISIBLE);

			DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
			int screenWidth = displaymetrics.widthPixels;
			// The cover is a square one column wide. With a 1080 px screen on a phone (2 columns),
			// it is 540 by 540 px; on a tablet (4 columns) it is 270 px.
			int colums=context.getResources().getBoolean(R.bool.isTablet)? 4:2;
			ViewGroup.LayoutParams im_params=albumHolder.coverImage.getLayoutParams();
			im_params.height=screenWidth/colums;
			albumHolder.coverImage.getLayoutParams().width=screenWidth/colums;

			// A link that is neither null nor starts with "http:" or "https:" is treated as a
			// local file path. A null link goes down the URL branch.
			boolean isOnSD=false;
			if (album.getImageLink() != null ){
				isOnSD=true;
				if(album.getImageLink().startsWith("http:") || album.getImageLink().startsWith("https:")){
					isOnSD=false;
				}
			}

			if(!isOnSD){
				Glide.with(context).load( album.getImageLink())
						.placeholder(R.drawable.chiasenhac)
						.error(R.drawable.chiasenhac)
						.override(screenWidth/colums,screenWidth/colums)
						.centerCrop().into(albumHolder.coverImage);

			}else {
				File imgFile = null;

				imgFile=new File(album.getImageLink());

				Glide.with(context).load(imgFile)
						.placeholder(R.drawable.chiasenhac)
						.error(R.drawable.chiasenhac)
						.override(screenWidth/colums,screenWidth/colums)
						.centerCrop().into(albumHolder.coverImage);

				// Local albums show the songs_include string after the year value.
				albumHolder.yearText.setText(album.getYear() + context
						.getString(R.string.songs_include));
			}

		} else if(holder instanceof LoadingViewHolder){
			LoadingViewHolder loading=(LoadingViewHolder)holder;
			// The spinner stays hidden unless setShowLoading(true) was called.
			if(showLoading){
				loading.progressBar.setVisibility(View.VISIBLE);
			}
			else loading.progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// With 5 albums the count is 6, so position 5 is the footer and positions 0 to 4 are
		// albums.
		if(position==getItemCount()-1) return 2;
		else return 1;
	}

	@Override
	public int getItemCount() {
		// An empty list shows no rows at all, not even the footer.
		if(albums.size()==0) return 0;
		else return albums.size()+1;
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable when items are inserted or removed.
		return position;
	}

	public void clearAlbums(){
		albums.clear();
		notifyDataSetChanged();
	}

	public void addAlbums(ArrayList<Album> instances){
		int prevSize= albums.size();
		albums.addAll(prevSize, instances);
		// Going from empty to 3 albums announces 4 inserted rows: the 3 albums plus the footer
		// that now appears. Otherwise only the new albums are announced, starting at the old
		// footer position.
		notifyItemRangeInserted(prevSize,prevSize==0 && instances.size()>0 ? instances.size()+1 : instances.size());
	}
}
