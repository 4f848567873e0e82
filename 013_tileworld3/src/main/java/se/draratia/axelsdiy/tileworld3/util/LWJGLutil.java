package se.draratia.axelsdiy.tileworld3.util;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;
import org.lwjgl.opengl.GL30;
import org.lwjgl.opengl.GL;
import org.lwjgl.glfw.GLFWErrorCallback;
import org.lwjgl.glfw.GLFW;
import org.newdawn.slick.opengl.Texture;
import org.newdawn.slick.opengl.TextureLoader;
import org.newdawn.slick.opengl.renderer.Renderer;
import org.newdawn.slick.util.ResourceLoader;

import se.draratia.axelsdiy.tileworld3.Camera;
import se.draratia.axelsdiy.tileworld3.UpdateLoop;
import se.draratia.axelsdiy.tileworld3.input.MyCursorPosCallback;
import se.draratia.axelsdiy.tileworld3.input.MyKeyCallback;
import se.draratia.axelsdiy.tileworld3.input.MyMouseButtonCallback;
import se.draratia.axelsdiy.tileworld3.stubs.Lwjgl3SlickRenderer;
import se.draratia.axelsdiy.tileworld3.settings.Settings;

/**
 * Static holder for the window, screen size, texture and model caches and the shader programs.
 * initLWJGL must run before any other method that touches GL.
 */
public class LWJGLutil {
	private static float screenWidthUnits = 0F;
	private static float screenHeightUnits = 0F;
	private static int screenWidthPixels = 0;
	private static int screenHeightPixels = 0;
	
	/**
	 * Caches keyed by path string. A path is loaded once and the same object is returned
	 * afterwards.
	 */
	private static HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private static HashMap<String, OBJmodel> objects = new HashMap<String, OBJmodel>();
	
	//Shader programs
	private static ShaderProgram terrainShaderProgram;
	private static ShaderProgram treeShaderProgram;
	private static ShaderProgram sunShaderProgram;
	private static ShaderProgram guiShaderProgram;
	
	private static long window = 0L;
	private static GLFWErrorCallback errorCallback;
	public static float phi = 0f;

	public static long initLWJGL(){
		
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); // Get size of screen to get res use dimension.getWidth() or dimension.getHeight();
		screenWidthPixels = (int)screenSize.getWidth();
		screenHeightPixels = (int)screenSize.getHeight();
		// Integer division happens before the float conversion: 1920/48 gives 40 units and 1080/48
		// gives 22, not 22.5.
		screenWidthUnits = screenWidthPixels/48; // creates a constant size of blocks on the screen depending on the screen res
		screenHeightUnits = screenHeightPixels/48;

		// Creates the GLFW error callback. This object
		// will be used to print error messages (if any)
		// to the System.err stream.
		errorCallback = GLFWErrorCallback.createPrint(System.err).set();
	
		// Initialize the GLFW library
		if ( !GLFW.glfwInit() ){
			ErrorHandler.print("Unable to initialize GLFW", true);
		}

