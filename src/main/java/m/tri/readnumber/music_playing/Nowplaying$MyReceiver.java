package m.tri.readnumber.music_playing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;

import m.tri.readnumber.R;
import tri.readnumber.application.MyApplication;
import m.tri.readnumber.data.Baihat;
import m.tri.readnumber.utils.AppConfig;
import m.tri.readnumber.utils.AppUtils;

public class Nowplaying$MyReceiver extends BroadcastReceiver {
    final Nowplaying owner;


    @Override
    public void onReceive(Context context, Intent intent) {
        handleIntent(intent);

    }

    private void handleIntent(Intent intent) {
        if (intent == null)
            return;
        if (intent
                .getAction()
                .equals("csn.readnumber.music_playing.PlayMusicBackground")) {
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 14: {
                    if (intent.getBooleanExtra("is_play", false))
                        owner.playButton
                                .setImageResource(R.drawable.ic_pause_white_36dp);
                    else
                        owner.playButton
                                .setImageResource(R.drawable.ic_play_white_36dp);
                    break;
                }
                case 15: {
                    Baihat baihat = AppUtils
                            .copyBaihat(MyApplication.tempPlaylist);
                    if (baihat == null || baihat.getSources() == null
                            || baihat.getSources().size() == 0) {
                        owner.updateFooter();
                        return;
                    }
                    owner.song = baihat;
                    String sourceUrl = baihat.getSources().get(baihat.getCurrentIndex()).getUrl();
                    if (!owner.lastSourceUrl.equals(sourceUrl)) {
                        owner.lastSourceUrl = "";
                        if (baihat.getUrls().size() > 0) {
                            owner.lastSourceUrl = sourceUrl;
                        }
                        owner.updateFooter();
                    }
                    break;
                }
                case 18: {
                    Boolean isStoppedByTimer = intent.getBooleanExtra("stopbytimer", false);
                    if (isStoppedByTimer) {
                        owner.getActivity().finish();
                    } else {
                        owner.footerLayout.setVisibility(View.GONE);
                        owner.lastSourceUrl = "";
                    }
                    break;
                }
                case 26: {
                    if (AppConfig.currentCover != null) {
                        int imageSize = (int) owner.context.getResources().getDimension(R.dimen.nowplaying_icon_width);
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(AppConfig.currentCover, imageSize, imageSize, true);
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(owner.getResources(), scaledBitmap);
                        roundedBitmapDrawable.setCircular(true);
                        owner.coverImage.setImageDrawable(roundedBitmapDrawable);
                    } else {
                        owner.coverImage.setImageResource(R.drawable.ic_cd);
                    }

                    break;
                }
            }
        }
    }

    public Nowplaying$MyReceiver(Nowplaying owner) {
        this.owner = owner;
    }
}
