/*
 * Receives favourites after loading, already split into songs and video clips.
 */
package readnumber.login;

import java.util.ArrayList;

import m.tri.readnumber.data.Sourse;

public interface LoadCallback
{
    void onSongsLoaded(ArrayList<Sourse> songs, ArrayList<Sourse> videos);
}
