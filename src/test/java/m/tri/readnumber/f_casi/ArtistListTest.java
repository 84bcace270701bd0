/*
 * Checks that the first TabCasi page of Frag_Casi lists, in order, each distinct artist of the
 * catalogue songs under mp3/vietnam/, and that tapping a row starts Search_Activity for that
 * artist. The site is started before each test. After each test, background loads are finished
 * before the site stops, so no load is left running against a stopped site.
 */
package m.tri.readnumber.f_casi;

import static m.tri.readnumber.f_music.BrowseHost.row;
import static m.tri.readnumber.f_music.BrowseHost.show;
import static m.tri.readnumber.f_music.BrowseHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import m.tri.readnumber.BackgroundLoads;
import m.tri.readnumber.R;
import m.tri.readnumber.data.Artist;
import site.Catalogue;
import site.ChiasenhacSite;
import tri.readnumber.search.Search_Activity;

@RunWith(RobolectricTestRunner.class)
public class ArtistListTest {
    ChiasenhacSite site;

    @Before
    public void startSite() {
        site = ChiasenhacSite.start();
    }

    @After
    public void stopSite() throws Exception {
        BackgroundLoads.finish();
        ChiasenhacSite.stop();
    }

    @Test
    public void artistListsAndTappingOneSearchesTheirSongs() throws Exception {
        Frag_Casi casi = new Frag_Casi();
        show(casi);
        assertEquals(3, ((TabLayout) casi.getView().findViewById(R.id.tabs)).getTabCount());
        View view = casi.getView();
        // The pager creates its pages only once it has a size. The view is therefore measured and
        // laid out at 480x800, and the main looper is run, before the child fragments are read.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        final TabCasi tab = (TabCasi) casi.getChildFragmentManager().getFragments().get(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !tab.loading;
            }
        });
        // LinkedHashSet drops repeated artists but keeps the order in which they were first seen,
        // so an artist with two songs appears once, at the place of their first song.
        Set<String> expected = new LinkedHashSet<>();
        for (Catalogue.Song s : site.catalogue.under("mp3/vietnam/", "")) expected.add(s.artist);
        List<String> shown = new ArrayList<>();
        for (Artist a : tab.artists) shown.add(a.getName());
        assertEquals(new ArrayList<>(expected), shown);

        // Row 1 is the second artist. The intent must carry shown.get(1) in "tukhoa" and 1 in
        // "timtheo". The 0 passed to getIntExtra is only the value read back when the extra is
        // missing.
        row(tab.recyclerView.getRecyclerView(), 1).performClick();
        Intent search = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(Search_Activity.class.getName(), search.getComponent().getClassName());
        assertEquals(shown.get(1), search.getStringExtra("tukhoa"));
        assertEquals(1, search.getIntExtra("timtheo", 0));
    }
}
