/*
 * Runs one level of a game in which dots enter and circle a central disc. The constructor reads
 * the level from preferences, playLevel turns it into speed, dot counts and mode flags, and
 * finalSetup builds the sprites and starts the timer tasks that add dots and vary speed,
 * direction, visibility or size. A per-frame handler moves the circling dots, draws a line from
 * each to the center and tests every pair for contact. A contact or an expired countdown ends in
 * failedGame; enough circling dots ends in successGame, which advances the stored level. Lists,
 * flags and currentSpeed are shared across the update, UI and timer threads.
 */
package com.au.teldenia;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Line;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.color.Color;

/**
 * Scene for one level. It reads the level from preferences and configures its mode in playLevel.
 * Each frame it moves dots around a center circle and detects collisions, then switches to the
 * fail or success scene.
 */
public class GameScene extends Scene implements IOnSceneTouchListener {

	// TIMERS
	private Timer addTapAndHoldTimer;
	/**
	 * The Timer fields hold fixed-rate tasks from finalSetup or the touch handler. Each such task
	 * runs on its timer's own thread and repeats until cancel is called, and cleanUpStuff cancels
	 * every non-null field when the level ends.
	 */
	private Timer decreaseSpeedTimer;
	private Timer heldDownTimer;
	private Timer addNewBlankTimer;
	private Timer varySpeedTimer;
	private Timer fadeVaryTimer;
	private Timer alterDirectTimer;
	private Timer canStopVaryTimer;
	private Timer countdownTimer;
	private Timer expandBlankTimer;
	private Timer expandNormTimer;
	
	// OTHER VARIABLE AND CONSTANTS
	boolean startUpdating=false;
	/**
	 * canTap becomes true at the end of finalSetup and false once the level is won or lost. The
	 * delayed handler in playLevel also checks it so that finalSetup runs once.
	 */
	boolean canTap=false;
	/**
	 * gamePassed and gameFailed are set by the update handler. While either is true, the movement,
	 * collision, win and countdown checks are skipped, and only the lines keep following the dots.
	 */
	boolean gamePassed=false;
	boolean gameFailed=false;
	float angle=0;
	/**
	 * totalDots is the number of circling dots that wins the level. finalSetup sets it to
	 * tapAndHoldDots plus blankDots in tap-and-hold mode, and createOnTop raises it by one for
	 * each blank it adds.
	 */
	private int totalDots=0;
	private int blankDots=0;
	private int tapAndHoldDots=0;
	private int countdown=0;
	/**
	 * lastDot counts the dots released so far. viewTapped sends the waiting dot whose loop equals
	 * it, and the tap-and-hold timer keeps adding dots while it is at most totalDots.
	 */
	private int lastDot=1;
	/**
	 * currentInc turns speed into radians per frame. At currentSpeed 50, each circling dot's angle
	 * changes by 50 × 0.00075 = 0.0375 per update.
	 */
	private float currentInc=0.00075f;
	
	/**
	 * The ...Vary fields are periods in seconds for the matching timers, turned into milliseconds
	 * with Math.round(value*1000). expandVary and expandNormVary also make each grow or shrink
	 * half of a pulse last a third of that period.
	 */
	private float expandVary=0f;
	private float speedVary=0f;
	private float speedChange=0f;
	private float fadeVary=0f;
	private float alterVary=0f;
	private float canStopVary=0f;
	/**
	 * currentSpeed is read every frame. It is changed by the hold, slow-down, stop and vary
	 * timers, and by taps in slowTimeTap mode.
	 */
	private float currentSpeed=0f;
	/**
	 * oldCurrentSpeed keeps the speed saved when the canStop timer halts the dots, so the next
	 * tick can restore it.
	 */
	private float oldCurrentSpeed=0f;
	/**
	 * When diviThru is not zero, it replaces blankDots as the divisor that spaces the blank dots
	 * around the circle.
	 */
	private float diviThru=0f;
	private float expandNormVary=0f;
	private float tapAndHoldVary=0f;
	private float slowDownRatio=0f;
	/**
	 * newBlankTime is the period in seconds of the timer that calls createOnTop. moveInTime scales
	 * how long a tapped dot takes to reach the circle, and moveInInc is what a tap adds to or
	 * takes from it in moveInSpeedChanges mode.
	 */
	private float newBlankTime=0f;
	private float moveInTime=0f;
	private float moveInInc=0f;
	/**
	 * overlappingDots sets how many dots sit on the second, overlapping circle. overlappingSpeed
	 * is their fixed speed, used in place of currentSpeed.
	 */
	private float overlappingDots=5f;
	private float overlappingSpeed=30f;
	/**
	 * When enlargeOnEntry is set, enlargeScaleOnEntry is added to a tapped dot's scale once it
	 * reaches the circle.
	 */
	private float enlargeScaleOnEntry=0f;
	
	/**
	 * These four fields copy the disc's position and size in finalSetup. Every line ends at
	 * (circleX+circleWidth/2, circleY+circleHeight/2).
	 */
	private float circleX=0f;
	private float circleWidth=0f;
	private float circleY=0f;
	private float circleHeight=0f;
	/**
	 * dotHeight is the scaled height of the last waiting dot built. viewTapped moves waiting dots
	 * up by twice this value in the pulsing modes, where their live height keeps changing.
	 */
	private float dotHeight=0f;
	
	/**
	 * lapsed accumulates frame seconds for the countdown and is reset each time it reaches one
	 * second.
	 */
	private float lapsed=0f;
	
	/**
	 * shouldVeryAtAll lets the update handler force hidden blank dots (tag 10) visible. finalSetup
	 * clears it when fade mode takes over their visibility.
	 */
	private boolean shouldVeryAtAll=false;
	private boolean moveInSpeedChanged=false;
	private boolean slow=false;
	private boolean speedVaried=false;
	/**
	 * When normalDirection is true, angles decrease each frame; when false, they increase. The
	 * alternate-direction timer, taps and arriving hold dots can flip it.
	 */
	private boolean normalDirection=true;
	private boolean alternateDirection=false;
	private boolean timeLimit=false;
	private boolean expandBlanks=false;
	private boolean expandNorms=false;
	
	
 	// GAME MODE FLAGS
 	private boolean directionChangeTap=false;
 	private boolean addNewBlankOnTop=false;
 	private boolean newBlankOnTimer=false;
 	private boolean slowTimeTap=false;
 	private boolean tapAndHoldForSpeed=false;
 	private boolean moveInSpeedChanges=false;
 	private boolean fadeVaried=false;
 	private boolean canStop=false;
 	private boolean overlappingCircle=false;
 	private boolean enlargeOnEntry=false;
 	private boolean showingInstruction=false;
 	/**
 	 * canAnim keeps the lines following the dots during the end animation. The handlers that call
 	 * failedGame or successGame clear it first.
 	 */
 	private boolean canAnim=true;
 	private boolean overlapTop=true;
 	private boolean overlapLeft=false;
 	private boolean overlapRight=false;
 	private boolean changeDirectionOnHoldEnter=false;
 	boolean addItIn=false;
 	
	//MAIN GAME ARRAYS
	private ArrayList<CustomSpriteFM> arrayToCirculate=new ArrayList<CustomSpriteFM>();
	private ArrayList<CustomSpriteFM> arrayCirculating=new ArrayList<CustomSpriteFM>();
	private ArrayList<CustomSpriteFM> allArray=new ArrayList<CustomSpriteFM>();
	private ArrayList<CustomSpriteFM> arrayCirculatingOverlap=new ArrayList<CustomSpriteFM>();
	private ArrayList<Line> lineArray=new ArrayList<Line>();
	
	//SPRITES AND COSTANTS
	private float dotScale=0f;
	
	// MY BASE ACTIVITY
	BaseActivity activity;
	
	//SCREEN DIMENSIONS AND CIRCLE DIMENSIONS
	private Display display;
	private Point size;
	/**
	 * radius is 0.4027778 of the camera width, so a 720-unit-wide camera gives a circle of radius
	 * about 290.
	 */
	private float radius;
	float width;
	float height;
	/**
	 * perceY is the fraction of the screen height at which the top of the disc sits.
	 */
	float perceY;
	
	//TEXTURES
	private BuildableBitmapTextureAtlas spriteTexture;
	private ITextureRegion spriteImageTReg;
	Sprite circleBackground;
	private IMenuItem countDownButton;
	/**
	 * imageExt is the file-name suffix appended to each texture asset name.
	 */
	private String imageExt;
	/**
	 * sinceTap holds the time of the latest tap, used for the 500 ms contact window in plain tap
	 * mode.
	 */
	private Date sinceTap;

