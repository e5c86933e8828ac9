/*
 * Replaces the engine's current scene. setGameScene builds a fresh GameScene every time. The
 * success and fail scenes are plain scenes that hold one centred word; their touch listener calls
 * setGameScene on the first press. getCurrScene only asks the engine, so it reflects whichever of
 * these was set last.
 */
package com.au.teldenia;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.HorizontalAlign;

/**
 * Switches the engine between a GameScene and the success and fail scenes. A tap on either of those
 * shows a new GameScene, which reads its level from the preferences.
 */
public class SceneManager {
	private BaseActivity activity;

	public SceneManager(BaseActivity activity) {
		this.activity=activity;
	}

	public Scene getCurrScene(){
		return activity.getEngine().getScene();
	}

	public void setGameScene(){
		activity.getEngine().setScene(new GameScene());
	}

	public void setSuccessScene(){
		// Background takes red, green and blue from 0 to 1: mostly green here, mostly red for the
		// fail scene.
		activity.getEngine().setScene(createTapScene(new Background(0f, 0.8f, 0.2f), "NEXT"));
	}

	public void setFailScene(){
		activity.getEngine().setScene(createTapScene(new Background(0.8f, 0f, 0.2f), "RETRY"));
	}

	private Scene createTapScene(Background background, String word){
		Scene scene=new Scene();
		scene.setBackground(background);
		Text label=new Text(0, 0, activity.mFontCircleBackground, word, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
		// Centres the label from its measured size: on a 1080 by 1920 camera, a 300 by 120 label
		// goes to (390, 900).
		label.setPosition(activity.CAMERA_WIDTH/2-label.getWidth()/2, activity.CAMERA_HEIGHT/2-label.getHeight()/2);
		scene.attachChild(label);
		scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Acting only on the press means one tap switches once, not on both press and
				// release.
				if(pSceneTouchEvent.isActionDown()){
					setGameScene();
				}
				// Returning true consumes every event, including moves and releases.
				return true;
			}
		});
		return scene;
	}
}
