/*
 * Plays the video whose URI string arrives in the launching intent, covering the screen with a
 * cancellable loading spinner until the player is prepared. The playback position survives
 * recreation through the saved state. Ending the video, pressing Back or cancelling the spinner
 * all finish the activity; only the first two report RESULT_OK through done.
 */
package com.galvebex.check;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvebex.MyApplication;
import com.galvebex.R;

public class VideoActivity extends Activity{
	public static final String VIDEO_URL_TAG = "video_url"; 
	private static final String TAG_POSITION = "pos";
	protected VideoView video;
	protected ProgressDialog spinnerDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.video_activity);
		
		// Spinner while loading
		spinnerDialog = ProgressDialog.show(this, "", this.getString(R.string.webview_loading), true);
        // Cancelling the spinner before the video is ready closes the screen without setting a
        // result.
        spinnerDialog.setCancelable(true);
        spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
        
		String file = this.getIntent().getStringExtra(VIDEO_URL_TAG);

		video = (VideoView) this.findViewById(R.id.video_view);

		
		Uri uri = Uri.parse(file);
		video.setVideoURI(uri);
		
		MediaController controller = new MediaController(this);

		video.setMediaController(controller);

		// Resumes from the position stored in onSaveInstanceState; a stored 0 needs no seek, and a
		// missing key also reads as 0.
		if (savedInstanceState != null) {
			int position = savedInstanceState.getInt(TAG_POSITION);
			if (position > 0) {
				video.seekTo(position);
			}
		}
		
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				done();
			}
		});
		
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				spinnerDialog.dismiss();
			}
		});
		
		video.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		String screenName = this.getClass().getSimpleName();
		Tracker mTracker = ((MyApplication) getApplication()).getDefaultTracker();
		mTracker.setScreenName(screenName);
		// Reports a screen view to Google Analytics named by the class, here VideoActivity.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	@Override
	protected void onDestroy() {
		// Dismissing here keeps the dialog from outliving the activity's window when the activity
		// closes before the video is prepared.
		spinnerDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(TAG_POSITION, video.getCurrentPosition());
	}
	
	@Override
	public void onBackPressed() {
		if ( video.isPlaying() ) {
			video.stopPlayback();
		}
		// super.onBackPressed is not called; done sets RESULT_OK and finishes instead.
		done();
	}
	
	public void done() {
		// Done button
		Intent intent = new Intent();
	    setResult(RESULT_OK,intent);
	    finish();
	}
}
