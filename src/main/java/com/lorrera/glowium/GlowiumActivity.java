/*
 * Runs the game's main screen: it builds the game engine, the drawing view, the sounds and the
 * themes, and then wires each on-screen button to a handler that changes shared game state. Level
 * changes, wins and help mode all go through engine.gameData (current level, opened levels, sound
 * flag, theme), and the view is then redrawn. Canvas animations run on a java.util.Timer and share
 * the timer, task and animationStarted fields, and the handlers check that flag so only one
 * animation runs at a time. A smart banner and an interstitial ad are created and loaded once at
 * start-up. Settings are written back in onStop.
 */
package com.lorrera.glowium;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appbrain.AppBrain;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lorrera.glowium.services.JustInProject;
import com.lorrera.glowium.services.UpdatePrompt;
import com.lorrera.glowium.soundmanagers.EnglishSoundsManager;
import com.lorrera.glowium.soundmanagers.RussianSoundsManager;
import com.lorrera.glowium.soundmanagers.SoundsManager;
import com.lorrera.glowium.soundmanagers.SoundsPlayer;

import java.util.Collections;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class GlowiumActivity extends Activity {
	AlertDialog welcomeDialog = null;
	// для кнопочных звуков
	public SoundsPlayer sounds = null;
	// темы
	public ThemeManager themeManager = null;
 	// движок игры
	Engine engine = null;
	// представление -- фреймы уровня
	GameView gameView = null;
	// звуки для констроллера
	SoundsManager soundsManager = null;
	// анимация для подсказок
	Timer timer = null;
	/**
	 * Holds the task scheduled on timer. Each animation start replaces both fields, so they always
	 * refer to the most recent animation.
	 */
	TimerTask task = null;
	// класс для проигрывания анимации
	HelpAnimationManager helpAnimationManager = null;


	Button settingsButton = null;
	
	// кнопка сброса уровня
	Button refreshButton = null;
	// кнонка вызова подсказки
	Button helpButton = null;
	// кнопка вызова конструктора
	Button constructorButton = null;
	// вконтакте
	Button vkButton = null;
	// фейсбук
	Button facebookButton = null;
	// звук		
	Button soundButton = null;
	// кнопка для закрытия режима подсказки
	Button closeHelpButton = null;
	// кнопка для подсказки из youtube
	Button youtubeButton  = null;
	// кнопка для перехода на следующий уровень
	Button rightButton = null;
	// для предыдущего уровня
	Button leftButton = null;
	// лейбла, показывающая номер уровня
	TextView puzzleNumber = null;
	// for launching Google Ads
	private static final String SMART_BANNER_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";
 	private AdView adView;
	private static final String INTERSTITIAL_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
	/**
	 * The interstitial is shown on levels that are multiples of 5 if it has loaded. This value is
	 * also passed to UpdatePrompt.
	 */
	private static final int INTERSTITIAL_ADS_SHOW_TIME = 5;
	/**
	 * When no interstitial was shown, a new one is requested only on multiples of 10. For example,
	 * level 15 with nothing loaded requests nothing, while level 20 reloads.
	 */
	private static final int INTERSTITIAL_ADS_REFRESH_TIME = 10;
	private InterstitialAd interstitial;
	private AdManager adManager;
	// to open youtube
	YouTuber youtuber = null;
	// just in prompt
	JustInProject justIn = null;
	// update prompt
	UpdatePrompt update = null;
	// whether the device locale is ru_RU
	public boolean isRussia = false;
	// constructor mode. 0 - not in construction, 1 - coordinates intialisation, 2 - connections initialization, 3 - specificator connections initialization
	public int constructorPhase = 0;
	// for number of saved levels
	static int levelsSaved = 1;
	// true while the help mode is shown
	public boolean  helpShown  = false;
	// direction flag for the win and scale animations
	boolean  decreased  = false;
	// special for animation mode
	public Boolean animationStarted = false;
  
    /**
     * The order of set-up matters: the engine must exist before the theme index, gameView.engine
     * and the level label read from it, and soundsManager must exist before any click listener
     * calls sounds.click().
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.g0_main);
		AppBrain.init(this);
		// класс для вызова Youtube
		youtuber = new YouTuber();
		
		// класс игрового движка
		engine = new Engine(getApplicationContext());
		// manager для тем
		themeManager = new ThemeManager();
		// Restores the saved theme; onStop copies the index back into gameData.
		themeManager.index = engine.gameData.themeIndex;
		// фреймы игры
		gameView = findViewById(R.id.gameView);
		// The view draws from this engine, so it must be set before any redraw.
		gameView.engine = engine;
		
		// номер уровня
		puzzleNumber = findViewById(R.id.levelNumberTitle);
		showPuzzleNumber();
		// controls user locale
		Locale locale = Locale.getDefault();
		Locale russian = new Locale("ru", "RU");
		// Only an exact ru_RU match counts, so a Russian-language locale with another country gets
		// English sounds and the Facebook button.
		isRussia = locale.equals(russian);
		// создание звуков
		soundsManager = new SoundsManager(this);
	 	soundsManager.soundOn = engine.gameData.soundOn;
	 	soundsManager.themeManager = themeManager;
	 	
	 	// sounds wraps soundsManager, so the soundOn flag toggled on soundsManager controls the
	 	// button sounds too.
	 	sounds = isRussia? new RussianSoundsManager(soundsManager) : new EnglishSoundsManager(soundsManager);
	 	// Just in instance
	 	String langStr = locale.getLanguage().toLowerCase();
	 	justIn = new JustInProject(this, 0, langStr, 4);
	 	// Update prompt instance
	 	update = new UpdatePrompt(this, engine.gameData.launchCounter, langStr, INTERSTITIAL_ADS_SHOW_TIME);
	 	

		// кнопка для открытия настроек 
		settingsButton = findViewById(R.id.settingsButton);
		settingsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sounds.click();
					settingsPressed();
				}
			});
		// кнопка конструктора	
		constructorButton = findViewById(R.id.constructorButton);
		constructorButton.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					constructorPressed();
				}
			});
		// No handler here makes this button visible again; showNeededButtons does not restore it.
		constructorButton.setVisibility(View.INVISIBLE);
		// кнопка звука
		soundButton = findViewById(R.id.soundButton);
		soundButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sounds.click();
					soundPressed();
				}
			});
		// Picks the sound icon from the saved soundOn flag.
		adjustSoundButton();
		// вконтакте
		vkButton = findViewById(R.id.vkButton);
		vkButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					vkPressed();
				}
		});
		// facebook
		facebookButton = findViewById(R.id.facebookButton);
		facebookButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					facebookPressed();
				}
			});
		// Exactly one social button stays visible, chosen by isRussia.
		if (!isRussia) {
			vkButton.setVisibility(View.INVISIBLE);
		}
		else {
			facebookButton.setVisibility(View.INVISIBLE);			
		}
		// кнопка рестарта
		refreshButton = findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sounds.click();
					restartPressed();
				}
			});
		// кнопка помощи
		helpButton = findViewById(R.id.helpButton);
		helpButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					helpPressed();
				}
			});
		// для подсказки из youtube
		youtubeButton = findViewById(R.id.youtubeButton);
		youtubeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					sounds.click();
					youtubePressed();
				}
			});
		// The YouTube and close buttons only appear while help mode is shown.
		youtubeButton.setVisibility(View.INVISIBLE);
		// для закрытия подсказки
		closeHelpButton = findViewById(R.id.closeHelpButton);
		closeHelpButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeHelpPressed();
				}
			});
		closeHelpButton.setVisibility(View.INVISIBLE);

		
		// для перехода на предыдущий уровень
		leftButton = findViewById(R.id.leftButton);
		leftButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				leftPressed();				
			}
		});
		// для перехода на следующий уровень
		rightButton = findViewById(R.id.rightButton);
		rightButton.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				rightPressed();
			}
		});
		
		// инициализация диалоговой панели
		welcomeDialog = new  AlertDialog.Builder(this).create();
		welcomeDialog.setTitle(getString(R.string.g0_welcome));
		welcomeDialog.setMessage(getString(R.string.g0_howtoplay));
		welcomeDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.g0_btn_ok), new DialogInterface.OnClickListener() {
			@Override 
			public void onClick(DialogInterface dialog, int which) {
				settingsPressed();
			}
		});
		welcomeDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.g0_go_youtube), new DialogInterface.OnClickListener() {
			@Override 
			public void onClick(DialogInterface dialog, int which) {
				
				helpPressed();
			}
		});
		
		// The arrows are set from the loaded level, so level 1 starts with the left arrow hidden.
		showOrHideNavigationButtons();
		// show dialog with rules
		welcomeDialog.show();
		// loading Google Ads
		loadGoogleAds();
    }

	/**
	 * Each ad object is created before its load call uses it.
	 */
	public void loadGoogleAds() {
		createSmartBanner();
		loadSmartBanner();
		createInterstitialAd();
		loadInterstitialAd();
	}
	
	private void loadSmartBanner() {
		// The emulator is registered as a test device for banner requests.
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
		.build();
		
		adView.loadAd(adRequest);		
	}
	
	private void createSmartBanner() {
		adView = new AdView(this);
		// Landscape uses the fixed BANNER size, docked top-right by the gravity below. Portrait
		// uses SMART_BANNER, centred at the bottom.
		adView.setAdSize(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE?AdSize.BANNER : AdSize.SMART_BANNER);
		adView.setAdUnitId(SMART_BANNER_UNIT_ID);
		adView.setVisibility(View.VISIBLE);
		// The banner and the interstitial share one AdManager, created by whichever create method
		// runs first.
		if (adManager == null) {
			adManager = new AdManager();
		}
		adView.setAdListener(adManager);		
		  FrameLayout layout = findViewById(R.id.frameLayout);
		  FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(
		      LayoutParams.WRAP_CONTENT,
		      LayoutParams.WRAP_CONTENT,
		     getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE? Gravity.RIGHT | Gravity.TOP : Gravity.CENTER | Gravity.BOTTOM);

		  // The banner is added in code to frameLayout rather than declared in the layout.
		  layout.addView(adView, adsParams); 
	}
	

	void createInterstitialAd() {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(INTERSTITIAL_UNIT_ID);
		if (adManager == null) {
			adManager = new AdManager();
		}
		interstitial.setAdListener(adManager);
	}
	
	void loadInterstitialAd() {
		// Unlike the banner request, this one registers no test devices.
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}
	
	/**
	 * Uses the current level. For example, at level 10 with an ad loaded it is shown; at level 10
	 * without one a reload is requested; at level 7 nothing happens.
	 */
	public void showFullScreenAdsIfNeeded() {
		if (engine.gameData.currentLevel % INTERSTITIAL_ADS_SHOW_TIME == 0 && interstitial != null && interstitial.isLoaded()) {
			interstitial.show();
		}
		else {
			if (engine.gameData.currentLevel % INTERSTITIAL_ADS_REFRESH_TIME == 0) {
				loadInterstitialAd();	
			}
		
		}
	}

	void moreGamesPressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"ExampleStudio\""));
		openStoreLink(intent);
	}
	
	void glowPuzzlePressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.glosculptor.glowpuzzle"));
		openStoreLink(intent);
	}

	void officeStoryPressed() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ads.ads"));
		openStoreLink(intent);
	}

	/** Opens a store link; without an app that handles it, nothing opens. */
	private void openStoreLink(Intent intent) {
		// If no app can handle the link, the exception is swallowed and the user sees nothing.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	/**
	 * Listener for both ad objects. Its callbacks take no action, so load results do not change
	 * anything in this activity.
	 */
	public class AdManager extends AdListener {
		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdOpened() {
		}
	}
	
	/**Выбор темы	 */
	public void themeChoosed(int index) {
		// The view reloads for the new theme before the level is reset. The reset is skipped if
		// construction or an animation is running.
		themeManager.index = index;
		gameView.reload();
		// restart
		restartPressed();
		
		sounds.click();
	}
	/**При нажатии на кнопку открытия подсказки**/
	void youtubePressed() {
		// The list is indexed from 0, so level 1 uses entry 0.
		youtuber.invoke(this, engine.gameData.currentLevel - 1);
		
	}
	


	void settingsPressed() {
		// to choose theme
		ThemeChooser chooser = new ThemeChooser(this); 
		chooser.show();
	}
	
	
	void goYouTube() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com"));
		startActivity(intent);
	}
	
	/**Показывает номер уровня */
	private void showPuzzleNumber() {
		// The label shows the localized puzzle prefix directly followed by the level number, for
		// example the prefix then 12.
		puzzleNumber.setText(String.format("%s%d", getResources().getString(R.string.g0_puzzle), engine.gameData.currentLevel));
	}
	
	/**
	 * Прячет кнопку для ухода на следующий уровень если достигнут openedLevels, 
	 * и для ухода на предыдущий уровень если currentLevel = 1 */
	public void showOrHideNavigationButtons() {
		// For example, with openedLevels 3, level 1 hides the left arrow, level 3 hides the right
		// arrow, and level 2 shows both.
		leftButton.setVisibility(engine.gameData.currentLevel == 1? View.INVISIBLE : View.VISIBLE);
		rightButton.setVisibility(engine.gameData.currentLevel ==  engine.gameData.openedLevels? View.INVISIBLE : View.VISIBLE);
	}
	
	public boolean inConstruction() {
		return constructorPhase != 0;
	}
	
	void facebookPressed() {
		sounds.click();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://on.fb.me/examplestudio"));
		startActivity(intent);
	
	}
	
	void vkPressed() {
		sounds.click();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/vkexamplestudio"));
		startActivity(intent);
	}
	
	void constructorPressed() {
		sounds.click();
		// A first press clears the level and enters phase 1, and the next two presses step through
		// phases 2 and 3. The fourth press reverses the solution list, leaves construction mode
		// and saves the level.
		if (constructorPhase == 0) {
			gameView.lastAddedConnection = null;
			engine.lastChange = null;
			engine.level.clear();
			gameView.postInvalidate();
			constructorPhase = 1;
		}
		else {
			constructorPhase++;
			if (constructorPhase == 4) {
				Collections.reverse(engine.level.solution);
				gameView.lastAddedConnection = null;
				engine.lastChange = null;
				constructorPhase = 0;
				// Coordinates are reverted before the save and adjusted again afterwards, so the
				// file gets the reverted form while the screen keeps the adjusted one.
				engine.revertNodesCoords();
				// levelsSaved is static, so file numbers keep counting across activity instances
				// in one process but start again at 1 in a new process.
				engine.level.saveToFile(this, levelsSaved);
				// increase levelsSaved
				levelsSaved++;
				engine.adjustNodesCoords();
				}
		}
	}
	
	void leftPressed() {
		if (inConstruction())
			return;
		
		// The start methods return early while animationStarted is set, so a running animation is
		// cancelled and the canvas reset before the level changes.
		if (animationStarted) {
			if (timer != null)
				timer.cancel();
			animationStarted = false;
			gameView.canvasRotation = 0;
			gameView.canvasScaleX = 1;
			gameView.canvasScaleY = 1;
		}
		
		if (engine.gameData.currentLevel > 1) {
			sounds.click();
			engine.gameData.currentLevel--;
			// A meme theme moves to its next variant on every level change.
			if (themeManager.isMemeTheme()) {
				themeManager.nextMemeTheme();
				gameView.reload();
			}
			// Runs after animationStarted is cleared; otherwise restartPressed would skip the
			// reset.
			restartPressed();
			showPuzzleNumber();
			showOrHideNavigationButtons();
			// With false, the scale starts at 0.7. The first tick finds 0.7 is not above 0.7 and
			// flips to growing, then it grows 0.01 every 5 ms to 1, which takes about 30 ticks or
			// 150 ms.
			startAnimationScale(false);			
		}

	}
	
	void rightPressed() {
		if (inConstruction())
			return;
		
		if (animationStarted) {
			if (timer != null)
				timer.cancel();
			animationStarted = false;
			gameView.canvasRotation = 0;
			gameView.canvasScaleX = 1;
			gameView.canvasScaleY = 1;
		}
		
		if (engine.gameData.currentLevel < engine.gameData.openedLevels) {
			sounds.click();
			engine.gameData.currentLevel++;
			if (themeManager.isMemeTheme()) {
				themeManager.nextMemeTheme();
				gameView.reload();
			}
			restartPressed();
			showPuzzleNumber();
			showOrHideNavigationButtons();
			// The rotation goes from 300 up by 2 per tick, so it passes 360 after 31 ticks (362).
			// The scale then stands near 0.9 + 31 × 0.0033 ≈ 1.0 and is snapped to exactly 1.
			startAnimationRotate();
			// The rating, JustIn and update prompts are only checked when moving forward.
			Prompt.showPromptIfNeeded(this, engine.gameData.launchCounter, engine.gameData.wasRated);
			justIn.showDialogIfNeeded();
			update.showPromptIfNeeded();
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventIsProcessed;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// ask whether to quit
			sounds.click();
			QuitDialog dialog = new QuitDialog(this);
			// Opens the quit dialog and returns false, so the back key is reported as not handled
			// here.
			eventIsProcessed  = false;
			dialog.show();
		}
		else {
			eventIsProcessed = super.onKeyDown(keyCode, event);
		}
		
		return eventIsProcessed;
	}
	
	public void adjustSoundButton() {
		soundButton.setBackgroundDrawable(engine.gameData.soundOn? getResources().getDrawable(R.drawable.g0_sound_on) : getResources().getDrawable(R.drawable.g0_sound_off));
	}

	public void soundPressed() {
		// Keeps gameData and soundsManager in step. gameData is saved in onStop.
		engine.gameData.soundOn = !engine.gameData.soundOn;
		soundsManager.soundOn = engine.gameData.soundOn;
		adjustSoundButton();
	}
		
	// when level is resolved
	public void onWin() {
		// A win reported while help mode or any animation is active is dropped.
		if (helpShown || animationStarted)
			return;
		// Ads are checked against the level just solved, before openedLevels can grow.
		showFullScreenAdsIfNeeded();
		sounds.complete();
		// the game is won
		engine.isWon = true;
		// update openedLevels if needed
		if (engine.gameData.openedLevels == engine.gameData.currentLevel && engine.gameData.openedLevels < engine.gameData.totalLevels) {
			engine.gameData.openedLevels++; 				
		}
		showOrHideNavigationButtons();
		startAnimationWin();
	}

	

	void closeHelpPressed() {
		// stop help animation  or other animator is started
		if (animationStarted) {
			if (timer != null)
				timer.cancel();
			animationStarted = false;
		}
		
		sounds.click();
		restartPressed();
		helpShown = false;
		showNeededButtons();
	}

	/**Показывает кнопки, которые должны показаться после помощи */
	private void showNeededButtons() {
		// Undoes helpPressed, with the arrows again chosen by level.
		closeHelpButton.setVisibility(View.INVISIBLE);
		youtubeButton.setVisibility(View.INVISIBLE);

		helpButton.setVisibility(View.VISIBLE);
		refreshButton.setVisibility(View.VISIBLE);
		puzzleNumber.setVisibility(View.VISIBLE);
		settingsButton.setVisibility(View.VISIBLE);
		soundButton.setVisibility(View.VISIBLE);
		if (isRussia)
			vkButton.setVisibility(View.VISIBLE);
		showOrHideNavigationButtons();
	}
	
	void helpPressed() {
		// Help is refused during construction or while another animation runs.
		if (inConstruction() || animationStarted)
			return;
		sounds.click();
		
		// The level is reset before the help animation is prepared. prepareAnimation must run
		// before startHelpAnimation, because a cancelled Timer cannot take new tasks and a fresh
		// one is made there.
		restartPressed();
		prepareAnimation();
		startHelpAnimation();
		helpShown = true;
		// обнаруживаем нужные для помощи кнопки
		closeHelpButton.setVisibility(View.VISIBLE);
		// The YouTube button appears only when the list has an entry for this level.
		if (engine.gameData.currentLevel - 1 < youtuber.list.size()) 
			youtubeButton.setVisibility(View.VISIBLE);
		// прячем ненужные
		helpButton.setVisibility(View.INVISIBLE);
		refreshButton .setVisibility(View.INVISIBLE);
		puzzleNumber.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		constructorButton.setVisibility(View.INVISIBLE);
		settingsButton.setVisibility(View.INVISIBLE);
		soundButton.setVisibility(View.INVISIBLE);
		if (isRussia)
			vkButton.setVisibility(View.INVISIBLE);

		
	}
	
	void restartPressed() {	
		// Both construction and running animations block the reset, which is why callers clear
		// animationStarted first.
		if (!inConstruction() && !animationStarted) {
			engine.restart();
			gameView.postInvalidate();		
		}

	}

	// create animation manager and task
	private void createHelpAnimation() {
		helpAnimationManager = new HelpAnimationManager();
		helpAnimationManager.engine = engine;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// tick runs on the timer thread while holding the level's node list lock. A true
				// return ends the animation and frees the flag.
				synchronized (engine.level.nodes) {	        			
					if (helpAnimationManager.tick()) {
						// to allow subsequent animations
				        animationStarted = false;
						timer.cancel();	        				
					}
				}
				// now refresh drawing
				gameView.postInvalidate();
	
			}
		};
	}

	/**
	 * Only the X scale changes: it grows 0.006 per tick from 1 until it reaches at least 1.1
	 * (about 17 ticks), then shrinks back. Once it is no longer above 1, both scales are set to 1,
	 * so the whole animation lasts about 35 ticks or 175 ms.
	 */
	private void  startAnimationWin() {
		if (helpShown || animationStarted)
			return;
		gameView.canvasScaleX = 1;
		gameView.canvasScaleY = 1;
		
		decreased = false;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				if (!decreased) {
					if (gameView.canvasScaleX < 1.1f) {
						gameView.canvasScaleX += 0.006f;
					}
					else {
						decreased = true;
					}
				}
				else {
					if (gameView.canvasScaleX > 1f) {
						gameView.canvasScaleX -= 0.006f;
					}
					else {
						gameView.canvasScaleX = 1f;
						gameView.canvasScaleY = 1f;
				        animationStarted = false;
						timer.cancel();
					}
				}
		
				gameView.postInvalidate();

				
			}
		};
        // The first run comes after 5 ms and then every 5 ms. Runs happen on the Timer's own
        // thread, so the view is refreshed with postInvalidate.
        timer.schedule(task, 5, 5);	        	
        animationStarted = true;
	}
	
	private void startAnimationRotate() {
		if (helpShown || animationStarted)
			return;
		gameView.canvasRotation = 300;
		gameView.canvasScaleX = 0.9f;
		gameView.canvasScaleY = 0.9f;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				gameView.canvasRotation += 2;
				gameView.canvasScaleX += 0.0033f;
				gameView.canvasScaleY += 0.0033f;
				if (gameView.canvasRotation > 360) {
					gameView.canvasRotation = 0;
					gameView.canvasScaleX = 1f;
					gameView.canvasScaleY = 1f;
			        animationStarted = false;
					timer.cancel();
				}
				gameView.postInvalidate();
			}
		};
        timer.schedule(task, 5, 5);	        	
        animationStarted = true;
	}
	
	private void startAnimationScale(boolean dec) {
		if (helpShown || animationStarted)
			return;
		// With true, the scale starts at 0.99, shrinks to 0.7 and grows back to 1. With false, it
		// starts at 0.7 and only grows.
		gameView.canvasScaleX = dec? 0.99f : 0.7f;
		gameView.canvasScaleY = dec? 0.99f : 0.7f;
		decreased = true;
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				if (decreased) {
					if (gameView.canvasScaleX > 0.7f) {
						gameView.canvasScaleX -= 0.01f;
						gameView.canvasScaleY -= 0.01f;
					}
					else {
						decreased = false;
					}
				}
				else {
					if (gameView.canvasScaleX < 1f) {
						gameView.canvasScaleX += 0.01f;
						gameView.canvasScaleY += 0.01f;
					}
					else {
						gameView.canvasScaleX = 1f;
						gameView.canvasScaleY = 1f;
				        animationStarted = false;
						timer.cancel();
					}
				}
		
				gameView.postInvalidate();

				
			}
		};
        timer.schedule(task, 5, 5);	        	
        animationStarted = true;
	}
	
	/**
	 * Unlike soundPressed, these setters do not change the sound icon.
	 */
	public void soundOn() {
		soundsManager.soundOn = true;
		engine.gameData.soundOn = true;
	}
	
	public void soundOff() {
		soundsManager.soundOn = false;
		engine.gameData.soundOn = false;
	}
	
	/**
	 * Hides the level controls only; the settings, sound and social buttons keep their state.
	 */
	public void hideAllButtons() {

		closeHelpButton.setVisibility(View.INVISIBLE);
		helpButton.setVisibility(View.INVISIBLE);
		refreshButton .setVisibility(View.INVISIBLE);
		puzzleNumber.setVisibility(View.INVISIBLE);
		leftButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
	}
	
	public void prepareAnimation() {
		createHelpAnimation();
		helpAnimationManager.prepareAnimation();
	}
	
	public void startHelpAnimation() {
        // Schedules the task made by createHelpAnimation, so prepareAnimation must be called
        // first.
        timer.schedule(task, 5, 5);	
        animationStarted = true;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
			}
	

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}
	

	
	@Override
	protected void onStop() {
		super.onStop();
		// save theme and so on
		engine.gameData.themeIndex = themeManager.index;
		engine.gameData.saveSettings();
        // A running animation timer is stopped when the activity leaves the screen, and the canvas
        // and animationStarted are reset as the arrows do, so later wins, restarts and help are
        // not ignored. Settings, including the current theme, are saved before that.
        if (animationStarted && timer != null) {
        	timer.cancel();
        	animationStarted = false;
        	gameView.canvasRotation = 0;
        	gameView.canvasScaleX = 1;
        	gameView.canvasScaleY = 1;
        }
		EasyTracker.getInstance(this).activityStop(this);
	}
	


	
 }
