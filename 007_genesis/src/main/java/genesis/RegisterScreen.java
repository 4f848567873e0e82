/*
 * Collects an email address and a 14-character unlock code, checks them, and sends them to a
 * remote registration service over RMI on a background thread. An integer phase drives doTick:
 * normal editing, waiting for the server, handing successful details to Game, or waiting for a
 * mouse click after a result or error. The worker thread only sets message box text, the phase and
 * the returned details. The tick loop reads the phase and acts on it. doRegister stores the screen
 * in a static field so that show() can create it if needed and open it.
 */
package genesis;

import com.shavenpuppy.jglib.Resources;
import com.shavenpuppy.jglib.opengl.ColorUtil;
import com.shavenpuppy.jglib.opengl.GLFont;
import com.shavenpuppy.jglib.util.CheckOnline;

import java.rmi.Naming;

import net.puppygames.gamecommerce.shared.RegistrationDetails;
import net.puppygames.gamecommerce.shared.RegistrationServerRemote;
import net.puppygames.gamecommerce.shared.ValidateUtil;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.Color;

/**
 * Register screen
 */
public class RegisterScreen extends Screen {

	// Statics 

	/** Serialization UID */
	public static final long serialVersionUID = 1L;
	
	/**
	 * Set by doRegister and cleared by doDeregister; show() dereferences it, so it needs a
	 * registered screen.
	 */
	private static RegisterScreen instance;

	// Actions
	private static final String REGISTER = "register";
	/**
	 * Action ids compared in onClicked; checkValid also looks up the REGISTER area by its id.
	 */
	private static final String CANCEL = "cancel";
	private static final String CODE = "code";
	private static final String EMAIL = "email";

	// Placement
	private static final int EMAIL_X = 68; 
	private static final int EMAIL_Y = 313;

	private static final int CODE_X = 68;
	private static final int CODE_Y = 224;

	// Members
	private transient TextField emailField;
	private transient TextField codeField;
	/**
	 * True only when the email passes ValidateUtil.isEmail and the code has exactly 14 characters;
	 * it gates the REGISTER action.
	 */
	private transient boolean valid;

	private transient MessageBox messageBox;
	
	/**
	 * Holds one of the PHASE_ values; the registration thread writes it and doTick reads it.
	 */
	private transient int phase;
	private transient RegistrationDetails regDetails;

	private static final int PHASE_NORMAL = 0;
	private static final int PHASE_WAIT_REMOTE = 1;
	private static final int PHASE_WAIT_CLICK0 = 2;
	private static final int PHASE_WAIT_CLICK1 = 3;
	private static final int PHASE_ERROR = 4;
	private static final int PHASE_FATAL_ERROR = 5;

	/**
	 * @see genesis.Screen#doCreate()
	 */
	protected void doCreate() throws Exception {
		super.doCreate();

		GLFont font = (GLFont) Resources.get("impact-plain-24.glfont");
		
		emailField = new TextField(64) {

			/**
			 * @see genesis.TextField#acceptChar(char)
			 */
			public boolean acceptChar(char c) {
				// Accepts any letter or digit, in any script, plus every char from 32 to 127;
				// everything else is rejected.
				if (!Character.isLetterOrDigit(c) && (c < 32 || c > 127)) {
					return false;
				}
				return true;
			}
			
			/**
			 * @see genesis.TextField#onChangeFocus()
			 */
			protected void onChangeFocus() {
				// Leaving the email field hands editing to the code field.
				codeField.setEditing(true);
			}
			
			/**
			 * @see genesis.TextField#onEdited()
			 */
			protected void onEdited() {
				SFX.shoot();
				checkValid();
			}

		};
		emailField.setFont(font);
		emailField.setLocation(EMAIL_X, EMAIL_Y);

		codeField = new TextField(14) {

			/**
			 * @see genesis.TextField#acceptChar(char)
			 */
			public boolean acceptChar(char c) {
				// Accepts only digits and lowercase a to f; 14 of these make the code length
				// valid.
				if (!Character.isDigit(c) && (c < 'a' || c > 'f')) {
					return false;
				}
				return true;
			}
			
			/**
			 * @see genesis.TextField#onChangeFocus()
			 */
			protected void onChangeFocus() {
				// Leaving the code field tries to submit; onClicked registers only while valid is
				// true.
				onClicked(REGISTER);
			}
			
			/**
			 * @see genesis.TextField#onEdited()
			 */
			protected void onEdited() {
				SFX.shoot();
				checkValid();
			}

		};
		codeField.setFont(font);
		codeField.setLocation(CODE_X, CODE_Y);
	}

	/**
	 * @see com.shavenpuppy.jglib.Resource#doRegister()
	 */
	protected void doRegister() {
		instance = this;
	}

	/**
	 * @see com.shavenpuppy.jglib.Resource#doDeregister()
	 */
	protected void doDeregister() {
		instance = null;
	}

