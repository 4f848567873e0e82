package org.daldador.bass;

import org.daldador.libloader.e;

import unnamed.ob;
import unnamed.qv;

/**
 * Root class for BASS (and Java-BASS) initialization
 */
public final class Init
{	
	/** If true, show some java trace */
	public static boolean false_ = false;
	private static final String className = qv.this_("");
	/** Set once the native libraries are loaded */
	protected static boolean loaded = false;
	/** Used to know BASS platform */
	protected static int platform = -1;
	/** Used to disable the native loading (you should know what are you doing !) */
	private static boolean nativeEnabled = true;


	protected static final native int get_PLATFORM();

	/**
	 * Return true if the BASS in initialized or false otherwise <br>
	 * @return if the BASS is initialized
	 */
	public static boolean if_()
	{
		return (loaded && platform != -1);
	}
	
	/**
	 * Load BASS.<br>
	 * <br>
	 * @param platform: Contains platform (0, 1 or 3)
	 * @throws ob If the platform is not supported or the libraries could not be loaded
	 */
	public static void this_(int platform) throws ob 
	{
		switch(platform)
		{
			case 0:
			case 1:
				loadNative(true);
				loaded = true;
				Init.platform = 1;
				break;
				
			case 3:
				loadNative(false);
				loaded = true;
				Init.platform = 3;
				break;			
				
			default:
				throw new ob(qv.this_(""));
		}
	}
	
	private Init(){}

	/**
	 * Load the bass library on default platform<br>
	 * This method is the same as : <code>this_(0)</code>
	 */
	public static void int_() throws ob
	{
		this_(0);
	}
	
	private static void debugLog(String message)
	{
		if(false_) System.out.println(message);
	}
	
	protected static final native void attachJavaVM() throws ob;
	
	/**
	 * Get the current platform
	 * @return The platform
	 */
	public static int this__3()
	{
		return platform;
	}

	private static boolean loadNative(boolean supportJavaVM) throws ob
	{
		boolean res = false;
		
		//Try to load BASS in one go
		if(nativeEnabled)
		{
			try
			{
				e.float_ = false_;
				e.int_();
				e.this__2(qv.this_(""), qv.this_(""));
				res = true;
				debugLog(qv.this_(""));
			}
			catch(UnsatisfiedLinkError propagate)
			{
				if(false_) propagate.printStackTrace();
			}
		}
		 
		//If fails, try each library separately
		if(!res)
		{ 
			try
			{ 
				e.do__2(qv.this_(""));
				debugLog(qv.this_(""));
			}
			catch(UnsatisfiedLinkError propagate)
			{
				if(!e.if_(qv.this_("")))
				{
					if(false_) propagate.printStackTrace();
					throw new ob(qv.this_("") + propagate.getClass().getName() + qv.this_("") + propagate.getMessage());
				}
				else
				{
					debugLog(qv.this_(""));
				}
			}
		}
			
		try
		{
			e.do__2(qv.this_(""));
			debugLog(qv.this_(""));
		}
		catch(UnsatisfiedLinkError propagate)
		{
			if(false_) propagate.printStackTrace();
			throw new ob(propagate.getClass().getName() + qv.this_("") + propagate.getMessage());
		}

		if(supportJavaVM == true)
		{
			attachJavaVM();
		}

		return true;
	}
}
