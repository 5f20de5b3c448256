/*
 * Lists the files found directly under the Music folder on external storage and plays a tapped one
 * in an overlay panel with volume, pause and close controls. The panel also has buttons that add
 * the current file to the media store and make it the default ringtone, notification or alarm
 * sound. onCreate fills the list with strings of the form name + " ### " + path. The row tap
 * splits each string back into song_name and song_path and calls show_play_dialog. The player,
 * song_name and song_path fields are shared by all the listeners, so every button acts on the song
 * that was tapped last.
 */
package lantelor.downloadfreemusic.fast.mp3;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.revmob.RevMob;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class LibraryActivity extends ListActivity {
	
	
	// View elements :
	private Button button_play_dialog_pause;
	private Button button_play_dialog_close;
	/**
	 * Overlay panel with the player controls: hidden in onCreate, shown by show_play_dialog, and
	 * hidden again on close or when a file cannot be loaded.
	 */
	private LinearLayout LinearLayout_PlayDialog;
	private TextView textView_play_dialog_thetitle;
	private ImageView imageView_play_dialog_ajax;
	private SeekBar seekBar_play_volume;
	private Button button_set_alarm;
	private Button button_set_ringtone;
	private Button button_set_notification;
	
	
	// Variables related to the Music Player
	private String song_path = "";
	/**
	 * Null until the first row tap; after that, each tap replaces it with a new instance once the
	 * previous one has been reset and released.
	 */
	private MediaPlayer player;
	/**
	 * Fetched in show_play_dialog and used by the seek bar listener to set the music stream
	 * volume.
	 */
	private AudioManager audioManager;
	// Id of the "Playing" notification posted in onPrepared and removed in clearNotification.
	private static final int NOTIFICATION_ID = 1337;
	
	// list
	private ListView list;
	/**
	 * Set only when at least one entry was found in the Music folder.
	 */
	private LibraryArrayAdapter adapter;
	
   

	
	/**
	 * Alias of this activity, used as the Context inside anonymous listeners, where "this" would
	 * refer to the listener.
	 */
	private LibraryActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView; requesting one after the
		// content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN 
				);
		setContentView(R.layout.activity_library);



		
		// setting ADMOB :
		LinearLayout adContainer = findViewById(R.id.admob);
		// Banner sized to the screen width, placed into the admob container from the layout.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		String myadunitid = "ca-app-pub-0000000000000000/0000000000";
		adView.setAdUnitId(myadunitid);
		adView.loadAd(new AdRequest.Builder().build());
		adContainer.addView(adView);
		
		// Starts the RevMob SDK and shows its full-screen ad each time this screen is created.
		RevMob revmob = RevMob.start(this);
		revmob.showFullscreen(this);

		
		// setting the list :
		list = getListView();
	
	    mContext = this;
		// While this screen is in front, the volume keys change the music stream, which is the
		// same stream the seek bar controls.
		mContext.setVolumeControlStream(AudioManager.STREAM_MUSIC);


		
		LinearLayout_PlayDialog = findViewById(R.id.LinearLayout_PlayDialog);
		button_play_dialog_pause = findViewById(R.id.button_play_dialog_pause);
		button_play_dialog_close = findViewById(R.id.button_play_dialog_close);
		textView_play_dialog_thetitle = findViewById(R.id.textView_play_dialog_thetitle);
		imageView_play_dialog_ajax = findViewById(R.id.imageView_play_dialog_ajax);
		seekBar_play_volume = findViewById(R.id.seekBar_play_volume);
		button_set_alarm = findViewById(R.id.button_set_alarm);
		button_set_ringtone = findViewById(R.id.button_set_ringtone);
		button_set_notification = findViewById(R.id.button_set_notification);
		

		// Stays hidden until a row is tapped.
		LinearLayout_PlayDialog.setVisibility(View.GONE);
		
		
		
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,long id)
				{
					
					// The item is the adapter string, e.g. "a.mp3 ### /sdcard/Music/a.mp3", which
					// splits into ["a.mp3", "/sdcard/Music/a.mp3"]: the name is shown and the path
					// is played.
					Object row = getListView().getItemAtPosition(position);
					String [] row_parts = String.valueOf(row).split(" ### ");
					
					song_name = row_parts[0];
					String file_path = row_parts[1];
					
					song_path = file_path;
					
					try
					{
						// Stops and frees the previous player before show_play_dialog creates a
						// new one; on the first tap player is null, so the catch only logs.
						player.reset();
						player.release();
					}
					catch (Exception ex)
					{
						Log.e("Exception", "line -> " + Thread.currentThread().getStackTrace()[2].getLineNumber());
					}
					
					show_play_dialog();
				}
			});
		
				
		
		ArrayList<String> array_list_songs = new ArrayList<String>();
		File root = Environment.getExternalStorageDirectory();
		// Only the top level of the folder is scanned, and every entry, including subfolders and
		// non-audio files, becomes a row.
		File dir = new File (root.getAbsolutePath() + "/Music");
		
		if(!dir.exists())
		{
			Toast.makeText(mContext,"There is no Music", Toast.LENGTH_LONG).show();
			// finish() only schedules the close; the rest of onCreate still runs.
			finish();
		}
		else
		{
			Log.e("* dir *",""+dir.getPath());
			File [] filelist = dir.listFiles();
			
			// listFiles returns null when the path cannot be listed and an empty array when the
			// folder is empty; both cases close the screen.
			if ( filelist != null && !(filelist.length<1)) {
				 for (File file : filelist) {
				           
					    String file_path = file.getPath();
					    String file_name = file.getName();
	
					    array_list_songs.add( file_name + " ### "+file_path);
				       
				        }
			}
			else
			{
				Toast.makeText(mContext,"There is no Music", Toast.LENGTH_LONG).show();
				finish();
			}
			
			// With no entries no adapter is set, so the list stays empty while the screen
			// finishes.
			if(!array_list_songs.isEmpty() )
			{
				// create the adapter
				adapter = new LibraryArrayAdapter(mContext ,array_list_songs) ;
				setListAdapter(adapter);
			}
			
		}
		
		
		
		

		
     	
	}
	
	
	/**
	 * Display name of the last tapped row, used as the panel title, in the notification text, and
	 * as TITLE and ARTIST when a sound is registered.
	 */
	private String song_name ;

	/**
	 * Runs on every row tap. It creates a fresh player for song_path and re-registers
	 * every button listener, replacing the ones from the previous tap.
	 */
	private void show_play_dialog(){
		// Set the text for the pause button :
		button_play_dialog_pause.setText("Pause");
		
		// Create the player :
		player = new MediaPlayer();
				
		// Load the animation to show the player :
		Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
		Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
		// The panel fades in; the slide animation is loaded but not started.
		LinearLayout_PlayDialog.startAnimation(fade_in);
		LinearLayout_PlayDialog.setVisibility(View.VISIBLE);
		
		// Initialize sound control bar :
		audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
		
		// The seek bar range equals the device's maximum music volume, so progress maps one to one
		// onto volume steps: with a maximum of 15, progress 7 sets volume 7.
		seekBar_play_volume.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		seekBar_play_volume.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		
		
		seekBar_play_volume.setOnSeekBarChangeListener(
		new SeekBar.OnSeekBarChangeListener() {
			
			public void onStopTrackingTouch(SeekBar seekBar) {
	
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
	
			}
			
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Flags 0 change the volume without showing the system volume UI or playing a
				// sound.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress,0);
			}
		});
		
		// Start animation :
		Animation rotate_anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		// Normal rotation marks the loading state until the timer below checks whether playback
		// has started.
		imageView_play_dialog_ajax.startAnimation(rotate_anim);
		
		// Fix animation.
		new CountDownTimer( 8000 , 8000 ) {
			public void onTick(long millisUntilFinished) {}
			
			public void onFinish() {
				try{
					// Reads the player field at that moment, which may already hold a player from
					// a later tap; if the player was released, isPlaying throws and the catch only
					// logs.
					if (player != null && player.isPlaying()) {
						Animation rotate_accelerated_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_accelerated);
						imageView_play_dialog_ajax.startAnimation(rotate_accelerated_anim);
					}
					else
					{
						Animation rotate_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
						imageView_play_dialog_ajax.startAnimation(rotate_anim);
					}
				}
				catch(Exception e)
				{
					Log.e("EXCEPTION", "!!!!");
				}
			}
		}.start();
		
		// Try to start the player :
		try {
			player.setDataSource( song_path );
			// prepareAsync returns at once and playback starts in onPrepared. The prepared
			// callback arrives through the main thread's looper, so it cannot run before this
			// method returns and the listener below has been set.
			player.prepareAsync();
			
		} catch (IllegalArgumentException e)
		{
			// setDataSource or prepareAsync failed (bad path, no permission, wrong state or I/O
			// error). All four catches handle it the same way: a toast, then the panel is hidden
			// and any Playing notification is removed.
			Toast.makeText(mContext, getResources().getText(R.string.notavailable), Toast.LENGTH_SHORT).show();
			Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
			Animation fade_out = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
			LinearLayout_PlayDialog.startAnimation(fade_out);
			LinearLayout_PlayDialog.setVisibility(View.GONE);
			
			clearNotification();
		
		} catch (SecurityException e)
		{
			Toast.makeText(mContext, getResources().getText(R.string.notavailable), Toast.LENGTH_SHORT).show();
			Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
			Animation fade_out = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
			LinearLayout_PlayDialog.startAnimation(fade_out);
			LinearLayout_PlayDialog.setVisibility(View.GONE);
			
			clearNotification();
		
		} catch (IllegalStateException e)
		{
			Toast.makeText(mContext, getResources().getText(R.string.notavailable), Toast.LENGTH_SHORT).show();
			Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
			Animation fade_out = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
			LinearLayout_PlayDialog.startAnimation(fade_out);
			LinearLayout_PlayDialog.setVisibility(View.GONE);
			
			clearNotification();
		
		} catch (IOException e)
		{
			Toast.makeText(mContext, getResources().getText(R.string.notavailable), Toast.LENGTH_SHORT).show();
			Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
			Animation fade_out = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
			LinearLayout_PlayDialog.startAnimation(fade_out);
			LinearLayout_PlayDialog.setVisibility(View.GONE);
			
			clearNotification();
		
		}
		
		// When the song is ready to play :
		player.setOnPreparedListener(new OnPreparedListener() {
			
			public void onPrepared(MediaPlayer mp) {
				try{
					// start is wrapped so that a failure still lets the notification below be
					// posted.
					player.start();
				}
				catch(Exception e)
				{
					Log.e("EXCEPTION", "!!!!");
				}
				
				  NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				  int icon = R.drawable.ic_launcher;
				  CharSequence tickerText = "Playing "+song_name;
				  long when = System.currentTimeMillis();

				  Notification notification = new Notification(icon, tickerText, when);
				  CharSequence contentTitle = "Free Music";
				  CharSequence contentText = "Playing "+song_name;
				  Intent notificationIntent = new Intent(mContext, LibraryActivity.class);
				  // Plain assignment first clears any default flags. ONGOING and NO_CLEAR keep the
				  // entry out of a clear-all, and AUTO_CANCEL removes it when it is tapped.
				  notification.flags=Notification.FLAG_ONGOING_EVENT;
				  notification.flags |= Notification.FLAG_NO_CLEAR;
				  notification.flags |= Notification.FLAG_AUTO_CANCEL;
				  // CLEAR_TOP with SINGLE_TOP returns to the existing instance of this screen, if
				  // one is in the task, instead of stacking a new one.
				  notificationIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP
						  | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				  // CANCEL_CURRENT replaces any earlier pending intent with request code 0 before
				  // this one is created.
				  PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

				  notification.setLatestEventInfo(mContext, contentTitle, contentText, contentIntent);
				  // The id is the same every time, so a new song replaces the earlier notification
				  // instead of adding a second one.
				  mNotificationManager.notify(NOTIFICATION_ID, notification);
			}
		});
		
		// Set the text in the TextView :
		textView_play_dialog_thetitle.setText(song_name);
		
		// Set listeners for the buttons
		// Close button : 
		button_play_dialog_close.setOnClickListener(new OnClickListener() {
			
			// Does the same shutdown as a new row tap, then hides the panel and removes the
			// notification.
			public void onClick(View v) {
				try{
					player.reset();
					player.release();
				}
				catch(Exception exception){Log.e("EXCEPTION", "---- can't stop -----");}
				
				Animation slide_down = AnimationUtils.loadAnimation(mContext, R.anim.slide_down);
				Animation fade_out = AnimationUtils.loadAnimation(mContext, R.anim.fade_out);
				LinearLayout_PlayDialog.startAnimation(fade_out);
				LinearLayout_PlayDialog.setVisibility(View.GONE);
				
				clearNotification();
			}

		});
		
		// Pause button : 
		button_play_dialog_pause.setOnClickListener(new OnClickListener() {
					
					// Decides from the player state, not from the button text. Playing leads to
					// pause, the "Play" label and the normal spinner; otherwise start, the pause
					// label and the fast spinner.
					public void onClick(View v) {
						try{
							if (player.isPlaying()) {
								player.pause();
								button_play_dialog_pause.setText("Play");
								
								Animation rotate_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate);
								imageView_play_dialog_ajax.startAnimation(rotate_anim);
								
							} else {
								player.start();
								button_play_dialog_pause.setText(getText(R.string.pause));
								
								Animation rotate_accelerated_anim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_accelerated);
								imageView_play_dialog_ajax.startAnimation(rotate_accelerated_anim);
							}
						}
						catch(Exception exception){Log.e("EXCEPTION", "---- can't stop -----");}
					}
		
		});
		
		// Set rintone : 
		button_set_ringtone.setOnClickListener(new OnClickListener() {
			
			public void onClick(View view) {
				
				// song_path stays "" until the first row tap sets it, so before that only a hint
				// toast is shown.
				if ( !song_path.equals("")){
				
					
					

					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					
					
					builder.setPositiveButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							// Builds a media store row for the file that marks it as usable for
							// ringtone, notification, alarm and music, with the file name as both
							// TITLE and ARTIST.
							ContentValues values = new ContentValues();
					        values.put(MediaStore.MediaColumns.DATA, song_path);
					        values.put(MediaStore.MediaColumns.TITLE, song_name);
					        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					        values.put(MediaStore.Audio.Media.ARTIST, song_name);
					        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
					        values.put(MediaStore.Audio.Media.IS_ALARM, true);
					        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
					        
					        // Chooses the internal or external audio table according to where the
					        // path lies.
					        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song_path);
					        
					        Uri newUri =
							getContentResolver().insert(uri, values);
							// The try covers only the change of default. A failure there, such as
							// missing permission to write system settings, shows the error toast.
							try {
								RingtoneManager.setActualDefaultRingtoneUri(mContext,
								RingtoneManager.TYPE_RINGTONE, newUri);
								
								Toast.makeText(mContext, R.string.ringtone_set, Toast.LENGTH_LONG).show();
							} catch (Throwable t) { 
								Toast.makeText(mContext, R.string.error_ringtone, Toast.LENGTH_LONG).show();
							}
						}
					});
					
					builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					
					
					
					AlertDialog dialog = builder.create();
					// The title is removed before show(), since window features cannot be
					// requested once the dialog content exists.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					dialog.setMessage("Set "+song_name+" as ringtone ?");
					
					dialog.setIcon(R.drawable.ic_launcher);
					
					dialog.show();
				}
				else
				{
					Toast.makeText(mContext, R.string.select_song_first, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Set notification : 
		
		button_set_notification.setOnClickListener(new OnClickListener() {
			
			// Follows the same flow as the ringtone button, but sets the default notification
			// sound.
			public void onClick(View view) {
				
				if ( !song_path.equals("")){
				
					
					

					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

					builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							ContentValues values = new ContentValues();
					        values.put(MediaStore.MediaColumns.DATA, song_path);
					        values.put(MediaStore.MediaColumns.TITLE, song_name);
					        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
					        values.put(MediaStore.Audio.Media.ARTIST, song_name);
					        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
					        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
					        values.put(MediaStore.Audio.Media.IS_ALARM, true);
					        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
					        
					        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song_path);
					        
					        Uri newUri = getContentResolver().insert(uri, values);
							try {
								RingtoneManager.setActualDefaultRingtoneUri(mContext,
								RingtoneManager.TYPE_NOTIFICATION, newUri);
								
								Toast.makeText(mContext, R.string.notification_set, Toast.LENGTH_LONG).show();
							} catch (Throwable t) { 
								Toast.makeText(mContext, R.string.error_notification, Toast.LENGTH_LONG).show();
							}
						}
					});
					
					builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
					
					
					AlertDialog dialog = builder.create();
					
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					dialog.setMessage("Set "+song_name+" as notification ?");
					
					dialog.setIcon(R.drawable.ic_launcher);

					dialog.show();

				}
				else
				{
					Toast.makeText(mContext, R.string.select_song_first, Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// Set alarm : 
				button_set_alarm.setOnClickListener(new OnClickListener() {
					
					// Follows the same flow as the ringtone button, but sets the default alarm
					// sound.
					public void onClick(View view) {
						
						if ( !song_path.equals("")){
						
							
							

							AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

							builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									
									ContentValues values = new ContentValues();
							        values.put(MediaStore.MediaColumns.DATA, song_path);
							        values.put(MediaStore.MediaColumns.TITLE, song_name);
							        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
							        values.put(MediaStore.Audio.Media.ARTIST, song_name);
							        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
							        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
							        values.put(MediaStore.Audio.Media.IS_ALARM, true);
							        values.put(MediaStore.Audio.Media.IS_MUSIC, true);
							        
							        Uri uri = MediaStore.Audio.Media.getContentUriForPath(song_path);
							        
							        Uri newUri = getContentResolver().insert(uri, values);
									try {
										RingtoneManager.setActualDefaultRingtoneUri(mContext,
										RingtoneManager.TYPE_ALARM, newUri);
										
										Toast.makeText(mContext, R.string.alarm_set, Toast.LENGTH_LONG).show();
									} catch (Throwable t) { 
										Toast.makeText(mContext, R.string.error_alarm, Toast.LENGTH_LONG).show();
									}
								}
							});
							
							builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
							
							

							AlertDialog dialog = builder.create();
							
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							
							dialog.setMessage("Set "+song_name+" as alarm sound ?");

							dialog.setIcon(R.drawable.ic_launcher);

							dialog.show();

						}
						else
						{
							Toast.makeText(mContext, R.string.select_song_first, Toast.LENGTH_LONG).show();
						}
					}
				});
		
	}
	
	/**
	 * If no song was ever played, player is null. reset() then throws, clearNotification is
	 * skipped, and the catch only logs. super.onBackPressed() still runs.
	 */
	@Override
	public void onBackPressed() {
		try{
			player.reset();
			player.release();
			
			clearNotification();
			
		}
		catch(Exception ex)
		{
			Log.e("Exception", "line -> " + Thread.currentThread().getStackTrace()[2].getLineNumber());
		}
		super.onBackPressed();
	}
	
	/**
	 * Frees the player and removes its notification when the screen goes away other than by
	 * Back, e.g. on rotation, where nothing else could stop it.
	 */
	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
		}
		clearNotification();
		super.onDestroy();
	}
	
	/**
	 * Cancels the Playing notification by its fixed id. Cancelling a notification that is not
	 * shown has no effect, and any exception is swallowed.
	 */
	public void clearNotification()
	{
		try{
		    // Uses mContext, which onCreate assigns, so this only works after onCreate has run.
		    NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		    mNotificationManager.cancel(NOTIFICATION_ID);
		}
		catch(Exception ex)
		{}
		
	}


}
