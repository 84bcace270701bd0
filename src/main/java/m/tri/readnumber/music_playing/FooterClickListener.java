/*
 * Reads the source at the stored index from the owner's song and passes its title and artist to
 * Playing_Activity, along with an online flag. The player screen then slides up from the bottom.
 */
package m.tri.readnumber.music_playing;

import android.content.Intent;
import android.view.View;

import m.tri.readnumber.R;
import m.tri.readnumber.data.Sourse;

/**
 * Opens the player screen on the given song
 */
class FooterClickListener implements View.OnClickListener {
    final Nowplaying owner;
    final int index;

    FooterClickListener(Nowplaying owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Without a loaded song there is nothing to open.
        if (owner.song == null) return;
        Sourse sourse = owner.song.getSources().get(index);
        Intent intent = new Intent(owner.context, Playing_Activity.class);
        intent.putExtra("title", sourse.getTitle());
        intent.putExtra("artist", sourse.getArtist());
        // online is true only for urls starting with http: or https:; any other url counts as not
        // online.
        intent.putExtra("online", sourse.getUrl().startsWith("http:") || sourse.getUrl().startsWith("https:"));
        owner.startActivity(intent);
        owner.getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
    }
}
