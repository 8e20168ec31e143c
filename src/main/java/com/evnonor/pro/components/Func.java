/*
 * Static helpers for a media player. The four getSongMetaData variants turn the current row of a
 * MediaStore cursor into a Songmetadata; the full audio variant also reads tags, bitrate and
 * embedded artwork from the file itself. Other helpers show custom toasts and dialogs, read and
 * set music-stream volume, format durations, register a file as the default ringtone, and switch
 * the UI language. getOnMusicCache restores the last playback context: it reads keys held by the
 * Cache singleton, one of which setOnMusinCache writes, rebuilds the song list for the stored list
 * type on MPlayerTrans, and finds the song's index in that list. Apart from that shared singleton
 * state, the methods keep nothing between calls.
 */
package com.evnonor.pro.components;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evnonor.pro.R;
import com.evnonor.pro.cachelist.PlaylistQueueCache;
import com.evnonor.pro.model.Foldersonglist;
import com.evnonor.pro.model.Songmetadata;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.MPlayerTrans;
import com.evnonor.pro.singleton.Mp;
import com.evnonor.pro.singleton.Qamp;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class Func {

   /**
    * Builds metadata for the cursor's current row in two passes. First it reads MediaStore
    * columns, then it opens the file with MediaMetadataRetriever to fill any artist, album or
    * title that the cursor left empty or as "<unknown>", plus bitrate, genre, duration and
    * artwork. The cursor must already sit on a row and must contain the DATA column, or
    * getColumnIndexOrThrow throws. The other columns use getColumnIndex, which yields -1 when a
    * column is absent.
    */
   public static Songmetadata getSongMetaData(Cursor cursor) {
      Songmetadata songmetadata = new Songmetadata();
      int mTitleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
      int mAlbIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
      int mArtistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
      int mDurationIndex = cursor.getColumnIndex(AudioColumns.DURATION);
      int mimetypeindex = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
      int yearIndex = cursor.getColumnIndex(AudioColumns.YEAR);
      String musinpath = cursor
          .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      File file = new File(musinpath);
      // Declared outside the try so the file pass below can test whether the cursor supplied a
      // usable title; it stays empty if reading the column threw.
      String title = "";
      try {
         title = cursor.getString(mTitleIndex);
         try {
            // A null title makes equals throw, and the inner catch swallows that, so the title
            // stays unset and the file pass below fills it.
            if (title != "" && !title.equals("<unknown>")) {
               songmetadata.setTitle(title);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }
      String albumn = "";
      try {
         albumn = cursor.getString(mAlbIndex);
         try {
            if (albumn != "" && !albumn.equals("<unknown>")) {
               songmetadata.setAlbum(albumn);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }
      String artist = "";
      try {
         artist = cursor.getString(mArtistIndex);
         try {
            if (artist != "" && !artist.equals("<unknown>")) {
               // Both artist fields get the same cursor value.
               songmetadata.setArtist(artist);
               songmetadata.setArtist_(artist);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }
      // These reads are not wrapped in a try, so any exception from the duration, MIME type or
      // year columns reaches the caller.
      int duration = cursor.getInt(mDurationIndex);
      String mimetype = cursor.getString(mimetypeindex);
      String year = cursor.getString(yearIndex);
      songmetadata.setDuration(duration);
      songmetadata.setMimetype(mimetype);
      songmetadata.setYear(year);
      songmetadata.setFile(file);

      // Any exception in this block, together with an OutOfMemoryError from bitmap decoding, is
      // caught. Fields set before the failure are kept, and later ones are skipped.
      MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
      try {
         metadataRetriever.setDataSource(file.getAbsolutePath());
         // The artist fallback order is the file's artist tag, then its album-artist tag, then the
         // literal "Unknown artist"; in that last case setArtist_ is not called.
         if (TextUtils.isEmpty(artist) || artist.equals("<unknown>")) {
            String fileArtist = metadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            if (fileArtist != null) {
               songmetadata.setArtist(fileArtist);
               songmetadata.setArtist_(fileArtist);
            } else {
               String albumArtist = metadataRetriever
                   .extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST);
               if (albumArtist != null) {
                  songmetadata.setArtist(albumArtist);
                  songmetadata.setArtist_(albumArtist);
               } else {
                  songmetadata.setArtist("Unknown artist");
               }
            }
         }
         if (TextUtils.isEmpty(albumn) || albumn.equals("<unknown>")) {

            String fileAlbum = metadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            // Stored even when the tag is absent, so the album can end up null.
            songmetadata.setAlbum(fileAlbum);
         }
         if (TextUtils.isEmpty(title) || title.equals("<unknown>")) {
            String fileTitle = metadataRetriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (fileTitle != null) {
               songmetadata.setTitle(fileTitle);
            } else {
               // With no title in the cursor or the tags, the file name including its extension is
               // used, e.g. "track01.mp3".
               songmetadata.setTitle(file.getName());
            }
         }
         String meta_bitrate = metadataRetriever
             .extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
         songmetadata.setBitrate(meta_bitrate);
         String meta_genre = metadataRetriever
             .extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
         songmetadata.setGenre(meta_genre);
         String meta_duration = metadataRetriever
             .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
         // Replaces the cursor's duration with the file's value in milliseconds. If the tag is
         // missing, Integer.valueOf throws and the artwork step is skipped.
         songmetadata.setDuration(Integer.valueOf(meta_duration));
         // getEmbeddedPicture returns null for a file without a cover, so artwork.length throws,
         // the catch below takes over and the picture stays unset.
         byte[] artwork = metadataRetriever.getEmbeddedPicture();
         Bitmap songImage = BitmapFactory.decodeByteArray(artwork, 0, artwork.length);
         songmetadata.setPicture(songImage);
      } catch (Exception | OutOfMemoryError e) {

      } finally {
         // Release runs on every path, including after a caught error, so the retriever's native
         // resources are freed.
         try {
            metadataRetriever.release();
         } catch (Exception e) {
         }
      }
      return songmetadata;
   }

   /**
    * Cursor-only variant with the same guarded title, album and artist reads as getSongMetaData,
    * but the file is never opened, so those fields stay unset when the cursor holds none.
    */
   public static Songmetadata getSongMetaDataVideo(Cursor cursor) {
      Songmetadata songmetadata = new Songmetadata();
      int mTitleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
      int mAlbIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
      int mArtistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
      int mDurationIndex = cursor.getColumnIndex(AudioColumns.DURATION);
      int mimetypeindex = cursor.getColumnIndex(AudioColumns.MIME_TYPE);

      String musinpath = cursor
          .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      File file = new File(musinpath);
      try {
         String title = cursor.getString(mTitleIndex);
         try {
            if (title != "" && !title.equals("<unknown>")) {
               songmetadata.setTitle(title);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }
      try {
         String albumn = cursor.getString(mAlbIndex);
         try {
            if (albumn != "" && !albumn.equals("<unknown>")) {
               songmetadata.setAlbum(albumn);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }
      try {
         String artist = cursor.getString(mArtistIndex);
         try {
            if (artist != "" && !artist.equals("<unknown>")) {
               songmetadata.setArtist(artist);
               songmetadata.setArtist_(artist);
            }
         } catch (Exception e) {
         }
      } catch (Exception e) {
      }

      int duration = cursor.getInt(mDurationIndex);
      String mimetype = cursor.getString(mimetypeindex);
      songmetadata.setDuration(duration);
      songmetadata.setMimetype(mimetype);
      // The year is taken from the cursor's first column rather than a named YEAR column, so its
      // meaning depends on the projection the caller queried.
      songmetadata.setYear(cursor.getString(0));
      songmetadata.setFile(file);
      return songmetadata;
   }

   /**
    * Cheapest variant: every field comes straight from the cursor without try blocks and without
    * opening the file. Album and artist are stored as they come, null or "<unknown>" included, and
    * a failing column read reaches the caller.
    */
   public static Songmetadata getSongMetaDataFast(Cursor cursor) {

      Songmetadata songmetadata = new Songmetadata();

      int mTitleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
      int mAlbIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
      int mArtistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
      int mDurationIndex = cursor.getColumnIndex(AudioColumns.DURATION);
      int mimetypeindex = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
      int yearindex = cursor.getColumnIndex(AudioColumns.YEAR);
      String musinpath = cursor
          .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      File file = new File(musinpath);

      String title = cursor.getString(mTitleIndex);
      // A title equal to "<unknown>" falls back to the file name, e.g. "/music/a.mp3" gives
      // "a.mp3"; a null title makes equals throw to the caller.
      if (title != "" && !title.equals("<unknown>")) {
         songmetadata.setTitle(title);
      } else songmetadata.setTitle(file.getName());
      String albumn = cursor.getString(mAlbIndex);
      songmetadata.setAlbum(albumn);
      String artist = cursor.getString(mArtistIndex);
      songmetadata.setArtist(artist);
      songmetadata.setArtist_(artist);
      int duration = cursor.getInt(mDurationIndex);
      String mimetype = cursor.getString(mimetypeindex);
      String year = cursor.getString(yearindex);
      songmetadata.setDuration(duration);
      songmetadata.setMimetype(mimetype);
      songmetadata.setYear(year);
      songmetadata.setFile(file);
      return songmetadata;
   }

   /**
    * Same as getSongMetaDataFast, but with no YEAR lookup; the year again comes from column 0.
    */
   public static Songmetadata getSongMetaDataFastVideo(Cursor cursor) {
      Songmetadata songmetadata = new Songmetadata();

      int mTitleIndex = cursor.getColumnIndex(AudioColumns.TITLE);
      int mAlbIndex = cursor.getColumnIndex(AudioColumns.ALBUM);
      int mArtistIndex = cursor.getColumnIndex(AudioColumns.ARTIST);
      int mDurationIndex = cursor.getColumnIndex(AudioColumns.DURATION);
      int mimetypeindex = cursor.getColumnIndex(AudioColumns.MIME_TYPE);
      String musinpath = cursor
          .getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
      File file = new File(musinpath);

      String title = cursor.getString(mTitleIndex);
      if (title != "" && !title.equals("<unknown>")) {
         songmetadata.setTitle(title);
      } else songmetadata.setTitle(file.getName());
      String albumn = cursor.getString(mAlbIndex);
      songmetadata.setAlbum(albumn);
      String artist = cursor.getString(mArtistIndex);
      songmetadata.setArtist(artist);
      songmetadata.setArtist_(artist);
      int duration = cursor.getInt(mDurationIndex);
      String mimetype = cursor.getString(mimetypeindex);
      songmetadata.setDuration(duration);
      songmetadata.setMimetype(mimetype);
      songmetadata.setYear(cursor.getString(0));
      songmetadata.setFile(file);
      return songmetadata;
   }

   // custom toast layout, long duration
   public static void showToastView(Activity mActivity, int src) {

      // If the current screen has a view with id custom_toast_layout_id1, inflate attaches the new
      // layout to it and returns that root view. Otherwise findViewById gives null and the
      // inflated layout itself is returned.
      LayoutInflater inflater = mActivity.getLayoutInflater();
      View layout = inflater.inflate(src,
          (ViewGroup) mActivity.findViewById(R.id.custom_toast_layout_id1));

      Toast toast = new Toast(mActivity.getApplicationContext());
      toast.setDuration(Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setView(layout);
      toast.show();
   }

   /**
    * Identical to showToastView except for the short duration.
    */
   public static void showToastViewShort(Activity mActivity, int src) {

      LayoutInflater inflater = mActivity.getLayoutInflater();
      View layout = inflater.inflate(src,
          (ViewGroup) mActivity.findViewById(R.id.custom_toast_layout_id1));

      Toast toast = new Toast(mActivity.getApplicationContext());
      toast.setDuration(Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.setView(layout);

      toast.show();
   }

   // get current volume
   public static int getVolumeCurrent(Context context) {
      // Reads only the music stream, so ringer and alarm volumes play no part. The value is a step
      // count bounded above by getVolumeMax.
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
   }

   public static int getVolumeMax(Context context) {
      AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
   }

   /**
    * Any exception from the service lookup or the volume change is caught and ignored, so the
    * caller gets no signal when the volume stays unchanged.
    */
   public static void setVolume(Context context, int volume) {
      try {

         AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
         audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, Func.getVolumeMax(context));

      } catch (Exception e) {

      }
   }

   // formats milliseconds as mm:ss or hh:mm:ss
   public static String setTime(int amount) {
      String settime = null;
      int min = 0, s = 0, h = 0, temp = 0;
      // Worked example: an amount of 3723500 ms gives s = 3723, h = 1, min = 3723 % 3600 / 60 = 2
      // and seconds = 3723 % 60 = 3, so "01:02:03". An amount of 65000 ms gives h = 0 and "01:05".
      // Leftover milliseconds below a full second are truncated.
      s = amount / 1000;
      h = s / 3600;
      temp = s % 3600;
      min = temp / 60;
      temp = s % 60;
      s = temp;
      if (h == 0)
         settime = String.format("%02d:%02d", min, s);
      else
         settime = String.format("%02d:%02d:%02d", h, min, s);
      return settime;
   }

   // formats seconds as mm:ss or hh:mm:ss
   public static String setTimeSeconds(int s) {
      String settime = null;
      int min = 0, h = 0, temp = 0;
      // Same arithmetic as setTime without the division by 1000, e.g. 125 gives "02:05" and 3600
      // gives "01:00:00".
      h = s / 3600;
      temp = s % 3600;
      min = temp / 60;
      temp = s % 60;
      s = temp;
      if (h == 0)
         settime = String.format("%02d:%02d", min, s);
      else
         settime = String.format("%02d:%02d:%02d", h, min, s);
      return settime;
   }

   //ringtone setting
   public static void ringtoneSetting(String filepath) {


      try {
         // Registers the file as a MediaStore audio entry and makes it the default ringtone. Any
         // row with the same DATA path is deleted first, so the insert adds no second row for the
         // file, and the URI returned by insert is handed to RingtoneManager. Any exception on the
         // way, including from the delete, insert or settings write, ends in the failure toast
         // instead.
         Songmetadata songMeta = Mp.getInstance().getFolderSongMetadata(filepath);
         ContentValues mContentValues = new ContentValues();
         mContentValues.put(MediaStore.MediaColumns.DATA,
             songMeta.getFile().getAbsolutePath());
         mContentValues.put(MediaStore.MediaColumns.TITLE,
             songMeta.getTitle());
         mContentValues.put(MediaStore.MediaColumns.SIZE,
             songMeta.getTitle().length());
         mContentValues.put(MediaStore.MediaColumns.MIME_TYPE,
             songMeta.getMimetype());
         mContentValues.put(MediaStore.MediaColumns.ARTIST,
             songMeta.getArtist());
         mContentValues.put(AudioColumns.DURATION, songMeta.getDuration());
         // These flags mark the entry as a ringtone only, not as a notification, alarm or music
         // track.
         mContentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
         mContentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
         mContentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
         mContentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

         // getContentUriForPath picks the internal or external audio table according to where the
         // path lives, and both delete and insert use that table.
         Uri mUri = MediaStore.Audio.Media.getContentUriForPath(
             songMeta.getFile().getAbsolutePath());
         Qamp.getInstance().getApplicationContext().getContentResolver()
             .delete(mUri, MediaStore.MediaColumns.DATA + "=?",
                 new String[]{songMeta.getFile().getAbsolutePath()});
         Uri newUri =
             Qamp.getInstance().getApplicationContext().getContentResolver()
                 .insert(mUri, mContentValues);
         RingtoneManager.setActualDefaultRingtoneUri(
             Qamp.getInstance().getApplicationContext(),
             RingtoneManager.TYPE_RINGTONE, newUri);
         Toast.makeText(Qamp.getInstance().getApplicationContext(),
             "Ring tone applied", Toast.LENGTH_SHORT).show();

      } catch (Exception e) {
         Toast.makeText(Qamp.getInstance().getApplicationContext(),
             "Not ringtone applied", Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Fills the information dialog from the metadata for path and then shows it. Any exception at
    * any step, such as a missing view or an unparsable bitrate, is swallowed, and show is then
    * never reached.
    */
   public static void showDialogInformation(Activity ctx, String path) {
      try {
         final Dialog musicinfo_dialog = new Dialog(ctx,
             R.style.SongDialog);

         musicinfo_dialog
             .setContentView(R.layout.foldersongdialog_information);
         Songmetadata songmeta_folder = Mp.getInstance().getFolderSongMetadata(path);

         TextView title = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_title);
         title.setText(songmeta_folder.getTitle());
         TextView artist = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_artist);
         artist.setText(songmeta_folder.getArtist());
         TextView album = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_album);
         album.setText(songmeta_folder.getAlbum());
         TextView genre = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_genre);
         genre.setText(songmeta_folder.getGenre());
         TextView year = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_year);
         year.setText(songmeta_folder.getYear());
         String filePath = songmeta_folder.getFile().getAbsolutePath();
         String extension = "";

         // The extension is the text after the last dot of the whole path, e.g.
         // "/music/a.song.mp3" gives "mp3"; with no dot it stays empty.
         int j = filePath.lastIndexOf('.');
         if (j >= 0) {
            extension = filePath.substring(j + 1);
         }

         TextView type_bitrate = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_type);
         // The retriever reports bitrate in bits per second as a string, so "320000" becomes 320;
         // integer division truncates, and a null or non-numeric value throws and aborts the
         // dialog.
         int kbps = Integer.parseInt(songmeta_folder.getBitrate()) / 1000;
         long sizeKb = songmeta_folder.getFile().length() / 1024;

         // Example result for a 7516160-byte MP3 at 320000 bps: "MP3, audio/mpeg, 320kbps,
         // 7340Kb".
         String info = extension.toUpperCase()+", " +songmeta_folder.getMimetype()+", " + kbps + "kbps, " + sizeKb + "Kb";
         type_bitrate
             .setText(info);
         ImageView albumcover = (ImageView) musicinfo_dialog
             .findViewById(R.id.dialog_information_albumcover);
         TextView dialog_noalbumcover = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_noalbumcovertext);
         // Exactly one of the cover image and the placeholder text is visible after this branch.
         if (songmeta_folder.getPicture() != null) {
            albumcover.setVisibility(View.VISIBLE);
            albumcover.setImageBitmap(songmeta_folder.getPicture());
            dialog_noalbumcover.setVisibility(View.GONE);
         } else {
            albumcover.setVisibility(View.GONE);
            dialog_noalbumcover.setVisibility(View.VISIBLE);
            dialog_noalbumcover.setText("Not album cover art");
         }
         //file location path
         File root = Environment.getExternalStorageDirectory();
         // Removes the external storage root from the path so the dialog shows the location below
         // it, e.g. ".../0/Music/a.mp3" becomes "/Music/a.mp3" when ".../0" is the root.
         String relativePath = songmeta_folder.getFile().getAbsolutePath()
             .replace(root.getAbsolutePath(), "");
         if (relativePath == "") {
            relativePath = "/";
         }
         TextView file = (TextView) musicinfo_dialog
             .findViewById(R.id.dialog_information_file);
         file.setText(relativePath);
         musicinfo_dialog.show();
      } catch (Exception e) {

      }
   }

   //get on music cache list
   public static boolean getOnMusicCache() {
      // Restores the last playback context from Cache and stores the resulting song in
      // MPlayerTrans.OnMusicCache. Returns true only if every step ran without an exception. On
      // failure OnMusicCache is still assigned, holding the metadata obtained so far or an empty
      // Songmetadata.
      boolean value = false;
      Songmetadata songmeta_folder = new Songmetadata();
      try {
         String oncache_path = Cache.getInstance().getString("song_path", "");
         // The list type defaults to "t1", so when no type is stored, the list from
         // getFolderAllSonglist is loaded.
         String oncache_listtype = Cache.getInstance().getString("song_type", "t1");
         String oncache_listid = Cache.getInstance().getString("songlist_id", "");
         String oncache_playlistkey = Cache.getInstance().getString("song_playlistkey", "");
         String oncache_foderpath = Cache.getInstance().getString("song_folderpath", "");
         String oncache_folder = Cache.getInstance().getString("song_fo", "");

         MPlayerTrans.getInstance().song_playlistkey = oncache_playlistkey;
         MPlayerTrans.getInstance().songlisttype2 = oncache_listtype;
         MPlayerTrans.getInstance().songlisttype = oncache_listtype;
         MPlayerTrans.getInstance().songlistid = oncache_listid;
         // A stored folder value overrides the list id assigned just above.
         if (!oncache_folder.equals("")) {
            MPlayerTrans.getInstance().songlistid = oncache_folder;
         }
         // Without a cached path, the song comes from getFolderOneSongMetadata instead.
         if (!oncache_path.equals("")) {
            songmeta_folder = Mp.getInstance().getFolderSongMetadata(oncache_path);
         } else {
            songmeta_folder = Mp.getInstance().getFolderOneSongMetadata();
         }
         // The type code selects which list is rebuilt. An unknown code, or "t2" without a
         // playlist key, leaves devicefoldersongList as it was.
         if (oncache_listtype.equals("t0")) {
            if (oncache_foderpath != null) {
               MPlayerTrans.getInstance().setFolder(oncache_foderpath);
            }
            // The list is read back through getFolderPath, so setFolder above has to run first for
            // the stored folder to take effect.
            MPlayerTrans.getInstance().devicefoldersongList =
                Mp.getInstance().getFolderSonglist(MPlayerTrans.getInstance().getFolderPath());
         } else if (oncache_listtype.equals("t1")) {
            MPlayerTrans.getInstance().devicefoldersongList = Mp.getInstance().getFolderAllSonglist();

         } else if (oncache_listtype.equals("t2")) {
            if (!oncache_playlistkey.equals("")) {
               PlaylistQueueCache playlistQueueCache = new PlaylistQueueCache();
               MPlayerTrans.getInstance().devicefoldersongList =
                   playlistQueueCache.getPlaylistFolderList(oncache_playlistkey);
            }
         } else if (oncache_listtype.equals("t3")) {
            MPlayerTrans.getInstance().devicefoldersongList = Mp.getInstance().getQueueList();

         } else if (oncache_listtype.equals("t4")) {
            MPlayerTrans.getInstance().devicefoldersongList =
                Mp.getInstance().getAlbumSongList(oncache_listid);

         } else if (oncache_listtype.equals("t5")) {
            MPlayerTrans.getInstance().devicefoldersongList =
                Mp.getInstance().getArtistSongList(oncache_listid);

         } else if (oncache_listtype.equals("t6")) {

            MPlayerTrans.getInstance().devicefoldersongList = Mp.getInstance().getFolderInSonglist(oncache_folder);
         }
         if (MPlayerTrans.getInstance().devicefoldersongList != null) {
            // Linear search for the song by absolute path. With no match the loop runs to the end
            // and the position equals the list size, one past the last index; e.g. in a three-song
            // list, a match at the second song gives 1 and no match gives 3.
            int listindex = 0;
            for (Foldersonglist song : MPlayerTrans.getInstance().devicefoldersongList) {
               if (song.getPath().equals(songmeta_folder.getFile().getAbsolutePath())) {
                  break;
               }
               listindex++;
            }

            songmeta_folder.setPosition(listindex);
         }

         value = true;
      } catch (Exception e) {

      }
      // Assigned after the catch, so it runs whether or not restoring succeeded.
      MPlayerTrans.OnMusicCache=songmeta_folder;
      return value;
   }

   /**
    * Stores the path that getOnMusicCache later reads back as song_path to pick the restored song.
    */
   public static void setOnMusinCache(String file_path) {
      Cache.getInstance().set("song_path", file_path);
   }

   /**
    * Shows a brief pressed highlight: the view is selected now and deselected 50 ms later. The
    * Handler posts to the calling thread's Looper, so this must run on a thread that has one,
    * normally the UI thread.
    */
   public static void recyclerClickSelect(final View v) {
      v.setSelected(true);
      new Handler().postDelayed(new Runnable() {

         @Override
         public void run() {
            v.setSelected(false);
         }
      }, 50);

   }

   public static void showStartPointComment(Activity activity) {
      new StarPointComment().startAction(activity);
   }

   /**
    * Shows the names from R.array.languages, and the clicked index is looked up in
    * R.array.languagespre. Both arrays must therefore list entries in the same order, with
    * languagespre at least as long; choosing the third name applies the third code.
    */
   public static void getLanguages(final Activity activity) {

      List<String> languageNames = new ArrayList<>();
      final String[] languagesArr = Qamp.getInstance().getResources().getStringArray(R.array.languages);
      final String[] languagesArrPre = Qamp.getInstance().getResources().getStringArray(R.array.languagespre);
      for(String s : languagesArr) languageNames.add(s);
      CharSequence[] items = languageNames.toArray(new String[languageNames.size()]);
      AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.EqualizerPresetDialog);
      builder.setTitle(Qamp.getInstance().getResources().getString(R.string.languageselection));
      builder.setItems(items, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            setLocale(activity, languagesArrPre[which]);
         }
      });
      AlertDialog dialog = builder.create();
      dialog.show();

   }

   /**
    * Applies the code through LocaleHelper, then recreates the activity so its views reload their
    * resources in that language.
    */
   public static void setLocale(Activity activity, String languageCode) {
      LocaleHelper.setLocale(activity, languageCode);
      activity.recreate();
   }

   public static int pxToDp(int px) {
      // Divides by the system display density and truncates, e.g. 100 px at density 2.75 gives 36
      // dp.
      return (int)(px / Resources.getSystem().getDisplayMetrics().density);
   }

   public static int dpToPx(int dp) {
      // Inverse of pxToDp with the same truncation, e.g. 10 dp at density 2.75 gives 27 px, and 27
      // px converts back to 9 dp, so a round trip can lose a unit.
      return (int)(dp * Resources.getSystem().getDisplayMetrics().density);
   }
   public static boolean isVideoFile(String uri)
   {
      // The MIME type is guessed from the name's extension only, without reading the file. A name
      // whose extension maps to a "video/..." type returns true, and an unknown extension gives
      // null and thus false.
      String mimeType = URLConnection.guessContentTypeFromName(uri);
      return mimeType != null && mimeType.startsWith("video");
   }
}
