/*
 * Starts, runs and shuts down the game. Static setup picks a per-user settings folder, a
 * persistent installation id and the paths of the log, game-info and hiscore files. main calls
 * init, which loads the affiliate, configuration, options and hiscores, redirects logging, opens
 * sound and display, loads resources and shows the title or register screen. run then loops
 * through tick and render until the window closes, and exit saves state, submits or stores the
 * usage log and ends the JVM. The badexit preference is set during init and cleared only in exit,
 * so a run that dies without exit is reported on the next launch.
 */
package genesis;

import com.shavenpuppy.jglib.MultiBuffer;
import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.openal.ALBuffer;
import com.shavenpuppy.jglib.opengl.GL;
import com.shavenpuppy.jglib.opengl.nvidia.NvidiaInitializer;
import com.shavenpuppy.jglib.resources.Feature;
import com.shavenpuppy.jglib.sound.OggVorbis;
import com.shavenpuppy.jglib.sound.SoundEffect;
import com.shavenpuppy.jglib.sound.SoundPlayer;
import com.shavenpuppy.jglib.sprites.SpriteImage;
import com.shavenpuppy.jglib.util.BrowserControl;
import com.shavenpuppy.jglib.util.CheckOnline;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.URLEncoder;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import net.puppygames.gamecommerce.shared.ConfigurationDetails;
import net.puppygames.gamecommerce.shared.GameInfo;
import net.puppygames.gamecommerce.shared.GameInfoServerRemote;
import net.puppygames.gamecommerce.shared.RegistrationDetails;

import org.lwjgl.Sys;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Timer;

/**
 * The Game
 *
 */
public class Game {

	/** The resource file */
	private static final String RESOURCES_FILE = "/resources.dat";

	/** E-mail contact address */
	public static final String EMAIL_ADDRESS	= "support@game-maker.example";

	/** Website */
	public static final String WEBSITE			= "www.game-maker.example";

	/** Game title */
	public static final String GAME_TITLE		= "Super Dudester";

	/** Game version */
	public static final String GAME_VERSION	= "1.0";

	/** Game price in USD */
	public static final String GAME_PRICE_USD	= "$19.95";

	/** Game price in GBP */
	public static final String GAME_PRICE_GBP	= "GBP 14.95";

	/** Game price in EUR */
	public static final String GAME_PRICE_EUR	= "EUR 19.95";

	/** Default affiliate */
	private static final String DEFAULT_AFFILIATE = "gamemaker";

	/** Day the game was compiled */
	private static final int COMPILE_DAY = 10;

	/** Month the game was compiled */
	private static final int COMPILE_MONTH = Calendar.DECEMBER;

	/** Year the game was compiled */
	private static final int COMPILE_YEAR = 2004;

	/** Are we debugging? */
	public static final boolean DEBUG = false;

	/** Is this game registered? */
	private static final boolean REGISTERED = false;

	/** Our users' preferences */
	private static final Preferences PREFS;
	static {
		// PREFS has to be assigned in this block, above the field initializers that read it,
		// because Java runs static initializers in textual order.
		PREFS = Preferences.userNodeForPackage( Game.class );
	}

	/** Frame rate */
	public static final int FRAMERATE = 60;

	/** The width screen refers to */
	public static final int WIDTH = 800;

	/** The height Screen refers to */
	public static final int HEIGHT = 600;

	/** Max size of log file */
	private static final int MAX_LOGFILE_LENGTH = 65536;

	/** Was f6 pressed last frame? */
	private static boolean f6WasDown;

	/** Was P pressed last frame? */
	private static boolean pWasDown;

	/** Are we windowed? */
	private static boolean windowed = Boolean.getBoolean( "windowed" );

	/** Are we registered yet? */
	private static boolean registered = REGISTERED;

	/** Our unique id */
	private static long installation = PREFS.getLong( "installation", 0L );

	/** Are we finished? */
	private static boolean finished;

	/** Do we need to put a directory prefix on the filenames? */
	private static boolean dirPrefixExists;

	/** Directory prefix */
	private static String dirPrefix;

	/** log file */
	private static final String LOG_FILE;

	/** error log file */
	private static final String ERRLOG_FILE;

	/** gameinfo file */
	private static final String GAMEINFO_FILE;

	/** Hiscores file */
	private static final String HISCORES_FILE;

	/** Our affiliate */
	private static String affiliate;

	/**
	 * Construct the Game!
	 */
	private Game() {
	}

	/**
	 * Get the user settings dir
	 */
	private static String getSettingsDir() {
		// On Mac OS settings go under the home Library folder; elsewhere they go in the home
		// directory itself.
		if ( System.getProperty( "os.name" ).startsWith( "Mac OS" ) ) {
			return System.getProperty( "user.home", "" ) + "/Library";
		} else {
			return System.getProperty( "user.home", "" );
		}
	}

	// static initialiser

