/*
 * Fragment showing a paged list of video sources in a SuperRecyclerView. onCreateView reads
 * sortMode and link, builds the adapter, and loads the bare link. onLoadMore then fetches link +
 * category + page + ".html" until page reaches 21. The loading flag is set here and cleared by
 * SourseLoader, and it gates every new request.
 */
package m.tri.readnumber.f_videoclip;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import m.tri.readnumber.R;
import m.tri.readnumber.customview.recyclerview.OnLoadMoreListener;
import m.tri.readnumber.customview.recyclerview.SuperRecyclerView;
import m.tri.readnumber.data.Sourse;

public class TabListVideo extends Fragment implements View.OnTouchListener,
		OnLoadMoreListener {
	Context context;
	ArrayList<Sourse> sourses;
	SuperRecyclerView recyclerView;
	VideoAdapter adapter;

	private TextView emptyText;

	/**
	 * page is the next page number to fetch; SourseLoader increments it after each non-empty
	 * result.
	 */
	int page;
	int sortMode;
	boolean loading = true;
	private boolean hasMore = true;
	private String category = "";

	private String link;

	public TabListVideo() {
		page = 1;
		hasMore = true;
	}

	public static TabListVideo newInstance(Bundle bundle) {
		TabListVideo fragment = new TabListVideo();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_main, container, false);
		context = getActivity();
		Bundle bundle = getArguments();
		sortMode = bundle.getInt("someInt", 0);
		link = bundle.getString("link");
		// The incoming value is remapped. 0 picks category "new" and becomes 1. 1 keeps an empty
		// category and becomes 0. 2 picks "down" and stays 2. Any other value keeps an empty
		// category.
		if (sortMode == 0)
			category = "new";
		if (sortMode == 2)
			category = "down";
		if (sortMode == 1)
			sortMode = 0;
		else if (sortMode == 0)
			sortMode = 1;

		page = 1;
		loading = true;
		hasMore = true;
		sourses = new ArrayList<>();

		adapter = new VideoAdapter(getActivity(), sourses, true,
				new TabSongClickListener(this));
		if (sortMode != 0)
			adapter.setLoadingFooter(hasMore);
		recyclerView = (SuperRecyclerView) rootView
				.findViewById(R.id.list);

		emptyText = (TextView) recyclerView.getEmptyView().findViewById(
				R.id.txtEmpty);
		emptyText.setText(getString(R.string.no_source));

		GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setLayoutManager(manager);

		// The first request uses the bare link, with no category or page suffix.
		new SourseLoader(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[]{link});

		recyclerView.setupMoreListener(this, 2);
		recyclerView.setOnTouchListener(this);
		return rootView;
	}

	public void loadPage() {
		loading = true;
		new SourseLoader(this)
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new String[]{link + category + page + ".html"});
	}

	@Override
	public void onLoadMore(int last_item_position, int current_page_size,
						   int max_page_size) {
		if (!loading) {
			if (hasMore) {
				// Reaching page 21 ends paging after page 20 and hides the footer instead of
				// requesting another page.
				if (page == 21) {
					hasMore = false;
					if (sortMode != 0)
						adapter.setLoadingFooter(false);
				} else
					loadPage();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A null list means onDestroyView has run; a fresh list is created and the touch is passed
		// on.
		if (sourses == null) {
			sourses = new ArrayList<>();
			return false;
		}
		// A tap released over an empty list, with no load running, starts over from page 1 with
		// the bare link.
		if (sourses.size() == 0 && !loading) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Refresh Data
				recyclerView.showProgress();
				page = 1;
				loading = true;
				new SourseLoader(this)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new String[]{link});
			}
		}
		return false;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Relies on the support Fragment's private field name; if that name differs, detaching
			// fails with a RuntimeException.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (sourses != null) {
			// Each source is released before the list is cleared and nulled; onTouch later
			// rebuilds a null list.
			for (int i = 0; i < sourses.size(); i++) {
				sourses.get(i).release();
			}
			sourses.clear();
			sourses = null;
		}

	}
}
