/*
 * Drives LibraryActivity under Robolectric through the app's launcher intent, with a Music folder
 * on external storage and the stub media provider, and checks the song list, the play panel, the
 * ongoing notification, the volume bar and the set-as-default dialogs. The helpers share state:
 * setUp's listener fills player, and start() fills activity and controller, so view(),
 * playingNotification() checks and controller calls are only meaningful after start() has run.
 * Each test creates its files and registers media info before starting the activity, because the
 * activity reads the folder when it starts.
 */
package lantelor.downloadfreemusic.fast.mp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The folder the activity lists; tests create it and its entries on demand, so by default it
	 * does not exist.
	 */
	private final File music = new File(Environment.getExternalStorageDirectory(), "Music");
	/**
	 * Holds the last MediaPlayer created anywhere during the test, so if the activity creates
	 * several, only the newest is checked.
	 */
	private MediaPlayer player;
	private LibraryActivity activity;
	private ActivityController<LibraryActivity> controller;

	@Before
	public void setUp() {
		// Every MediaPlayer the activity builds passes through this listener, which is how tests
		// reach a player they never create themselves.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** Starts the manifest's launcher activity, as the device's launcher would. */
	private LibraryActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails fast if the manifest's launcher stops being LibraryActivity, since every test
		// relies on this intent.
		assertEquals(LibraryActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(LibraryActivity.class, launch);
		// setup() runs the activity through create, start and resume before the test looks at it.
		activity = controller.setup().get();
		return activity;
	}

	private File song(String name) throws Exception {
		// The folder must exist before createNewFile, which fails without a parent; an existing
		// file of the same name is left as it is.
		music.mkdirs();
		File file = new File(music, name);
		file.createNewFile();
		return file;
	}

	/** Taps the first row and lets the player prepare. */
	private void tapFirstRow() {
		ListView list = start().getListView();
		// Builds a fresh row view for position 0 and clicks it with id 0; an empty folder would
		// give no row 0 here.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Runs the work posted to the main looper, such as the player's prepare callback, before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row of the one song in the Music folder, which the player can open. */
	private File tapPlayableSong() throws Exception {
		File file = song("song.mp3");
		// Gives this path a 60000 ms duration and no preparation delay; a path with no registered
		// info cannot be opened by the shadow player, which is what the broken.mp3 test relies on.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
		tapFirstRow();
		return file;
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private Notification playingNotification() {
		// Looks up the notification by the id under which the activity posts it; null means none
		// is showing.
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1337);
	}

	@Test
	public void listShowsEachEntryOfTheMusicFolderByName() throws Exception {
		song("one.mp3");
		song("two.ogg");
		new File(music, "Album").mkdirs();
		ListView list = start().getListView();

		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.textView_library_song_name)).getText().toString());
		}
		// File listing order is not fixed, so rows are sorted in natural order, which puts "Album"
		// before the lowercase names.
		rows.sort(null);
		assertEquals(Arrays.asList("Album", "one.mp3", "two.ogg"), rows);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void missingOrEmptyMusicFolderSaysSoAndCloses() {
		// With no Music folder at all, the activity shows the toast and finishes.
		assertTrue(start().isFinishing());
		assertEquals("There is no Music", ShadowToast.getTextOfLatestToast());

		music.mkdirs();
		// Clears the first toast so the next check proves the empty folder raised its own.
		ShadowToast.reset();
		assertTrue(start().isFinishing());
		assertEquals("There is no Music", ShadowToast.getTextOfLatestToast());
		// No adapter is set, so the empty folder never reaches the list.
		assertNull(activity.getListView().getAdapter());
	}

	@Test
	public void tappingARowPlaysItInThePanelWithAnOngoingNotification() throws Exception {
		tapPlayableSong();

		assertEquals(View.VISIBLE, view(R.id.LinearLayout_PlayDialog).getVisibility());
		assertEquals("song.mp3", ((TextView) view(R.id.textView_play_dialog_thetitle)).getText().toString());
		assertTrue(player.isPlaying());
		Notification notification = playingNotification();
		assertEquals("Playing song.mp3", notification.tickerText.toString());
		// Masks out the ongoing bit; any other flags may also be set.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// Tapping the notification must lead back to LibraryActivity.
		Intent back = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(LibraryActivity.class.getName(), back.getComponent().getClassName());
	}

	@Test
	public void aFileThePlayerCannotOpenIsNotAvailable() throws Exception {
		song("broken.mp3");
		tapFirstRow();

		assertEquals(app.getString(R.string.notavailable), ShadowToast.getTextOfLatestToast());
		// The panel stays hidden when the player cannot open the file.
		assertEquals(View.GONE, view(R.id.LinearLayout_PlayDialog).getVisibility());
		assertNull(playingNotification());
	}

	@Test
	public void pauseButtonTogglesPlayback() throws Exception {
		tapPlayableSong();
		TextView pause = (TextView) view(R.id.button_play_dialog_pause);

		pause.performClick();
		assertFalse(player.isPlaying());
		assertEquals("Play", pause.getText().toString());

		pause.performClick();
		assertTrue(player.isPlaying());
		assertEquals("Pause", pause.getText().toString());
	}

	@Test
	public void closeStopsThePlayerAndHidesThePanel() throws Exception {
		tapPlayableSong();
		view(R.id.button_play_dialog_close).performClick();

		// END means release() was called on the player, not merely stop().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertEquals(View.GONE, view(R.id.LinearLayout_PlayDialog).getVisibility());
		assertNull(playingNotification());
	}

	@Test
	public void volumeBarSetsTheMusicVolume() throws Exception {
		tapPlayableSong();
		((SeekBar) view(R.id.seekBar_play_volume)).setProgress(3);

		// Moving the bar to 3 must set the music stream, not another stream, to 3.
		assertEquals(3, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void backStopsThePlayerAndLeaves() throws Exception {
		tapPlayableSong();
		activity.onBackPressed();

		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(playingNotification());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rotationWhilePlayingStopsThePlayer() throws Exception {
		tapPlayableSong();
		// recreate() destroys and rebuilds the activity as a rotation would; player still refers
		// to the old activity's player.
		controller.recreate();

		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(playingNotification());
	}

	/** Confirms the dialog of one set button and checks the row stored and the default it set. */
	private void setAsDefault(int button, String kind, int type, int done) throws Exception {
		File file = tapPlayableSong();
		view(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// For song.mp3 and the kind "ringtone" this is "Set song.mp3 as ringtone ?", with a space
		// before the question mark.
		assertEquals("Set song.mp3 as " + kind + " ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(app.getString(done), ShadowToast.getTextOfLatestToast());
		Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, type);
		assertNotNull(uri);
		// Only the chosen type may receive a default; the other two must stay unset.
		for (int other : new int[] {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM}) {
			if (other != type) {
				assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, other));
			}
		}
		// The query reaches the stub provider, which finds the row by the id at the end of the
		// uri.
		try (Cursor row = app.getContentResolver().query(uri, null, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals(file.getPath(), row.getString(row.getColumnIndexOrThrow("_data")));
			// Whichever type was chosen, the stored row must have all four flags set to 1.
			for (String flag : new String[] {"is_ringtone", "is_notification", "is_alarm", "is_music"}) {
				assertEquals(flag, 1, row.getInt(row.getColumnIndexOrThrow(flag)));
			}
		}
	}

	@Test
	public void setAsRingtone() throws Exception {
		setAsDefault(R.id.button_set_ringtone, "ringtone", RingtoneManager.TYPE_RINGTONE, R.string.ringtone_set);
	}

	@Test
	public void setAsNotificationSound() throws Exception {
		setAsDefault(R.id.button_set_notification, "notification", RingtoneManager.TYPE_NOTIFICATION, R.string.notification_set);
	}

	@Test
	public void setAsAlarmSound() throws Exception {
		setAsDefault(R.id.button_set_alarm, "alarm sound", RingtoneManager.TYPE_ALARM, R.string.alarm_set);
	}

	@Test
	public void cancelSetsNothing() throws Exception {
		tapPlayableSong();
		view(R.id.button_set_ringtone).performClick();
		// Pressing the negative button must dismiss the dialog without storing a default.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