	static {
		// Zero is the Preferences default, meaning no id was stored yet. A random long in the
		// range from zero up to Long.MAX_VALUE is made once and persisted, so later launches reuse
		// it.
		if ( installation == 0 ) {
			installation = ( long ) ( Math.random() * Long.MAX_VALUE );
			PREFS.putLong( "installation", installation );
		}
		// The workdir system property overrides the default folder, which is the settings dir plus
		// the title, a space and the version. mkdir creates only the last level, so a missing
		// parent leaves dirPrefixExists false.
		File settingsDir = new File( System.getProperty( "workdir", getSettingsDir() + File.separator + Game.GAME_TITLE + ' ' + Game.GAME_VERSION ) );
		if ( !settingsDir.exists() ) {
			dirPrefixExists = settingsDir.mkdir();
		} else {
			dirPrefixExists = true;
		}
		// The property is read again with the same default, so it names the same folder as above.
		// If the folder could not be made, files go straight into the settings dir. Either way the
		// prefix ends with a separator.
		dirPrefix = dirPrefixExists ? System.getProperty( "workdir", getSettingsDir() + File.separator + Game.GAME_TITLE + ' ' + Game.GAME_VERSION ) + File.separator : getSettingsDir() + File.separator;
		// All four data files share dirPrefix, so moving the work folder moves logs, game info and
		// hiscores together.
		LOG_FILE = dirPrefix + "out.log";
		ERRLOG_FILE = dirPrefix + "err.log";
		GAMEINFO_FILE = dirPrefix + "log.dat";
		HISCORES_FILE = dirPrefix + "hiscores.dat";
	}

	/**
	 * Warn the user if this version is over two months old
	 */
	private static void checkDate() {
		// Only day, month and year are overwritten, so the time of day stays the current one.
		Calendar compileDate = Calendar.getInstance();

		compileDate.set( Calendar.DATE, COMPILE_DAY );
		compileDate.set( Calendar.MONTH, COMPILE_MONTH );
		compileDate.set( Calendar.YEAR, COMPILE_YEAR );

		Calendar todaysDate = Calendar.getInstance();
		// Moving today back two months and testing after(compileDate) is the same as asking
		// whether the build is more than two months old.
		todaysDate.add( Calendar.MONTH, -2 );

		// lastdatecheck is a countdown. A warning sets it to 10, and each later launch lowers it
		// by one: 10, 9 … 1, 0. The warning therefore repeats at most every eleventh launch.
		// Launches that show no warning keep lowering it, even below zero.
		int lastCheck = PREFS.getInt( "lastdatecheck", 0 );
		if ( lastCheck <= 0 && todaysDate.after( compileDate ) ) {
			PREFS.putInt( "lastdatecheck", 10 );
			Sys.alert( "Old Version Warning", "The version of " + GAME_TITLE + " you are about to play is over two months old!\nPlease check " + WEBSITE + " for an updated version with new features and bug fixes." );
			// The browser opens from a shutdown hook, so the page appears only once the JVM exits,
			// not over the game window.
			Runtime.getRuntime().addShutdownHook(
				new Thread() {
					public void run() {
						try {
							BrowserControl.openURL( "http://" + WEBSITE );
						} catch ( Exception e ) {
							// System error
						}
					}
				}
			);
		} else {
			PREFS.putInt( "lastdatecheck", lastCheck - 1 );
		}
	}

	/**
	 * Do we think we're registered?
	 * @throws Exception if we're not
	 */
	private static void checkRegistration() throws Exception {
		// Any exception from the check propagates to init, which alerts the user and starts the
		// support flow but keeps running.
		setRegistrationDetails( RegistrationDetails.checkRegistration( GAME_TITLE ) );
	}