	/**
	 * Show the register screen
	 */
	public static void show() {
		// Creates the screen lazily on first show; a failure is printed and open is still called.
		if (!instance.isCreated()) {
			try {
				instance.create();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
		}
		instance.open();
	}

	/**
	 * @see genesis.Screen#onOpen()
	 */
	protected void onOpen() {
		Game.setPauseEnabled(false);
		
		emailField.setEditing(true);
		checkValid();
		// The phase is reset after the fields are prepared, so the next doTick ticks both fields
		// again.
		phase = 0;
	}

	/**
	 * @see genesis.Screen#onClose()
	 */
	protected void onClose() {
		Game.setPauseEnabled(true);
		messageBox = null;
	}

	/**
	 * @see genesis.Screen#doCleanup()
	 */
	protected void doCleanup() {
		super.doCleanup();
		destroy();
	}

	/**
	 * @see genesis.Screen#onClicked(java.lang.String)
	 */
	protected void onClicked(String id) {
		if (id.equals(REGISTER) && valid) {
			registration();
		} else
		if (id.equals(CANCEL)) {
			TitleScreen.show();
		} else
		if (id.equals(EMAIL)) {
			emailField.setEditing(true);
			codeField.setEditing(false);
		} else
		if (id.equals(CODE)) {
			codeField.setEditing(true);
			emailField.setEditing(false);
		}
	}

	private void registration() {
		// Disabling the screen blocks further clicks while registration runs; only PHASE_ERROR
		// turns it back on.
		setEnabled(false);
		
		try {
			messageBox = new MessageBox();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			TitleScreen.show();
		}
		messageBox.setSize(600, 300);

		// When offline, no thread is started and the phase becomes a fatal error that returns to
		// the title screen on a click.
		if (!CheckOnline.isOnline()) {
			messageBox.setTitle("Registration Failed");
			messageBox.setMessage("It appears that you are not connected to the internet! Please exit Super Dudester and connect to the internet, and try again.");
			phase = PHASE_FATAL_ERROR;
		} else {
			phase = PHASE_WAIT_REMOTE;
			messageBox.setTitle("Registering");
			messageBox.setMessage("Please wait whilst Super Dudester contacts the Acme Software registration server to unlock your game.");

			// Send our details to the remote server
			new Thread() {
				public void run() {
					RegistrationServerRemote server;
					try {
						// The server location comes from the system property
						// genesis.registration.url, with a built-in default.
						server = (RegistrationServerRemote) Naming.lookup(System.getProperty("genesis.registration.url", "//203.0.113.10/registration"));
					} catch (Exception e) {
						e.printStackTrace(System.err);
						// A lookup failure uses PHASE_ERROR, so a click returns the user to the
						// form to retry.
						registrationFailed("There has been a problem connecting to the Acme Software registration server. Please ensure you are online and try again, or alternatively contact us on support@acme.example for assistance.\n\nClick the mouse to continue.", PHASE_ERROR);
						return;
					}
					
					try {
						System.out.println(server);
						// Sends both fields' text with a product name, version string, affiliate
						// and configuration; any Throwable, not just RemoteException, is caught
						// below.
						RegistrationDetails regDetails = server.register(emailField.getText(), codeField.getText(), "Super Dudester", "1.0", Game.getAffiliate(), Game.getConfiguration());
						registrationSuccess(regDetails);
					} catch (Throwable e) {
						e.printStackTrace(System.err);
						// A failure after the server was found is fatal: a click goes back to the
						// title screen.
						registrationFailed("There has been a problem registering your game with Acme Software registration server. Please contact us on support@acme.example for assistance.\n\nClick the mouse to continue.", PHASE_FATAL_ERROR);
						return;
					} 

				}
			}.start();
		}
	}

	private void registrationFailed(String message, int nextPhase) {
		messageBox.setTitle("Registration Failed");
		messageBox.setMessage(message);
		phase = nextPhase;
	}

	private void registrationSuccess(RegistrationDetails regDetails) {
		messageBox.setTitle("Registration Success!");
		messageBox.setMessage("Congratulations! Your copy of Super Dudester has been unlocked and registered to you.\n\nClick the mouse to continue.");
		// The details reach doTick through PHASE_WAIT_CLICK0, where they are stored in Game
		// exactly once.
		phase = PHASE_WAIT_CLICK0;
		this.regDetails = regDetails;
	}

	/**
	 * @see genesis.Screen#doTick()
	 */
	protected void doTick() {
		switch (phase) {
		case PHASE_NORMAL:
			emailField.tick();
			codeField.tick();
			break;
			
		case PHASE_WAIT_REMOTE:
			// Wait
			break;
			
		case PHASE_WAIT_CLICK0:
			// Runs for a single tick: it instantiates the title screen, stores the details in
			// Game, drops the local copy and moves on to waiting for a click.
			TitleScreen.instantiate();
			Game.setRegistrationDetails(regDetails);
			regDetails = null;
			phase = PHASE_WAIT_CLICK1;
			break;
			
		case PHASE_FATAL_ERROR:
		case PHASE_WAIT_CLICK1:
			// Mouse.isButtonDown polls the current button state, so this fires on every tick the
			// left button is held.
			if (Mouse.isButtonDown(0)) {
				TitleScreen.show();
			}
			break;
	
		case PHASE_ERROR:
			if (Mouse.isButtonDown(0)) {
				// Dismisses the error box and returns to editing with the screen re-enabled.
				messageBox = null;
				phase = PHASE_NORMAL;
				setEnabled(true);
			}
			break;
			
		default:
			assert false;
		}
	}

	/**
	 * @see genesis.Screen#postRender()
	 */
	protected void postRender() {
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glTexEnvi(GL11.GL_TEXTURE_ENV, GL11.GL_TEXTURE_ENV_MODE, GL11.GL_MODULATE);
		GL11.glEnable(GL11.GL_BLEND);
		// Standard alpha blending with a white modulate colour, so the text keeps its own colours
		// and alpha.
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		ColorUtil.setGLColor(Color.WHITE);
		emailField.render();
		codeField.render();
		
		if (messageBox != null) {
			messageBox.render();
		}
	}
	
	/**
	 * Check validity
	 */
	public void checkValid() {
		// With a 13-character code, valid is false whatever the email, and the REGISTER area is
		// disabled.
		valid = ValidateUtil.isEmail(emailField.getText()) && codeField.getText().length() == 14; 
		getArea(REGISTER).setEnabled(valid);
	}

}
