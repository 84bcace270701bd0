/*
 * Creates the three player pages from the same argument bundle, handing it to each page's
 * newInstance.
 */
package m.tri.readnumber.music_playing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Player pages: current playlist, cover, lyric
 */
class PlayerPagerAdapter extends FragmentPagerAdapter {
    final Bundle args;

    PlayerPagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        this.args = args;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return Frag_Current_Playlist.newInstance(args);
            case 1:
                return Frag_Cover.newInstance(args);
            // Any position past 1 gives the lyric page; getCount keeps the positions to 0, 1 and
            // 2.
            default:
                return Frag_Lyric.newInstance(args);
        }
    }

    @Override
    public int getCount() {
        // This count must match the pages getItem returns.
        return 3;
    }
}