	/**
	 * @return a {@link net.puppygames.gamecommerce.shared.Game}
	 */
	public static net.puppygames.gamecommerce.shared.Game getGameDetails() {
		// Each getter reads the static field when it is called, so the commerce code sees later
		// changes to affiliate, configuration or installation.
		return new net.puppygames.gamecommerce.shared.Game() {

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#setRegistrationDetails(RegistrationDetails)
			 */
			public void setRegistrationDetails( RegistrationDetails newDetails ) {
				Game.setRegistrationDetails( newDetails );
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getTitle()
			 */
			public String getTitle() {
				return GAME_TITLE;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getVersion()
			 */
			public String getVersion() {
				return GAME_VERSION;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getAffiliate()
			 */
			public String getAffiliate() {
				return affiliate;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getConfiguration()
			 */
			public ConfigurationDetails getConfiguration() {
				return Game.getConfiguration();
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getInstallation()
			 */
			public long getInstallation() {
				return Game.getInstallation();
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getWebsite()
			 */
			public String getWebsite() {
				return WEBSITE;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getPriceUSD()
			 */
			public String getPriceUSD() {
				return GAME_PRICE_USD;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getPriceGBP()
			 */
			public String getPriceGBP() {
				return GAME_PRICE_GBP;
			}

			/**
			 * @see net.puppygames.gamecommerce.shared.Game#getPriceEUR()
			 */
			public String getPriceEUR() {
				return GAME_PRICE_EUR;
			}

		};
	}

	/**
	 * Set registration details
	 * @param registrationDetails
	 */
	public static void setRegistrationDetails( RegistrationDetails registrationDetails ) {
		// The field is stored even when null, but null leaves registered as it was. Non-null
		// details are persisted to Preferences, and the title screen is refreshed.
		Game.registrationDetails = registrationDetails;
		if ( registrationDetails != null ) {
			registered = true;
			registrationDetails.toPreferences();
			TitleScreen.updateRegistrationDetails();
		}
	}

	/** Configuration */
	private static Configuration configuration;

	/** Registration details */
	private static RegistrationDetails registrationDetails;

	/** Sound player */
	private static SoundPlayer soundPlayer;

	/** Music */
	private static SoundEffect music;

	/** Are we paused? */
	private static boolean paused;

	/** Pause enabled */
	private static boolean pauseEnabled = true;

	/** The Current Game */
	private static GameState game;

	/** Game info */
	private static GameInfo gameInfo;

	/** Our mouse pointer */
	private static SpriteImage mousePointer;

	/** For when we *really* cannot quit any other way */
	private static int panic;

	/** Was the L&F installed? */
	private static boolean lafInstalled;

	/** Hiscores table */
	private static Hiscores hiscores;

	/**
	 * Assign a configuration
	 * @throws Exception if something goes wrong
	 */
	private static void createConfiguration() throws Exception {
		// The new configuration is serialized and saved under "configuration", so init
		// deserializes this same object on later launches.
		configuration = new Configuration();
		configuration.init();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream( baos );
		oos.writeObject( configuration );
		oos.flush();
		byte [] cfg = baos.toByteArray();
		PREFS.putByteArray( "configuration", cfg );
		oos.close();
	}

	/**
	 * Initialise the program
	 */
	private static void init() throws Exception {

		// The affiliate is resolved in this order: Preferences, then the first line of
		// affiliate.id in the working directory, then the affiliate system property, then the
		// default. The result is saved, so later launches stop at Preferences.
		affiliate = PREFS.get( "affiliate", "" );

		if ( affiliate.equals( "" ) ) {
			// attempt to read an "affiliate" file
			try {
				FileReader fr = new FileReader( "affiliate.id" );
				BufferedReader br = new BufferedReader( fr );
				affiliate = br.readLine();
				fr.close();
			} catch ( Exception e ) {
				// It's alright, we can recover from this
			} finally {
				// This runs in finally, so it covers a failed read as well as an empty file
				// (readLine returns null) or a blank line.
				if ( affiliate == null || "".equals( affiliate.trim() ) ) {
					affiliate = System.getProperty( "affiliate", DEFAULT_AFFILIATE );
				}
			}
			PREFS.put( "affiliate", affiliate );
		}

		// Preferences
		byte [] cfg = PREFS.getByteArray( "configuration", null );
		// Missing bytes and bytes that fail to deserialize both lead to a fresh configuration that
		// is stored again.
		if ( cfg == null ) {
			createConfiguration();
		} else {
			ByteArrayInputStream bais = new ByteArrayInputStream( cfg );
			ObjectInputStream ois = new ObjectInputStream( bais );
			try {
				configuration = ( Configuration ) ois.readObject();
			} catch ( Exception e ) {
				createConfiguration();
			} finally {
				ois.close();
			}
		}
		// Options are loaded here and written back in cleanup.
		Options.fromPreferences( PREFS );

		// Hiscores
		FileInputStream fis = null;
		try {
			// Any failure, such as a missing file, corrupt data or an incompatible class, falls
			// back to a default table. Only the FileInputStream is closed.
			fis = new FileInputStream( HISCORES_FILE );
			ObjectInputStream ois = new ObjectInputStream( fis );
			hiscores = ( Hiscores ) ois.readObject();
		} catch ( Exception e ) {
			System.err.println( "Failed to load hiscores table." );
			hiscores = new Hiscores();
			hiscores.defaultValues();
		} finally {
			if ( fis != null ) {
				try {
					fis.close();
				} catch ( Exception e ) {
					// Ignored
				}
			}
		}

		// Bad exit?
		boolean wasBadExit = PREFS.getBoolean( "badexit", false );

		// Game info
		gameInfo = new GameInfo( GAME_TITLE, GAME_VERSION, affiliate, installation, wasBadExit, Display.getAdapter(), Display.getVersion(), configuration.encode() );

		// Redirect output
		System.setOut( redirectOutput( System.out, LOG_FILE ) );
		// Both streams are replaced only after gameInfo is built, so earlier messages, such as the
		// hiscore failure, reach the console only.
		System.setErr( redirectOutput( System.err, ERRLOG_FILE ) );

		System.out.println( "Starting "+GAME_TITLE+" "+GAME_VERSION );

		// The flag still holds the value left by the previous run.
		if ( wasBadExit ) {
			Sys.alert( GAME_TITLE, GAME_TITLE + " did not shut down correctly last time you tried to play.\nIf you are experiencing problems or bugs please contact " + EMAIL_ADDRESS +"\nand tell us! Remember our guarantee: If you find a bug in our code that\nprevents you from enjoying "+GAME_TITLE+" fully that we are unable to fix,\nwe will refund your money - no questions asked!" );
			Support.doSupport( "crash" );
		}
		// The flag is set for this run now and cleared only by exit, so a crash or kill after this
		// point shows up next launch.
		PREFS.putBoolean( "badexit", true );

		checkDate();

		// Sound Player
		try {
			// A sound failure is not fatal. Later code checks AL.isCreated before touching
			// soundPlayer.
			AL.create();
			soundPlayer = new SoundPlayer( 12 );
			soundPlayer.create();
		} catch ( Exception e ) {
			e.printStackTrace();
			Sys.alert( GAME_TITLE, "You need an OpenAL compatible sound card to to hear the sound effects and music in " + GAME_TITLE + ".\nYou may have a suitable card but not have appropriate drivers.\nPlease contact " + EMAIL_ADDRESS + " for assistance or visit our website if you need help\n finding drivers for your sound card." );
			Support.doSupport( "openal" );
		}

		// Display
		Display.setTitle( GAME_TITLE );
		// Windowed mode uses a plain window at the logical size of WIDTH by HEIGHT.
		if ( windowed ) {
			Display.setDisplayMode( new DisplayMode( WIDTH, HEIGHT ) );
			Display.create();
		} else {
			try {
				// On Mac OS the mode is chosen before Display.create. On other systems the
				// full-screen display is created first and the mode switched afterwards. Both ask
				// for modes from 640x480 up at 60 to 85 Hz, preferring WIDTH x HEIGHT at 60 Hz and
				// the current colour depth.
				if ( System.getProperty( "os.name" ).startsWith( "Mac OS" ) ) {
					// Mac OS X
					if ( System.getProperty( "os.version" ).startsWith( "10.2" ) ) {
						windowed = true;
						Display.setDisplayMode( new DisplayMode( WIDTH, HEIGHT ) );
					} else {
						try {
							DisplayMode [] dm = org.lwjgl.util.Display.getAvailableDisplayModes( 640, 480, -1, -1, -1, -1, 60, 85 );
							org.lwjgl.util.Display.setDisplayMode( dm,
									new String[] {
											"width=" + WIDTH,
											"height=" + HEIGHT,
											"freq=60",
											"bpp=" + Display.getDisplayMode().getBitsPerPixel()
											}
									);
						} catch ( Exception e ) {
							e.printStackTrace( System.err );
							windowed = true;
							Display.setDisplayMode( new DisplayMode( WIDTH, HEIGHT ) );
						}
					}
					// windowed may have been set by the 10.2 check or by the fallback, so
					// full-screen follows its final value.
					Display.setFullscreen( !windowed );
					Display.create();
				} else {
					Display.setFullscreen( true );
					Display.create();
					try {
						DisplayMode [] dm = org.lwjgl.util.Display.getAvailableDisplayModes( 640, 480, -1, -1, -1, -1, 60, 85 );
						org.lwjgl.util.Display.setDisplayMode( dm,
								new String[] {
										"width=" + WIDTH,
										"height=" + HEIGHT,
										"freq=60",
										"bpp=" + Display.getDisplayMode().getBitsPerPixel()
										}
								);
					} catch ( Exception e ) {
						e.printStackTrace( System.err );
						windowed = true;
						Display.setDisplayMode( new DisplayMode( WIDTH, HEIGHT ) );
					}
				}
			} catch ( Exception e ) {
				// A display failure is fatal: sound and display are torn down, the user is
				// alerted, and exit ends the JVM.
				e.printStackTrace();
				cleanup();
				Sys.alert( GAME_TITLE, "You need an OpenGL compatible graphics card to run "+GAME_TITLE+".\nYou may have a suitable graphics card but not have OpenGL drivers.\nPlease contact " + EMAIL_ADDRESS + " for assistance or visit our website\nif you need help finding OpenGL drivers for your graphics card." );
				Support.doSupport( "opengl" );
				exit();
			}
		}
		NvidiaInitializer.initialize( 4*1024*1024, 0 );
		// The viewport uses the real display mode, which can differ from the 800x600 logical size.
		GL11.glViewport( 0, 0, Display.getDisplayMode().getWidth(), Display.getDisplayMode().getHeight() );
		Mouse.setGrabbed( true );

		// Options
		if ( Display.getDisplayMode().getFrequency() == 60 && !GL11.glGetString( GL11.GL_VENDOR ).equals( "Matrox Graphics Inc." ) ) {
			Display.setVSyncEnabled( true );
		}

		// The splash stays up while resources load and is destroyed once the mouse pointer sprite
		// is found.
		Splash splash = new Splash();
		splash.create();

		// Resources
		OggVorbis.setCacheDirectory( dirPrefix );

		// The resource file comes from the classpath. The SFX resource must be added before
		// SFX.createSFX runs.
		Resources.load( Game.class.getResourceAsStream( RESOURCES_FILE ) );
		Feature.autoCreate();
		Resources.add( new SFX() );
		Resources.put( new SpriteImage( "spotlight.32.texture", "glowing.style", 16, 16 ) );
		Resources.put( new SpriteImage( "pointlight.32.texture", "glowing.style", 16, 16 ) );
		SFX.createSFX();
		mousePointer = ( SpriteImage ) Resources.get( "spriteimage.mousepointer" );
		splash.destroy();

		// View mode
		GL11.glMatrixMode( GL11.GL_PROJECTION );

		GL11.glPushMatrix();
		GL11.glLoadIdentity();
		// The near plane at 8 has half-size 12.5 by 9.375. At the depth of -256 that render uses,
		// this scales by 256/8 to 400 by 300. The visible area is then exactly 800x600, so one
		// logical unit is one logical pixel.
		GL11.glFrustum( -12.5, 12.5, -9.375, 9.375, 8, 65536 );

		GL11.glMatrixMode( GL11.GL_MODELVIEW );

		GL11.glLoadIdentity();

		try {

			// A registration that cannot be validated is reported but not fatal, and the game
			// continues unregistered.
			checkRegistration();

		} catch ( Exception e ) {

			e.printStackTrace();
			Sys.alert( GAME_TITLE, "Your registration details could not be validated or are corrupted.\nPlease contact " + EMAIL_ADDRESS + " for assistance." );
			Support.doSupport( "badregistration" );

		}

		String glvendor = GL11.glGetString( GL11.GL_VENDOR );
		String glrenderer = GL11.glGetString( GL11.GL_RENDERER );
		String glversion = GL11.glGetString( GL11.GL_VERSION );
		String gldriver = null;
		// The code 32 is a space. For example "1.5.2 Build 7" splits into version "1.5.2" and
		// driver "Build 7". With no space, gldriver stays null.
		int i = glversion.indexOf( 32 );
		if ( i != -1 ) {
			gldriver = glversion.substring( i+1 );
			glversion = glversion.substring( 0, i );
		}
		gameInfo.update( glvendor, glrenderer, glversion, gldriver, registrationDetails );

		// Registered users go straight to the title screen. Others see the register screen first.
		if ( isRegistered() ) {

			TitleScreen.show();

		} else {

			RegisterScreen.show();

		}

	}

	/**
	 * Clean up everything preparatory to shutting down
	 */
	private static void cleanup() {

		// Options are saved before native teardown. This runs both on the display-failure path and
		// from exit.
		Options.toPreferences( PREFS );
		AL.destroy();
		Display.destroy();

	}

	/**
	 * Main start-up procedure
	 * @param args
	 */
	public static void main(String[] args) {
		// Any Throwable from init or run gets an alert. exit always runs in finally, and its
		// shutdown flag makes later calls do nothing.
		try {
			init();
			run();
		} catch ( Throwable t ) {
			t.printStackTrace( System.err );
			Sys.alert( GAME_TITLE, "An error occured and the game will exit.\nPlease contact " + EMAIL_ADDRESS + " for assistance." );
		} finally {
			exit();
		}
	}

	/**
	 * Main run loop
	 */
	private static void run() {
		// Only a window close request ends the loop here. The Escape path and buy call exit
		// directly.
		while ( !finished ) {

			Display.update();
			Display.sync( Game.FRAMERATE );
			if ( Display.isCloseRequested() ) {
				finished = true;
				continue;
			}

			// An inactive window still ticks, so game logic advances. It sleeps 5 ms per frame,
			// though, and renders only when visible or dirty.
			if ( Display.isActive() ) {

            	tick();
				render();

			} else {

            	// The window is not in the foreground, so we can allow other stuff to run and
            	// tick slower
				try {
					Thread.sleep( 5 );
				} catch ( InterruptedException e ) {
				} // IGNORE

				tick();
				if ( Display.isVisible() || Display.isDirty() ) {
					render();
				}

			}

		}
	}

	/**
	 * Perform game logic
	 */
	private static void tick() {
		// Holding Escape for FRAMERATE ticks in a row, one second at 60 fps, forces exit. Any
		// frame without it resets the count, and == fires only once.
		if ( Keyboard.isKeyDown( Keyboard.KEY_ESCAPE ) ) {
			panic++;
			if ( panic == FRAMERATE ) {
				exit();
			}
		} else {
			panic = 0;
		}

		// Edge detection: one screenshot per key press, not one per frame while F6 is held.
		if ( Keyboard.isKeyDown( Keyboard.KEY_F6 ) ) {
			if ( !f6WasDown ) {
				f6WasDown = true;
				screenshot();
			}
		} else {
			f6WasDown = false;
		}

		// P toggles pause only on the press. While pause is disabled the key counts as released.
		// The game's timer is paused and resumed with it.
		if ( Keyboard.isKeyDown( Keyboard.KEY_P ) && pauseEnabled ) {
			if ( !pWasDown ) {
				pWasDown = true;
				paused = !paused;
				if ( game != null ) {
					if ( paused ) {
						game.pauseTimer();
					} else {
						game.resumeTimer();
					}
				}
			}
		} else {
			pWasDown = false;
		}
		// While paused, timers, screens, particles and queued sounds all stop updating, but run
		// keeps rendering the frozen state.
		if ( !paused ) {
			Timer.tick();
			Screen.tickAllScreens();
			Particle.tickAllParticles();
			if ( AL.isCreated() ) soundPlayer.play();
		}
	}

	/**
	 * Render the state of the game
	 */
	private static void render() {

		// The viewport is reset every frame, because rendering and screenshot logic rely on the
		// full display.
		GL11.glViewport( 0, 0, Display.getDisplayMode().getWidth(), Display.getDisplayMode().getHeight() );

		GL11.glClear( GL11.GL_COLOR_BUFFER_BIT );

		GL11.glPushMatrix();

		// This puts logical (0,0) at the bottom-left of the 800x600 area, at the depth where the
		// frustum maps one unit to one pixel.
		GL11.glTranslatef( -0.5f*WIDTH, -0.5f*HEIGHT, -256f );
		// Run the screens
		Screen.renderAllScreens();

		if ( Screen.isMouseVisible() ) {
			GL.glPushMatrix();
			try {
				// The mouse is scaled from display pixels to logical units. For example, on a
				// 1024-wide display, mouse x 512 becomes 800*512/1024 = 400.
				int mouseX = ( int ) ( WIDTH * Mouse.getX() / ( float ) Display.getDisplayMode().getWidth() );
				int mouseY = ( int ) ( HEIGHT * Mouse.getY() / ( float ) Display.getDisplayMode().getHeight() );
				// Subtracting the hotspot places the pointer's hotspot, not its corner, on the
				// mouse position.
				GL.glTranslatef( mouseX - mousePointer.getHotspotX(), mouseY - mousePointer.getHotspotY(), 0.0f );
				GL.glEnable( GL11.GL_TEXTURE_2D );
				GL.glEnable( GL11.GL_BLEND );
				GL.glBlendFunc( GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA );
				// GL_REPLACE draws the pointer in its texture colours whatever the current colour
				// is.
				GL.glTexEnvi( GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_REPLACE );
				mousePointer.getTexture().render();
				GL.glBegin( GL11.GL_QUADS );
				// The vertex at y=0 takes Ty1 and the top edge takes Ty0, because y grows upward
				// in this view.
				GL.glTexCoord2f( mousePointer.getTx0(), mousePointer.getTy1() );
				GL.glVertex2i( 0, 0 );
				GL.glTexCoord2f( mousePointer.getTx1(), mousePointer.getTy1() );
				GL.glVertex2i( mousePointer.getWidth(), 0 );
				GL.glTexCoord2f( mousePointer.getTx1(), mousePointer.getTy0() );
				GL.glVertex2i( mousePointer.getWidth(), mousePointer.getHeight() );
				GL.glTexCoord2f( mousePointer.getTx0(), mousePointer.getTy0() );
				GL.glVertex2i( 0, mousePointer.getHeight() );
				GL.glEnd();
				GL.glDisable( GL11.GL_TEXTURE_2D );
				GL.glDisable( GL11.GL_BLEND );
			} finally {
				// The pop sits in finally, so a failure while drawing the pointer still leaves the
				// matrix stack balanced.
				GL.glPopMatrix();
			}
		}

		GL11.glPopMatrix();

		GL11.glMatrixMode( GL11.GL_MODELVIEW );

	}

	/**
	 * Write times
	 */
	private static void writeTix() {
		// Ticks are turned into seconds by dividing by FRAMERATE; for example, 3600 ticks become
		// 60, and any remainder is dropped. The total is kept in Preferences "tix", and the same
		// amount is added to gameInfo.
		int tix = PREFS.getInt( "tix", 0 );
		final int newTix = GameScreen.getTix() / Game.FRAMERATE;
		tix += newTix;
		gameInfo.addTime( newTix );
		PREFS.putInt( "tix", tix );
	}

	/**
	 * Write logs
	 */
	private static void writeLog() {
		// A null gameInfo is only reported. The code then skips adding an entry but still submits
		// or stores any older entries.
		if ( gameInfo == null ) {
			System.out.println( "No game info log" );
		}
		File log = new File( GAMEINFO_FILE );
		List logList = null;
		// Older unsent entries are read back first. An unreadable file is replaced by an empty
		// list, which drops those entries.
		if ( log.exists() ) {
			ObjectInputStream ois = null;
			BufferedInputStream bis = null;
			FileInputStream fis = null;
			try {
				fis = new FileInputStream( log );
				bis = new BufferedInputStream( fis );
				ois = new ObjectInputStream( bis );
				logList = ( List ) ois.readObject();
			} catch ( Exception e ) {
				e.printStackTrace( System.err );
				logList = new ArrayList( 1 );
			} finally {
				if ( ois != null ) {
					try {
						ois.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
				if ( bis != null ) {
					try {
						bis.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
				if ( fis != null ) {
					try {
						fis.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
				ois = null;
				bis = null;
				fis = null;
			}
		} else {
			logList = new ArrayList( 1 );
		}

		/**
		 * Add to it
		 */
		if ( gameInfo != null ) {
			// Play time is recorded before the entry is added, so the submitted info includes the
			// current game.
			writeTix();
			logList.add( gameInfo );
		}

		/**
		 * Try and submit it
		 */
		boolean submitted = false;
		// When online, the whole list goes to the remote server found through RMI. A system
		// property can override its address. Only a successful submit deletes the file.
		if ( CheckOnline.isOnline() ) {
			try {
				System.out.print( "Submitting log... " );
				GameInfoServerRemote server = ( GameInfoServerRemote ) Naming.lookup( System.getProperty( "genesis.gameinfo.url", "//game-maker.example/maker_gameinfo_server" ) );
				server.submit( logList );
				submitted = true;
				log.delete();
				System.out.println( " Log submitted." );
			} catch ( Exception e ) {
				System.out.println( " Failed to write log: " + e );
				e.printStackTrace( System.err );
			}
		}

		/**
		 * Or store it locally
		 */
		if ( !submitted ) {
			// If offline or the submit failed, the whole list is written back over the file, so
			// the next exit retries every entry together.
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			ObjectOutputStream oos = null;
			try {
				fos = new FileOutputStream( log );
				bos = new BufferedOutputStream( fos );
				oos = new ObjectOutputStream( bos );
				oos.writeObject( logList );
				oos.flush();
				bos.flush();
				fos.flush();
			} catch ( IOException e ) {
				e.printStackTrace( System.err );
			} finally {
				if ( oos != null ) {
					try {
						oos.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
				if ( bos != null ) {
					try {
						bos.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
				if ( fos != null ) {
					try {
						fos.close();
					} catch ( Exception e ) {
						// Ignored
					}
				}
			}
		}
	}

	/** Shutting down? */
	private static boolean shutdown;

	/**
	 * Exit!
	 */
	public static synchronized void exit() {
		// synchronized plus the shutdown flag let only the first caller run. badexit is cleared
		// first, so a failure later in shutdown still counts as a clean exit. System.exit then
		// runs any registered shutdown hooks, such as the browser launches.
		if ( !shutdown ) {
			shutdown = true;
			PREFS.putBoolean( "badexit", false );
			if ( soundPlayer != null && soundPlayer.isCreated() ) {
				soundPlayer.destroy();
			}
			cleanup();
			writeLog();
			System.exit( 0 );
		}
	}

	/**
	 * Request that a the sound of a buffer is played, returning the SoundEffect
	 * allocated to it.
	 * @param buffer the OpenAL buffer to play
	 * @return a SoundEffect, or null if it couldn't allocate due to a lack of resources
	 */
	public static SoundEffect allocateSound( ALBuffer buffer ) {
		// Returns null when OpenAL is absent or sound effects are off. Callers must cope with
		// null.
		if ( !AL.isCreated() || !Options.isSFXEnabled() ) {
			return null;
		}
		SoundEffect effect = soundPlayer.allocate( buffer, SFX.class );
		if ( effect != null ) {
			effect.setAttenuated( false, SFX.class );
		}
		return effect;
	}

	/**
	 * @param buf
	 * @param fade
	 */
	public static void playMusic( ALBuffer buf, int fade ) {
		// If music was playing, it fades out over the fade period while the new track starts at
		// gain 0 and fades up to the buffer's gain. With no previous track the gain is set at
		// once. A null buffer or disabled music still fades the old track out and leaves music
		// null.
		boolean xfade = music != null;
		if ( xfade ) {
			music.setFade( fade, 0, true, SFX.class );
		}
		if ( buf != null && Options.isMusicEnabled() ) {
			music = allocateSound( buf );
		} else {
			music = null;
		}
		if ( music != null ) {
			if ( xfade ) {
				music.setGain( 0, SFX.class );
				music.setFade( fade, buf.getGain(), false, SFX.class );
			} else {
				music.setGain( buf.getGain(), SFX.class );
			}
		}
	}

	/**
	 * Get the current music (if any)
	 * @return a SoundEffect or null if no music is playing
	 */
	public static SoundEffect getMusic() {
		return music;
	}

	/**
	 * Get our user's unique ID
	 * @return a long
	 */
	public static long getInstallation() {
		return installation;
	}

	/**
	 * Is this game properly registered?
	 * @return true if it is, false if it isn't
	 */
	public static boolean isRegistered() {
		return registered;
	}

	/**
	 * Is the game paused?
	 * @return true if it is, false if it isn't
	 */
	public static boolean isPaused() {
		return paused;
	}

	/**
	 * Begin a new game
	 */
	public static void beginNewGame() {
		if ( !isRegistered() ) {
			// The play count is stored scrambled under a key that includes the version. Decoding
			// runs XOR, swap of the 16-bit halves, XOR. Each step undoes itself, so applying them
			// in reverse order below re-encodes the count.
			int played = PREFS.getInt( "played" + GAME_VERSION, 0 );
			played ^= 0xaf6ad755;
			played = ( ( played >> 16 ) & 0xffff ) | ( played << 16 );
			played ^= 0xcccccabe;
			// A single decoded value is reset to zero before the limits are checked.
			if ( played == 0x1b9965d4 ) played = 0;
			int tix = PREFS.getInt( "tix", 0 );
			// The demo expires only when both limits are exceeded, and each limit counts only if
			// it is positive; a negative count counts as over the game limit. For example, with
			// limits of 5 games and 3600 seconds, 7 games with 4000 seconds expires, but 7 games
			// with 100 seconds plays.
			if ( ( played < 0 || played > configuration.getMaxGames() && configuration.getMaxGames() > 0 ) && tix > configuration.getMaxTime() && configuration.getMaxTime() > 0 ) {
				NagScreen.show( "Your demo has expired!", true );
				return;
			} else {
				// The count is incremented and then re-encoded with the decoding steps in reverse
				// order.
				played++;
				played ^= 0xcccccabe;
				played = ( ( played >> 16 ) & 0xffff ) | ( played << 16 );
				played ^= 0xaf6ad755;
				PREFS.putInt( "played" + GAME_VERSION, played );
				gameInfo.onNewGame();
			}
		}
		// A fresh GameState replaces any previous one, and the map screen is shown for it.
		game = new GameState();
		SFX.newGame();
		MapScreen.show();
	}

	/**
	 * Game over!
	 */
	public static void gameOver() {
		// Both game over and quitting a game record play time. exit records it again through
		// writeLog.
		writeTix();
		GameScreen.gameOver();
	}

	/**
	 * End a game
	 */
	public static void endGame() {
		writeTix();
		TitleScreen.show();
	}

	/**
	 * Get the current game state
	 * @return a GameState
	 */
	public static GameState getGameState() {
		return game;
	}

	/**
	 * Take a screenshot
	 */
	private static void screenshot() {
		int i;
		// The buffer holds 3 bytes per pixel in RGB; at 800x600 that is 1,440,000 bytes. The front
		// buffer is read so the shown frame is captured, then the read buffer goes back to the
		// back buffer.
		MultiBuffer data = new MultiBuffer( Display.getDisplayMode().getWidth() * Display.getDisplayMode().getHeight() * 3 );
		GL11.glReadBuffer( GL11.GL_FRONT );
		GL11.glReadPixels( 0, 0, Display.getDisplayMode().getWidth(), Display.getDisplayMode().getHeight(), GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, data.bytes );
		GL11.glReadBuffer( GL11.GL_BACK );
		// The first unused name from screenshot00 to screenshot98 is used. If all 99 exist,
		// nothing is written. Files are raw RGB with no header, rows bottom-up as glReadPixels
		// returns them.
		for ( i = 0; i < 99; i++ ) {
			File f = new File( ( ( i < 10 ) ? "screenshot0" : "screenshot" ) + i + ".raw" );
			if ( f.exists() ) continue;
			try {
				FileOutputStream fos = new FileOutputStream( f );
				byte [] buf = new byte[ Display.getDisplayMode().getWidth() * Display.getDisplayMode().getHeight() * 3 ];
				data.bytes.get( buf );
				fos.write( buf );
				fos.flush();
				fos.close();
				System.out.println( "Wrote screenshot:" + f.getName() );
			} catch ( Exception e ) {
				e.printStackTrace( System.err );
			}
			// The loop stops after the first free name, even if writing to it failed.
			break;
		}
	}

	/**
	 * Resets the standard out/err streams with timestamping of all messages. Places it into a log file too.
	 * @param output The stream to filter
	 * @param fileName The file to save the output in
	 * @return A PrintStream
	 * @throws FileNotFoundException If the file is in a directory that doesn't exist
	 */
	private static PrintStream redirectOutput( final PrintStream output, final String fileName ) throws FileNotFoundException {
		// A null or empty file name returns the original stream unchanged.
		if ( fileName == null || fileName.equals( "" ) ) {
			return output;
		}
		boolean append = true;
		File outFile = new File( fileName );
		// A log over 65536 bytes is renamed to .old and a new file started. Otherwise the file is
		// appended to.
		if ( outFile.exists() && outFile.length() > MAX_LOGFILE_LENGTH ) {
			outFile.renameTo( new File( fileName + ".old" ) );
			append = false;
		}
		return new PrintStream( new FileOutputStream( fileName, append ) ) {
			// Only println(String) is overridden: it writes a timestamp and a tab to the file,
			// then the line, and echoes the line to the original stream. Other print calls, such
			// as print("Submitting log... "), go only to the file.
			public void println( String s ) {
				print( new Date() );
				print( '\t' );
				super.println( s );
				output.println( s );
			}
		};
	}

	/**
	 * Get the configuration
	 * @return a Configuration
	 */
	public static Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Get the hiscores table
	 * @return the Hiscores
	 */
	public static Hiscores getHiscores() {
		return hiscores;
	}

	/**
	 * Write the hiscores table to disk
	 */
	public static void writeHiscores() {
		// The whole table is rewritten on each call. Errors are only printed.
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ObjectOutputStream oos = null;
		try {
			fos = new FileOutputStream( HISCORES_FILE );
			bos = new BufferedOutputStream( fos );
			oos = new ObjectOutputStream( bos );
			oos.writeObject( hiscores );
			oos.flush();
			bos.flush();
			fos.flush();
		} catch ( IOException e ) {
			e.printStackTrace( System.err );
		} finally {
			if ( oos != null ) {
				try {
					oos.close();
				} catch ( Exception e ) {
					// Ignored
				}
			}
			if ( bos != null ) {
				try {
					bos.close();
				} catch ( Exception e ) {
					// Ignored
				}
			}
			if ( fos != null ) {
				try {
					fos.close();
				} catch ( Exception e ) {
					// Ignored
				}
			}
		}
	}

	/**
	 * Get the registration details
	 * @return a RegistrationDetails
	 */
	public static RegistrationDetails getRegistrationDetails() {
		return registrationDetails;
	}

	/**
	 * Enable or disable the pause button
	 * @param enabled if true, pause is enabled; if false it is disabled
	 */
	public static void setPauseEnabled( boolean enabled ) {
		// Disabling pause while paused also unpauses and resumes the game timer, since P would no
		// longer toggle it back.
		pauseEnabled = enabled;
		if ( paused && !enabled ) {
			paused = false;
			if ( game != null ) {
				game.resumeTimer();
			}
		}
	}

	/**
	 * Return our affiliate code
	 * @return
	 */
	public static String getAffiliate() {
		return affiliate;
	}

	/**
	 * Buy
	 */
	public static void buy() {
		// The purchase page opens from a shutdown hook after exit. Its query carries the
		// URL-encoded title, the encoded configuration and the installation id. If opening fails,
		// an alert tells the user to visit the purchase page manually.
		Runtime.getRuntime().addShutdownHook(
			new Thread() {
				public void run() {
					try {
						String page = "http://" + Game.WEBSITE + "/purchase/buy.php?game=" + URLEncoder.encode( Game.GAME_TITLE, "utf-8" ) + "&configuration=" + URLEncoder.encode( configuration.encode(), "utf-8" ) + "&installation=" + URLEncoder.encode( String.valueOf( installation ), "utf-8" );
						BrowserControl.openURL( page );
					} catch ( Exception e ) {
						e.printStackTrace( System.err );
						Sys.alert( "How To Buy " + GAME_TITLE, "Please open your web browser on the page http://"+ WEBSITE +"/purchase" );
					}
				}
			}
		);
		Game.exit();
	}

}
