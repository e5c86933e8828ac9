/*
 * Runs the game on AndEngine. onCreate writes defaults for the sound and replay preferences,
 * builds the Play services client and only then calls super.onCreate. The engine then calls
 * onCreateEngineOptions, onCreateResources and onCreateScene in turn. The camera size read from
 * the display in the first of these sizes the fonts loaded in the second, so the order matters.
 * onCreateScene makes the shared SceneManager and the first GameScene. Other code reaches this
 * activity through getSharedInstance and the static sm, and plays audio through the play and stop
 * methods.
 */
package com.au.teldenia;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game's activity. It starts the engine with a camera the size of the display, loads the fonts
 * and sounds, and shows a GameScene for the stored level.
 */
public class BaseActivity extends SimpleBaseGameActivity {
	/**
	 * Set at the start of onCreate, so it is null until an activity is created; when several are
	 * created, the last one wins.
	 */
	private static BaseActivity instance;
	/**
	 * Replaced on each onCreateScene; the scene shown at any time is read through it.
	 */
	public static SceneManager sm;

	/**
	 * Display size in pixels, filled only in onCreateEngineOptions; both stay zero before then.
	 */
	public int CAMERA_WIDTH;
	public int CAMERA_HEIGHT;

	/**
	 * Font sizes are fractions of CAMERA_WIDTH: on a 1080 px wide display they come to 108, 37.8
	 * and 64.8 px.
	 */
	public Font mFontCircleBackground;
	public Font mFontDotLabel;
	public Font mFontRemoveAds;

	public GoogleApiClient mGoogleApiClient;

	private Music mMusic;
	private Sound mDotSound;
	private Sound mSuccessSound;
	private Sound mFailSound;

	public static BaseActivity getSharedInstance(){
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		instance=this;
		// GameScene calls equals on "sound" and "replay", so both must be stored.
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor=prefs.edit();
		// Only missing keys are written, so a stored choice such as sound OFF survives each
		// restart.
		if(!prefs.contains("sound")){
			editor.putString("sound", "ON");
		}
		if(!prefs.contains("replay")){
			editor.putString("replay", "NO");
		}
		// commit writes before it returns, so the defaults are stored before any GameScene can
		// read them.
		editor.commit();
		mGoogleApiClient=new GoogleApiClient.Builder(this).build();
		// super.onCreate comes last so that instance and the preferences are ready before
		// AndEngine starts its callbacks.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mGoogleApiClient.connect();
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		Point size=new Point();
		// getSize gives the usable display size in pixels, and the camera takes it one to one, so
		// a world unit is one pixel.
		getWindowManager().getDefaultDisplay().getSize(size);
		CAMERA_WIDTH=size.x;
		CAMERA_HEIGHT=size.y;
		Camera camera=new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// true asks for full screen; FillResolutionPolicy stretches the camera over the whole
		// surface without keeping its ratio.
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), camera);
	}

	@Override
	protected void onCreateResources() throws IOException {
		mFontCircleBackground=FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.DEFAULT_BOLD, CAMERA_WIDTH*0.1f, Color.BLACK);
		mFontDotLabel=FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.DEFAULT_BOLD, CAMERA_WIDTH*0.035f, Color.WHITE);
		mFontRemoveAds=FontFactory.create(getFontManager(), getTextureManager(), 256, 256, Typeface.DEFAULT_BOLD, CAMERA_WIDTH*0.06f, Color.BLACK);
		// Paths are relative to the assets folder; a file that cannot be opened throws IOException
		// out of resource loading.
		mMusic=MusicFactory.createMusicFromAsset(getMusicManager(), this, "mfx/music.wav");
		mDotSound=SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/dot.wav");
		mSuccessSound=SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/success.wav");
		mFailSound=SoundFactory.createSoundFromAsset(getSoundManager(), this, "sfx/fail.wav");
	}

	@Override
	protected Scene onCreateScene() {
		sm=new SceneManager(this);
		// sm is assigned before the first GameScene is built, so it is ready for scene switches;
		// later scenes are shown through sm.
		return new GameScene();
	}

	public void playMusic(){
		mMusic.play();
	}

	public void stopMusic(){
		mMusic.stop();
	}

	public void playDotSound(){
		mDotSound.play();
	}

	public void playSuccessSound(){
		mSuccessSound.play();
	}

	public void playFailSound(){
		mFailSound.play();
	}
}