		// Sets the window hints
		GLFW.glfwDefaultWindowHints();
		GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GL11.GL_FALSE); 			// Setting this to false means that the window will be created but not shown
		GLFW.glfwWindowHint(GLFW.GLFW_RESIZABLE, GL11.GL_TRUE);			//Start with resizeable window
		
		// Create the long, representing the OpenGL window handle
		window = GLFW.glfwCreateWindow(screenWidthPixels, screenHeightPixels, "TIleWorld3", GLFW.glfwGetPrimaryMonitor(), 0L);
		if ( window == 0L ){
			ErrorHandler.print("Failed to create the GLFW window", true);
		}

		// Setup the window callbacks, they handle the input from the window
		GLFW.glfwSetKeyCallback(window, new MyKeyCallback());
		GLFW.glfwSetCursorPosCallback(window, new MyCursorPosCallback());
		GLFW.glfwSetMouseButtonCallback(window, new MyMouseButtonCallback());

		// Make the OpenGL context current
		GLFW.glfwMakeContextCurrent(window);
		// This line is critical for LWJGL's interoperation with GLFW's OpenGL context, or any context that is managed externally.
		// LWJGL detects the context that is current in the current thread, creates the ContextCapabilities instance and makes the OpenGL bindings available for use.
		GL.createCapabilities();
		// slick's texture loader goes through this renderer; the stand-in maps its LWJGL 2 call.
		Renderer.setRenderer(new Lwjgl3SlickRenderer());
		
		//if set to true means that fps is limited to refresh rate, vertical sync, else unlimited
		GLFW.glfwSwapInterval(Settings.limitFPS ? GL11.GL_TRUE : GL11.GL_FALSE);
		
		//*********** RENDER INITIALISATION ****************
		
		// Enable 2D textures
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		GL11.glCullFace(GL11.GL_BACK);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		
		GL11.glEnable(GL11.GL_BLEND);
		// Standard alpha blending: result = source * alpha + destination * (1 - alpha).
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		
		// Tell the window that it needs to control the mouse
		GLFW.glfwSetInputMode(window, GLFW.GLFW_CURSOR, GLFW.GLFW_CURSOR_DISABLED);
		
		//Enable OpenGL Texturing
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        
        //*********** CREATE SHADER PROGRAMS ****************
        terrainShaderProgram = new ShaderProgram(Settings.TERRAIN_VERTEX_SHADER_PATH, Settings.TERRAIN_FRAGMENT_SHADER_PATH);
        treeShaderProgram = new ShaderProgram(Settings.TREE_VERTEX_SHADER_PATH, Settings.TREE_FRAGMENT_SHADER_PATH);
        sunShaderProgram = new ShaderProgram(Settings.SUN_VERTEX_SHADER_PATH, Settings.SUN_FRAGMENT_SHADER_PATH);
        guiShaderProgram = new ShaderProgram(Settings.GUI_VERTEX_SHADER_PATH, Settings.GUI_FRAGMENT_SHADER_PATH);
        
        //Keep the window hidden for now
    	GLFW.glfwHideWindow(window);
        
        return window;
	}
	
	public static void prepareForGUIrender(){
		//Update the orthographic camera thingy
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Origin at the screen centre: with 40x22 units, x runs from -20 to 20 and y from -11 to
		// 11.
		float w = LWJGLutil.getScreenWidthUnits()/2/Settings.guiScale, h = LWJGLutil.getScreenHeightUnits()/2/Settings.guiScale;
		GL11.glOrtho(-w, w, -h, h, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		
		//disable the depth buffer
		GL11.glDisable(GL11.GL_DEPTH_TEST);
		
		//We use a single shader program for ALL gui objects, so, just use it here once
		guiShaderProgram.use();
	}
	
	public static void prepareFor3Drender(Camera cam){
		
	    // Height over width, for example 1080/1920 = 0.5625, which scales the vertical extent of
	    // the frustum.
	    float aspectRatio = (float)screenHeightPixels / screenWidthPixels;
        float nearClipPlane = Camera.NEAR_CLIP_PLANE;
        float farClipPlane = Camera.FAR_CLIP_PLANE;
        // Example: at a FOV of 90 degrees the sine is 1, so frustum is -0.2, leftP is 0.2 and
        // rightP is -0.2.
        float frustum = nearClipPlane * (float)Math.sin(Math.toRadians(cam.getFOV()));
        float leftP = -frustum;
        float rightP = frustum;
        float bottomP = -frustum * aspectRatio;
        float topP = frustum * aspectRatio;
        
        //Create projection matrix
        float[] projectionMatrix = new float[16];
        LWJGLutil.mat4Projection(projectionMatrix, leftP, rightP, bottomP, topP, nearClipPlane, farClipPlane);
        
        //modifys the depth buffer range: this is the range betweeen near and far clipping planes, nearClipPlane is the 1.0 and farClipPlane is the 0.0 of the buffer range.
        GL11.glDepthRange(farClipPlane, nearClipPlane);
        
		float[] modelMatrix = new float[16];
		LWJGLutil.mat4Identity(modelMatrix);
		
		// Fixed sky and fog colour; the sun sets sunPos when it renders.
		float[] colorSky = {0.55f, 0.75f, 0.95f, 1.0f};
		GL11.glClearColor(colorSky[0], colorSky[1], colorSky[2], 1.0f);
		
		// The terrain program is made active before its uniforms are uploaded.
		terrainShaderProgram.use();
		terrainShaderProgram.setUniformVariable("projectionMatrix", projectionMatrix);
		terrainShaderProgram.setUniformVariable("viewMatrix", cam.getViewMatrix());
		terrainShaderProgram.setUniformVariable("modelMatrix", modelMatrix);
		terrainShaderProgram.setUniformVariable("currentTime", UpdateLoop.getAngleCounter());
		terrainShaderProgram.setUniformVariable("fogColor", colorSky);
		terrainShaderProgram.setUniformVariable("fogDencity", Settings.fogDensity);
		
		//Enable the depth buffer
		GL11.glEnable(GL11.GL_DEPTH_TEST);
	}
	
	public static void bindTexture(Texture tex){
		tex.bind();
	}

	/**
	 * The first call for a path loads, binds, sets filtering and builds mipmaps. Later calls
	 * return the cached texture without binding it.
	 */
	public static Texture loadTex(String path){
		return loadTex(path, true);
	}

	/**
	 * Without mipmaps the minifying filter is nearest, since a mipmap filter on a texture without
	 * mipmaps leaves it incomplete.
	 */
	public static Texture loadTex(String path, boolean mipmap){
		//check if the texture is allready loaded
		if(textures.get(path) != null){
			//texture is loaded, return this Texture that is allready loaded
			return textures.get(path);
		}

		Texture tex = null;
		try (InputStream in = ResourceLoader.getResourceAsStream(path)) {
			tex = TextureLoader.getTexture("PNG", in);

		} catch (Exception e) {
			ErrorHandler.print("Failed to load texture: " + path, true);
		}
		// The parameter and mipmap calls below act on whichever texture is bound, so the bind has
		// to come first.
		tex.bind();
		
		// The minifying filter samples mipmaps, so glGenerateMipmap below must run before this
		// texture is drawn. Magnifying stays nearest for hard pixel edges.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, mipmap ? GL11.GL_NEAREST_MIPMAP_LINEAR : GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
        
        // Limits sampling to mipmap levels 0 to 4.
        GL11.glTexParameterf(GL11.GL_TEXTURE_2D, GL12.GL_TEXTURE_MAX_LOD, 4.0f);
        if (mipmap) GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D); //Generate the mipmaps here.
		
		textures.put(path, tex);
		System.out.println("Loaded texture: " + path);
		return tex;
	}
	
	/**
	 * Empties the cache, so a later loadTex for the same path loads it again.
	 */
	public static void releaseTextures(){
		Iterator<Map.Entry<String, Texture>> it = textures.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry<String, Texture> pair = it.next();
	        System.out.println("Releaseing texture: " + pair.getKey());
	        pair.getValue().release();
	        
	        it.remove(); // avoids a ConcurrentModificationException
	    }
	}
	
	/**
	 * Same path-keyed caching as loadTex, for OBJ models.
	 */
	public static OBJmodel loadObj(String path){
		//check if the model is allready loaded
		if(objects.get(path) != null){
			//model is loaded, return this model that is allready loaded
			return objects.get(path);
		}

		OBJmodel model = new OBJmodel();
		model.load(path);
		
		objects.put(path, model);
		
		return model;
	}
	
	//The matrix is collumn major
	public static void multiplyMat4(float[] M1, float[] M2, float[] Mout){
		//Note that the result will be collum major
		for(int r = 0; r < 4; r++){
			for(int c = 0; c < 4; c++){
				float temp = 0;
				for(int i = 0; i < 4; i++){
					// Mout must be a different array from M1 and M2: its entries are written while
					// later iterations still read the inputs.
					temp += M1[i*4 + c] * M2[r*4 + i];
					//           |             |
					//           v             v
					// M1 0  1  2  3     M2  0  1  2  3
					//    4  5  6  7         4  5  6  7
					//    8  9  10 11        8  9  10 11
					//    12 13 14 15        12 13 14 15
				}
				Mout[r*4 + c] = temp;
			}
		}
	}

	public static void mat4Identity(float[] M){
		for(int i = 0; i < 16; i++){
			//if i lies on the diagonal
			if(i == 0 || i == 5 || i == 10 || i == 15){
				M[i] = 1;
			}else{
				//If outside diagonal
				M[i] = 0;
			}
		}
	}

	/*
	*	mat[0]		mat[1]		mat[2]		mat[3]
	*	mat[4]		mat[5]		mat[6]		mat[7]
	*	mat[8]		mat[9]		mat[10]		mat[11]
	*	mat[12]		mat[13]		mat[14]		mat[15]
	*/
	public static void mat4Projection(float[] M, float left, float right, float bottom, float top, float near, float far){
		//Start from the identity matrix and set the projection elements
		LWJGLutil.mat4Identity(M);
		// With near = -0.2 and far = 200: M[10] = 199.8/200.2 ≈ 0.998 and M[11] = -80/200.2 ≈
		// -0.3996. M[14] = -1 copies -z into w.
		M[0]  = 2f*near/(right-left);
		M[2]  = (right+left)/(right-left);
		M[5]  = 2f*near/(top-bottom);
		M[6]  = (top+bottom)/(top-bottom);
		M[10] = (far+near)/(far-near);
		M[11] = 2f*far*near/(far-near);
		M[14] = -1f;
	}

