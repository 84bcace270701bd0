package readnumber.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.Iterator;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.data.Sourse;
import m.tri.readnumber.playlist.SongSelectDialog;
import app.tri.readnumber.select_download.DownloadHelper;
import app.tri.readnumber.select_download.Select_Download;
import m.tri.readnumber.services.music_playing.MusicService;
import m.tri.readnumber.utils.NetworkUtils2;

class MenuItemClickListener implements OnItemClickListener
    {
        final SongAdapter adapter;

                    MenuItemClickListener(SongAdapter songAdapter)
            {
                adapter = songAdapter;
            }

        @Override
        public void onItemClick(DialogPlus dialogPlus, Object obj, View view, int i)
        {
            if (adapter.sourceAdapter.sources.size() > 0 && adapter.position < adapter.sourceAdapter.sources.size())
            {
                if (i == 0)
                {
                    ((Sourse)adapter.sourceAdapter.sources.get(adapter.position)).setDisplayState(0);
                    adapter.sourceAdapter.notifyDataSetChanged();
                }
                if (i == 1)
                {
                    if (NetworkUtils2.checkNetworkOrToast(adapter.sourceAdapter.context))
                    {
                        return;
                    }
                    new DownloadHelper(adapter.sourceAdapter.context, (Sourse)adapter.sourceAdapter.sources.get(adapter.position));
                }
                if (i == 2)
                {
                    if (NetworkUtils2.checkNetworkOrToast(adapter.sourceAdapter.context))
                    {
                        return;
                    }
                    Baihat baihat = new Baihat();
                    obj = new ArrayList();
                    ((ArrayList)obj).add(adapter.sourceAdapter.sources.get(adapter.position));
                    baihat.setSources(adapter.sourceAdapter.sources);
                    MyApplication.sharedPlaylist = baihat;
                    Intent intent = new Intent(adapter.sourceAdapter.context, Select_Download.class);
                    adapter.sourceAdapter.context.startActivity(intent);
                }
                if (i == 3)
                {
                    new FavouriteDeleter(adapter.sourceAdapter.context, ((Sourse)adapter.sourceAdapter.sources.get(adapter.position)).getUrl(), new UnfavouriteResultHandler(this));
                }
                if (i == 4)
                {
                    ((Sourse)adapter.sourceAdapter.sources.get(adapter.position)).setDisplayState(10);
                    new SongSelectDialog(adapter.sourceAdapter.context, adapter.sourceAdapter.sources);
                }
                if (i == 5)
                {
                    boolean flag = false;
                    if (MyApplication.tempPlaylist != null)
                    {
                        // add the song to the now playing list only if it is not there yet
                        Iterator iterator = MyApplication.tempPlaylist.getSources().iterator();
                        do
                        {
                            if (!iterator.hasNext())
                            {
                                break;
                            }
                            if (((Sourse)iterator.next()).getUrl().equals(((Sourse)adapter.sourceAdapter.sources.get(adapter.position)).getUrl()))
                            {
                                flag = true;
                            }
                        } while (true);
                        if (!flag)
                        {
                            MyApplication.tempPlaylist.getSources().add(adapter.sourceAdapter.sources.get(adapter.position));
                            Intent intent = new Intent("csn.readnumber.musicplayer.action.UPDATE", null, adapter.sourceAdapter.context, MusicService.class);
                            adapter.sourceAdapter.context.startService(intent);
                        }
                    } else
                    {
                        adapter.sourceAdapter.listener.onSongClick(adapter.holder.itemView, adapter.position);
                    }
                    Toast toast = Toast.makeText(adapter.sourceAdapter.context, adapter.sourceAdapter.context.getString(R.string.noti_add_to_now_playing), 1);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
            }
        }
    }