	// CONSTRUCTOR
	public GameScene() {
		//setting background
		setBackground(new Background(0.97541f,0.967213f,0.913934f));
		// The shared BaseActivity supplies the camera size, fonts, sounds and thread helpers used
		// throughout the scene.
		this.activity=BaseActivity.getSharedInstance();
		
		//onSceneTouchListener
		this.setOnSceneTouchListener(this);
		
        // With no stored value, each level key reads as 0.
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // GET CURRENT LEVEL IN PROGRESS
     	int currentL=prefs.getInt("currentLevel",0);
      	// GET CURRENT REPLAY LEVEL IF SET
      	int replayL=prefs.getInt("replayLevel",0);
      	// Expects the "replay" preference to hold a string. When it is "YES" the stored replay
      	// level is played instead of the current level; setupGame, playLevel and finalSetup
      	// repeat this choice.
      	String replayCheck=prefs.getString("replay",null);
      	if(replayCheck.equals("YES")){
      		currentL=replayL;
      	}
      	// The level is copied into a final local so the runnable can read it. The screen name then
      	// carries it, so level 12 reports as auGameDroidL12.
      	final int currL=currentL;
      	activity.runOnUiThread(new Runnable() {
      		@Override
      		public void run() {        			
              	// Analytics work runs on the UI thread. A null instance skips reporting, and any
              	// exception from send is caught and ignored.
              	GoogleAnalytics gaInstance=GoogleAnalytics.getInstance(activity.getApplicationContext());
              	if(gaInstance!=null){
                	Tracker googleTracker = gaInstance.newTracker("UA-00000000-0");
                	googleTracker.setScreenName("auGameDroidL"+currL);
                   	if(googleTracker!=null){
                   		try {
							googleTracker.send(new HitBuilders.AppViewBuilder().build());
						} catch (Exception e) {
						}
                   	}
            	}
         	}
        });
		//getting reference to current screen dimensions
		display = activity.getWindowManager().getDefaultDisplay();
		size = new Point();
		display.getSize(size);
		
		//calculating the radius
		radius=activity.CAMERA_WIDTH*0.4027778f;
		
		// now determining image to use according to screen size of android device
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int density = metrics.densityDpi;
		// width and height are the camera size. The update handler and viewTapped position dots
		// from these values and from perceY.
		width=activity.CAMERA_WIDTH;
		height=activity.CAMERA_HEIGHT;
		perceY=0.30f;
		// Cameras 320 units high or less raise the disc to 20% of the height. Every other height
		// keeps 30%.
		if(height<=320){
			perceY=0.2f;
		}else if(height>=1184){
			perceY=0.3f;
		}
		// These are defaults that playLevel or finalSetup may replace: a 0.1 s move-in time,
		// forced blank visibility, and a dot scale of 0.25 until finalSetup computes the real one.
		moveInTime=0.1f;
		shouldVeryAtAll=true;
		dotScale=0.25f;
		
		// The first chain picks a suffix from the screen-size class of the configuration.
		if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
		    imageExt="_small.png";
		}
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
		    imageExt="_normal.png";
		}
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
		    imageExt="_large.png";
		}
		else if ((activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
		    imageExt="_extralarge.png";
		}else{
			imageExt="_normal.png";
		}
	    
	    // Every branch of this second chain assigns imageExt, so the density decides the suffix.
	    // For example, DENSITY_HIGH gives _large.png, and anything above DENSITY_XHIGH gives
	    // _extraextralarge.png.
	    if (density==DisplayMetrics.DENSITY_LOW) {
	    	imageExt="_small.png";
		}
		else if (density==DisplayMetrics.DENSITY_DEFAULT) {
			imageExt="_normal.png";
		}
		else if (density==DisplayMetrics.DENSITY_HIGH) {
			imageExt="_large.png";
		}
		else if (density==DisplayMetrics.DENSITY_XHIGH) {
			imageExt="_extralarge.png";
		}
		else if (density>DisplayMetrics.DENSITY_XHIGH) {
			imageExt="_extraextralarge.png";
		}else{
			imageExt="_normal.png";
		}
	    
		// initializing game stuff
		setupGame();
		playMusic();
		
	    // Each frame runs these steps in order: move circling dots and their lines, move
	    // overlap-circle dots, test contacts, test for a win, keep lines on dots during end
	    // animations, then tick the countdown.
	    registerUpdateHandler(new IUpdateHandler() {
	        @Override
	        public void onUpdate(final float pSecondsElapsed) {
	        	if(startUpdating){
	        		if(!gameFailed && !gamePassed){
		        		if(arrayCirculating!=null){
		        			try {
				        		// The loops walk copies, so dots added by timer tasks or modifier
				        		// callbacks during the frame don't change the list being iterated.
				        		// Any exception inside is caught and ignored for that frame.
				        		ArrayList<CustomSpriteFM> arrayCirculatingCOPY=new ArrayList<CustomSpriteFM>(arrayCirculating);
				        		ArrayList<Line> lineArrayCOPY=new ArrayList<Line>(lineArray);
					        	for(CustomSpriteFM sprite:arrayCirculatingCOPY){
					        		// A blank with tag 10 is made visible on its first frame on
					        		// the circle, unless fade mode has cleared shouldVeryAtAll.
					        		if(sprite.getTag()==10 && shouldVeryAtAll){
					        			sprite.setVisible(true);
					        		}
					        		// Each dot is placed from its own angle, then the angle is
					        		// stepped for the next frame. x is centred on the camera width
					        		// and y on the disc's middle (height*perceY plus half the disc
					        		// height). At angle 0 a dot sits radius units to the right of
					        		// that center.
					        		double x = width/2-sprite.getWidth()/2 + radius * Math.cos(sprite.currentAngle);
					        		double y=(height*perceY + circleBackground.getHeight()/2 - sprite.getHeight()/2 + radius * Math.sin(sprite.currentAngle));
					        		sprite.setX((float)x);
				        			sprite.setY((float)y);
					        		if(normalDirection){
					        			sprite.currentAngle -= currentSpeed*currentInc;
					        		}else{
					        			sprite.currentAngle += currentSpeed*currentInc;
					        		}
					        		// lines start
					        		if(arrayCirculatingCOPY.contains(sprite)){
					        			int i=arrayCirculatingCOPY.indexOf(sprite);
						        		if(i>=0 && i<arrayCirculatingCOPY.size()){
						        			Line line=null;
						        			if(lineArrayCOPY.size()==0 || i>=lineArrayCOPY.size()){
						        				// The line width is 0.35% of the camera width, for
						        				// example 2.52 units for a 720-wide camera.
						        				float lineWidth=activity.CAMERA_WIDTH*0.0035f;
						        				line=new Line(sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2, circleX+circleWidth/2, circleY+circleHeight/2, activity.getVertexBufferObjectManager());
						        				line.setLineWidth(lineWidth);
								        		line.setColor(Color.BLACK);
								        		line.setZIndex(-50);
								        		line.setVisible(false);
								        		GameScene.this.attachChild(line);
								        		try{
								        			// sortChildren re-applies z order after the new line
								        			// is attached. It is posted to the update thread
								        			// rather than run inside this loop.
								        			activity.runOnUpdateThread(new Runnable() {
														@Override
														public void run() {
															GameScene.this.sortChildren();
														}
													});
								        		}catch(Exception e){
												}
								        		lineArray.add(line);
						        			}else{
						        				line=lineArrayCOPY.get(i);
						        				// An existing line is moved to run from the dot's
						        				// center to the disc's center, and shown if it was
						        				// still hidden.
						        				line.setPosition(sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2, circleX+circleWidth/2, circleY+circleHeight/2);
								        		if(!line.isVisible()){
								        			line.setVisible(true);
								        		}
						        			}
						        		}
				        			}
					        		
					        		//lines end
					        	}
					        	arrayCirculatingCOPY.clear();
					        	lineArrayCOPY.clear();
	        				} catch (Exception e) {
	        				}
		        		}
		        		// Overlap-circle dots move at the fixed overlappingSpeed in the same
		        		// direction as the main dots. The final if/else sets the center 75 pixels
		        		// left or right of size.x/2 for overlapLeft or overlapRight, otherwise 35
		        		// to the left, and always 15% of the height below the screen middle.
		        		try{
		        			if(arrayCirculatingOverlap!=null){
			        			if(arrayCirculatingOverlap.size()>=1){
					        		ArrayList<CustomSpriteFM> arrayCirculatingOverlapCOPY=new ArrayList<CustomSpriteFM>(arrayCirculatingOverlap);
					        		for(CustomSpriteFM sprite:arrayCirculatingOverlapCOPY){
					        			if(sprite.getTag()==10){
						        			sprite.setVisible(true);
						        		}
					        			double x=0;
					        			double y=0;
					        			if(overlapTop){
					        				x = (size.x/2-35) + radius * Math.cos(sprite.currentAngle);
						        			y=(size.y/2-(height*0.25f) + radius * Math.sin(sprite.currentAngle));
					        			}else{
					        				x = (size.x/2-35) + radius * Math.cos(sprite.currentAngle);
						        			y=(size.y/2+(height*0.15f) + radius * Math.sin(sprite.currentAngle));
					        			}
					        			if(overlapLeft){
					        				x = (size.x/2-75) + radius * Math.cos(sprite.currentAngle);
						        			y=(size.y/2+(height*0.15f) + radius * Math.sin(sprite.currentAngle));
					        			}else if(overlapRight){
					        				x = (size.x/2+75) + radius * Math.cos(sprite.currentAngle);
						        			y=(size.y/2+(height*0.15f) + radius * Math.sin(sprite.currentAngle));
					        			}else{
					        				x = (size.x/2-35) + radius * Math.cos(sprite.currentAngle);
						        			y=(size.y/2+(height*0.15f) + radius * Math.sin(sprite.currentAngle));
					        			}
						        		sprite.setX((float)x);
						        		sprite.setY((float)y);
						        		if(normalDirection){
						        			sprite.currentAngle -= overlappingSpeed*currentInc;
						        		}else{
						        			sprite.currentAngle += overlappingSpeed*currentInc;
						        		}
						        	}
					        		arrayCirculatingOverlapCOPY.clear();
					        	}
		        			}
	        			}catch(Exception e){
           				}
	        		}
	        		// Every ordered pair in allArray is tested, so each contact is seen twice,
	        		// once as (s, t) and once as (t, s).
	        		try{
		        		if(!gameFailed && !gamePassed){
			        		if(allArray!=null){
			        			ArrayList<CustomSpriteFM> allArrayCOPY=new ArrayList<CustomSpriteFM>(allArray);
			        			for(CustomSpriteFM s:allArrayCOPY){
			        				for(CustomSpriteFM t:allArrayCOPY){
			        					// Two dots touch when the distance between their top-left
			        					// corners is at most the sum of their scaled half widths.
			        					// For example, two 100-pixel dots at scale 0.5 touch
			        					// within 50 units.
			        					float distance=(float) Math.sqrt((Math.pow(s.getX() - t.getX(), 2)+(Math.pow(s.getY() - t.getY(), 2))));
			        					// the two dots touch
			        					if (distance <= ((s.getWidth()*s.getScaleX()) / 2 + (t.getWidth()*t.getScaleX())/ 2) && s!=t && !gameFailed && !gamePassed) {
			        						boolean rangeOk=true;
			        						// In plain tap mode, where none of these flags is set,
			        						// a contact only counts within 500 ms of the last tap,
			        						// measured from sinceTap. Every level set in
			        						// playLevel enables tapAndHoldForSpeed, which keeps
			        						// rangeOk true.
			        						if(!expandBlanks && !expandNorms && !newBlankOnTimer && !addNewBlankOnTop && !overlappingCircle && !tapAndHoldForSpeed){
			        							Date now = new Date();
			        							long diff=now.getTime()-sinceTap.getTime();
												if(diff>500){
													rangeOk=false;
												}
			        						}
			        						if (s!=t && rangeOk) {
			        							// A contact that involves a dot still waiting in
			        							// arrayToCirculate ends the inner loop instead of
			        							// failing the level. Because s and t differ at this
			        							// point, the break is the branch taken.
			        							if(arrayToCirculate.contains(s) || arrayToCirculate.contains(t)){
			        								CustomSpriteFM latest=arrayToCirculate.get(0);
				        							if(s==latest && t==latest){
				        								//do nothing
				        							}else{
				        								break;
				        							}
				        						}
			        							// This stops movement and input, and sets gameFailed
			        							// so later pairs and frames skip this block.
			        							startUpdating=false;
			        							canTap=false;
			        							gameFailed=true;
			        							// The dot lower on the screen (larger y) is drawn in
			        							// front at z 50, and the other is sent behind at z
			        							// -50.
			        							if(s.getY()>t.getY()){
			        								t.setZIndex(-50);
				        							s.setZIndex(50);
				        							try{
					        							activity.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																GameScene.this.sortChildren();
															}
														});
				        							}catch(Exception e){
				        							}
			        							}else{
			        								s.setZIndex(-50);
				        							t.setZIndex(50);
				        							try{
					        							activity.runOnUpdateThread(new Runnable() {
															@Override
															public void run() {
																GameScene.this.sortChildren();
															}
														});
				        							}catch(Exception e){
				        							}
			        							}
			        							// Clearing every dot's modifiers stops move-in and
			        							// pulse animations, so the fail animation starts
			        							// from where the dots are.
			        							if(allArrayCOPY.size()>0){
			        								for(CustomSpriteFM c:allArrayCOPY){
			        									c.clearEntityModifiers();
			        								}
			        							}
			        							// Music stops and the fail sound plays only when the
			        							// "sound" preference is "ON".
			        							SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
			        							String currentSoundStatus=prefs.getString("sound",null);
			        							if(currentSoundStatus.equals("ON")){
			        								activity.stopMusic();
			        								playFailSound();
			        							}
			        							// The background changes to the fail color.
			        							setBackground(new Background(1.045082f, 0f, 0.299180f));
				        						// Both touching dots grow to 1.5 times s's current
				        						// scale over 0.15 s. They then return over 0.15 s to
				        						// the scale s had when the modifier was built.
				        						ScaleModifier scaleMod=new ScaleModifier(0.15f, s.getScaleX()*1.5f, s.getScaleX()*1.5f){
		        									float origScale=s.getScaleX();
			        								@Override
			        								protected void onModifierStarted(IEntity pItem) {
			        								}
			        								@Override
			        								protected void onModifierFinished(IEntity pItem) {
			        									ScaleModifier scaleMod2=new ScaleModifier(0.15f, origScale, origScale){
			        										@Override
			        										protected void onModifierStarted(IEntity pItem) {
			        											super.onModifierStarted(pItem);
			        										}
			        										@Override
			        										protected void onModifierFinished(IEntity pItem) {
			        											super.onModifierFinished(pItem);
			        										}
				        								};
				        								s.registerEntityModifier(scaleMod2);
			        									t.registerEntityModifier(scaleMod2);
			        								}
		        								};
		        								s.registerEntityModifier(scaleMod);
		        								t.registerEntityModifier(scaleMod);
			        							TimerHandler spriteTimerHandler;
			        							// After 0.40 s, every dot slides over 0.25 s to the
			        							// horizontal center, 150 pixels below the screen
			        							// bottom. A further 0.45 s later, canAnim is cleared
			        							// and failedGame switches scenes.
			        							spriteTimerHandler = new TimerHandler(0.40f, true, new ITimerCallback()
			        							{
			        									@Override
			        									public void onTimePassed(final TimerHandler pTimerHandler)
			        									{
			        										Display display = activity.getWindowManager().getDefaultDisplay();
			        										Point size = new Point();
			        										display.getSize(size);
			        										if(allArray!=null){
											        			ArrayList<CustomSpriteFM> allArrayCOPY=new ArrayList<CustomSpriteFM>(allArray);
											        			for(CustomSpriteFM spritToAnim:allArrayCOPY){
											        				if(spritToAnim!=null){
				        												MoveModifier mod1=new MoveModifier(0.25f, spritToAnim.getX(),size.x/2-spritToAnim.getWidth()/2, spritToAnim.getY(), size.y+150){
					        												@Override
					        												protected void onModifierStarted(IEntity pItem) {
					        													super.onModifierStarted(pItem);
					        												}
					        												@Override
					        												protected void onModifierFinished(IEntity pItem) {
					        													super.onModifierFinished(pItem);
					        												}
					        											};
					        											spritToAnim.registerEntityModifier(mod1);
											        				}
			        											}
			        											allArrayCOPY.clear();
			        										}
			        										
			        										TimerHandler spriteTimerHandler;
				        									spriteTimerHandler = new TimerHandler(0.45f, true, new ITimerCallback()
				        									{
				        											@Override
				        											public void onTimePassed(final TimerHandler pTimerHandler)
				        											{
				        												// Clearing canAnim stops the line-following block
				        												// before the scene is taken down.
				        												canAnim=false;
				        												failedGame();
				        											}
				        									});
				        									GameScene.this.registerUpdateHandler(spriteTimerHandler);
			        									}
			        							});
			        							GameScene.this.registerUpdateHandler(spriteTimerHandler);
			        						}	
			        					}
			        				}
			        			}
			        			allArrayCOPY.clear();
			        		}
		        		}
	        		}catch(Exception e){
           			}
	        		// The level is won when arrayCirculating holds totalDots dots. For example,
	        		// with 2 blanks and 5 hold dots, totalDots is 7, and the win comes when the
	        		// fifth hold dot lands.
	        		try{
		        		if(!gameFailed && !gamePassed){
		        			if(arrayCirculating.size()==totalDots){
		        				startUpdating=false;
		        				canTap=false;
		        				gamePassed=true;
		        				// Cancelling the dot-adding timer stops new hold dots from
		        				// arriving during the success animation.
		        				if(addTapAndHoldTimer!=null){
		        					addTapAndHoldTimer.cancel();
		        				}
		        				SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
	        					String currentSoundStatus=prefs.getString("sound",null);
			        			if(currentSoundStatus.equals("ON")){
			        				activity.stopMusic();
			        				playSuccessSound();
			        			}
			        			setBackground(new Background(0f, 1.045082f, 0.196721f));
			        			if(arrayCirculating!=null){
				        			ArrayList<CustomSpriteFM> arrayCirculatingCOPY=new ArrayList<CustomSpriteFM>(arrayCirculating);
				        			for(CustomSpriteFM spritToAnim:arrayCirculatingCOPY){
				        				if(spritToAnim!=null){
				        					// Each circling dot flies outward along its current
				        					// angle to five times the radius over 0.45 s, which
				        					// takes it off the screen.
				        					final float radiusToAnim=radius*5;
				        					double x = (size.x/2-35) + radiusToAnim * Math.cos(spritToAnim.currentAngle);
					        				double y=(size.y/2-125 + radiusToAnim * Math.sin(spritToAnim.currentAngle));					
				        					MoveModifier mod1=new MoveModifier(0.45f, spritToAnim.getX(),(float) x, spritToAnim.getY(), (float) y){
				        						@Override
				        						protected void onModifierStarted(IEntity pItem) {
				        							super.onModifierStarted(pItem);
				        						}
				        						@Override
				        						protected void onModifierFinished(IEntity pItem){
				        							super.onModifierFinished(pItem);
				        						}
				        					};
				        					spritToAnim.registerEntityModifier(mod1);
				        				}
				        			}
				        			arrayCirculatingCOPY.clear();
			        			}
		        				TimerHandler spriteTimerHandler;
		        				// 0.65 s after the win, canAnim is cleared and successGame stores
		        				// progress and switches scenes.
		        				spriteTimerHandler = new TimerHandler(0.65f, true, new ITimerCallback()
		        				{
		        						@Override
		        						public void onTimePassed(final TimerHandler pTimerHandler)
		        						{
		        							canAnim=false;
		        							successGame();
		        						}
		        				});
		        				GameScene.this.registerUpdateHandler(spriteTimerHandler);
		        			}
		        		}
	        		}catch(Exception e){
           			}
	        	}
	        	// After the game ends, lines keep tracking their dots while the end animations
	        	// move them, until canAnim is cleared.
	        	try{
		        	if(gamePassed || gameFailed){
		        		if(canAnim){
		        			if(arrayCirculating!=null){
			        			ArrayList<CustomSpriteFM> arrayCirculatingCOPY=new ArrayList<CustomSpriteFM>(arrayCirculating);
			        			if(lineArray!=null){
				        			ArrayList<Line> lineArrayCOPY=new ArrayList<Line>(lineArray);
				        			for(CustomSpriteFM sprite:arrayCirculatingCOPY){
				        				if(sprite!=null){
				        					int i=arrayCirculatingCOPY.indexOf(sprite);
				        					if(i>=0 && arrayCirculatingCOPY.contains(sprite) && i<lineArrayCOPY.size()){
				    		        			Line line=lineArrayCOPY.get(i);
				    		        			if(sprite!=null){
				    		        				line.setPosition(sprite.getX()+sprite.getWidth()/2, sprite.getY()+sprite.getHeight()/2, circleX+circleWidth/2, circleY+circleHeight/2);
				    		        				if(!line.isVisible()){
				    		        					line.setVisible(true);
				    		        				}
				    							}
				    		        		}
				        				} 
				        			}
				        			arrayCirculatingCOPY.clear();
				        			lineArrayCOPY.clear();
				        		}
		        			}
		        		}
	        		}
        		}catch(Exception e){
       			}
        		// With timeLimit set, each full second of frame time decrements countdown. At zero
        		// the level fails as it does on contact, without the dot animation, and failedGame
        		// runs 0.40 s later. Otherwise the label is rebuilt with the new number.
        		if(!gameFailed && !gamePassed){
	        		if(timeLimit){
	        			if(countDownButton!=null){
		        			lapsed+=pSecondsElapsed;
		        			if(lapsed>=1){
			        			lapsed=0;
			        			if(!gameFailed){
			        				countdown--;
			        				try {
			        					if(countdown<=0){
			        						startUpdating=false;
					        				canTap=false;
					        				gameFailed=true;
											ArrayList<CustomSpriteFM> allArrayCOPY=new ArrayList<CustomSpriteFM>(allArray);
											for(CustomSpriteFM c:allArrayCOPY){
												c.clearEntityModifiers();
											}
											allArrayCOPY.clear();
											SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
				        					String currentSoundStatus=prefs.getString("sound",null);
				        					if(currentSoundStatus.equals("ON")){
				        						activity.stopMusic();
				        						playFailSound();
				        					}
				        					setBackground(new Background(1.045082f, 0f, 0.299180f));
				        					TimerHandler spriteTimerHandler;
			        						spriteTimerHandler = new TimerHandler(0.40f, true, new ITimerCallback()
			        						{
			        								@Override
			        								public void onTimePassed(final TimerHandler pTimerHandler)
			        								{
			        									failedGame();
			        								}
			        						});
			        						GameScene.this.registerUpdateHandler(spriteTimerHandler);
			        						// return ends this frame's work once the fail has
			        						// started.
			        						return;
				        				}else{
				        					// The number label is replaced rather than edited: the
				        					// old TextMenuItem is detached and disposed, and a new
				        					// one is attached at (25, 25).
				        					detachChild(countDownButton);
				        					if(countDownButton!=null){
				        						countDownButton.detachSelf();
				        						countDownButton.dispose();
				        					}
				        					if(activity.getVertexBufferObjectManager()!=null){
				        						countDownButton=new TextMenuItem(1, activity.mFontRemoveAds, ""+countdown, activity.getVertexBufferObjectManager());
				        						countDownButton.setHeight(60f);
				        						countDownButton.setPosition(25, 25);
				        	        	        attachChild(countDownButton);
				        					}
				        				}
			        				} catch (Exception e) {
			        				}
			        			}
		        			}
	        			}
	        		}
        		}
	        }
	        
	        // IUpdateHandler requires reset, which does nothing here.
	        @Override
	        public void reset(){
	        }
	    });
        
	}
	
	// LISTENER
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// In tap-and-hold mode, a press starts a 30 ms timer that adds 5 to currentSpeed, capped
		// at 100 (from 96 or more it jumps straight to 100), and a release cancels it. The
		// decrease timer also ticks every 30 ms, so the net gain while held is about 4 per tick,
		// and 35 reaches 100 in roughly half a second.
		if(tapAndHoldForSpeed){
			if (pSceneTouchEvent.isActionDown()) {
    			activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
			        	// A new timer is created on every press and stored in this one field, so the
			        	// timer of an earlier press is cancelled first.
			        	if(heldDownTimer!=null){
			        		heldDownTimer.cancel();
			        	}
			        	heldDownTimer = new Timer();
			   			heldDownTimer.scheduleAtFixedRate(new TimerTask() {
			   	  			@Override
			   	  			public void run() {
			   	  				//adjusting speed higher here
			   	  				if(!(currentSpeed>=100)){
			   	  					if(currentSpeed>=96){
			   	  						currentSpeed=100;
			   	  					}else{
			   	  						currentSpeed+=5;
			   	  					}
			   	  				}
			   				}
			   			}, 0, 30);
					}
    			});
	  		}
			if(pSceneTouchEvent.isActionUp()){
				// Posted after the press's runnable, so it cancels the timer that press creates.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(heldDownTimer!=null){
							heldDownTimer.cancel();
						}
					}
				});
	  		}
		}else{
			// Outside tap-and-hold mode, each press sends in one waiting dot through viewTapped,
			// but only while canTap is true.
			if(canTap){
				if(pSceneTouchEvent.isActionDown()){
					viewTapped();
				}
			}
		}
		// Returning false leaves the touch event unconsumed.
		return false;
	}
	
	/**
	 * Picks the level in the same way as the constructor. Levels up to 150 are configured by
	 * playLevel; higher ones skip level setup, show a closing text and switch to the success scene
	 * after 3 seconds.
	 */
	protected void setupGame(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // GET CURRENT LEVEL IN PROGRESS
     	int currentL=prefs.getInt("currentLevel",0);
      	// GET CURRENT REPLAY LEVEL IF SET
      	int replayL=prefs.getInt("replayLevel",0);
      	String replayCheck=prefs.getString("replay",null);
      	if(replayCheck.equals("YES")){
      		currentL=replayL;
      	}
		if(currentL<=150){
			playLevel();
		}else if(currentL>150){
			// The closing text is passed to SVProgressHUD on the UI thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SVProgressHUD.showInViewWithoutIndicator(activity,  "YOU'RE AWESOME! NEW LEVELS COMING! TRULY, THANKS FOR PLAYING AU!", 1.5f);
				}
			});
			// The switch runs on a java.util.Timer thread 3000 ms later. It detaches and disposes
			// the current scene from getCurrScene before calling setSuccessScene, and any
			// exception is ignored.
			new Timer().schedule(new TimerTask() {   
				@Override
			    public void run() {
					try {
						BaseActivity.sm.getCurrScene().detachChildren();
						BaseActivity.sm.getCurrScene().dispose();
						BaseActivity.sm.setSuccessScene();
					} catch (Exception e) {
					}
				}
			}, 3000);
		}
	}
	
	/**
	 * Each branch sets one level's parameters: the starting currentSpeed, blankDots,
	 * tapAndHoldDots, and the period in seconds (tapAndHoldVary) between added dots, plus any mode
	 * flag and its period. A level number with no branch, such as 0, leaves every flag false and
	 * currentSpeed at 0.
	 */
	protected void playLevel(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        // GET CURRENT LEVEL IN PROGRESS
     	int currentL=prefs.getInt("currentLevel",0);
      	// GET CURRENT REPLAY LEVEL IF SET
      	int replayL=prefs.getInt("replayLevel",0);
      	String replayCheck=prefs.getString("replay",null);
      	if(replayCheck.equals("YES")){
      		currentL=replayL;
      	}
		// Branches that set showingInstruction pass a text to SVProgressHUD on the UI thread, and
		// finalSetup is then delayed by 1.5 s at the end of this method.
		if(currentL==1){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						SVProgressHUD.showInViewWithoutIndicator(activity,  "TOUCH DOWN TO INCREASE, LIFT TO DECREASE SPEED. AVOID COLLISIONS!", 2.5f);
					}catch(Exception e){
					}
				}
			});
			// Level 1 has no blanks and starts at speed 35. A new dot arrives every 1.0 s until
			// three have been added, so totalDots becomes 3.
			blankDots=0;
			currentSpeed=35f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.0f;
		}else if(currentL==2){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=0.5f;
		}else if(currentL==3){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=2.0f;
		}else if(currentL==4){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! AVOID BLANK DOTS", 2.5f);
					}catch(Exception e){
					}
				}
			});
			// Blank dots circle from the start and count toward totalDots, so level 4 needs 2 + 5
			// = 7 circling dots.
			blankDots=2;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=3.0f;
		}else if(currentL==5){
			blankDots=3;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=7;
			tapAndHoldVary=2.0f;
		}else if(currentL==6){
			blankDots=0;
			currentSpeed=90f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=0.3f;
		}else if(currentL==7){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=.35f;
		}else if(currentL==8){
			// Level 8 needs 10 + 3 = 13 circling dots. The ten blanks are there from the start, so
			// three added dots finish it.
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=.45f;
		}else if(currentL==9){
			blankDots=6;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=.45f;
		}else if(currentL==10){			
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=5.0f;
		}else if(currentL==11){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! DIRECTION CAN CHANGE!", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// alterVary is the direction-flip period, so here the dots reverse every 2 s.
			alterVary=2.0f;
			alternateDirection=true;
			blankDots=4;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=2.0f;
		}else if(currentL==12){
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=2.0f;
		}else if(currentL==13){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=7;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.25f;
		}else if(currentL==14){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.1f;
		}else if(currentL==15){			
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.1f;
			// moveInTime feeds only the move-in duration used by viewTapped.
			moveInTime=1.0f;
		}else if(currentL==16){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==17){
			alterVary=1.95f;
			alternateDirection=true;
			blankDots=12;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.25f;
			moveInTime=2.0f;
		}else if(currentL==18){
			alterVary=2.5f;
			alternateDirection=true;
			blankDots=12;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.25f;
			moveInTime=0.75f;
		}else if(currentL==19){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! BLANK DOTS CAN CHANGE SIZE", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// expandBlanks pulses every dot with isBlank set, which includes the hold dots that
			// finalSetup flags as blank. With expandVary 1.0, each pulse half lasts 1/3 s.
			expandBlanks=true;
			expandVary=1.0f;
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.25f;
			moveInTime=0.75f;
		}else if(currentL==20){
			expandBlanks=true;
			expandVary=1.0f;
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=12;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
			moveInTime=2.0f;
		}else if(currentL==21){
			expandBlanks=true;
			expandVary=1.0f;
			alterVary=3.5f;
			alternateDirection=true;
			blankDots=3;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.25f;
			moveInTime=0.25f;
		}else if(currentL==22){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! FADE IN/OUT!", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// With fadeVary 0.25, circling blank and norm dots toggle between shown and hidden
			// every 250 ms.
			fadeVaried=true;
			fadeVary=0.25f;
			blankDots=3;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.25f;
		}else if(currentL==23){
			fadeVaried=true;
			fadeVary=1f;
			blankDots=2;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
		}else if(currentL==24){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=2.0f;
		}else if(currentL==25){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			// With 25 dots added every 0.5 s, the last one is created about 12 s in and lands 2 s
			// after that.
			tapAndHoldDots=25;
			tapAndHoldVary=0.5f;
		}else if(currentL==26){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! ODD DIVISIONS!", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			blankDots=3;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=0.5f;
			// With diviThru 13, the three blanks are 6.2/13 ≈ 0.477 radians apart instead of 6.2/3
			// ≈ 2.07, so they bunch on one part of the circle.
			diviThru=blankDots+ 10;
		}else if(currentL==27){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==28){
			blankDots=10;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=9;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+15;
		}else if(currentL==29){
			blankDots=10;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=12;
			tapAndHoldVary=0.85f;
			diviThru=blankDots+15;
		}else if(currentL==30){
			blankDots=1;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=22;
			tapAndHoldVary=0.85f;
		}else if(currentL==31){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! CAN NOW STOP COMPLETELY!", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// With canStopVary 1.0, the dots alternately stop for one second and then run at the
			// saved speed for one second.
			canStop=true;
			canStopVary=1.0f;
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=0.85f;
		}else if(currentL==32){
			canStop=true;
			canStopVary=2.0f;
			blankDots=3;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.5f;
		}else if(currentL==33){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! NORMAL DOTS CAN CHANGE SIZE", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// expandNorms pulses dots with isNorm set, which are the waiting dots built by
			// finalSetup's first loop.
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.5f;
		}else if(currentL==34){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==35){
			showingInstruction=true;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						SVProgressHUD.showInViewWithoutIndicator(activity,  "NEW! DOTS ENLARGE ON ENTRY!", 2.5f);
					} catch (Exception e) {
					}
				}
			});
			// enlargeScaleOnEntry 0.1 is added to a dot's scale after it reaches the circle
			// through viewTapped.
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==36){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==37){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.0f;
		}else if(currentL==38){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==39){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
		}else if(currentL==40){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
			fadeVaried=true;
			fadeVary=0.25f;
		}else if(currentL==41){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==42){
			blankDots=1;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=19;
			tapAndHoldVary=1.0f;
		}else if(currentL==43){
			blankDots=20;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=10;
			tapAndHoldVary=1.0f;
			// With 20 blanks and diviThru 30, the spacing is 6.2/30 ≈ 0.207, so the blanks cover
			// about 4.13 radians of the circle.
			diviThru=blankDots+ 10;
		}else if(currentL==44){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=10;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=0.25f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==45){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==46){
			alterVary=2.0f;
			alternateDirection=true;
			blankDots=4;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==47){
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=9;
			tapAndHoldVary=1.1f;
			moveInTime=1.0f;
		}else if(currentL==48){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=25;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==49){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			moveInTime=0.1f;
		}else if(currentL==50){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=1.0f;
			moveInTime=0.25f;
		}else if(currentL==51){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}
		else if(currentL==52){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}
		else if(currentL==53){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}
		else if(currentL==54){
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.5f;
		}
		else if(currentL==55){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=2.0f;
		}
		else if(currentL==56){
			expandBlanks=true;
			expandVary=1.0f;
			alterVary=3.5f;
			alternateDirection=true;
			blankDots=3;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.25f;
			moveInTime=0.25f;
		}else if(currentL==57){
			blankDots=3;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=7;
			tapAndHoldVary=2.0f;
		}else if(currentL==58){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=10;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=0.25f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==59){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
		}else if(currentL==60){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			moveInTime=0.1f;
		}else if(currentL==61){
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=5.0f;
		}else if(currentL==62){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==63){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
			fadeVaried=true;
			fadeVary=0.25f;
		}else if(currentL==64){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==65){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==66){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==67){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==68){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=25;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==69){
			canStop=true;
			canStopVary=2.0f;
			blankDots=3;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.5f;
		}else if(currentL==70){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=.35f;
		}else if(currentL==71){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==72){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
			fadeVaried=true;
			fadeVary=0.25f;
		}else if(currentL==73){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==74){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=7;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.25f;
		}else if(currentL==75){
			blankDots=0;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=25;
			tapAndHoldVary=0.5f;
		}else if(currentL==76){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=35f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==77){
			blankDots=6;
			currentSpeed=35f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			moveInTime=0.1f;
		}else if(currentL==78){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=6;
			// A starting speed of 2 is already at the decrease timer's floor, so the speed only
			// rises while the screen is held.
			currentSpeed=2f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==79){
			blankDots=6;
			currentSpeed=40f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==80){
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=8;
			currentSpeed=20f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=9;
			tapAndHoldVary=1.1f;
			moveInTime=1.0f;
		}else if(currentL==81){
			blankDots=20;
			currentSpeed=5f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=10;
			tapAndHoldVary=1.0f;
			diviThru=blankDots+ 10;
		}else if(currentL==82){
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=4;
			currentSpeed=10f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.5f;
		}else if(currentL==83){
			fadeVaried=true;
			fadeVary=1f;
			blankDots=2;
			currentSpeed=60f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
		}else if(currentL==84){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=7;
			currentSpeed=70f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.25f;
		}else if(currentL==85){
			blankDots=3;
			currentSpeed=10f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=7;
			tapAndHoldVary=2.0f;
		}else if(currentL==86){
			blankDots=5;
			currentSpeed=5f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=2.0f;
		}else if(currentL==87){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==88){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=1.0f;
			moveInTime=0.25f;
		}else if(currentL==89){
			alterVary=2.0f;
			alternateDirection=true;
			blankDots=4;
			currentSpeed=20f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==90){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=10f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==91){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=6;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==92){
			alterVary=2.5f;
			alternateDirection=true;
			blankDots=12;
			currentSpeed=5f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.25f;
			moveInTime=0.75f;
		}else if(currentL==93){
			blankDots=4;
			currentSpeed=2f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}else if(currentL==94){
			blankDots=3;
			currentSpeed=15f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=7;
			tapAndHoldVary=2.0f;
		}else if(currentL==95){
			blankDots=1;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=22;
			tapAndHoldVary=.85f;
		}else if(currentL==96){
			blankDots=5;
			currentSpeed=55f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=2.0f;
		}else if(currentL==97){
			expandBlanks=true;
			expandVary=1.0f;
			alterVary=1.5f;
			alternateDirection=true;
			blankDots=12;
			// A speed above 100 is not changed by the hold timer, which acts only below 100. The
			// decrease timer lowers it by 1 every 30 ms.
			currentSpeed=120f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
			moveInTime=2.0f;
		}else if(currentL==98){
			blankDots=2;
			currentSpeed=130f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
		}else if(currentL==99){
			blankDots=0;
			currentSpeed=2f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==100){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			// Speed 1 is below the floor of 2 at which the decrease timer stops, so it stays at 1
			// until the player holds.
			currentSpeed=1f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==101){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=8;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.1f;
		}else if(currentL==102){
			blankDots=6;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}
		else if(currentL==103){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=0.35f;
		}
		else if(currentL==104){
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=0.35f;
		}else if(currentL==105){
			blankDots=6;
			currentSpeed=35f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			moveInTime=0.1f;
		}else if(currentL==106){
			canStop=true;
			canStopVary=2.0f;
			blankDots=3;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.5f;
		}
		else if(currentL==107){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==108){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==109){
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=4;
			currentSpeed=10f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.5f;
		}
		else if(currentL==110){
			enlargeOnEntry=true;
			enlargeScaleOnEntry=0.1f;
			blankDots=5;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=1.0f;
			moveInTime=0.25f;
		}else if(currentL==111){
			blankDots=5;
			currentSpeed=5f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=15;
			tapAndHoldVary=2.0f;
		}
		else if(currentL==112){
			blankDots=1;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=19;
			tapAndHoldVary=1f;
		}else if(currentL==113){
			blankDots=6;
			currentSpeed=40f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==114){
			fadeVaried=true;
			fadeVary=1f;
			blankDots=2;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
		}else if(currentL==115){
			alterVary=1.95f;
			alternateDirection=true;
			blankDots=12;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=6;
			tapAndHoldVary=1.25f;
			moveInTime=2.0f;
		}else if(currentL==116){
			blankDots=2;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
		}
		else if(currentL==117){
			blankDots=6;
			currentSpeed=35f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			moveInTime=0.1f;
		}
		else if(currentL==118){
			fadeVaried=true;
			fadeVary=1f;
			blankDots=2;
			currentSpeed=60f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=2;
			tapAndHoldVary=1.25f;
		}
		else if(currentL==119){
			blankDots=2;
			currentSpeed=130f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=8;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=3.0f;
		}
		else if(currentL==120){
			blankDots=3;
			currentSpeed=10f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=7;
			tapAndHoldVary=2.0f;
		}
		else if(currentL==121){
			alterVary=0.5f;
			alternateDirection=true;
			blankDots=7;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=3;
			tapAndHoldVary=1.25f;
		}
		else if(currentL==122){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=2.0f;
		}
		else if(currentL==123){
			blankDots=4;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.0f;
			canStop=true;
			canStopVary=2.0f;
		}
		else if(currentL==124){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==125){
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=25;
			tapAndHoldVary=0.75f;
			diviThru=blankDots+10;
		}else if(currentL==126){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==127){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=3.5f;
		}
		else if(currentL==128){
			alterVary=2.0f;
			alternateDirection=true;
			blankDots=4;
			currentSpeed=20f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}
		else if(currentL==129){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}
		else if(currentL==130){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==131){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==132){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==133){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=5.5f;
		}else if(currentL==134){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==135){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==136){
			alterVary=2.0f;
			alternateDirection=true;
			blankDots=4;
			currentSpeed=20f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=2.0f;
			fadeVaried=true;
			fadeVary=0.5f;
		}else if(currentL==137){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==138){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=0.5f;
		}else if(currentL==139){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=3.5f;
		}else if(currentL==140){
			blankDots=0;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=26;
			tapAndHoldVary=0.5f;
		}else if(currentL==141){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==142){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==143){
			alterVary=1.25f;
			alternateDirection=true;
			blankDots=10;
			currentSpeed=50f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=4;
			tapAndHoldVary=1.25f;
			moveInTime=1.25f;
		}else if(currentL==144){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==145){
			canStop=true;
			canStopVary=2.0f;
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=30f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=5;
			tapAndHoldVary=1.5f;
		}else if(currentL==146){
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=12;
			tapAndHoldVary=1.5f;
		}else if(currentL==147){
			expandNorms=true;
			expandNormVary=1.0f;
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=13;
			tapAndHoldVary=1.5f;
		}
		else if(currentL==148){
			blankDots=6;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=16;
			tapAndHoldVary=1.5f;
		}else if(currentL==149){
			blankDots=7;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=14;
			tapAndHoldVary=1.5f;
		}else if(currentL==150){
			blankDots=5;
			currentSpeed=3f;
			tapAndHoldForSpeed=true;
			tapAndHoldDots=18;
			tapAndHoldVary=1.5f;
		}
		// The instruction delay uses a repeating 1.5 s TimerHandler. It calls finalSetup only
		// while canTap is false, and finalSetup sets canTap, so the build happens once and later
		// ticks do nothing.
		if(showingInstruction){
			TimerHandler spriteTimerHandler;
           	spriteTimerHandler = new TimerHandler(1.5f, true, new ITimerCallback()
           	{
           		@Override
           		public void onTimePassed(final TimerHandler pTimerHandler)
           		{
           			if(!canTap){
           				finalSetup();
           			}
           		}
           	});
           	this.registerUpdateHandler(spriteTimerHandler);
		}else{
			// Without an instruction, the level is built straight away, still inside the
			// constructor.
			if(!canTap){
				finalSetup();
			}
		}
	}
	
	/**
	 * Builds the level on screen, and does nothing once the level has ended. It must follow
	 * playLevel, because it reads the counts and flags playLevel set. Its last step sets
	 * startUpdating and canTap, which turn on the frame handler and input.
	 */
	protected void finalSetup(){
		if(!gameFailed && !gamePassed){			
			// size of the screen in pixels
			int width = size.x;
			int height = size.y;
			
			//creating texture
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
			// Both textures come from gfx/ with the suffix chosen in the constructor, for example
			// black_circle_large.png, and are packed into one 1024×1024 atlas.
			spriteTexture = new BuildableBitmapTextureAtlas(activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			ITextureRegion circleBackgroundTReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(spriteTexture, activity.getAssets(),"background_circle"+imageExt);
			spriteImageTReg=BitmapTextureAtlasTextureRegionFactory.createFromAsset(spriteTexture, activity.getAssets(), "black_circle"+imageExt);
			
			try   
	        {   
	            // The builder packs the regions with spacing and padding of 1. A build failure is
	            // caught and ignored, and load still follows only on success.
	            BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> textureBuilder = new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(1, 1, 1);
	            spriteTexture.build(textureBuilder);   
	            spriteTexture.load();
	        }   
	        catch (ITextureAtlasBuilder.TextureAtlasBuilderException e)   
	        {   
	        }   
			
			// creating centre point sprite
	        circleBackground=new Sprite(0 , 0 ,circleBackgroundTReg, activity.getVertexBufferObjectManager());
			
			//background circle
			float targetWidth=width*0.325f;
			
			// scaleToAdd reduces to targetWidth divided by the texture width. On a 1080-pixel-wide
			// screen the target is 351, so a 200-pixel texture is scaled by 1.755.
			float sizeOff=(targetWidth-circleBackgroundTReg.getWidth());
			float scaleToAdd=(circleBackgroundTReg.getWidth()+sizeOff)/circleBackgroundTReg.getWidth();
			circleBackground.setScale(scaleToAdd);
			// The disc is centred horizontally, and its top is placed at perceY of the screen
			// height.
			circleBackground.setPosition(width/2-circleBackground.getWidth()/2, height*perceY);
			
			circleX=circleBackground.getX();
			circleY=circleBackground.getY();
			circleWidth=circleBackground.getWidth();
			circleHeight=circleBackground.getHeight();
			
			SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
            // GET CURRENT LEVEL IN PROGRESS
         	int currentL=prefs.getInt("currentLevel",0);
          	// GET CURRENT REPLAY LEVEL IF SET
          	int replayL=prefs.getInt("replayLevel",0);
          	String replayCheck=prefs.getString("replay",null);
          	if(replayCheck.equals("YES")){
          		currentL=replayL;
          	}
			// The disc carries the level number as a child label, centred using the disc's height
			// on both axes.
			Text centerLabel = new Text( 0 , 0 , activity.mFontCircleBackground , ""+currentL, new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());	
			centerLabel.setHorizontalAlign(HorizontalAlign.CENTER);
			centerLabel.setPosition(circleBackground.getHeight()/2-centerLabel.getWidth()/2, circleBackground.getHeight()/2-centerLabel.getHeight()/2);
			
			// The z order is disc 100, dots 50, lines -50.
			circleBackground.setZIndex(100);
			circleBackground.attachChild(centerLabel);
			attachChild(circleBackground);
			
			//adjusting dot size
			float targetDotWidth=width*0.06f;
			float dotWidthOff=(targetDotWidth-spriteImageTReg.getWidth());
			// dotScale is likewise the target width (6% of the screen width) over the texture
			// width, for example 64.8 / 100 = 0.648 on a 1080-pixel screen.
			dotScale=(spriteImageTReg.getWidth()+dotWidthOff)/spriteImageTReg.getWidth();
			//setting up all dots waiting below the circle
			float y = (float) (circleBackground.getY()+circleBackground.getHeight()/8+radius*Math.sin(139.8));
			for(int i=1;i<=totalDots;i++){				
				final CustomSpriteFM aDot=new CustomSpriteFM(0, 0, spriteImageTReg, activity.getVertexBufferObjectManager());
				// 139.8 is the angle in radians at which dots enter the circle, shared with the
				// hold dots and with viewTapped's default.
				aDot.currentAngle=139.8f;
				aDot.setScale(dotScale);
				aDot.setZIndex(50);
				aDot.setPosition(width/2-aDot.getWidth()/2, aDot.getHeightScaled()*1.25f+y+(aDot.getHeightScaled()*2)*i);
				Text textLabel= new Text( 0 , 0 , activity.mFontDotLabel , ""+(totalDots+1-i), new TextOptions(HorizontalAlign.CENTER), activity.getVertexBufferObjectManager());
				textLabel.setPosition(aDot.getWidth()/2-textLabel.getWidth()/2,aDot.getHeight()/2-textLabel.getHeight()/2);
				textLabel.setHorizontalAlign(HorizontalAlign.CENTER);
		        aDot.attachChild(textLabel);
				// isNorm marks the dots that expandNorms pulses and that fade mode toggles. loop
				// is their release order, matched against lastDot.
				aDot.isNorm=true;
				aDot.isBlank=false;
				aDot.loop=i;
				this.attachChild(aDot);
				// dotHeight is kept for viewTapped's queue shift in the pulsing modes.
				dotHeight=aDot.getHeightScaled();
				try{
					arrayToCirculate.add(aDot);
					allArray.add(aDot);
				}catch(Exception e){
				}
			}
			lastDot=1;
			
			// setting up blank dots spaced around the circle
			for(int i=1;i<=blankDots;i++){
				final CustomSpriteFM aBlankDot=new CustomSpriteFM(0, 0, spriteImageTReg, activity.getVertexBufferObjectManager());
				aBlankDot.setPosition(width/2, height/2);
				float angleInc;
				// Dot i starts at -146.085 - i*angleInc. For example, 4 blanks with no diviThru
				// are 6.2/4 = 1.55 radians apart.
				if(diviThru==0){
					angleInc=6.2f/blankDots;
				}else{
					angleInc=6.2f/diviThru;
				}
				aBlankDot.currentAngle=-146.085f-i*angleInc;
				aBlankDot.setScale(dotScale);
				// Each blank stays hidden with tag 10 until the update handler shows it.
				aBlankDot.setVisible(false);
				aBlankDot.setTag(10);
				aBlankDot.setZIndex(50);
				aBlankDot.isBlank=true;
				aBlankDot.isNorm=false;
				this.attachChild(aBlankDot);
				try{
					arrayCirculating.add(aBlankDot);
					allArray.add(aBlankDot);
				}catch(Exception e){
				}
			}
			if(overlappingCircle){
				// The overlapping dots are spread 6.2/overlappingDots apart, 1.24 for the default
				// 5. They are in allArray, so they collide with main dots, but they are flagged
				// neither blank nor norm.
				for(int i=1;i<=overlappingDots;i++){				
					final CustomSpriteFM overlapDot=new CustomSpriteFM(0, 0, spriteImageTReg, activity.getVertexBufferObjectManager());
					overlapDot.setPosition(width/2, height/2);
					final float angleInc=6.2f/overlappingDots;
					overlapDot.currentAngle=-146.085f-i*angleInc;
					overlapDot.setScale(dotScale);
					overlapDot.isBlank=false;
					overlapDot.isNorm=false;
					this.attachChild(overlapDot);
					try{
						arrayCirculatingOverlap.add(overlapDot);
						allArray.add(overlapDot);
					}catch(Exception e){
					}
				}
			}
			// In speed-vary mode, the first tick divides currentSpeed by speedChange and the next
			// multiplies it back, every speedVary seconds. For example, with speedChange 2 the
			// speed goes 50 → 25 → 50.
			if(speedVary!=0){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						varySpeedTimer = new Timer();
						varySpeedTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								if(speedVaried==false){
									speedVaried=true;
									currentSpeed=currentSpeed/speedChange;
								}else{
									speedVaried=false;
									currentSpeed=currentSpeed*speedChange;
								}
							}
						}, 0, Math.round(speedVary*1000));
					}
				});
			}
			// fadeVaried is reused as the timer's toggle. It is cleared here, so the first tick
			// shows the circling dots and sets it, and the next hides them. shouldVeryAtAll is
			// cleared so the update handler no longer forces blanks visible.
			if(fadeVaried){
				fadeVaried=false;
				shouldVeryAtAll=false;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						fadeVaryTimer = new Timer();
						fadeVaryTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								try{
									if(fadeVaried==false){
										ArrayList<CustomSpriteFM> arrayCirculatingCOPY=new ArrayList<CustomSpriteFM>(arrayCirculating);
										for(CustomSpriteFM s:arrayCirculatingCOPY){
											if(s.isNorm || s.isBlank){
												s.setVisible(true);
											}
										}
										arrayCirculatingCOPY.clear();
										fadeVaried=true;
									}else{
										ArrayList<CustomSpriteFM> arrayCirculatingCOPY=new ArrayList<CustomSpriteFM>(arrayCirculating);
										for(CustomSpriteFM s:arrayCirculatingCOPY){
											if(s.isNorm || s.isBlank){
												s.setVisible(false);
											}
										}
										arrayCirculatingCOPY.clear();
										fadeVaried=false;
									}
								}catch(Exception e){
								}
							}
						}, 0, Math.round(fadeVary*1000));
					}
				});
			}
			// The first tick fires at once, so the dots start in the reversed direction and then
			// flip every alterVary seconds.
			if(alternateDirection){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						alterDirectTimer = new Timer();
						alterDirectTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								if(normalDirection){
									normalDirection=false;
								}else{
									normalDirection=true;
								}
							}
						}, 0, Math.round(alterVary*1000));
					}
				});
			}
			// canStop is reused as the toggle: the first tick saves currentSpeed and sets it to 0,
			// and the next restores it. While stopped, the hold timer can raise the live speed
			// from 0, but the restore overwrites it with the saved value.
			if(canStop){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						canStopVaryTimer = new Timer();
						canStopVaryTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								if(canStop){
									canStop=false;
									oldCurrentSpeed=currentSpeed;
									currentSpeed=0;
								}else{
									canStop=true;
									currentSpeed=oldCurrentSpeed;
									oldCurrentSpeed=0;
								}
							}
						}, 0, Math.round(canStopVary*1000));
					}
				});
			}
			// With timeLimit set, the countdown label starts at the current countdown value, at
			// (25, 25).
			if(timeLimit){
				try {
					if(activity.getVertexBufferObjectManager()!=null){
						countDownButton=new TextMenuItem(1, activity.mFontRemoveAds, ""+countdown, activity.getVertexBufferObjectManager());
						countDownButton.setHeight(60f);
						countDownButton.setPosition(25, 25);
						this.attachChild(countDownButton);
					}
				} catch (Exception e) {
				} 
			}
			// Every expandVary seconds the task posts to the update thread. There each isBlank dot
			// gets a grow modifier (+0.1 scale) and a looping grow-then-shrink back to its current
			// scale, each half lasting expandVary/3 seconds, and every tick adds another one.
			if(expandBlanks){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						expandBlankTimer = new Timer();
						expandBlankTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								activity.runOnUpdateThread(new Runnable() {
									@Override
									public void run() {
										try{
											ArrayList<CustomSpriteFM> allArrayCOPY=new ArrayList<CustomSpriteFM>(allArray);
						    					for(CustomSpriteFM s:allArrayCOPY){
						    		        		if(s.isBlank){
							    						final float scaleBeforeX=s.getScaleX();
														final float scaleBeforeY=s.getScaleY();
												        final ScaleModifier grow=new ScaleModifier(expandVary/3,s.getScaleX()+0.1f,s.getScaleY()+0.1f){
												            @Override
								    						protected void onModifierFinished(IEntity pItem){
								                                super.onModifierFinished(pItem);
								                            }
												        };
												        s.registerEntityModifier(grow);
												        final ScaleModifier shrink=new ScaleModifier(expandVary/3,scaleBeforeX,scaleBeforeY){
												           @Override
								    						protected void onModifierFinished(IEntity pItem){
								                                super.onModifierFinished(pItem);
								                            }
												        };
												        s.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(grow,shrink)));
						    					}	    						
						    		        }
											allArrayCOPY.clear();
										} catch (Exception e) {
										}
									}
								});
							}
						}, 0, Math.round(expandVary*1000));
					}
				});
			}
			// This is the same pulse as the blank one, applied to dots with isNorm set and timed
			// by expandNormVary.
			if(expandNorms){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						expandNormTimer = new Timer();
						expandNormTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								activity.runOnUpdateThread(new Runnable() {
									@Override
									public void run() {
										try{
											ArrayList<CustomSpriteFM> allArrayCOPY=new ArrayList<CustomSpriteFM>(allArray);
						    					for(CustomSpriteFM s:allArrayCOPY){
						    		        		if(s.isNorm){
							    						final float scaleBeforeX=s.getScaleX();
														final float scaleBeforeY=s.getScaleY();
												        final ScaleModifier grow=new ScaleModifier(expandNormVary/3,s.getScaleX()+0.1f,s.getScaleY()+0.1f){
												            @Override
								    						protected void onModifierFinished(IEntity pItem){
								                                super.onModifierFinished(pItem);
								                            }
												        };
												        s.registerEntityModifier(grow);
												        final ScaleModifier shrink=new ScaleModifier(expandNormVary/3,scaleBeforeX,scaleBeforeY){
												           @Override
								    						protected void onModifierFinished(IEntity pItem){
								                                super.onModifierFinished(pItem);
								                            }
												        };
												        s.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(grow,shrink)));
						    					}	    						
						    		        }
											allArrayCOPY.clear();
										} catch (Exception e) {
										} 
									}
								});
							}
						}, 0, Math.round(expandNormVary*1000));
					}
				});
			}

			// createOnTop runs on the timer thread every newBlankTime seconds until totalDots
			// reaches 30.
			if(newBlankOnTimer){
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addNewBlankTimer = new Timer();
						addNewBlankTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								createOnTop();
							}
						}, 0, Math.round(newBlankTime*1000));
					}
				});
			}
			// wid and hei are final copies of the screen size for the timer task.
			if(tapAndHoldForSpeed){
		    	final float wid=width;
				final float hei=height;
				//creating more dots as the game progresses
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						addTapAndHoldTimer = new Timer();
						addTapAndHoldTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								try{	
									// One dot is added per tick while lastDot ≤ totalDots. Each
									// starts 150 pixels below the screen bottom at angle 139.8, is
									// flagged isBlank, and joins arrayCirculating only when its
									// 2-second move to the circle ends.
									if(lastDot<=totalDots){
										lastDot++;
										final CustomSpriteFM holdDot=new CustomSpriteFM(0, 0, spriteImageTReg, activity.getVertexBufferObjectManager());
										holdDot.setPosition(wid/2-holdDot.getWidth()/2,size.y+150);
										holdDot.currentAngle=139.8f;
										holdDot.setScale(dotScale);
										holdDot.isBlank=true;
										holdDot.isNorm=false;
										// This runs on a Timer thread, so the dot joins the scene
										// and allArray on the update thread.
										activity.runOnUpdateThread(new Runnable() {
											@Override
											public void run() {
												try{
													GameScene.this.attachChild(holdDot);
													allArray.add(holdDot);
												}catch(Exception e){
												}
											}
										});
										// The target uses the same formula as the frame loop, so
										// the dot lands where that loop then places it.
										final double x = wid/2-holdDot.getWidth()/2 + radius * Math.cos(holdDot.currentAngle);
										final double y = (hei*perceY + circleBackground.getHeight()/2 - holdDot.getHeight()/2 + radius * Math.sin(holdDot.currentAngle));
										MoveModifier mod1=new MoveModifier(2, holdDot.getX(),(float) x, holdDot.getY(), (float) y){
											@Override
											protected void onModifierStarted(IEntity pItem) {
												super.onModifierStarted(pItem);
											}
											@Override
											protected void onModifierFinished(IEntity pItem) {
												super.onModifierFinished(pItem);
												// contains guards against adding the dot twice. With
												// changeDirectionOnHoldEnter set, each arrival also
												// flips the direction.
												if(!arrayCirculating.contains(holdDot)){
													arrayCirculating.add(holdDot);
												}
												if(changeDirectionOnHoldEnter){
													if(normalDirection){
														normalDirection=false;
													}else{
														normalDirection=true;
													}
												}
											}
										};
										holdDot.registerEntityModifier(mod1);
									}
								} catch (Exception e){
								}
							}
						}, 0, Math.round(tapAndHoldVary*1000));
					}
				});
				
				// speed slowly decreases while the screen is not held
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						decreaseSpeedTimer = new Timer();
						decreaseSpeedTimer.scheduleAtFixedRate(new TimerTask() {
							@Override
							public void run() {
								// Speed falls by 1 every 30 ms and stops at 2 or below. From 100
								// it takes 98 ticks, about 2.9 s, to reach 2.
								if(!(currentSpeed<=2)){
	   								currentSpeed=currentSpeed-1;
	   							}
							}
						}, 0, 30);
					}
				});
			}
			// Tap-and-hold levels need tapAndHoldDots hold dots plus the blanks already circling.
			// Other modes add the blanks to whatever totalDots already holds.
			if(tapAndHoldForSpeed==false){
				totalDots+=blankDots;
			}else{
				totalDots=tapAndHoldDots+blankDots;
			}
			// These flags are set after the dots and lists above exist. The timers are started
			// separately, on the UI thread.
			startUpdating=true;
			canTap=true;
		}
	}
	
	/**
	 * Puts one hidden blank (tag 10) directly on the circle at angle 136.706 and raises totalDots
	 * by one, so the win target moves with it. Once totalDots reaches 30, addNewBlankTimer is
	 * cancelled. It is called by the blank timer and, in addNewBlankOnTop mode, by each tap.
	 */
	protected void createOnTop(){
		try{
			if(spriteImageTReg!=null){
				// add one to total dots
				final CustomSpriteFM aBlankDot=new CustomSpriteFM(0, 0, spriteImageTReg, activity.getVertexBufferObjectManager());
				aBlankDot.setPosition(width/2-aBlankDot.getWidth()/2, size.y/2);
				aBlankDot.currentAngle=136.706f;
				aBlankDot.setScale(dotScale);
				aBlankDot.setVisible(false);
				aBlankDot.setTag(10);
				aBlankDot.isBlank=true;
				aBlankDot.isNorm=false;
				this.attachChild(aBlankDot);
				try{
					arrayCirculating.add(aBlankDot);
					allArray.add(aBlankDot);
				}catch(Exception e){
				}
				totalDots+=1;
				if(totalDots>=30){
					addNewBlankTimer.cancel();
				}
			}
		}catch (Exception e){
			
		}
	}
	
	/**
	 * Sends the next waiting dot to the circle. An empty arrayToCirculate turns canTap off.
	 * Otherwise the chosen dot is removed from the queue, lastDot advances, the tap time is
	 * stored, and the per-tap mode toggles run before the move starts.
	 */
	protected void viewTapped() {
		if(arrayToCirculate!=null){
    		if(arrayToCirculate.size()<=0){
    			canTap=false;
    		}
    	}
		if(canTap && !gameFailed){
	    	if(!gamePassed){
	    		try{
	    			CustomSpriteFM spritToA=null;
		    		// The waiting dot whose loop equals lastDot is chosen, so dots leave in loop
		    		// order 1, 2, 3 and so on.
		    		for(CustomSpriteFM sprit:arrayToCirculate){
		    			if(sprit.loop==lastDot)
		    			{
		    				spritToA=sprit;
		    			}
		    		}
	    			try{
	    				arrayToCirculate.remove(spritToA);
	    			}catch(Exception e){
	    			}
	    			lastDot++;
	    			if(sinceTap!=null){
	    				sinceTap=null;
	    			}
	    			sinceTap=new Date();
	    			SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
        			String currentSoundStatus=prefs.getString("sound",null);
        			if(currentSoundStatus.equals("ON")){
        				playDotSound();
        			}
    				if(directionChangeTap){
    					if(normalDirection){
							normalDirection=false;
						}else{
							normalDirection=true;
						}
					}
    				// Alternate taps multiply and then divide currentSpeed by slowDownRatio. For
    				// example, with a ratio of 0.5 the speed goes 40 → 20 → 40.
    				if(slowTimeTap){
   						if(slow){
   							slow=false;
   							currentSpeed=currentSpeed/slowDownRatio;
   						}else{
   							slow=true;
   							currentSpeed=currentSpeed*slowDownRatio;
   						}
   					}
    				// Alternate taps lengthen and then shorten moveInTime by moveInInc, which
    				// changes how fast the next dots move in.
    				if(moveInSpeedChanges){
   						if(!moveInSpeedChanged){
   							moveInSpeedChanged=true;
   							moveInTime=moveInTime+moveInInc;
   						}else{
   							moveInSpeedChanged=false;
   							moveInTime=moveInTime-moveInInc;
   						}
   					}
    				// In addNewBlankOnTop mode, every tap also puts a new blank on the circle and
    				// raises the win target by one.
    				if(addNewBlankOnTop){
    					createOnTop();
   					}
	    			
	   				// A dot with angle 0 gets the entry angle 139.8 before its target is computed.
	   				if(spritToA.currentAngle==0){
						spritToA.currentAngle=139.8f;
					}
	    			
	    			final CustomSpriteFM spritToAnim=spritToA;
	    			double x = width/2-spritToA.getWidth()/2 + radius * Math.cos(spritToA.currentAngle);
	    			double y=(height*perceY + circleBackground.getHeight()/2 - spritToA.getHeight()/2 + radius * Math.sin(spritToA.currentAngle));
	    			// The tapped dot moves in 0.75 × moveInTime seconds, which is 75 ms with the
	    			// default 0.1. It joins arrayCirculating only on arrival, so it starts
	    			// counting toward the win and circling from then on.
	    			MoveModifier mod1=new MoveModifier(moveInTime*0.75f, spritToAnim.getX(),(float) x, spritToAnim.getY(), (float) y){
						@Override
						protected void onModifierStarted(IEntity pItem) {
							super.onModifierStarted(pItem);	
						}
						@Override
						protected void onModifierFinished(IEntity pItem) {
							super.onModifierFinished(pItem);
							if(!arrayCirculating.contains(spritToAnim)){
								try{
									arrayCirculating.add(spritToAnim);
								}catch(Exception e){
								}
							}
							if(enlargeOnEntry){
								// The enlarge is a looped sequence of a single 0.05 s scale to the
								// arrival scale plus enlargeScaleOnEntry.
								spritToAnim.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.05f, spritToAnim.getScaleX()+enlargeScaleOnEntry,spritToAnim.getScaleY()+enlargeScaleOnEntry))));
							}
						}
					};
					spritToAnim.registerEntityModifier(mod1);
	    			// The dots still waiting shift up by two dot heights in the same time, closing
	    			// the queue. In the pulsing modes the stored dotHeight is used, because the
	    			// live scaled height changes as the dots pulse.
	    			for(CustomSpriteFM spriteToMove:arrayToCirculate){
	    				if(expandBlanks || expandNorms){
	    					MoveModifier mod2=new MoveModifier(moveInTime*0.75f,spriteToMove.getX(),spriteToMove.getX(), spriteToMove.getY(),spriteToMove.getY()-dotHeight*2);
	    					spriteToMove.registerEntityModifier(mod2);
	    				}else{
	    					MoveModifier mod2=new MoveModifier(moveInTime*0.75f,spriteToMove.getX(),spriteToMove.getX(), spriteToMove.getY(),spriteToMove.getY()-spriteToMove.getHeightScaled()*2);
	    					spriteToMove.registerEntityModifier(mod2);
	    				}
	    			}
	    		}catch(Exception e){
       			}
	    	}
		}
	}
	
	/**
	 * Each sound helper re-reads the "sound" preference and calls the activity only when it is
	 * "ON". Callers in the update handler also check it before stopping the music.
	 */
	protected void playSuccessSound(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		String currentSoundStatus=prefs.getString("sound",null);
		if(currentSoundStatus.equals("ON")){
			activity.playSuccessSound();
		}
	}
	
	protected void playFailSound(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		String currentSoundStatus=prefs.getString("sound",null);
		if(currentSoundStatus.equals("ON")){
			activity.playFailSound();
		}
	}
	
	protected void playDotSound(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		String currentSoundStatus=prefs.getString("sound",null);
		if(currentSoundStatus.equals("ON")){
			activity.playDotSound();
		}
	}
	
	/**
	 * The constructor starts the music through this helper right after setupGame.
	 */
	protected void playMusic(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		String currentSoundStatus=prefs.getString("sound",null);
		if(currentSoundStatus.equals("ON")){
			activity.playMusic();
		}
	}
	
	/**
	 * cleanUpStuff posts list clearing and timer cancelling to the UI thread, and the scene
	 * removal is posted to the update thread. The two run independently of each other.
	 */
	protected void failedGame(){
		cleanUpStuff();
		removeAllEntitiesAndFailScene();
	}
	
	/**
	 * On the update thread, detaches and disposes the disc and the countdown label, unloads the
	 * atlas and drops the texture references. It then detaches and disposes the scene from
	 * getCurrScene and calls setFailScene, ignoring any exception.
	 */
	private void removeAllEntitiesAndFailScene(){
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(circleBackground!=null){
					try{
						circleBackground.detachSelf();
						circleBackground.dispose();
					}catch(Exception e){
					}
				}
				if(countDownButton!=null){
					try{
						countDownButton.detachSelf();
						countDownButton.dispose();
					}catch(Exception e){
					}
				}
				// Unloading frees the atlas shared by the disc and every dot. The region reference
				// is cleared with it.
				if(spriteTexture!=null){
					spriteTexture.unload();
					if(spriteTexture!=null){
						spriteTexture=null;
					}
				}
				if(spriteImageTReg!=null){
					spriteImageTReg=null;
				}
				try{
					BaseActivity.sm.getCurrScene().detachChildren();
					BaseActivity.sm.getCurrScene().dispose();
					BaseActivity.sm.setFailScene();
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Advances stored progress, then clears state and switches to the success scene, in the same
	 * order as failedGame.
	 */
	protected void successGame(){
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext());
		SharedPreferences.Editor editor=prefs.edit();
    	// GET CURRENT LEVEL IN PROGRESS
     	int currentL=prefs.getInt("currentLevel",0);
      	// GET CURRENT REPLAY LEVEL IF SET
      	int replayL=prefs.getInt("replayLevel",0);
      	// Here a missing "replay" value reads as "replay", which is not "YES", so progress goes to
      	// currentLevel.
      	String replayCheck=prefs.getString("replay","replay");
      	if(replayCheck.equals("YES")){
      		// In replay mode the replay level advances, and once it has reached the current level,
      		// replay is turned off. For example, replayLevel 12 with currentLevel 12 stores 13 and
      		// "NO", so the next game plays level 12 from currentLevel.
      		editor.putInt("replayLevel", replayL+1);
       		editor.commit();
       		if(replayL>=currentL){
       			editor.putString("replay","NO");
       			editor.commit();
       		}
      	}else{
      		// In normal mode, currentLevel advances, and the new number is submitted as the
      		// leaderboard score when the Games client is connected. For example, finishing level
      		// 12 stores and submits 13.
      		editor.putInt("currentLevel", currentL+1);
       		editor.commit();
       		//IF CONNECTED
          	if(activity.mGoogleApiClient.isConnected()) {
          		try{
          			Games.Leaderboards.submitScore(activity.mGoogleApiClient, "LEADERBOARD_ID_PLACEHOLDER", currentL+1);
          		} catch (Exception e){
          		}
          	}
      	}
      	cleanUpStuff();
		removeAllEntitiesAndSuccessScene();
	}
	
	/**
	 * Does the same teardown as the fail path, then calls setSuccessScene.
	 */
	private void removeAllEntitiesAndSuccessScene(){
		activity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if(circleBackground!=null){
					try{
						circleBackground.detachSelf();
						circleBackground.dispose();
					}catch(Exception e){
					}
				}
				if(countDownButton!=null){
					try{
						countDownButton.detachSelf();
						countDownButton.dispose();
					}catch(Exception e){
					}
				}
				if(spriteTexture!=null){
					spriteTexture.unload();
					if(spriteTexture!=null){
						spriteTexture=null;
					}
				}
				// Clearing sinceTap here has no effect on the fail path, which leaves it set.
				if(sinceTap!=null){
					sinceTap=null;
				}
				if(spriteImageTReg!=null){
					spriteImageTReg=null;
				}
				try{
					BaseActivity.sm.getCurrScene().detachChildren();
					BaseActivity.sm.getCurrScene().dispose();
					BaseActivity.sm.setSuccessScene();
				}catch(Exception e){
				}
			}
		});
	}
	
	/**
	 * Runs on the UI thread and clears and nulls the dot and line lists, which the update handler
	 * checks for null. It then cancels each timer field that holds a timer.
	 */
	protected void cleanUpStuff(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(arrayToCirculate!=null){
	    			arrayToCirculate.clear();
	    			if(arrayToCirculate!=null){
	    				arrayToCirculate=null;
	    			}
	    		}
	    		if(arrayCirculating!=null){
	    			arrayCirculating.clear();
	    			if(arrayCirculating!=null){
	    				arrayCirculating=null;
	    			}
	    		}
	    		if(allArray!=null){
	    			allArray.clear();
	    			allArray=null;
	    		}
	    		if(arrayCirculatingOverlap!=null){
	    			arrayCirculatingOverlap.clear();
	    			if(arrayCirculatingOverlap!=null){
	    				arrayCirculatingOverlap=null;
	    			}
	    		}
	    		if(lineArray!=null){
	    			lineArray.clear();
	    			if(lineArray!=null){
	    				lineArray=null;
	    			}
	    		}
				// Cancelling each timer ends its repeating task. Any task already running finishes
				// its current run.
				if(heldDownTimer!=null){
	    			heldDownTimer.cancel();
	    		}
	    		if(addTapAndHoldTimer!=null){
	    			addTapAndHoldTimer.cancel();
	    		}
	    		if(addNewBlankTimer!=null){
	    			addNewBlankTimer.cancel();
	    		}
	    		if(varySpeedTimer!=null){
	    			varySpeedTimer.cancel();
	    		}
	    		if(fadeVaryTimer!=null){
	    			fadeVaryTimer.cancel();
	    		}
	    		if(canStopVaryTimer!=null){
	    			canStopVaryTimer.cancel();
	    		}
	    		if(expandBlankTimer!=null){
	    			expandBlankTimer.cancel();
	    		}
	    		if(expandNormTimer!=null){
	    			expandNormTimer.cancel();
	    		}
	    		if(decreaseSpeedTimer!=null){
	    			decreaseSpeedTimer.cancel();
	    		}
	    		if(countdownTimer!=null){
	    			countdownTimer.cancel();
	    		}
	    		if(alterDirectTimer!=null){
	    			alterDirectTimer.cancel();
	    		}
			}
		});
	}
	

}
