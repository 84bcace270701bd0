/*
 * Binds video sources to a RecyclerView, with one extra footer row at the end that holds a loading
 * bar. getItemCount adds one to a non-empty list and reports zero for an empty one.
 * getItemViewType marks the last position as type 2 (footer) and the rest as type 1. Each row's
 * listeners carry its position and act on the shared sourses list, the context, and each item's
 * display state.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

public class VideoAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Whether the footer shows its progress bar; changed through setLoadingFooter.
	 */
	private boolean showFooter = false;
	/**
	 * When false, quality and download count are hidden on every row.
	 */
	private boolean showDetails;
	private VideoItemClickListener listener;

	Context context;
	ArrayList<Sourse> sourses;

	public VideoAdapter(final Context context, ArrayList<Sourse> sourses,
						boolean showDetails, VideoItemClickListener listener) {
		this.sourses = sourses;
		this.context = context;
		this.showDetails = showDetails;
		this.listener = listener;
	}

	public void setLoadingFooter(boolean loading) {
		showFooter = loading;
		// The footer is always the last position, so only that row is rebound; an empty list has
		// no footer to update.
		if (getItemCount() > 0)
			notifyItemChanged(getItemCount() - 1);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
													  int viewType) {
		if (viewType == 1) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_video, parent, false);

			return new VideoViewHolder(view, listener);
		} else if (viewType == 2) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.load_more, parent, false);
			return new ProgressViewHolder(view);
		}
		// Any view type other than 1 or 2 yields null, but getItemViewType only returns those two.
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof VideoViewHolder) {
			final VideoViewHolder viewHolder = (VideoViewHolder) holder;

			final Sourse current = sourses.get(position);

			viewHolder.title.setText(current.getTitle());
			viewHolder.artist.setText(current.getArtist());

			if (!showDetails) {
				viewHolder.quality.setVisibility(View.GONE);
				viewHolder.downloadCount.setVisibility(View.GONE);

			} else {
				viewHolder.quality.setText(current.getQuality());
				// Quality labels pick a color: Lossless and HD 1080p use losless_1, HD 720p and
				// 500kbps use losless_2, and anything else uses the title's default text color.
				if (current.getQuality().equals("Lossless")
						|| current.getQuality().equals("HD 1080p")) {
					viewHolder.quality.setTextColor(ContextCompat.getColor(
							context, R.color.losless_1));
				} else if (current.getQuality().equals("HD 720p")
						|| current.getQuality().equals("500kbps")) {
					viewHolder.quality.setTextColor(ContextCompat.getColor(
							context, R.color.losless_2));
				} else {
					viewHolder.quality.setTextColor(viewHolder.title
							.getTextColors().getDefaultColor());
				}
				viewHolder.downloadCount.setText(current.getDownloadCount());
			}

			viewHolder.time.setText(current.getDuration());

			int imgHeight = (int) context.getResources().getDimension(
					R.dimen.size_video_image_height);
			int imgWidth = (int) context.getResources().getDimension(
					R.dimen.size_video_image_width);

			Glide.with(context).load(current.getImageUrl())
					.placeholder(R.drawable.chiasenhac128x72).error(R.drawable.chiasenhac128x72)
					.override(imgWidth, imgHeight).centerCrop().into(viewHolder.cover);

			Animation animation = AnimationUtils.loadAnimation(
					viewHolder.layout.getContext(), android.R.anim.fade_in);
			animation.setDuration(1000);
			viewHolder.layout.startAnimation(animation);

			if (current.getDisplayState() == View.VISIBLE)
				viewHolder.layout.setVisibility(View.VISIBLE);
			else
				viewHolder.layout.setVisibility(View.GONE);

			viewHolder.intro.setText(current.getLyric());
			// The rank shown is position plus one, so the first row reads 1; the first three rows
			// get their own backgrounds.
			viewHolder.rateButton.setText("" + (position + 1));
			switch (position) {
				case 0:
					viewHolder.rateButton.setBackgroundResource(R.drawable.rate1);
					break;
				case 1:
					viewHolder.rateButton.setBackgroundResource(R.drawable.rate2);
					break;
				case 2:
					viewHolder.rateButton.setBackgroundResource(R.drawable.rate3);
					break;
				default:
					viewHolder.rateButton.setBackgroundResource(R.drawable.rate);
					break;
			}
			// Listeners are rebuilt on every bind because they capture the bound position.
			viewHolder.hideButton.setOnClickListener(new HideClickListener(
					this, position));
			viewHolder.layout.setOnClickListener(new DetailsClickListener(this,
					position));

			// MORE BUTTON
			Drawable buttonDrawable = viewHolder.menuButton.getDrawable();
			if (buttonDrawable != null) {
				// mutate gives this drawable its own state, so the tint does not spread to other
				// drawables sharing the same resource.
				buttonDrawable.mutate();
				buttonDrawable.setColorFilter(
						viewHolder.title.getCurrentTextColor(),
						PorterDuff.Mode.SRC_ATOP);
			}
			viewHolder.menuButton.setOnClickListener(new MoreMenuClickListener(
					this, position));

			viewHolder.itemView
					.setOnLongClickListener(new ItemLongClickListener(this,
							viewHolder));
		} else if (holder instanceof ProgressViewHolder) {
			ProgressViewHolder loadingViewHolder = (ProgressViewHolder) holder;
			if (showFooter) {
				loadingViewHolder.loadingBar.setVisibility(View.VISIBLE);
			} else {
				loadingViewHolder.loadingBar.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Check if the current position is the last element of the RecyclerView
		if (position == getItemCount() - 1) {
			return 2;
		} else {
			// Otherwise it is a normal element
			return 1;
		}
	}

	@Override
	public int getItemCount() {
		if (sourses.size() == 0)
			return 0;
		return sourses.size() + 1;
	}

	public void addSourses(ArrayList<Sourse> more) {
		int insertIndex = sourses.size();
		sourses.addAll(insertIndex, more);
		// When the list was empty, the footer appears together with the new items, so one more row
		// is announced. Adding 5 to an empty list inserts 6 rows at 0; adding 5 to a list of 10
		// inserts 5 rows at 10.
		notifyItemRangeInserted(insertIndex, insertIndex == 0 && more.size() > 0 ? more.size() + 1 : more.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