/*
* 	 	 0   1   2   3
	  	 4   5   6   7
		 8   9   10  11
		 12  13  14  15
 */
	public static void mat4rotateX(float[] M, float angle){
		//Identity matrix is 1 on diagonal, 0 else
		//cos(a) 	sin(a)
		//-sin(a) 	cos(a)
		
		/*
		<1, 0, 0, 0>
		<0, cos(a), sin(a), 0>
		<0, -sin(a), cos(a), 0>
		<0, 0, 0, 1> 
		*/
		
		LWJGLutil.mat4Identity(M);
		// Only the y/z block changes, and the rest stays identity. Math.cos takes radians, so the
		// camera angles passed in must be radians.
		M[5]  =  (float)Math.cos(angle);
		M[6]  =  (float)Math.sin(angle);
		M[9]  = -(float)Math.sin(angle);
		M[10] =  (float)Math.cos(angle);
	}

	public static void mat4rotateY(float[] M, float angle){
		/*
		<cos(a), 0, -sin(a), 0>
		<0, 1, 0, 0>
		<sin(a), 0, cos(a), 0>
		<0, 0, 0, 1> 
		*/
		LWJGLutil.mat4Identity(M);
		// Only the x/z block changes. The sign layout mirrors mat4rotateX, with sin in M[8] and
		// -sin in M[2].
		M[0]  =  (float)Math.cos(angle);
		M[2]  = -(float)Math.sin(angle);
		M[8]  =  (float)Math.sin(angle);
		M[10] =  (float)Math.cos(angle);
	}

	public static void mat4rotateZ(float[] M, float angle){
		/*
		<cos(a), sin(a), 0, 0>
		<-sin(a), cos(a), 0, 0>
		<0, 0, 1, 0>
		<0, 0, 0, 1>
		*/
		LWJGLutil.mat4Identity(M);
		M[0]  =  (float)Math.cos(angle);
		M[1]  =  (float)Math.sin(angle);
		M[4]  = -(float)Math.sin(angle);
		M[5]  =  (float)Math.cos(angle);
	}

	public static void mat4translate(float[] M, float dx, float dy, float dz){
		/*
		<1, 0, 0, x>
		<0, 1, 0, y>
		<0, 0, 1, z>
		<0, 0, 0, 1> 
		*/
		LWJGLutil.mat4Identity(M);
		// The offsets go in the last entry of the first three rows, following the index layout
		// drawn above the rotation methods.
		M[3]  = dx;
		M[7]  = dy;
		M[11] = dz;
	}
	
	/**
	 * Prints 16 values as four rows of four, breaking the line after indices 3, 7 and 11.
	 */
	public static void mat4display(float[] M){
		System.out.print("matrix:  (");
		for(int i = 0; i < 16; i++){
			System.out.print(M[i]+"  ");
			if(i == 3 || i == 7 || i == 11){
				System.out.println();
				System.out.print("          ");
			}
		}
		System.out.println(")\n");
	}
	
	public static float getScreenWidthUnits() {
		return screenWidthUnits;
	}

	public static float getScreenHeightUnits() {
		return screenHeightUnits;
	}

	public static int getScreenWidthPixels() {
		return screenWidthPixels;
	}
	
	public static int getScreenHeightPixels() {
		return screenHeightPixels;
	}

	public static ShaderProgram getTerrainShaderProgram() {
		return terrainShaderProgram;
	}

	public static ShaderProgram getTreeShaderProgram() {
		return treeShaderProgram;
	}

	public static ShaderProgram getSunShaderProgram() {
		return sunShaderProgram;
	}
	
	public static ShaderProgram getGuiShaderProgram() {
		return guiShaderProgram;
	}
}
